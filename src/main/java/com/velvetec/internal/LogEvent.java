/*
 * Holds one log event built from the nested Builder, whose fields default to empty strings and a
 * null time. The constructor formats the time once in Locales.DEFAULT, and format joins all six
 * fields through String.format.
 */
package com.velvetec.internal;

import java.text.SimpleDateFormat;

public final class LogEvent
{
    private String formattedTime;
    private Long time;
    private String source;
    private String name;
    private String tag;
    private String value;

    /**
     * The no-argument constructor leaves every field null.
     */
    public LogEvent() {}

    public LogEvent(Builder builder) {
        SimpleDateFormat fmt = new SimpleDateFormat("", Locales.DEFAULT);
        // SimpleDateFormat.format accepts a Long as milliseconds since the epoch; a null time
        // skips formatting, which would reject null, and leaves the text empty.
        this.formattedTime = builder.time == null ? "" : fmt.format(builder.time);
        this.time = builder.time;
        this.source = builder.source;
        this.name = builder.name;
        this.tag = builder.tag;
        this.value = builder.value;
    }

    public final String format() {
        return String.format("", new Object[] { formattedTime, time, source, name, tag, value });
    }

    public final String getName() {
        return name;
    }

    public final String getTag() {
        return tag;
    }

    public static final class Builder
    {
        /**
         * A null time, unlike zero, makes the constructor leave formattedTime empty.
         */
        private Long time = null;
        private String source = "";
        private String name = "";
        private String tag = "";
        private String value = "";

        public final Builder time(Long value) {
            this.time = value;
            return this;
        }

        public final Builder tag(String value) {
            this.tag = value;
            return this;
        }

        public final Builder value(String value) {
            this.value = value; return this;
        }

        public final Builder name(String value) {
            this.name = value;
            return this;
        }

        public final Builder source(String value) {
            this.source = value;
            return this;
        }

    }
}
