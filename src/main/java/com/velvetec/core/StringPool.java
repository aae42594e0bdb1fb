package com.velvetec.core;

import java.nio.ByteBuffer;

public final class StringPool {
    private static long seed;
    private static char[] decodedChars;

    private String prefix = "";
    private String suffix = "";

    // Fills the character table from its packed ISO-8859-1 byte form.
    static void loadCharTable() {
        try {

            seed = -8495076611220244534L;
            int n = 13244;
            char[] array = new char[n];
            byte[] bytes = "".getBytes("ISO-8859-1");
            ByteBuffer.wrap(bytes).asCharBuffer().get(array, 0, n);
            decodedChars = array;
        }
        catch (Throwable obj) {
            throw rethrow(obj);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
