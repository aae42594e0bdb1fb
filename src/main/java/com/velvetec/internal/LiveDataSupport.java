package com.velvetec.internal;

/**
 * Holder types for values that change while work runs.
 */
public final class LiveDataSupport {

    /**
     * The latest value set, or null before the first.
     */
    public static class LiveData<T> {

        private volatile T value;

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
}
