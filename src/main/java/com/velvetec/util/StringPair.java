/*
 * Two public mutable strings, null until assigned; the byte argument is ignored.
 */
package com.velvetec.util;

final class StringPair {
    public String first;
    public String second;

    private StringPair() {
    }

    public StringPair(byte b) {
        this();
    }
}
