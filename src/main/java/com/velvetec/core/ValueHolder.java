package com.velvetec.core;

public final class ValueHolder {

    private String first;
    private String second;
    private String third;

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String value) {
        this.first = value;
    }

    public final void setSecond(String value) {
        this.second = value;
    }

    public final String getSecond() {
        return second;
    }

    public final String getThird() {
        return third;
    }
    public final void setThird(String value) {
        this.third = value;
    }
}
