/*
 * Builds, at class load, a table that maps SDK error codes to message pairs and exposes it as
 * DEFAULT_ERROR_MESSAGES. Each listed code from 600 to 651 maps to a two-element array: slot 0
 * holds English text and slot 1 holds one string that decodeString produces once and every entry
 * shares. The static block must call initConstants before decodeString, because decoding reads the
 * table, mask seed and mode flags that initConstants sets. decodeString returns its result through
 * a one-slot array, and sneakyThrow rethrows any failure inside it unchecked, which aborts class
 * initialization.
 */
package com.velvetec.core;

import android.util.SparseArray;
import android.view.View;

import com.velvetec.internal.DecodeCursor;

public final class ErrorMessages {
    // Sets up the character table and mode flags used by decodeString.
    static void initConstants() {
        // With minInt true, decodeString takes its byte-input path, so isNegative is never
        // consulted for the call made in the static block.
        minInt = true;
        // The table has a single entry, so any byte plus offset that does not land on index 0
        // throws ArrayIndexOutOfBoundsException.
        maxInt = new char[] {'\ueabb'};
        // decodeString XORs this value with a long constant and truncates the result to int to
        // form the mask it subtracts from each looked-up character.
        cachedSignum = 2027023083;
        isNegative = true;
    }

    private static int t = 1;
    private static int symbol;
    private static boolean isNegative;
    private static int cachedSignum;
    private static int getChecksum = 1;
    private static char[] maxInt;
    private static int length;
    private static boolean minInt;
    /**
     * Keys are the numeric error codes; get returns null for a code with no entry, such as 601 or
     * 620.
     */
    public static SparseArray<String[]> DEFAULT_ERROR_MESSAGES;

    static {
        // This call must come first, since decodeString below reads maxInt, minInt and
        // cachedSignum; t and getChecksum already hold 1 because their declarations precede this
        // block.
        initConstants();
        // resolveSizeAndState(0, 0, 0) reads size 0 from an unspecified measure spec and adds no
        // state bits, so it returns 0 and n is 127; decodeString adds this offset to each signed
        // input byte to index the table.
        int n = 127 - View.resolveSizeAndState(0, 0, 0);
        // Slot 0 is set now; slot 1 is filled further down, once the shared decoded string exists.
        String[] invalidPackage = new String[2];
        invalidPackage[0] = "Invalid VelveTec Android SDK package. Please contact VelveTec for the correct package.";
        String[] xmlRequestOmitted = new String[2];
        xmlRequestOmitted[0] = "XML request is omitted.";
        String[] dataExpired = new String[2];
        dataExpired[0] = "The data is expired due to it is remained too long in memory for submission";
        String[] invalidCarbonUrl = new String[2];
        invalidCarbonUrl[0] = "Wrong format or missing Carbon URL.";
        String[] invalidCarbonApiKey = new String[2];
        invalidCarbonApiKey[0] = "Invalid or missing Carbon API key.";
        String[] inconsistentEngineStatus = new String[2];
        inconsistentEngineStatus[0] = "Engine status is inconsistent.";
        String[] statusSystemDown = new String[2];
        statusSystemDown[0] = "Status system is down.";
        String[] invalidHmac = new String[2];
        invalidHmac[0] = "Invalid HMAC.";
        String[] missingReasonCode = new String[2];
        missingReasonCode[0] = "Reason code missing.";
        String[] bluetoothPermissionsNotGranted = new String[2];
        bluetoothPermissionsNotGranted[0] = "Bluetooth permissions not granted.";
        String[] preciseLocationNotGranted = new String[2];
        preciseLocationNotGranted[0] = "Precise location permission not granted.";
        String[] invalidUserInput = new String[2];
        invalidUserInput[0] = "Invalid user input.";
        String[] bleNotSupported = new String[2];
        bleNotSupported[0] = "Android do not support BLE";
        String[] bluetoothDisabled = new String[2];
        bluetoothDisabled[0] = "Bluetooth is disabled";
        String[] indoorGeolocationDisabled = new String[2];
        indoorGeolocationDisabled[0] = "Indoor geolocation is disabled";
        String[] startUpdatingInProgress = new String[2];
        startUpdatingInProgress[0] = "Start updating in progress";
        String[] playIntegrityNotFound = new String[2];
        playIntegrityNotFound[0] = "Play Integrity API not found";
        String[] deviceCallbackNotFound = new String[2];
        deviceCallbackNotFound[0] = "Device callback not found";
        String[] playServiceNotFound = new String[2];
        playServiceNotFound[0] = "Google Play Service not found";
        String[] permissionsNotGranted = new String[2];
        permissionsNotGranted[0] = "Permissions not granted";
        String[] geolocationInProgress = new String[2];
        geolocationInProgress[0] = "Geolocation in progress";
        String[] locationServiceDisabled = new String[2];
        locationServiceDisabled[0] = "Operator cancels request because location service is disabled";
        String[] appCancelled = new String[2];
        appCancelled[0] = "App cancels request";
        String[] invalidCustomFields = new String[2];
        invalidCustomFields[0] = "Invalid custom fields";
        String[] licenseExpired = new String[2];
        licenseExpired[0] = "License has expired";
        String[] unauthorizedLicense = new String[2];
        unauthorizedLicense[0] = "Unauthorized client license";
        String[] invalidLicenseFormat = new String[2];
        invalidLicenseFormat[0] = "Invalid license format";
        String[] solutionDisabled = new String[2];
        solutionDisabled[0] = "Solution is disable";
        String[] clientSuspended = new String[2];
        clientSuspended[0] = "Client has suspended";
        String[] serverUnreachable = new String[2];
        serverUnreachable[0] = "Server is unreachable";
        String[] noInternetConnection = new String[2];
        noInternetConnection[0] = "No internet connection";
        String[] unexpected = new String[2];
        unexpected[0] = "Unexpected";
        Object[] result = new Object[1];
        // The one-character input becomes bytes through ISO-8859-1; charSource and indices may be
        // null here because the byte path reads neither.
        ErrorMessages.decodeString(null, null, n, "\u0081", result);
        // Interning makes every slot 1 below refer to the same canonical instance.
        String string = ((String) result[0]).intern();
        unexpected[1] = string;
        // The table is created only after decoding returns, so a decoding failure leaves it null
        // and the class fails to initialize.
        DEFAULT_ERROR_MESSAGES = new SparseArray<>();
        noInternetConnection[1] = string;
        // Keys are appended in strictly ascending order, which lets SparseArray place each one at
        // the end without a search; codes 612, 613 and 619 to 629 get no entry.
        DEFAULT_ERROR_MESSAGES.append(600, unexpected);
        // Each local alias is DEFAULT_ERROR_MESSAGES itself, and arrays are stored by reference,
        // so filling slot 1 before or after an append yields the same table.
        SparseArray<String[]> messages602 = DEFAULT_ERROR_MESSAGES;
        serverUnreachable[1] = string;
        messages602.append(602, noInternetConnection);
        SparseArray<String[]> messages603 = DEFAULT_ERROR_MESSAGES;
        clientSuspended[1] = string;
        messages603.append(603, serverUnreachable);
        SparseArray<String[]> messages604 = DEFAULT_ERROR_MESSAGES;
        solutionDisabled[1] = string;
        messages604.append(604, clientSuspended);
        SparseArray<String[]> messages605 = DEFAULT_ERROR_MESSAGES;
        invalidLicenseFormat[1] = string;
        messages605.append(605, solutionDisabled);
        SparseArray<String[]> messages606 = DEFAULT_ERROR_MESSAGES;
        unauthorizedLicense[1] = string;
        messages606.append(606, invalidLicenseFormat);
        SparseArray<String[]> messages607 = DEFAULT_ERROR_MESSAGES;
        licenseExpired[1] = string;
        messages607.append(607, unauthorizedLicense);
        SparseArray<String[]> messages608 = DEFAULT_ERROR_MESSAGES;
        invalidCustomFields[1] = string;
        messages608.append(608, licenseExpired);
        SparseArray<String[]> messages609 = DEFAULT_ERROR_MESSAGES;
        appCancelled[1] = string;
        messages609.append(609, invalidCustomFields);
        SparseArray<String[]> messages610 = DEFAULT_ERROR_MESSAGES;
        locationServiceDisabled[1] = string;
        messages610.append(610, appCancelled);
        SparseArray<String[]> messages611 = DEFAULT_ERROR_MESSAGES;
        geolocationInProgress[1] = string;
        messages611.append(611, locationServiceDisabled);
        SparseArray<String[]> messages614 = DEFAULT_ERROR_MESSAGES;
        permissionsNotGranted[1] = string;
        messages614.append(614, geolocationInProgress);
        SparseArray<String[]> messages615 = DEFAULT_ERROR_MESSAGES;
        playServiceNotFound[1] = string;
        messages615.append(615, permissionsNotGranted);
        SparseArray<String[]> messages616 = DEFAULT_ERROR_MESSAGES;
        deviceCallbackNotFound[1] = string;
        messages616.append(616, playServiceNotFound);
        SparseArray<String[]> messages617 = DEFAULT_ERROR_MESSAGES;
        playIntegrityNotFound[1] = string;
        messages617.append(617, deviceCallbackNotFound);
        SparseArray<String[]> messages618 = DEFAULT_ERROR_MESSAGES;
        startUpdatingInProgress[1] = string;
        messages618.append(618, playIntegrityNotFound);
        SparseArray<String[]> messages630 = DEFAULT_ERROR_MESSAGES;
        indoorGeolocationDisabled[1] = string;
        messages630.append(630, startUpdatingInProgress);
        SparseArray<String[]> messages631 = DEFAULT_ERROR_MESSAGES;
        bluetoothDisabled[1] = string;
        messages631.append(631, indoorGeolocationDisabled);
        SparseArray<String[]> messages632 = DEFAULT_ERROR_MESSAGES;
        bleNotSupported[1] = string;
        messages632.append(632, bluetoothDisabled);
        SparseArray<String[]> messages633 = DEFAULT_ERROR_MESSAGES;
        invalidUserInput[1] = string;
        messages633.append(633, bleNotSupported);
        SparseArray<String[]> messages635 = DEFAULT_ERROR_MESSAGES;
        preciseLocationNotGranted[1] = string;
        messages635.append(635, invalidUserInput);
        SparseArray<String[]> messages637 = DEFAULT_ERROR_MESSAGES;
        bluetoothPermissionsNotGranted[1] = string;
        messages637.append(637, preciseLocationNotGranted);
        SparseArray<String[]> messages638 = DEFAULT_ERROR_MESSAGES;
        missingReasonCode[1] = string;
        messages638.append(638, bluetoothPermissionsNotGranted);
        SparseArray<String[]> messages639 = DEFAULT_ERROR_MESSAGES;
        invalidHmac[1] = string;
        messages639.append(639, missingReasonCode);
        SparseArray<String[]> messages640 = DEFAULT_ERROR_MESSAGES;
        statusSystemDown[1] = string;
        messages640.append(640, invalidHmac);
        SparseArray<String[]> messages643 = DEFAULT_ERROR_MESSAGES;
        inconsistentEngineStatus[1] = string;
        messages643.append(643, statusSystemDown);
        SparseArray<String[]> messages644 = DEFAULT_ERROR_MESSAGES;
        invalidCarbonApiKey[1] = string;
        messages644.append(644, inconsistentEngineStatus);
        SparseArray<String[]> messages645 = DEFAULT_ERROR_MESSAGES;
        invalidCarbonUrl[1] = string;
        messages645.append(645, invalidCarbonApiKey);
        SparseArray<String[]> messages646 = DEFAULT_ERROR_MESSAGES;
        dataExpired[1] = string;
        messages646.append(646, invalidCarbonUrl);
        SparseArray<String[]> messages647 = DEFAULT_ERROR_MESSAGES;
        xmlRequestOmitted[1] = string;
        messages647.append(647, dataExpired);
        SparseArray<String[]> messages650 = DEFAULT_ERROR_MESSAGES;
        invalidPackage[1] = string;
        messages650.append(650, xmlRequestOmitted);
        DEFAULT_ERROR_MESSAGES.append(651, invalidPackage);
        // Starting from getChecksum of 1, counter is 80, so length becomes 80 and parity 0.
        int counter = getChecksum + 79;
        length = counter % 128;
        int parity = counter % 2;
    }

    // Decodes an obfuscated string through the character table and stores it in result[0].
    private static void decodeString(String charSource, int[] indices, int offset, String byteSource, Object[] result) {
        try {
            int counter = t + 57;
            symbol = counter % 128;
            int parity = counter % 2;
            // ISO-8859-1 maps each char up to U+00FF to one byte; Java bytes are signed, so a char
            // from U+0080 upward gives a negative value before offset is added.
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("ISO-8859-1") : byteSource);
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            DecodeCursor cursor = new DecodeCursor();
            char[] table = maxInt;
            // The stored table is never changed; each call builds a transformed copy by XORing
            // each entry with the long constant, and the casts to int and then char keep only the
            // low 16 bits.
            if (table != null) {
                int tableCounter = t + 119;
                symbol = tableCounter % 128;
                int tableParity = tableCounter % 2;
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int i = 0; i < tableLength; i++) {
                    decodedTable[i] = (char) (int) (table[i] ^ 0xf7c4303b78d1ea5cL);
                }
                table = decodedTable;
            }
            // The int cast keeps the low 32 bits of the XOR; this mask is subtracted from each
            // looked-up character, and the char cast wraps the difference modulo 65536.
            int mask = (int) (0xf7c4303b78d1ea5cL ^ cachedSignum);
            // Three input modes share the same table and mask: bytes plus offset when minInt is
            // set, int indices minus offset when isNegative is clear, and otherwise chars minus
            // offset. Only the first runs with the flags that initConstants sets, and it needs a
            // non-null byteSource.
            if (minInt) {
                int byteCounter = t + 9;
                symbol = byteCounter % 128;
                int byteParity = byteCounter % 2;
                cursor.length = bytes.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                // Reads the input from its last element to its first, so output position i comes
                // from input position length-1-i; an empty byteSource gives an empty string.
                while (cursor.index < cursor.length) {
                    int loopCounter = t + 1;
                    symbol = loopCounter % 128;
                    int loopParity = loopCounter % 2;
                    decoded[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - mask);
                    cursor.index++;
                }
                // The early return keeps the later modes, which would dereference the null indices
                // or chars, from running.
                result[0] = new String(decoded);
                return;
            }
            // This mode is reached only when minInt is false, and it needs non-null indices or
            // indices.length throws.
            if (!isNegative) {
                cursor.length = indices.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    decoded[cursor.index] = (char) (table[indices[cursor.length - 1 - cursor.index] - offset] - mask);
                    cursor.index++;
                }
                result[0] = new String(decoded);
                return;
            }
            // The fallback mode needs a non-null charSource, since chars.length is read directly.
            cursor.length = chars.length;
            char[] decoded = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                int loopCounter = symbol + 121;
                t = loopCounter % 128;
                int loopParity = loopCounter % 2;
                decoded[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - offset] - mask);
                cursor.index++;
            }
            String decodedString = new String(decoded);
            int endCounter = symbol + 107;
            t = endCounter % 128;
            int endParity = endCounter % 2;
            result[0] = decodedString;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked at run
        // time, so a checked throwable passes through undeclared. The RuntimeException return type
        // only lets callers write throw sneakyThrow(...), because the method never returns
        // normally.
        throw (T) thrown;
    }
}
