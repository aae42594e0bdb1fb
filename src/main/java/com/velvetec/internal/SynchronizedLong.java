package com.velvetec.internal;

public final class SynchronizedLong {
    private long value;

    public SynchronizedLong(){ value = 0L; }

    public synchronized long get(){ return value; }

    public synchronized void set(long value){ this.value = value; }

    /**
     * Resets to 0 only if the value still equals cmp.
     */
    public final synchronized void clearIf(long cmp) {
        if(cmp == value) set(0L);
    }

    /**
     * Only positive values count as set, so 0 and negative values do not.
     */
    public final synchronized boolean isSet() { return value > 0L; }
}
