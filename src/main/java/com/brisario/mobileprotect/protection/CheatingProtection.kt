/*
 * Scans the other apps installed on the device for known cheat-tool signatures and, when any are
 * found, reports them and may stop the app. protectFromCheating starts a coroutine on the IO
 * dispatcher that calls lookForCheatEngines. That method opens each remaining package's APK as a
 * zip, reads its classes.dex as text and tests every line against each entry of
 * cheatEngineSignatures. Found engines go to the cheats listener as exceptions, and then an event
 * is sent for each one. The blocking steps run only when the cheating detection config entry is
 * enabled.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object CheatingProtection {
    /**
     * Each engine joins its signature strings into one case-insensitive alternation, so
     * LuckyPatcher gives (?i)luckyPatch|lp.chelpus; the Regex is built anew on every read of
     * matcher.
     */
    sealed class CheatEngines(private val stringToMatch: List<String>, val name: String) {
        val matcher: Regex
            get() = Regex(stringToMatch.joinToString("|", prefix = "(?i)"))

        object LuckyPatcher: CheatEngines(listOf("luckyPatch", "lp.chelpus"), "LuckyPatcher")
        object GameGuardian: CheatEngines(listOf("gameguardian", "catch_.me_.if_.you_.can_"), "GameGuardian")
        object Hackerbot: CheatEngines(listOf("net.hackerbot.hbsiteapp"), "HackerBot")
        object XModGames: CheatEngines(listOf("com.xmodgame", "api.xmodgames"), "XModGames")
        object FreedomAPK: CheatEngines(listOf("madkite/freedom"), "FreedomAPK")
    }

    /**
     * Read once, when the object is first used; a null config or a missing CHEATING_DETECTION
     * entry leaves shouldBlock false.
     */
    private val config = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.CHEATING_DETECTION)

    internal val shouldBlock: Boolean
        get() = config?.isEnabled == true

    fun protectFromCheating(appContext: Context) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
            withContext(Dispatchers.IO) {
                val listOfCheatEnginesFound = lookForCheatEngines(appContext)
                // With nothing found the coroutine ends without calling the listener or sending
                // any event.
                if (listOfCheatEnginesFound.isEmpty()) return@withContext

                // The listener is optional and receives one exception per engine, for example
                // "GameGuardian cheat engine detected!".
                listOfCheatsFoundEventListener?.invoke(listOfCheatEnginesFound.map { Exception("${it.name} cheat engine detected!") }.toTypedArray())

                for (cheatEngine in listOfCheatEnginesFound) {
                    sendCheatEventToNewRelic(message = "Detected installed cheat engine", metaData = cheatEngine.name)
                    // The blocking steps run inside the loop, after the event for the current
                    // engine has been sent, in this order: listeners removed, events committed, a
                    // pause, then softCrash.
                    if (shouldBlock) {
                        removeRegisteredLogListeners()
                        removeRegisteredEventListeners()
                        commitAllEventsImmediately()
                        sleep(3)
                        softCrash(Exception())
                    }
                }
            }
        }
    }

    internal fun lookForCheatEngines(context: Context): Set<CheatEngines> {
        val listOfCheatEnginesFound = mutableSetOf<CheatEngines>()

        // reads a list of every package installed on the device (excluding some default system ones)
        var packages = context.packageManager.getInstalledPackages(0)
        // Matching is by substring, so any package whose name merely contains one of these
        // strings, or this app's own package name, is skipped.
        packages = packages.filterNot {
            it.packageName.contains("com.google") || it.packageName.contains("com.android") || it.packageName.contains(context.packageName)
        }

        for (packageInfo in packages) {
            var zipFile: ZipFile? = null
            try {
                // gets the compiled classes.dex file using the package's path on the device
                val packagePath = packageInfo.applicationInfo?.sourceDir ?: continue
                zipFile = ZipFile(packagePath)
                val zipEntry = zipFile.getEntry("classes.dex")
                val zipInputStream = zipFile.getInputStream(zipEntry ?: continue) ?: continue

                // reads the compiled file to check for signs of a cheat engine
                zipInputStream.use { stream ->
                    stream.bufferedReader().useLines { sequence ->
                        sequence.forEach { dexLine ->
                            cheatEngineSignatures.forEach { cheatEngine ->
                                if (cheatEngine.matcher.containsMatchIn(dexLine)) {
                                    listOfCheatEnginesFound.add(cheatEngine)
                                    // Leaving useLines at the first hit stops reading this
                                    // package, so each package adds at most one engine, and the
                                    // set keeps an engine found in several packages from appearing
                                    // twice.
                                    return@useLines
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Throwable) {
                // a package that cannot be read is skipped instead of stopping the scan
            } finally {
                // Closing is wrapped so that a failure to close cannot escape the finally block.
                runCatching { zipFile?.close() }
            }
        }

        return listOfCheatEnginesFound
    }

    /**
     * A list of cheat engines that can be detected
     */
    private val cheatEngineSignatures = listOf(
        CheatEngines.LuckyPatcher,
        CheatEngines.GameGuardian,
        CheatEngines.Hackerbot,
        CheatEngines.XModGames,
        CheatEngines.FreedomAPK
    )
}
