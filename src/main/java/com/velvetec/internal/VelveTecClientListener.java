package com.velvetec.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public abstract class VelveTecClientListener {
    public static int fromCode;
    public static byte[] values_2;
    private static int primaryRegister;
    private static int secondaryRegister;
    private static char[] cipherAlphabet;
    private static char cipherWidth;
    protected URL CancelReason;
    private String storedText;
    private Handler callbackHandler;
    protected com.velvetec.client.Error getCode = com.velvetec.client.Error.NONE;
    protected int valueOf = 60000;
    protected int BuildConfig = 0;

    static {
        fromCode = 0;
        values_2 = null;
        values();
        primaryRegister = 0;
        secondaryRegister = 1;
        cipherAlphabet = new char[]{};
        cipherWidth = '\u0006';
    }

    // Decodes text two characters at a time through the cipher alphabet.
    private static String decodePairs(byte shift, String text, int length) {
        char[] source = text != null ? text.toCharArray() : null;
        String decoded;
        synchronized (WarmUpLocationProvidersWorker.CustomFields) {
            char[] alphabet = VelveTecClientListener.cipherAlphabet;
            char width = VelveTecClientListener.cipherWidth;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                WarmUpLocationProvidersWorker.values = 0;
                while (WarmUpLocationProvidersWorker.values < length) {
                    WarmUpLocationProvidersWorker.getCode = source[WarmUpLocationProvidersWorker.values];
                    WarmUpLocationProvidersWorker.CancelReason = source[WarmUpLocationProvidersWorker.values + 1];
                    if (WarmUpLocationProvidersWorker.getCode == WarmUpLocationProvidersWorker.CancelReason) {
                        result[WarmUpLocationProvidersWorker.values] = (char) (WarmUpLocationProvidersWorker.getCode - shift);
                        result[WarmUpLocationProvidersWorker.values + 1] = (char) (WarmUpLocationProvidersWorker.CancelReason
                                - shift);
                    } else {
                        WarmUpLocationProvidersWorker.valueOf = WarmUpLocationProvidersWorker.getCode / width;
                        WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException = WarmUpLocationProvidersWorker.getCode
                                % width;
                        WarmUpLocationProvidersWorker.BuildConfig = WarmUpLocationProvidersWorker.CancelReason
                                / width;
                        WarmUpLocationProvidersWorker.fromCode = WarmUpLocationProvidersWorker.CancelReason % width;
                        if (WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException
                                == WarmUpLocationProvidersWorker.fromCode) {
                            WarmUpLocationProvidersWorker.valueOf = (WarmUpLocationProvidersWorker.valueOf + width
                                    - 1) % width;
                            WarmUpLocationProvidersWorker.BuildConfig = (WarmUpLocationProvidersWorker.BuildConfig
                                    + width - 1) % width;
                            int first = WarmUpLocationProvidersWorker.valueOf * width
                                    + WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException;
                            int second = WarmUpLocationProvidersWorker.BuildConfig * width
                                    + WarmUpLocationProvidersWorker.fromCode;
                            result[WarmUpLocationProvidersWorker.values] = alphabet[first];
                            result[WarmUpLocationProvidersWorker.values + 1] = alphabet[second];
                        } else if (WarmUpLocationProvidersWorker.valueOf == WarmUpLocationProvidersWorker.BuildConfig) {
                            WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException = (WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException
                                    + width - 1) % width;
                            WarmUpLocationProvidersWorker.fromCode = (WarmUpLocationProvidersWorker.fromCode
                                    + width - 1) % width;
                            int first = WarmUpLocationProvidersWorker.valueOf * width
                                    + WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException;
                            int second = WarmUpLocationProvidersWorker.BuildConfig * width
                                    + WarmUpLocationProvidersWorker.fromCode;
                            result[WarmUpLocationProvidersWorker.values] = alphabet[first];
                            result[WarmUpLocationProvidersWorker.values + 1] = alphabet[second];
                        } else {
                            int first = WarmUpLocationProvidersWorker.valueOf * width
                                    + WarmUpLocationProvidersWorker.fromCode;
                            int second = WarmUpLocationProvidersWorker.BuildConfig * width
                                    + WarmUpLocationProvidersWorker.ClientDeviceConfigListenerNotFoundException;
                            result[WarmUpLocationProvidersWorker.values] = alphabet[first];
                            result[WarmUpLocationProvidersWorker.values + 1] = alphabet[second];
                        }
                    }
                    WarmUpLocationProvidersWorker.values += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }

    // Builds a string from a run of the static byte table.
    private static String lookupString(int lengthKey, int startKey, int offsetKey) {
        int length = 491 - lengthKey;
        int position = offsetKey + 4;
        byte[] table = VelveTecClientListener.values_2;
        int current = startKey + 44;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = last + position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) current;
            if (index == last) {
                return new String(bytes, 0);
            }
            index++;
            current += table[position];
        }
    }

    static void values() {
        try {
            byte[] bytes = new byte[1712];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 1712);
            values_2 = bytes;
            fromCode = 97;
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    protected abstract int BuildConfig();

    protected void CancelReason() {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this);
            byte[] table = VelveTecClientListener.values_2;
            byte programKey = (byte) table[19];
            String encodedProgram = lookupString((short) 390, programKey, (short) (programKey | 0x5ae));
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            int pc;
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = new Object[1];
                pc = 0;
                args[0] = separator;
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            int index = 0;
            while (index < tokens.length) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
                index++;
                pc = 0;
            }
            while (true) {
                int next = pc + 1;
                step: {
                    Throwable failure;
                    failed: {
                        failedInBody: {
                            storeSecondary: {
                                try {
                                    switch (locationServiceType.CancelReason(program[pc])) {
                                        case -15:
                                            pc = 27;
                                            continue;
                                        case -14:
                                            {
                                                locationServiceType.CancelReason(53);
                                                int result = locationServiceType.getCode;
                                                next = 10;
                                                if (result != 0) {
                                                    break step;
                                                }
                                                next = 23;
                                                break step;
                                            }
                                        case -13:
                                            {
                                                locationServiceType.CancelReason(51);
                                                throw (Throwable) locationServiceType.getMessage;
                                            }
                                        case -12:
                                            pc = 28;
                                            continue;
                                        case -11:
                                            pc = 30;
                                            continue;
                                        case -10:
                                            {
                                                locationServiceType.CancelReason(41);
                                                if (locationServiceType.getCode == 0) {
                                                    pc = 21;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -9:
                                            break storeSecondary;
                                        case -8:
                                            {
                                                locationServiceType.valueOf = primaryRegister;
                                                locationServiceType.CancelReason(16);
                                                break step;
                                            }
                                        case -7:
                                            return;
                                        case -6:
                                            pc = 1;
                                            continue;
                                        case -5:
                                            pc = 12;
                                            continue;
                                        case -4:
                                            {
                                                locationServiceType.valueOf = 2;
                                                locationServiceType.CancelReason(2);
                                                locationServiceType.CancelReason(3);
                                                isUpdating task = (isUpdating) locationServiceType.getMessage;
                                                locationServiceType.CancelReason(3);
                                                task.getCode((Object[]) locationServiceType.getMessage);
                                                break step;
                                            }
                                        case -3:
                                            break;
                                        case -2:
                                            {
                                                locationServiceType.valueOf = 1;
                                                locationServiceType.CancelReason(2);
                                                locationServiceType.CancelReason(3);
                                                VelveTecClientListener listener = (VelveTecClientListener) locationServiceType.getMessage;
                                                locationServiceType.fromCode = listener.new CancelReason<>();
                                                locationServiceType.CancelReason(7);
                                                break step;
                                            }
                                        case -1:
                                            pc = 7;
                                            continue;
                                        default:
                                            break step;
                                    }
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failedInBody;
                                }
                                int length;
                                short arrayTypeKey;
                                byte[] currentTable;
                                try {
                                    locationServiceType.valueOf = 1;
                                    locationServiceType.CancelReason(2);
                                    locationServiceType.CancelReason(4);
                                    length = locationServiceType.getCode;
                                    arrayTypeKey = (short) 477;
                                    currentTable = VelveTecClientListener.values_2;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                                try {
                                    locationServiceType.fromCode = Array.newInstance(Class.forName(lookupString(arrayTypeKey,
                                            (byte) currentTable[8], (short) (VelveTecClientListener.fromCode | 0x414))),
                                            length);
                                    locationServiceType.CancelReason(7);
                                    break step;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failedInBody;
                                }
                            }
                            try {
                                locationServiceType.valueOf = 1;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            try {
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                secondaryRegister = locationServiceType.getCode;
                                break step;
                            } catch (Throwable thrown) {
                                failure = thrown;
                            }
                        }
                    }
                    if (next < 24 || next > 27) {
                        throw failure;
                    }
                    next = 22;
                    locationServiceType.fromCode = failure;
                    locationServiceType.CancelReason(58);
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    public void CancelReason(Handler handler, int value) {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this, handler, value);
            byte[] table = VelveTecClientListener.values_2;
            String encodedProgram = lookupString((short) table[85], (byte) table[19], (short) 142);
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = {separator};
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            for (int index = 0; index < tokens.length; index++) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
            }
            int pc = 0;
            while (true) {
                int next = pc + 1;
                step: {
                    Throwable failure;
                    failed: {
                        failedInBody: {
                            storePrimary: {
                                storeSecondary: {
                                    storeResult: {
                                        Object wrapped;
                                        wrapMessage: {
                                            Throwable reportError;
                                            String reportFormat;
                                            Object[] reportArgs;
                                            try {
                                                switch (locationServiceType.CancelReason(program[pc])) {
                                                    case -51:
                                                        pc = 143;
                                                        continue;
                                                    case -50:
                                                        {
                                                            locationServiceType.CancelReason(53);
                                                            if (locationServiceType.getCode != 34) {
                                                                pc = 83;
                                                                continue;
                                                            }
                                                            pc = 30;
                                                            continue;
                                                        }
                                                    case -49:
                                                        pc = 138;
                                                        continue;
                                                    case -48:
                                                        {
                                                            locationServiceType.CancelReason(53);
                                                            if (locationServiceType.getCode != 47) {
                                                                pc = 93;
                                                                continue;
                                                            }
                                                            pc = 11;
                                                            continue;
                                                        }
                                                    case -47:
                                                        pc = 144;
                                                        continue;
                                                    case -46:
                                                        pc = 146;
                                                        continue;
                                                    case -45:
                                                        {
                                                            locationServiceType.CancelReason(8);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 137;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -44:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.valueOf = ((VelveTecClientListener) locationServiceType.getMessage)
                                                                    .superHashCode();
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -43:
                                                        {
                                                            locationServiceType.CancelReason(51);
                                                            throw (Throwable) locationServiceType.getMessage;
                                                        }
                                                    case -42:
                                                        pc = 1;
                                                        continue;
                                                    case -41:
                                                        pc = 125;
                                                        continue;
                                                    case -40:
                                                        {
                                                            locationServiceType.CancelReason(45);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 123;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -39:
                                                        pc = 139;
                                                        continue;
                                                    case -38:
                                                        pc = 141;
                                                        continue;
                                                    case -37:
                                                        {
                                                            locationServiceType.CancelReason(45);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 92;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -36:
                                                        break storePrimary;
                                                    case -35:
                                                        {
                                                            locationServiceType.valueOf = secondaryRegister;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -34:
                                                        pc = 70;
                                                        continue;
                                                    case -33:
                                                        pc = 82;
                                                        continue;
                                                    case -32:
                                                        {
                                                            locationServiceType.CancelReason(41);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 81;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -31:
                                                        break storeSecondary;
                                                    case -30:
                                                        {
                                                            locationServiceType.valueOf = primaryRegister;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -29:
                                                        pc = 112;
                                                        continue;
                                                    case -28:
                                                        return;
                                                    case -27:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            ((VelveTecClientListener) locationServiceType.getMessage).CancelReason();
                                                            break step;
                                                        }
                                                    case -26:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            target.BuildConfig = locationServiceType.getCode;
                                                            break step;
                                                        }
                                                    case -25:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.valueOf = ((VelveTecClientListener) locationServiceType.getMessage).BuildConfig;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -24:
                                                        {
                                                            locationServiceType.valueOf = 3;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            reportError = (Throwable) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            reportFormat = (String) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            reportArgs = (Object[]) locationServiceType.getMessage;
                                                            break;
                                                        }
                                                    case -23:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            Object source = locationServiceType.getMessage;
                                                            short ownerKey = (short) 472;
                                                            Object result;
                                                            try {
                                                                byte[] currentTable = VelveTecClientListener.values_2;
                                                                result = Class.forName(lookupString(ownerKey, (byte) currentTable[8],
                                                                        (short) currentTable[41]))
                                                                        .getMethod(lookupString((short) (VelveTecClientListener.fromCode
                                                                        | 0x180), (byte) 59, (short) 1380), null)
                                                                        .invoke(source, null);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.fromCode = result;
                                                            break storeResult;
                                                        }
                                                    case -22:
                                                        locationServiceType.fromCode = "";
                                                        break storeResult;
                                                    case -21:
                                                        {
                                                            locationServiceType.valueOf = 3;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            Object source = locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            char symbol = (char) locationServiceType.getCode;
                                                            locationServiceType.CancelReason(4);
                                                            int from = locationServiceType.getCode;
                                                            int found;
                                                            try {
                                                                Object[] args = new Object[3];
                                                                args[2] = from;
                                                                args[1] = symbol;
                                                                args[0] = source;
                                                                short textKey = (short) 469;
                                                                byte textSeed = (byte) 53;
                                                                Class<?> textClass = Class.forName(lookupString(textKey, textSeed,
                                                                        (short) (textSeed | 0x542)));
                                                                byte[] currentTable = VelveTecClientListener.values_2;
                                                                found = (Integer) textClass.getMethod(lookupString((short) 480,
                                                                        (byte) currentTable[26], (short) 1420),
                                                                        Class.forName(lookupString(textKey, (byte) currentTable[8],
                                                                        (short) 1159)), char.class, int.class)
                                                                        .invoke(null, args);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.valueOf = found;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -20:
                                                        locationServiceType.fromCode = "";
                                                        break storeResult;
                                                    case -19:
                                                        pc = 60;
                                                        continue;
                                                    case -18:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            target.CancelReason = (URL) locationServiceType.getMessage;
                                                            break step;
                                                        }
                                                    case -17:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            wrapped = locationServiceType.getMessage;
                                                            break wrapMessage;
                                                        }
                                                    case -16:
                                                        pc = 73;
                                                        continue;
                                                    case -15:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            String format = (String) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            Object[] formatArgs = (Object[]) locationServiceType.getMessage;
                                                            try {
                                                                Object[] args = new Object[2];
                                                                args[1] = formatArgs;
                                                                args[0] = format;
                                                                int classIndex = View.MeasureSpec.getMode(0) + 7518;
                                                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                                                float maxVolume = AudioTrack.getMaxVolume();
                                                                ((Class) com.velvetec.client.HiddenClassTable.resolveClass(classIndex,
                                                                        (char) (1 - (elapsedRealtime < 0L ? -1
                                                                        : elapsedRealtime == 0L ? 0 : 1)),
                                                                        56 - (maxVolume > 0.0F ? 1
                                                                        : maxVolume == 0.0F ? 0 : -1)))
                                                                        .getMethod("getCode", String.class,
                                                                        Object[].class).invoke(null, args);
                                                                break step;
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                        }
                                                    case -14:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.fromCode = ((VelveTecClientListener) locationServiceType.getMessage)
                                                                    .getCode();
                                                            break storeResult;
                                                        }
                                                    case -13:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            int length = locationServiceType.getCode;
                                                            locationServiceType.fromCode = Array.newInstance(Class.forName(lookupString(stringTypeKey,
                                                                    (byte) VelveTecClientListener.values_2[8],
                                                                    (short) 1692)), length);
                                                            break storeResult;
                                                        }
                                                    case -12:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            Object source = locationServiceType.getMessage;
                                                            Object result;
                                                            try {
                                                                byte[] currentTable = VelveTecClientListener.values_2;
                                                                byte typeKey = (byte) currentTable[8];
                                                                int seed = VelveTecClientListener.fromCode;
                                                                result = Class.forName(lookupString(stringTypeKey, typeKey,
                                                                        (short) (seed | 0x400)))
                                                                        .getMethod(lookupString((short) (seed | 0x184),
                                                                        (byte) (currentTable[8] - 1), (short) 1154), null)
                                                                        .invoke(source, null);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.fromCode = result;
                                                            break storeResult;
                                                        }
                                                    case -11:
                                                        {
                                                            locationServiceType.valueOf = 3;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            byte shift = (byte) locationServiceType.getCode;
                                                            locationServiceType.CancelReason(3);
                                                            String text = (String) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            locationServiceType.fromCode = decodePairs(shift, text, locationServiceType.getCode);
                                                            break storeResult;
                                                        }
                                                    case -10:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            int first = locationServiceType.getCode;
                                                            locationServiceType.CancelReason(4);
                                                            int second = locationServiceType.getCode;
                                                            int combined;
                                                            try {
                                                                Object[] args = new Object[2];
                                                                args[1] = second;
                                                                args[0] = first;
                                                                combined = (Integer) Class.forName(lookupString((short) 474,
                                                                        (byte) 53, (short) 1105))
                                                                        .getMethod(lookupString((short) 480,
                                                                        (byte) VelveTecClientListener.values_2[1411],
                                                                        (short) 1364), int.class, int.class)
                                                                        .invoke(null, args);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.valueOf = combined;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -9:
                                                        locationServiceType.fromCode = "";
                                                        break storeResult;
                                                    case -8:
                                                        {
                                                            short ownerKey = (short) 473;
                                                            byte ownerSeed = (byte) 53;
                                                            short ownerLength = (short) 648;
                                                            long longValue;
                                                            try {
                                                                longValue = (Long) Class.forName(lookupString(ownerKey, ownerSeed, ownerLength))
                                                                        .getMethod(lookupString((short) 474, (byte) 59,
                                                                        (short) (VelveTecClientListener.values_2[646]
                                                                        + 1)), null).invoke(null, null);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.CancelReason = longValue;
                                                            locationServiceType.CancelReason(10);
                                                            break step;
                                                        }
                                                    case -7:
                                                        pc = 30;
                                                        continue;
                                                    case -6:
                                                        pc = 83;
                                                        continue;
                                                    case -5:
                                                        {
                                                            locationServiceType.CancelReason(8);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 10;
                                                                continue;
                                                            }
                                                            pc = next;
                                                            continue;
                                                        }
                                                    case -4:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.fromCode = ((VelveTecClientListener) locationServiceType.getMessage).storedText;
                                                            break storeResult;
                                                        }
                                                    case -3:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            target.callbackHandler = (Handler) locationServiceType.getMessage;
                                                            break step;
                                                        }
                                                    case -2:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            target.valueOf = locationServiceType.getCode;
                                                            break step;
                                                        }
                                                    case -1:
                                                        pc = 67;
                                                        continue;
                                                    default:
                                                        break step;
                                                }
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break failed;
                                            }
                                            try {
                                                Object[] args = new Object[3];
                                                args[2] = reportArgs;
                                                args[1] = reportFormat;
                                                args[0] = reportError;
                                                Class reporter = (Class) com.velvetec.client.HiddenClassTable.resolveClass(7566
                                                        - AndroidCharacter.getMirror('0'),
                                                        (char) (KeyEvent.getMaxKeyCode() >> 16),
                                                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 55);
                                                Class[] parameterTypes = new Class[3];
                                                parameterTypes[0] = Throwable.class;
                                                parameterTypes[1] = String.class;
                                                parameterTypes[2] = Object[].class;
                                                reporter.getMethod("values", parameterTypes).invoke(null, args);
                                                break step;
                                            } catch (Throwable thrown) {
                                                try {
                                                    Throwable cause = thrown.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw thrown;
                                                } catch (Throwable rethrown) {
                                                    failure = rethrown;
                                                    break failed;
                                                }
                                            }
                                        }
                                        Object wrapper;
                                        try {
                                            Object[] args = {wrapped};
                                            byte[] currentTable = VelveTecClientListener.values_2;
                                            wrapper = Class.forName(lookupString((short) 479, (byte) currentTable[8],
                                                    (short) currentTable[1176]))
                                                    .getDeclaredConstructor(Class.forName(lookupString(stringTypeKey,
                                                    (byte) currentTable[8],
                                                    (short) (VelveTecClientListener.fromCode | 0x400))))
                                                    .newInstance(args);
                                        } catch (Throwable thrown) {
                                            try {
                                                Throwable cause = thrown.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw thrown;
                                            } catch (Throwable rethrown) {
                                                failure = rethrown;
                                                break failed;
                                            }
                                        }
                                        try {
                                            locationServiceType.fromCode = wrapper;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break failed;
                                        }
                                    }
                                    try {
                                        locationServiceType.CancelReason(7);
                                        break step;
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break failed;
                                    }
                                }
                                try {
                                    locationServiceType.valueOf = 1;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failedInBody;
                                }
                                try {
                                    locationServiceType.CancelReason(2);
                                    locationServiceType.CancelReason(4);
                                    secondaryRegister = locationServiceType.getCode;
                                    break step;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                            }
                            try {
                                locationServiceType.valueOf = 1;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failedInBody;
                            }
                            try {
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                primaryRegister = locationServiceType.getCode;
                                break step;
                            } catch (Throwable thrown) {
                                failure = thrown;
                            }
                        }
                    }
                    short errorTypeKey = (short) 461;
                    byte[] currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    short errorTypeLength = (short) 1322;
                    boolean matches = Class.forName(lookupString(errorTypeKey, typeKey, errorTypeLength)).isInstance(failure);
                    pc = 36;
                    if ((!matches || next < 6 || next > 11) && (!Class.forName(lookupString(errorTypeKey,
                            (byte) currentTable[8], errorTypeLength)).isInstance(failure) || next < 11 || next > 30)
                            && (!Class.forName(lookupString(errorTypeKey, (byte) currentTable[8], errorTypeLength))
                            .isInstance(failure) || next < 30 || next > 36) && (!Class.forName(lookupString(errorTypeKey,
                            (byte) currentTable[8], errorTypeLength)).isInstance(failure) || next < 93 || next > 112)
                            && (!Class.forName(lookupString(errorTypeKey, (byte) currentTable[8], errorTypeLength))
                            .isInstance(failure) || next < 130 || next > 138)) {
                        if (next < 132 || next > 138) {
                            throw failure;
                        }
                        pc = 124;
                    }
                    locationServiceType.fromCode = failure;
                    locationServiceType.CancelReason(58);
                    continue;
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    public void CancelReason(String text) {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this, text);
            int seed = VelveTecClientListener.fromCode;
            byte[] table = VelveTecClientListener.values_2;
            byte programKey = (byte) table[19];
            String encodedProgram = lookupString((short) (seed | 0x100), programKey, (short) (programKey | 0x612));
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            int pc;
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = new Object[1];
                pc = 0;
                args[0] = separator;
                stringTypeKey = (short) 475;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            int index = 0;
            while (index < tokens.length) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int loopSeed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    loopSeed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (loopSeed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (loopSeed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
                index++;
                pc = 0;
            }
            while (true) {
                int next = pc + 1;
                Throwable failure;
                try {
                    switch (locationServiceType.CancelReason(program[pc])) {
                        case -18:
                            pc = 38;
                            continue;
                        case -17:
                            {
                                locationServiceType.CancelReason(53);
                                int result = locationServiceType.getCode;
                                next = 33;
                                if (result != 0) {
                                    pc = next;
                                    continue;
                                }
                                pc = 9;
                                continue;
                            }
                        case -16:
                            {
                                locationServiceType.CancelReason(51);
                                throw (Throwable) locationServiceType.getMessage;
                            }
                        case -15:
                            pc = 39;
                            continue;
                        case -14:
                            pc = 41;
                            continue;
                        case -13:
                            {
                                locationServiceType.CancelReason(45);
                                if (locationServiceType.getCode == 0) {
                                    pc = 31;
                                    continue;
                                }
                                pc = next;
                                continue;
                            }
                        case -12:
                            {
                                try {
                                    locationServiceType.valueOf = 1;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                primaryRegister = locationServiceType.getCode;
                                pc = next;
                                continue;
                            }
                        case -11:
                            {
                                locationServiceType.valueOf = secondaryRegister;
                                locationServiceType.CancelReason(16);
                                pc = next;
                                continue;
                            }
                        case -10:
                            pc = 1;
                            continue;
                        case -9:
                            pc = 21;
                            continue;
                        case -8:
                            {
                                locationServiceType.CancelReason(41);
                                if (locationServiceType.getCode == 0) {
                                    pc = 20;
                                    continue;
                                }
                                pc = next;
                                continue;
                            }
                        case -7:
                            {
                                try {
                                    locationServiceType.valueOf = 1;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                secondaryRegister = locationServiceType.getCode;
                                pc = next;
                                continue;
                            }
                        case -6:
                            {
                                locationServiceType.valueOf = primaryRegister;
                                locationServiceType.CancelReason(16);
                                pc = next;
                                continue;
                            }
                        case -5:
                            return;
                        case -4:
                            pc = 11;
                            continue;
                        case -3:
                            pc = 22;
                            continue;
                        case -2:
                            {
                                locationServiceType.valueOf = 2;
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(3);
                                VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                locationServiceType.CancelReason(3);
                                target.storedText = (String) locationServiceType.getMessage;
                                pc = next;
                                continue;
                            }
                        case -1:
                            pc = 5;
                            continue;
                        default:
                            pc = next;
                            continue;
                    }
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                if (next < 34 || next > 38) {
                    throw failure;
                }
                pc = 32;
                locationServiceType.fromCode = failure;
                locationServiceType.CancelReason(58);
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    protected String getCode() {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this);
            byte[] table = VelveTecClientListener.values_2;
            String encodedProgram = lookupString((short) 348, (byte) table[19], (short) 1180);
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = {separator};
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            for (int index = 0; index < tokens.length; index++) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
            }
            int pc = 0;
            while (true) {
                int next = pc + 1;
                String emptyText;
                switch (locationServiceType.CancelReason(program[pc])) {
                    case -17:
                        pc = 40;
                        continue;
                    case -16:
                        {
                            locationServiceType.CancelReason(53);
                            int result = locationServiceType.getCode;
                            if (result != 0 && result == 1) {
                                pc = 1;
                                continue;
                            }
                            pc = 28;
                            continue;
                        }
                    case -15:
                        pc = 41;
                        continue;
                    case -14:
                        pc = 43;
                        continue;
                    case -13:
                        {
                            locationServiceType.CancelReason(41);
                            if (locationServiceType.getCode == 0) {
                                pc = 27;
                                continue;
                            }
                            break;
                        }
                    case -12:
                        {
                            locationServiceType.valueOf = 1;
                            locationServiceType.CancelReason(2);
                            locationServiceType.CancelReason(4);
                            secondaryRegister = locationServiceType.getCode;
                            break;
                        }
                    case -11:
                        {
                            locationServiceType.valueOf = primaryRegister;
                            locationServiceType.CancelReason(16);
                            break;
                        }
                    case -10:
                        {
                            locationServiceType.CancelReason(51);
                            return (String) locationServiceType.getMessage;
                        }
                    case -9:
                        pc = 18;
                        continue;
                    case -8:
                        pc = 16;
                        continue;
                    case -7:
                        {
                            locationServiceType.valueOf = 1;
                            locationServiceType.CancelReason(2);
                            locationServiceType.CancelReason(3);
                            Object source = locationServiceType.getMessage;
                            Object result;
                            try {
                                byte[] currentTable = VelveTecClientListener.values_2;
                                byte typeKey = (byte) currentTable[8];
                                int seed = VelveTecClientListener.fromCode;
                                result = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)))
                                        .getMethod(lookupString((short) (seed | 0x184), (byte) (currentTable[8] - 1),
                                        (short) 1154), null).invoke(source, null);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            locationServiceType.fromCode = result;
                            locationServiceType.CancelReason(7);
                            break;
                        }
                    case -6:
                        {
                            locationServiceType.valueOf = 3;
                            locationServiceType.CancelReason(2);
                            locationServiceType.CancelReason(4);
                            byte shift = (byte) locationServiceType.getCode;
                            locationServiceType.CancelReason(3);
                            String text = (String) locationServiceType.getMessage;
                            locationServiceType.CancelReason(4);
                            locationServiceType.fromCode = decodePairs(shift, text, locationServiceType.getCode);
                            locationServiceType.CancelReason(7);
                            break;
                        }
                    case -5:
                        {
                            locationServiceType.valueOf = 1;
                            locationServiceType.CancelReason(2);
                            locationServiceType.CancelReason(3);
                            Object source = locationServiceType.getMessage;
                            int parsed;
                            try {
                                Object[] args = {source};
                                parsed = (Integer) Class.forName(lookupString((short) 473, (byte) 53, (short) 648))
                                        .getMethod(lookupString((short) 478, (byte) 59, (short) 1076),
                                        Class.forName(lookupString(stringTypeKey, (byte) VelveTecClientListener.values_2[8],
                                        (short) (VelveTecClientListener.fromCode | 0x400)))).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            locationServiceType.valueOf = parsed;
                            locationServiceType.CancelReason(16);
                            break;
                        }
                    case -4:
                        {
                            emptyText = "";
                            locationServiceType.fromCode = emptyText;
                            locationServiceType.CancelReason(7);
                            break;
                        }
                    case -3:
                        {
                            emptyText = "";
                            locationServiceType.fromCode = emptyText;
                            locationServiceType.CancelReason(7);
                            break;
                        }
                    case -2:
                        {
                            locationServiceType.valueOf = ViewConfiguration.getMaximumFlingVelocity();
                            locationServiceType.CancelReason(16);
                            break;
                        }
                    case -1:
                        pc = 13;
                        continue;
                    default:
                        break;
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    public void valueOf() {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this);
            byte[] table = VelveTecClientListener.values_2;
            byte programKey = (byte) table[19];
            String encodedProgram = lookupString((short) 441, programKey, (short) (programKey | 0x402));
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            int pc;
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = new Object[1];
                pc = 0;
                args[0] = separator;
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            int index = 0;
            while (index < tokens.length) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
                index++;
                pc = 0;
            }
            while (true) {
                int next = pc + 1;
                switch (locationServiceType.CancelReason(program[pc])) {
                    case -9:
                        pc = 5;
                        continue;
                    case -8:
                        pc = 16;
                        continue;
                    case -7:
                        {
                            locationServiceType.CancelReason(45);
                            if (locationServiceType.getCode == 0) {
                                next = 15;
                            }
                            break;
                        }
                    case -6:
                        {
                            locationServiceType.valueOf = 1;
                            locationServiceType.CancelReason(2);
                            locationServiceType.CancelReason(4);
                            primaryRegister = locationServiceType.getCode;
                            break;
                        }
                    case -5:
                        {
                            locationServiceType.valueOf = secondaryRegister;
                            locationServiceType.CancelReason(16);
                            break;
                        }
                    case -4:
                        return;
                    case -3:
                        pc = 1;
                        continue;
                    case -2:
                        pc = 7;
                        continue;
                    case -1:
                        pc = 2;
                        continue;
                    default:
                        break;
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    public void valueOf(int value) {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this, value);
            byte[] table = VelveTecClientListener.values_2;
            String encodedProgram = lookupString((short) 392, (byte) table[19], (short) (table[43] - 1));
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            int pc;
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = new Object[1];
                pc = 0;
                args[0] = separator;
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            int index = 0;
            while (index < tokens.length) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
                index++;
                pc = 0;
            }
            while (true) {
                int next = pc + 1;
                try {
                    switch (locationServiceType.CancelReason(program[pc])) {
                        case -13:
                            pc = 27;
                            continue;
                        case -12:
                            {
                                locationServiceType.CancelReason(53);
                                int result = locationServiceType.getCode;
                                pc = 21;
                                if (result != 57 && result == 86) {
                                    pc = 1;
                                }
                                continue;
                            }
                        case -11:
                            {
                                locationServiceType.CancelReason(51);
                                throw (Throwable) locationServiceType.getMessage;
                            }
                        case -10:
                            pc = 28;
                            continue;
                        case -9:
                            pc = 30;
                            continue;
                        case -8:
                            {
                                locationServiceType.CancelReason(45);
                                if (locationServiceType.getCode == 0) {
                                    next = 19;
                                }
                                break;
                            }
                        case -7:
                            {
                                locationServiceType.valueOf = 1;
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                primaryRegister = locationServiceType.getCode;
                                break;
                            }
                        case -6:
                            {
                                locationServiceType.valueOf = secondaryRegister;
                                locationServiceType.CancelReason(16);
                                break;
                            }
                        case -5:
                            return;
                        case -4:
                            pc = 10;
                            continue;
                        case -3:
                            pc = 8;
                            continue;
                        case -2:
                            {
                                locationServiceType.valueOf = 2;
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(3);
                                VelveTecClientListener target = (VelveTecClientListener) locationServiceType.getMessage;
                                locationServiceType.CancelReason(4);
                                target.BuildConfig = locationServiceType.getCode;
                                break;
                            }
                        case -1:
                            pc = 4;
                            continue;
                        default:
                            break;
                    }
                } catch (Throwable thrown) {
                    if (next < 24 || next > 27) {
                        throw thrown;
                    }
                    next = 20;
                    locationServiceType.fromCode = thrown;
                    locationServiceType.CancelReason(58);
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    public void values(String response, int errorCode) {
        try {
            IVelveTecClient$LocationServiceType locationServiceType = new IVelveTecClient$LocationServiceType(this, response, errorCode);
            byte[] table = VelveTecClientListener.values_2;
            byte programKey = (byte) table[19];
            String encodedProgram = lookupString((short) 132, programKey, (short) (programKey | 0x298));
            byte separatorKey = (byte) table[85];
            String separator = lookupString((short) 490, separatorKey, (short) (separatorKey | 0x58c));
            short stringTypeKey;
            Object[] tokens;
            try {
                Object[] args = {separator};
                stringTypeKey = (short) 475;
                byte typeKey = (byte) table[8];
                int seed = VelveTecClientListener.fromCode;
                Class<?> ownerClass = Class.forName(lookupString(stringTypeKey, typeKey, (short) (seed | 0x400)));
                byte splitKey = (byte) (table[1117] - 1);
                tokens = (Object[]) ownerClass.getMethod(lookupString((short) 486, splitKey, (short) (splitKey | 0x3b8)),
                        Class.forName(lookupString(stringTypeKey, (byte) table[8], (short) (seed | 0x400))))
                        .invoke(encodedProgram, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int[] program = new int[tokens.length];
            for (int index = 0; index < tokens.length; index++) {
                Object token = tokens[index];
                short integerTypeKey;
                byte[] currentTable;
                short integerTypeLength;
                int seed;
                Object number;
                try {
                    Object[] args = {token};
                    integerTypeKey = (short) 474;
                    currentTable = VelveTecClientListener.values_2;
                    byte typeKey = (byte) currentTable[8];
                    integerTypeLength = (short) 632;
                    Class<?> integerClass = Class.forName(lookupString(integerTypeKey, typeKey, integerTypeLength));
                    String parseMethod = lookupString((short) 484, (byte) 74, (short) 1351);
                    Class[] parameterTypes = new Class[1];
                    byte stringKey = (byte) currentTable[8];
                    seed = VelveTecClientListener.fromCode;
                    parameterTypes[0] = Class.forName(lookupString(stringTypeKey, stringKey, (short) (seed | 0x400)));
                    number = integerClass.getMethod(parseMethod, parameterTypes).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int opcode;
                try {
                    opcode = (Integer) Class.forName(lookupString(integerTypeKey, (byte) currentTable[8], integerTypeLength))
                            .getMethod(lookupString((short) (seed | 0x182), (byte) (currentTable[8] - 1), (short) 1357),
                            null).invoke(number, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                program[index] = opcode;
            }
            int pc = 0;
            while (true) {
                int next = pc + 1;
                step: {
                    Throwable failure;
                    failed: {
                        failedInBody: {
                            storeSecondary: {
                                reportMessage: {
                                    storeValue: {
                                        extractRed: {
                                            try {
                                                int operation = locationServiceType.CancelReason(program[pc]);
                                                pc = 16;
                                                Object target;
                                                int fieldValue;
                                                Field field;
                                                switch (operation) {
                                                    case -46:
                                                        pc = 100;
                                                        continue;
                                                    case -45:
                                                        {
                                                            locationServiceType.CancelReason(53);
                                                            int result = locationServiceType.getCode;
                                                            pc = 27;
                                                            if (result != 23 && result == 86) {
                                                                pc = 58;
                                                            }
                                                            continue;
                                                        }
                                                    case -44:
                                                        pc = 95;
                                                        continue;
                                                    case -43:
                                                        {
                                                            locationServiceType.CancelReason(53);
                                                            if (locationServiceType.getCode != 60) {
                                                                continue;
                                                            }
                                                            pc = 80;
                                                            continue;
                                                        }
                                                    case -42:
                                                        pc = 1;
                                                        continue;
                                                    case -41:
                                                        pc = 94;
                                                        continue;
                                                    case -40:
                                                        {
                                                            locationServiceType.CancelReason(45);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 93;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -39:
                                                        {
                                                            locationServiceType.CancelReason(51);
                                                            throw (Throwable) locationServiceType.getMessage;
                                                        }
                                                    case -38:
                                                        pc = 96;
                                                        continue;
                                                    case -37:
                                                        pc = 98;
                                                        continue;
                                                    case -36:
                                                        {
                                                            locationServiceType.CancelReason(45);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 78;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -35:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            primaryRegister = locationServiceType.getCode;
                                                            break step;
                                                        }
                                                    case -34:
                                                        {
                                                            locationServiceType.valueOf = secondaryRegister;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -33:
                                                        pc = 6;
                                                        continue;
                                                    case -32:
                                                        pc = 68;
                                                        continue;
                                                    case -31:
                                                        {
                                                            locationServiceType.CancelReason(41);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 67;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -30:
                                                        break storeSecondary;
                                                    case -29:
                                                        {
                                                            locationServiceType.valueOf = primaryRegister;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -28:
                                                        return;
                                                    case -27:
                                                        pc = 85;
                                                        continue;
                                                    case -26:
                                                        pc = 56;
                                                        continue;
                                                    case -25:
                                                        break reportMessage;
                                                    case -24:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.fromCode = ((VelveTecClientListener) locationServiceType.getMessage)
                                                                    .getCode();
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -23:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            int length = locationServiceType.getCode;
                                                            locationServiceType.fromCode = Array.newInstance(Class.forName(lookupString(stringTypeKey,
                                                                    (byte) VelveTecClientListener.values_2[8],
                                                                    (short) 1692)), length);
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -22:
                                                        {
                                                            locationServiceType.valueOf = 1;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            Object source = locationServiceType.getMessage;
                                                            Object result;
                                                            try {
                                                                byte[] currentTable = VelveTecClientListener.values_2;
                                                                byte typeKey = (byte) currentTable[8];
                                                                int seed = VelveTecClientListener.fromCode;
                                                                result = Class.forName(lookupString(stringTypeKey, typeKey,
                                                                        (short) (seed | 0x400)))
                                                                        .getMethod(lookupString((short) (seed | 0x184),
                                                                        (byte) (currentTable[8] - 1), (short) 1154), null)
                                                                        .invoke(source, null);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.fromCode = result;
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -21:
                                                        {
                                                            locationServiceType.valueOf = 3;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(4);
                                                            byte shift = (byte) locationServiceType.getCode;
                                                            locationServiceType.CancelReason(3);
                                                            String text = (String) locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            locationServiceType.fromCode = decodePairs(shift, text, locationServiceType.getCode);
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -20:
                                                        break extractRed;
                                                    case -19:
                                                        {
                                                            locationServiceType.fromCode = "";
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -18:
                                                        locationServiceType.valueOf = ViewConfiguration.getFadingEdgeLength();
                                                        break storeValue;
                                                    case -17:
                                                        pc = 54;
                                                        continue;
                                                    case -16:
                                                        break;
                                                    case -15:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            target = locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            fieldValue = locationServiceType.getCode;
                                                            byte fieldSeed = (byte) 53;
                                                            field = Class.forName(lookupString((short) 473, fieldSeed, (short) 1433))
                                                                    .getField(lookupString((short) (VelveTecClientListener.fromCode
                                                                    | 0x186), fieldSeed, (short) 1452));
                                                            field.setInt(target, fieldValue);
                                                            break step;
                                                        }
                                                    case -14:
                                                        pc = 49;
                                                        continue;
                                                    case -13:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            Object receiver = locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(3);
                                                            Object assigned = locationServiceType.getMessage;
                                                            Class.forName(lookupString((short) 473, (byte) 53, (short) 1433))
                                                                    .getField(lookupString((short) 488, (byte) 67,
                                                                    (short) 1450)).set(receiver, assigned);
                                                            break step;
                                                        }
                                                    case -12:
                                                        pc = 19;
                                                        continue;
                                                    case -11:
                                                        pc = 69;
                                                        continue;
                                                    case -10:
                                                        {
                                                            locationServiceType.CancelReason(41);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 15;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -9:
                                                        {
                                                            Object source;
                                                            try {
                                                                locationServiceType.valueOf = 1;
                                                                locationServiceType.CancelReason(2);
                                                                locationServiceType.CancelReason(3);
                                                                source = locationServiceType.getMessage;
                                                            } catch (Throwable thrown) {
                                                                failure = thrown;
                                                                break failed;
                                                            }
                                                            int flag;
                                                            try {
                                                                Object[] args = {source};
                                                                short textKey = (short) 469;
                                                                byte textSeed = (byte) 53;
                                                                Class<?> textClass = Class.forName(lookupString(textKey, textSeed,
                                                                        (short) (textSeed | 0x542)));
                                                                byte[] currentTable = VelveTecClientListener.values_2;
                                                                flag = ((Boolean) textClass.getMethod(lookupString((short) 484,
                                                                        (byte) (currentTable[8] - 1), (short) 1374),
                                                                        Class.forName(lookupString(textKey, (byte) currentTable[8],
                                                                        (short) 1159))).invoke(null, args))
                                                                        .booleanValue() ? 1 : 0;
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.valueOf = flag;
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -8:
                                                        {
                                                            locationServiceType.valueOf = 2;
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            target = locationServiceType.getMessage;
                                                            locationServiceType.CancelReason(4);
                                                            fieldValue = locationServiceType.getCode;
                                                            field = Class.forName(lookupString((short) 473, (byte) 53,
                                                                    (short) 1433))
                                                                    .getField(lookupString((short) (VelveTecClientListener.fromCode
                                                                    | 0x186), (byte) 75, (short) 1430));
                                                            field.setInt(target, fieldValue);
                                                            break step;
                                                        }
                                                    case -7:
                                                        {
                                                            try {
                                                                locationServiceType.valueOf = 1;
                                                            } catch (Throwable thrown) {
                                                                failure = thrown;
                                                                break failed;
                                                            }
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.valueOf = ((VelveTecClientListener) locationServiceType.getMessage)
                                                                    .BuildConfig();
                                                            locationServiceType.CancelReason(16);
                                                            break step;
                                                        }
                                                    case -6:
                                                        {
                                                            short ownerKey = (short) 473;
                                                            byte ownerSeed = (byte) 53;
                                                            short ownerLength = (short) 1433;
                                                            Object created;
                                                            try {
                                                                created = Class.forName(lookupString(ownerKey, ownerSeed, ownerLength))
                                                                        .getMethod(lookupString((short) (VelveTecClientListener.fromCode
                                                                        | 0x184), (byte) 67, (short) 1136), null)
                                                                        .invoke(null, null);
                                                            } catch (Throwable thrown) {
                                                                Throwable cause = thrown.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw thrown;
                                                            }
                                                            locationServiceType.fromCode = created;
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -5:
                                                        pc = 101;
                                                        continue;
                                                    case -4:
                                                        pc = 103;
                                                        continue;
                                                    case -3:
                                                        {
                                                            locationServiceType.CancelReason(83);
                                                            if (locationServiceType.getCode == 0) {
                                                                pc = 5;
                                                                continue;
                                                            }
                                                            break step;
                                                        }
                                                    case -2:
                                                        {
                                                            try {
                                                                locationServiceType.valueOf = 1;
                                                            } catch (Throwable thrown) {
                                                                failure = thrown;
                                                                break failed;
                                                            }
                                                            locationServiceType.CancelReason(2);
                                                            locationServiceType.CancelReason(3);
                                                            locationServiceType.fromCode = ((VelveTecClientListener) locationServiceType.getMessage).callbackHandler;
                                                            locationServiceType.CancelReason(7);
                                                            break step;
                                                        }
                                                    case -1:
                                                        pc = 44;
                                                        continue;
                                                    default:
                                                        break step;
                                                }
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break failedInBody;
                                            }
                                            Object receiver;
                                            Object argument;
                                            try {
                                                locationServiceType.valueOf = 2;
                                                locationServiceType.CancelReason(2);
                                                locationServiceType.CancelReason(3);
                                                receiver = locationServiceType.getMessage;
                                                locationServiceType.CancelReason(3);
                                                argument = locationServiceType.getMessage;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break failed;
                                            }
                                            int matched;
                                            try {
                                                Object[] args = {argument};
                                                short ownerKey = (short) 473;
                                                byte ownerSeed = (byte) 53;
                                                matched = ((Boolean) Class.forName(lookupString(ownerKey, ownerSeed, (short) 1088))
                                                        .getMethod(lookupString((short) 480,
                                                        (byte) (VelveTecClientListener.values_2[1117] - 1),
                                                        (short) (VelveTecClientListener.fromCode | 0x50c)),
                                                        Class.forName(lookupString(ownerKey, ownerSeed, (short) 1433)))
                                                        .invoke(receiver, args)).booleanValue() ? 1 : 0;
                                            } catch (Throwable thrown) {
                                                try {
                                                    Throwable cause = thrown.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw thrown;
                                                } catch (Throwable rethrown) {
                                                    failure = rethrown;
                                                    break failedInBody;
                                                }
                                            }
                                            try {
                                                locationServiceType.valueOf = matched;
                                                break storeValue;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break failedInBody;
                                            }
                                        }
                                        try {
                                            locationServiceType.valueOf = 1;
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break failed;
                                        }
                                        try {
                                            locationServiceType.CancelReason(2);
                                            locationServiceType.CancelReason(4);
                                            locationServiceType.valueOf = Color.red(locationServiceType.getCode);
                                        } catch (Throwable thrown) {
                                            failure = thrown;
                                            break failedInBody;
                                        }
                                    }
                                    try {
                                        locationServiceType.CancelReason(16);
                                        break step;
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break failedInBody;
                                    }
                                }
                                String format;
                                Object[] formatArgs;
                                try {
                                    locationServiceType.valueOf = 2;
                                    locationServiceType.CancelReason(2);
                                    locationServiceType.CancelReason(3);
                                    format = (String) locationServiceType.getMessage;
                                    locationServiceType.CancelReason(3);
                                    formatArgs = (Object[]) locationServiceType.getMessage;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break failed;
                                }
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = formatArgs;
                                    args[0] = format;
                                    int classIndex = TextUtils.getOffsetAfter("", 0) + 7518;
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class reporter = (Class) com.velvetec.client.HiddenClassTable.resolveClass(classIndex,
                                            (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                            55 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[0] = String.class;
                                    parameterTypes[1] = Object[].class;
                                    reporter.getMethod("values", parameterTypes).invoke(null, args);
                                    break step;
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable rethrown) {
                                        failure = rethrown;
                                        break failedInBody;
                                    }
                                }
                            }
                            try {
                                locationServiceType.valueOf = 1;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break failed;
                            }
                            try {
                                locationServiceType.CancelReason(2);
                                locationServiceType.CancelReason(4);
                                secondaryRegister = locationServiceType.getCode;
                                break step;
                            } catch (Throwable thrown) {
                                failure = thrown;
                            }
                        }
                    }
                    if (next < 82 || next > 85) {
                        throw failure;
                    }
                    next = 79;
                    locationServiceType.fromCode = failure;
                    locationServiceType.CancelReason(58);
                }
                pc = next;
            }
        } catch (Throwable unexpected) {
            throw rethrow(unexpected);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class CancelReason<T> extends isUpdating {
        private static int flowCounter = 1;
        private static int flowState;
        private static char[] cipherTable = {};
        private VelveTecClientListener listener;

        @Override
        public Object valueOf(Object[] params) {
            int counter = flowCounter + 21;
            flowState = counter % 128;
            int parity = counter % 2;
            String body = fetch((T[]) params);
            int after = flowState + 93;
            flowCounter = after % 128;
            if ((after % 2 == 0 ? 1 : 0) != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return body;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            return body;
        }

        @Override
        public void values(Object result) {
            int counter = flowState + 49;
            flowCounter = counter % 128;
            int parity = counter % 2;
            handleResult((String) result);
            int after = flowCounter + 107;
            flowState = after % 128;
            int afterParity = after % 2;
        }

        protected CancelReason() {
            super();
            listener = VelveTecClientListener.this;
        }

        // Reads the whole response body from the listener's URL; failures are reported and yield null.
        private String fetch(T[] params) {
            try {
                if ((listener.CancelReason != null ? 11 : 12) != 12) {
                    int counter = flowCounter + 65;
                    flowState = counter % 128;
                    int parity = counter % 2;
                    if (!listener.CancelReason.toString().isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        Throwable ioFailure;
                        ioFailed: {
                            Throwable otherFailure;
                            otherFailed: {
                                URLConnection connection;
                                opened: {
                                    if (params != null) {
                                        int innerCounter = flowCounter + 23;
                                        flowState = innerCounter % 128;
                                        int innerParity = innerCounter % 2;
                                        try {
                                            if ((params.length == 0 ? 78 : 39) != 78) {
                                                connection = valueOf(params[0], listener.CancelReason);
                                                break opened;
                                            }
                                        } catch (IOException thrown) {
                                            ioFailure = thrown;
                                            break ioFailed;
                                        } catch (Exception thrown) {
                                            otherFailure = thrown;
                                            break otherFailed;
                                        }
                                    }
                                    try {
                                        connection = valueOf(null, listener.CancelReason);
                                    } catch (IOException thrown) {
                                        ioFailure = thrown;
                                        break ioFailed;
                                    } catch (Exception thrown) {
                                        otherFailure = thrown;
                                        break otherFailed;
                                    }
                                }
                                BufferedReader reader;
                                try {
                                    connection.setConnectTimeout(listener.valueOf);
                                    connection.setReadTimeout(listener.valueOf);
                                    InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                                    reader = new BufferedReader(streamReader);
                                } catch (IOException thrown) {
                                    ioFailure = thrown;
                                    break ioFailed;
                                } catch (Exception thrown) {
                                    otherFailure = thrown;
                                    break otherFailed;
                                }
                                while (true) {
                                    String line;
                                    try {
                                        line = reader.readLine();
                                        if (line == null) {
                                            reader.close();
                                            return builder.toString();
                                        }
                                    } catch (IOException thrown) {
                                        ioFailure = thrown;
                                        break ioFailed;
                                    } catch (Exception thrown) {
                                        otherFailure = thrown;
                                        break;
                                    }
                                    int innerCounter = flowState + 53;
                                    flowCounter = innerCounter % 128;
                                    int innerParity = innerCounter % 2;
                                    try {
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        if (innerParity != 0) {
                                            builder.append(line);
                                            continue;
                                        }
                                        builder.append(line);
                                    } catch (IOException thrown) {
                                        ioFailure = thrown;
                                        break ioFailed;
                                    } catch (Exception thrown) {
                                        otherFailure = thrown;
                                        break;
                                    }
                                    try {
                                        try {
                                            if (false) {
                                                throw (IOException) null;
                                            }
                                            int length = ((Object[]) null).length;
                                        } catch (IOException thrown) {
                                            ioFailure = thrown;
                                            break ioFailed;
                                        } catch (Exception thrown) {
                                            otherFailure = thrown;
                                            break;
                                        }
                                    } catch (Throwable thrown) {
                                        throw thrown;
                                    }
                                }
                            }
                            listener.getCode = com.velvetec.client.Error.UNEXPECTED;
                            String format = decodeMessage(false, new int[]{},
                                    "")
                                    .intern();
                            Object[] formatArgs = {listener.getCode(), otherFailure.getMessage()};
                            try {
                                Object[] args = new Object[3];
                                args[2] = formatArgs;
                                args[1] = format;
                                args[0] = otherFailure;
                                int classIndex = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7518;
                                char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                ((Class) com.velvetec.client.HiddenClassTable.resolveClass(classIndex, classKey,
                                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 54))
                                        .getMethod("values", Throwable.class, String.class, Object[].class)
                                        .invoke(null, args);
                                return null;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        listener.getCode = com.velvetec.client.Error.SERVER_UNREACHABLE;
                        String format = decodeMessage(false, new int[]{},
                                "")
                                .intern();
                        Object[] formatArgs = {listener.getCode(), ioFailure.getMessage()};
                        try {
                            Object[] args = new Object[3];
                            args[2] = formatArgs;
                            args[1] = format;
                            args[0] = ioFailure;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            ((Class) com.velvetec.client.HiddenClassTable.resolveClass((elapsedCpuTime < 0L ? -1
                                    : elapsedCpuTime == 0L ? 0 : 1) + 7517,
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    54 - TextUtils.indexOf("", '0')))
                                    .getMethod("values", Throwable.class, String.class, Object[].class)
                                    .invoke(null, args);
                            return null;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                }
                listener.getCode = com.velvetec.client.Error.SERVER_UNREACHABLE;
                String format = decodeMessage(true, new int[]{},
                        "")
                        .intern();
                Object[] formatArgs = {listener.getCode()};
                try {
                    Object[] args = new Object[2];
                    args[1] = formatArgs;
                    args[0] = format;
                    ((Class) com.velvetec.client.HiddenClassTable.resolveClass((ViewConfiguration.getMaximumFlingVelocity() >> 16)
                            + 7518, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 55))
                            .getMethod("getCode", String.class, Object[].class).invoke(null, args);
                    return null;
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            } catch (Throwable unexpected) {
                throw rethrow(unexpected);
            }
        }

        protected URLConnection valueOf(T param, URL url) throws IOException {
            int counter = flowState + 89;
            flowCounter = counter % 128;
            int parity = counter % 2;
            URLConnection connection = URLConnectionInstrumentation.openConnection(url.openConnection());
            int after = flowCounter + 101;
            flowState = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return connection;
            }
            try {
                int quotient = 49 / 0;
                return connection;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        // On an error, uses up one remaining attempt and runs CancelReason() again; otherwise passes the result on.
        private void handleResult(String response) {
            int counter = flowCounter + 91;
            flowState = counter % 128;
            int parity = counter % 2;
            super.values(response);
            listener.valueOf();
            int code = listener.getCode.getCode();
            int noneCode = com.velvetec.client.Error.NONE.getCode();
            int fallback = 0;
            if ((code != noneCode ? 0 : 1) == 0) {
                int check = flowState + 27;
                flowCounter = check % 128;
                if ((check % 2 == 0 ? 75 : 85) != 75 ? (listener.BuildConfig > 0 ? 79 : 3) == 79 : listener.BuildConfig > 0) {
                    int after = flowState + 33;
                    flowCounter = after % 128;
                    int afterParity = after % 2;
                    listener.BuildConfig--;
                    listener.getCode = com.velvetec.client.Error.NONE;
                    listener.CancelReason();
                    return;
                }
            }
            if (response != null) {
                int check = flowCounter + 61;
                flowState = check % 128;
                if (check % 2 != 0 ? response.length() > 0 : (response.length() > 0 ? 88 : 96) == 88) {
                    listener.values(response, com.velvetec.client.Error.NONE.getCode());
                    int after = flowState + 33;
                    flowCounter = after % 128;
                    if ((after % 2 == 0 ? 1 : fallback) != 1) {
                        return;
                    }
                    try {
                        ((CancelReason) null).superHashCode();
                        return;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            }
            VelveTecClientListener target = listener;
            target.values(null, target.getCode.getCode());
        }

        // Rebuilds a message from the cipher table using the given offsets and key bits.
        private static String decodeMessage(boolean reverse, int[] params, String key) {
            byte[] keyBytes = key != null ? key.getBytes(StandardCharsets.ISO_8859_1) : null;
            String decoded;
            synchronized (DecoderLock.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = cipherTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (keyBytes != null) {
                    char[] buffer = new char[length];
                    DecoderLock.index = 0;
                    char previous = '\0';
                    while (DecoderLock.index < length) {
                        if (keyBytes[DecoderLock.index] == 1) {
                            buffer[DecoderLock.index] = (char) ((chars[DecoderLock.index] << 1) + 1 - previous);
                        } else {
                            buffer[DecoderLock.index] = (char) ((chars[DecoderLock.index] << 1) - previous);
                        }
                        previous = buffer[DecoderLock.index];
                        DecoderLock.index++;
                    }
                    chars = buffer;
                }
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    int split = length - rotation;
                    System.arraycopy(buffer, 0, chars, split, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] buffer = new char[length];
                    DecoderLock.index = 0;
                    while (DecoderLock.index < length) {
                        buffer[DecoderLock.index] = chars[length - DecoderLock.index - 1];
                        DecoderLock.index++;
                    }
                    chars = buffer;
                }
                if (shift > 0) {
                    DecoderLock.index = 0;
                    while (DecoderLock.index < length) {
                        chars[DecoderLock.index] = (char) (chars[DecoderLock.index] - params[2]);
                        DecoderLock.index++;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
