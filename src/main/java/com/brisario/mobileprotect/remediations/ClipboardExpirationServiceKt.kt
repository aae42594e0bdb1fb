/*
 * Shared default clipboard expiry timeout and a version-aware check for whether the clipboard
 * holds content.
 */
@file:JvmName("ClipboardExpirationServiceKt")

package com.brisario.mobileprotect.remediations

import android.content.ClipboardManager
import android.content.Context
import android.os.Build

internal const val DEFAULT_TIMEOUT: Long = 60 * 1000

internal fun ClipboardManager.containsPrimaryClip(context: Context): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hasPrimaryClip()
        } else {
            // Before API 28, only a non-blank first item counts; any exception means false.
            primaryClip?.getItemAt(0)?.coerceToText(context)?.isNotBlank() == true
        }
    } catch (throwable: Throwable) {
        false
    }
}
