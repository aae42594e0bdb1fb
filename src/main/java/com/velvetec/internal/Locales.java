package com.velvetec.internal;

import java.util.Locale;

/**
 * The locale that log event times are formatted in.
 */
final class Locales {
    static final Locale DEFAULT = Locale.getDefault();
}
