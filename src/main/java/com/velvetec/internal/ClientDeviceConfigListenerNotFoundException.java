package com.velvetec.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ClientDeviceConfigListenerNotFoundException extends DataCollector {
    private static int decryptCounter;
    private static int decryptIndex = 1;
    private static int flowCounter = 1;
    private static char key3 = '\uc3a8';
    private static char key2 = '\u98bd';
    private static char key1 = '\ud83a';
    private static int flowIndex;
    private static char key0 = '\ucc25';

    @Override
    final Object collect(Context context) {
        int step = flowIndex + 77;
        flowCounter = step % 128;
        int parity = step % 2;
        com.velvetec.core.ConfigData config = loadConfig();
        int nextStep = flowCounter + 99;
        flowIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return config;
    }

    @Override
    protected final Element toElement(Object data) {
        int step = flowIndex + 3;
        flowCounter = step % 128;
        int parity = step % 2;
        Element element = serialize((com.velvetec.core.ConfigData) data);
        int nextStep = flowCounter + 13;
        flowIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return element;
    }

    public ClientDeviceConfigListenerNotFoundException(CollectorConfig config) {
        super(config);
    }

    @Override
    protected final String getTagName() {
        int step = flowCounter + 1;
        flowIndex = step % 128;
        int parity = step % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object result;
        if (parity != 0) {
            Object[] out = new Object[1];
            decrypt("",
                    (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1) * 83, out);
            result = out[0];
        } else {
            Object[] out = new Object[1];
            decrypt("",
                    12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), out);
            result = out[0];
        }
        return ((String) result).intern();
    }

    private static com.velvetec.core.ConfigData loadConfig() {
        int step = flowCounter + 83;
        flowIndex = step % 128;
        int parity = step % 2;
        com.velvetec.core.ConfigData config = com.velvetec.core.ConfigData.getInstance();
        int nextStep = flowIndex + 61;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return config;
    }

    private static Element serialize(com.velvetec.core.ConfigData config) {
        try {
            int step = flowIndex + 75;
            flowCounter = step % 128;
            int parity = step % 2;
            Document document = XmlDocuments.newDocument();
            Element element;
            try {
                Object[] args = {document, config};
                Object method = com.velvetec.client.DynamicLoader.cache.get(1211369836);
                if (method == null) {
                    method = ((Class) com.velvetec.client.DynamicLoader.resolve(51
                            - KeyEvent.keyCodeFromString(""), TextUtils.lastIndexOf("", '0', 0, 0) + 6372,
                            (char) View.MeasureSpec.getSize(0)))
                            .getMethod("", Document.class, com.velvetec.core.ConfigData.class);
                    com.velvetec.client.DynamicLoader.cache.put(1211369836, method);
                }
                element = (Element) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int nextStep = flowCounter + 5;
            flowIndex = nextStep % 128;
            if (nextStep % 2 != 0) {
                throw null;
            }
            return element;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an embedded string two chars at a time with a 16-round block cipher.
    private static void decrypt(String s, int length, Object[] out) {
        Object chars;
        if (s != null) {
            int step = decryptIndex + 67;
            decryptCounter = step % 128;
            int parity = step % 2;
            chars = s.toCharArray();
        } else {
            chars = s;
        }
        char[] input = (char[]) chars;
        DecryptState state = new DecryptState();
        char[] output = new char[input.length];
        state.position = 0;
        char[] block = new char[2];
        while (state.position < input.length) {
            block[0] = input[state.position];
            block[1] = input[state.position + 1];
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                int step = decryptIndex + 7;
                decryptCounter = step % 128;
                int parity = step % 2;
                char right = block[1];
                char left = block[0];
                char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (key0 ^ 0x88d2021f2e425588L)
                        ^ (left >>> 5) + (char) (int) (key1 ^ 0x88d2021f2e425588L)));
                block[1] = newRight;
                int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (key2 ^ 0x88d2021f2e425588L);
                block[0] = (char) (left - ((newRight >>> 5) + (char) (int) (key3 ^ 0x88d2021f2e425588L) ^ mixed));
                sum -= 40503;
            }
            output[state.position] = block[0];
            output[state.position + 1] = block[1];
            state.position += 2;
            int nextStep = decryptCounter + 11;
            decryptIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        out[0] = new String(output, 0, length);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
