/*
 * Parses the library's XML resource into per-feature settings and an API key, then sets up
 * TrustKit if a second resource is given. The companion object registers every known feature name
 * with a default IndividualConfig when the class is first loaded. Those names decide which XML
 * tags open a feature block. A feature tag starts a fresh IndividualConfig, nested Enabled and
 * Exception(s) tags fill it, and the closing tag replaces the default entry. Because the map lives
 * in the companion, all instances share the same entries, so a later parse overrides an earlier
 * one.
 */
package com.brisario.mobileprotect

import android.content.Context
import com.brisario.android.trustkit.TrustKit
import org.xmlpull.v1.XmlPullParser

/**
 * Class use in internal library configuration. For internal use only.
 * Provides all the keys which could be pased in the config File
 */
class MobileProtectConfig(
    private val context: Context,
    mobileProtectXmlConfigResId: Int,
    trustkitXmlConfigResId: Int) {

    /**
     * Keeps its initial value unless the XML contains an AUTH_TOKEN tag.
     */
    var mobileProtectApiKey = ""
    /**
     * Returns the companion's map itself, not a copy, so writes through this property change the
     * entries every instance sees.
     */
    val individualConfigMap: HashMap<String, IndividualConfig>
        get() {
            return _configKeys
        }

    init {
        // -1 is the default that MobileProtect.init passes when no TrustKit resource is given. Any
        // other id triggers TrustKit setup after parsing.
        val flagTrustKitConfig = trustkitXmlConfigResId != -1

        // XML parser
        val xml = context.resources.getXml(mobileProtectXmlConfigResId)
        try {
            var parseEvent = xml.eventType

            // A live view of the registered names, fixed once the companion's createKey calls have
            // run.
            val keyNames = individualConfigMap.keys

            // Helper to detect specific tag
            var currentConfigTag : IndividualConfig? = null

            // Parse until reaching end of document
            while (parseEvent != XmlPullParser.END_DOCUMENT) {

                if (parseEvent == XmlPullParser.START_TAG) {

                    val tagName = xml.name

                    if (tagName == "AUTH_TOKEN")
                    {
                        // The text may be a literal key or an @string/name reference, which
                        // readApiKey resolves against the app's resources.
                        mobileProtectApiKey = readApiKey(sanitise(xml.nextText()))
                    }
                    // Matching config key READ
                    else if (keyNames.contains(tagName)) {
                        // Starts from isEnabled false and an empty list, not from the companion
                        // default. A CoverageMetrics block with no Enabled tag therefore ends up
                        // disabled even though its registered default is true.
                        currentConfigTag = IndividualConfig(xml.name)
                    }
                    // Getting config enabled status
                    else if (tagName == "Enabled") {
                        // Enabled tags outside a feature block are ignored because
                        // currentConfigTag is null there. toBoolean gives true only for "true" in
                        // any case, so any other text disables the feature.
                        currentConfigTag?.also { currentConfig ->
                            currentConfig.isEnabled = sanitise(xml.nextText()).toBoolean()
                        }
                    }
                    // Getting config exceptions
                    else if (tagName == "Exception" || tagName == "Exceptions") {
                        // Each tag appends one entry, so repeated tags build the list and
                        // duplicates are kept.
                        currentConfigTag?.also { currentConfig ->
                            currentConfig.exceptionList?.add(sanitise(xml.nextText()))
                        }
                    }
                }

                // The closing tag only has to be some registered name. The entry is stored under
                // the name taken from the opening tag.
                if (parseEvent == XmlPullParser.END_TAG && keyNames.contains(xml.name) && !currentConfigTag?.configName.isNullOrBlank()) {
                    currentConfigTag?.also { currentConfig ->
                        individualConfigMap[currentConfig.configName] = currentConfig
                    }
                    currentConfigTag = null
                }

                parseEvent = xml.next()
            }
        } finally {
            // Runs even when parsing throws, releasing the resource parser before the exception
            // reaches init's catch.
            xml.close()
        }

        // Runs only after the whole document is read, so TrustKit receives the resolved API key.
        if (flagTrustKitConfig) {
            TrustKit.initializeWithNetworkSecurityConfiguration(
                context,
                mobileProtectApiKey,
                trustkitXmlConfigResId
            )
        }
    }


    private fun readApiKey(xmlValue: String) : String {
        if(xmlValue.startsWith("@string")) {
            // Takes the part after the first slash, e.g. @string/api_key gives api_key. A value of
            // just @string has no second part and throws IndexOutOfBoundsException.
            val stringTag = xmlValue.split("/")[1]
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException.
            val stringId = context.resources.getIdentifier(stringTag, "string", context.packageName)
            return context.getString(stringId)
        } else
        {
            return xmlValue
        }
    }

    /**
     * Removes quotes "" from string
     */
    private fun sanitise(input: String): String {
        return input.replace("\"", "")
    }


    companion object {
        /**
         * Must be declared before the fields below. Their initializers call createKey in
         * declaration order, and createKey writes into this map.
         */
        private val _configKeys = HashMap<String, IndividualConfig>()

        // SDK general
        @JvmField
        val COVERAGE_METRICS = createKey("CoverageMetrics", true)

        // Remedations
        @JvmField
        val CLIPBOARD = createKey("Pasteboard")
        @JvmField
        val CAMERA = createKey("Camera")

        // Status Checks
        @JvmField
        val DATA_AT_REST_CHECK = createKey("DataAtRestCheck")

        // Protections
        @JvmField
        val DEBUGGER_PROTECTION = createKey("DebuggerDetection")
        @JvmField
        val DEVICE_IDENTIFIERS = createKey("DeviceIdentifiers")
        @JvmField
        val DEVICE_LOCATION = createKey("DeviceLocation")
        @JvmField
        val EXIF_LOCATION = createKey("ExifLocation")

        @JvmField
        val ROOT_DETECTION = createKey("RootDetection")
        @JvmField
        val TAPJACKING_PROTECTION = createKey("TapJackingProtection")
        @JvmField
        val SCREENCAST_PROTECTION = createKey("ScreenCastingProtection")
        @JvmField
        val VERIFY_APPS = createKey("VerifyApps")

        // Permissions (These keys does not provide protection availability, but make the app activity being tracked)
        @JvmField
        val WEBVIEWS = createKey("Webviews")

        // Permissions (These keys does not provide protection availability, but make the app activity being tracked)
        @JvmField
        val PHOTO_ACCESS = createKey("PhotoAccess")
        @JvmField
        val CONTACTS = createKey("Contacts")

        // Other
        @JvmField
        val TLS_PROVIDER_SECURITY = createKey("TLSProviderSecurity")
        @JvmField
        val TAMPER_DETECTION = createKey("TamperDetection")
        @JvmField
        val CHEATING_DETECTION = createKey("CheatingDetection")

        @JvmField
        val HEALTH_ACCESS = createKey("HealthAccess")

        // Create Key function
        private fun createKey(configName: String, isEnabled: Boolean = false): String {
            val config = IndividualConfig(configName, isEnabled)
            // Registering a name twice replaces the earlier default. The returned name is the key
            // callers use to look the entry up in individualConfigMap.
            _configKeys[config.configName] = config
            return configName
        }
    }
}
