package com.brisario.mobileprotect.protection

import android.content.Context
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.model.EventContext
import com.brisario.mobileprotect.model.MobileProtectDbHandler
import com.brisario.mobileprotect.model.SdkEvent

/** Called with the cheats found, before they are reported; null when nobody listens. */
internal var listOfCheatsFoundEventListener: ((Array<Exception>) -> Unit)? = null

/** Stores a detection as an SDK event, with its marker, for the telemetry report. */
internal fun sendCheatEventToNewRelic(message: String, metaData: String) {
    SdkEvent.logNewEvent(message, EventContext(hashMapOf("context_marker" to metaData)), MobileProtect._hostApplication)
}

internal fun removeRegisteredLogListeners() {
    listOfCheatsFoundEventListener = null
}

internal fun removeRegisteredEventListeners() {
    listOfCheatsFoundEventListener = null
}

/** Writes the events queued so far, then sends every stored event to the telemetry server now. */
internal fun commitAllEventsImmediately() {
    MobileProtectDbHandler.getInstance(MobileProtect._hostApplication).awaitPendingWrites()
    MobileProtect.forceSendTelemetryEvents()
}

internal fun sleep(seconds: Int) {
    Thread.sleep(seconds * 1000L)
}

/** Ends the app by throwing on the main thread. */
internal fun softCrash(throwable: Throwable) {
    android.os.Handler(android.os.Looper.getMainLooper()).post { throw RuntimeException(throwable) }
}

internal fun protectFromTamperingTask(appContext: Context) {
    if (!TamperProtection.isXposedInStack() && !TamperProtection.xposedLoaded()) return
    reportDetection("Detected Xposed framework", appContext.packageName, TamperProtection.shouldBlock, "Xposed framework loaded")
}

/**
 * Stores a detection as an event and, when blocking is on, soft-crashes the app after the events
 * are sent, as CheatingProtection does, so the event is not lost.
 */
internal fun reportDetection(message: String, metaData: String, shouldBlock: Boolean, reason: String) {
    sendCheatEventToNewRelic(message = message, metaData = metaData)
    if (shouldBlock) {
        removeRegisteredLogListeners()
        removeRegisteredEventListeners()
        commitAllEventsImmediately()
        sleep(3)
        softCrash(Exception(reason))
    }
}

/** A memory-map line listener: reports true on a line that maps XposedBridge. */
internal fun xposedLoadedLineListener(method: (Boolean) -> Unit): (String) -> Unit = { line ->
    if (line.contains("XposedBridge")) method(true)
}
