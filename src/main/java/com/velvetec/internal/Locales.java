package com.velvetec.internal;

import java.util.Locale;

/**
 * The locale that log event times are formatted in.
 */
public final class Locales {
    public static final Locale DEFAULT = Locale.getDefault();
}
