/*
 * Detects signs of a hooking framework in the running process and holds the tamper-detection
 * settings. isXposedInStack combines a scan of the current thread's stack with a system class
 * loader lookup, while xposedLoaded scans the process memory map instead. protectFromTampering
 * hands the remaining work to a background coroutine.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.File
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TamperProtection {

    /**
     * Read once, when the object is first accessed; if the SDK configuration is still null then,
     * this stays null and shouldBlock is false for the object's lifetime.
     */
    private val config =
        MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.TAMPER_DETECTION)

    /**
     * Launches the tamper protection task in a background coroutine on the IO dispatcher.
     *
     * @param [appContext] the application context
     */
    fun protectFromTampering(appContext: Context) {
        // Each call builds a new scope that is not stored, so repeated calls start independent
        // tasks.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { protectFromTamperingTask(appContext) }
    }

    internal fun isXposedInStack(): Boolean {
        var xposedSrc: StackTraceElement? = null
        var xposedAPI: StackTraceElement? = null
        var xposedLoaded = false
        val stackTraceList = Thread.currentThread().stackTrace
        for (trace in stackTraceList) {
            if (trace.className.contains("de.robv.android.xposed.XposedBridge")) {
                xposedSrc = trace
                break
            }
        }
        // An XposedBridge frame is ignored only when a com.brisario.android.xposed frame is
        // also on the stack; then the system class loader is not consulted at all.
        if (xposedSrc != null) {
            for (trace in stackTraceList) {
                if (trace.className.contains("com.brisario.android.xposed")) {
                    xposedAPI = trace
                    break
                }
            }
            if (xposedAPI != null) {
                return false
            }
        }
        @Suppress("LocalVariableName")
        var _found = false
        val cl = ClassLoader.getSystemClassLoader()
        val c1 = cl.findLoadedClassReflect("de/robv/android/xposed/XposedBridge")
        if (c1 != null) {
            _found = true
        }
        // True when an XposedBridge frame was seen without the companion frame, or when the class
        // loader reports the class as loaded; for example, a frame is present but the class is not
        // loaded, which still gives true.
        xposedLoaded = xposedSrc != null || _found
        return xposedLoaded
    }

    internal fun xposedLoaded(): Boolean {
        return try {
            var result = false
            // Every line of the maps file goes to the listener, and each callback overwrites
            // result, so the value returned is the last one assigned; an unreadable file lands in
            // the catch and yields false.
            File("/proc/${android.os.Process.myPid()}/maps").forEachLine(action = xposedLoadedLineListener(method = { result = it }))
            result
        } catch (t: Throwable) {
            LogInstrumentation.e("MP_ANDROID", t.message.toString())
            false
        }
    }

    // Calls the protected ClassLoader.findLoadedClass through reflection
    private fun ClassLoader.findLoadedClassReflect(vararg values: Any): Any? {
        return try {
            // The return inside apply exits findLoadedClassReflect with the call's result; if no
            // member named findLoadedClass exists the chain yields null, and any reflection
            // failure is also mapped to null.
            this::class.members.firstOrNull { it.name == "findLoadedClass" }?.apply {
                isAccessible = true
                return call(this@findLoadedClassReflect, *values)
            }
        } catch (t: Throwable) {
            null
        }
    }

    internal val shouldBlock: Boolean
        get() = config != null && config.isEnabled
}
