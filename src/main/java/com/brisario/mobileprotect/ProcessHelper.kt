/*
 * Runs short external commands, mainly getprop lookups, and returns their output as text.
 * executeSimpleCommand starts the process and polls it until it exits or the timeout passes. It
 * then reads stderr before stdout and returns any error output prefixed with ERROR instead of the
 * result.
 */
package com.brisario.mobileprotect

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

internal fun readProp(propertyName: String): String {
    return executeSimpleCommand(arrayOf("getprop", propertyName))
}

internal fun executeSimpleCommand(command: Array<String>, timeoutMs: Long = 200): String {
    val process = ProcessBuilder(*command).start()
    // The timeout only bounds this wait, and its result is ignored. The reads below still block
    // until the process closes its streams.
    process.waitForTimeout(timeoutMs, TimeUnit.MILLISECONDS)

    val errorString = BufferedReader(InputStreamReader(process.errorStream)).readText()
    val resultString = BufferedReader(InputStreamReader(process.inputStream)).readText()

    if (errorString.isNotEmpty())
        return "ERROR $errorString"

    process.destroy()

    return resultString
}

/**
 * Polls exitValue, which throws while the process is still running, and sleeps at most 100 ms
 * between polls. With a 200 ms timeout it sleeps about 100 ms, then 100 ms, then stops once no
 * time remains. It returns false if the process never exited.
 */
private fun Process.waitForTimeout(timeout: Long, timeUnit: TimeUnit): Boolean {
    val startNano = System.nanoTime()
    var rem = timeUnit.toNanos(timeout)
    do {
        try {
            exitValue()
            return true
        } catch (ex: IllegalThreadStateException) {
            if (rem > 0)
                Thread.sleep((TimeUnit.NANOSECONDS.toMillis(rem) + 1).coerceAtMost(100L))
        }
        rem = timeUnit.toNanos(timeout) - (System.nanoTime() - startNano)
    } while (rem > 0)

    return false
}
