/*
 * Requests a Play Integrity token with a fresh random nonce and, when both keys are supplied,
 * decrypts and verifies it on the device. getIntegrityToken connects the caller's listener to a
 * TaskCompletionSource and then completes that task with either a result or an exception. It does
 * so from the integrity request's completion callback, or from the catch block when setup throws.
 * decryptToken unwraps the nested token with jose4j. generateNonce records each nonce in
 * lastUsedNonce, which every later call overwrites.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.runBlocking
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jws.JsonWebSignature
import org.jose4j.jwx.JsonWebStructure

object MPPlayIntegrity {
    /**
     * Shared across calls and replaced by every generateNonce call; it stays empty until the first
     * one.
     */
    var lastUsedNonce: String = ""

    private val nonceRandom = SecureRandom().asKotlinRandom()

    fun getIntegrityToken(context: Context, onCompleteListener: OnCompleteListener<IntegrityTokenResult>, base64OfEncodedDecryptionKey: String, base64OfEncodedVerificationKey: String) {
        val taskCompletionSource = TaskCompletionSource<IntegrityTokenResult>()
        // The listener is attached before the request starts, so it fires on whichever path
        // completes the task.
        taskCompletionSource.task.addOnCompleteListener(onCompleteListener)
        try {
            val integrityManager = IntegrityManagerFactory.create(context)
            val integrityTokenRequest = runBlocking {
                val nonce = generateNonce()
                IntegrityTokenRequest.builder()
                        .setNonce(nonce)
                        .build()
            }
            integrityManager.requestIntegrityToken(integrityTokenRequest)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val integrityToken = task.result.token()

                            // If either key is blank, the token is returned undecoded, with
                            // decodedIntegrityToken left at its empty default.
                            if (base64OfEncodedDecryptionKey.isBlank() || base64OfEncodedVerificationKey.isBlank()) {
                                taskCompletionSource.setResult(IntegrityTokenResult(integrityToken))
                            } else {
                                // A decryption or verification failure fails the caller's task
                                // instead of throwing out of the callback.
                                try {
                                    val decodedStringIntegrityToken = decryptToken(base64OfEncodedDecryptionKey, base64OfEncodedVerificationKey, integrityToken)
                                    taskCompletionSource.setResult(IntegrityTokenResult(integrityToken, decodedStringIntegrityToken))
                                } catch (ex: Exception) {
                                    taskCompletionSource.setException(ex)
                                }
                            }
                        } else {
                            // A failed task that carries no exception still completes the caller's
                            // task, with a generic IllegalStateException.
                            val ex: Exception = task.exception ?: IllegalStateException("unknown exception occured")
                            taskCompletionSource.setException(ex)
                        }
                    }

        } catch (ex: Exception) {
            // Errors thrown while creating the manager or building the request are logged under
            // the MP_ANDROID tag and passed on to the listener.
            LogInstrumentation.e("MP_ANDROID", ex.message.toString())
            ex.printStackTrace()
            taskCompletionSource.setException(ex)
        }
    }

    private fun decryptToken(base64OfEncodedDecryptionKey: String, base64OfEncodedVerificationKey: String, integrityToken: String): String {
        val encryptionKey = Base64.decode(base64OfEncodedDecryptionKey, Base64.DEFAULT)
        // The decryption key is used as raw AES key bytes, while the verification key must be an
        // X.509-encoded EC public key.
        val decryptionKey = SecretKeySpec(encryptionKey, 0, encryptionKey.size, "AES")

        val verificationKey = Base64.decode(base64OfEncodedVerificationKey, Base64.DEFAULT)

        val keyFactory = KeyFactory.getInstance("EC")
        val ecKey = keyFactory.generatePublic(X509EncodedKeySpec(verificationKey))
        // The token is a compact JWE whose decrypted payload is itself a compact JWS; the casts
        // throw if either layer is of another type.
        val jwe = JsonWebStructure.fromCompactSerialization(integrityToken) as JsonWebEncryption
        jwe.key = decryptionKey
        val jws = JsonWebStructure.fromCompactSerialization(jwe.payload) as JsonWebSignature
        jws.key = ecKey

        // In jose4j, reading the JWS payload checks its signature against ecKey and throws on a
        // mismatch, so only a verified payload is returned.
        return jws.payload
    }

    internal fun generateNonce(): String {
        val charPool = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        // Each of the 50 characters is drawn from the 62 letters and digits with the
        // SecureRandom-backed generator, giving 62^50 possible nonces.
        val nonce: List<Char> = (1..50)
                .map { charPool.random(nonceRandom) }
        // joinToString("") uses no separator, so the 50 characters give a 50-character
        // string.
        lastUsedNonce = nonce.joinToString("")
        return lastUsedNonce
    }
}
