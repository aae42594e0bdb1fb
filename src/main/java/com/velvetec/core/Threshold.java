/*
 * Holds an integer limit and tests inputs against it: a non-positive limit, or an input of -1,
 * passes every check. The static initializer runs initTable before any instance exists, and
 * stateIndex and cursor are static counters updated modulo 128 by the instance methods.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class Threshold {
    private static int keyA;
    private static int keyB;
    private static int keyC;
    private static int cursor;
    private static int stateIndex;
    static {
        stateIndex = 1;
        initTable();
        Color.rgb(0, 0, 0);
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getEdgeSlop();
        MotionEvent.axisFromString("");
        ExpandableListView.getPackedPositionType(0L);
        int step = cursor + 5;
        stateIndex = step % 128;
        int parity = step % 2;
    }
    private int value;

    public Threshold(int i) {
        this.value = i;
    }

    // True when no positive limit is set, the input is -1, or the input exceeds the limit.
    public final boolean check(int i) {
        if (this.value <= 0 || i == -1) {
            return true;
        }
        // With value 10, check(11) returns true, while check(10) and check(3) fall through to
        // false.
        if (this.value < i) {
            int step = stateIndex + 29;
            cursor = step % 128;
            int parity = step % 2;
            return true;
        }
        int step = stateIndex + 77;
        cursor = step % 128;
        if (step % 2 != 0) {
            int trap = 3 / 0;
        }
        return false;
    }

    public final int getValue() {
        int step = stateIndex + 109;
        int wrapped = cursor = step % 128;
        int parity = step % 2;
        int i = this.value;
        int nextStep = wrapped + 35;
        stateIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return i;
    }
    /**
     * Assigns the static key fields and an empty table; the static initializer calls it once when
     * the class loads.
     */
    static void initTable() {
        keyC = -99708060;
        keyA = -709098560;
        keyB = 2081220629;
        table = new byte[]{};
    }
    private static byte[] table;
}
