/*
 * Holds a raw integrity token and its decoded payload, which stays empty when the token is not
 * decoded.
 */
package com.brisario.mobileprotect.protection

data class IntegrityTokenResult(val integrityToken: String, val decodedIntegrityToken: String = "")
