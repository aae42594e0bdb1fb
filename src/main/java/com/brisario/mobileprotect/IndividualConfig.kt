package com.brisario.mobileprotect

/**
 * Class used in internal library configuration. For internal use only.
 * property configName
 * property isEnabled
 * property exceptionList
 */
data class IndividualConfig @JvmOverloads constructor(
    var configName: String,
    var isEnabled: Boolean = false,
    val exceptionList: ArrayList<String> = arrayListOf()
)
