/*
 * Collects sensor readings into a bounded list, keeping a reading only when it differs enough from
 * the last kept one, and renders the list as text. add first runs the optional Transform on a
 * sample's values, then moved decides acceptance, using the MovementFilter if one is set or else a
 * summed absolute difference against threshold. lastSample holds the reference for that
 * comparison. Once the list grows past maxSize, the oldest entry is dropped. toText formats every
 * value and timestamp, taking its number pattern and separators from unscramble, and returns an
 * empty string when emptyFlag is nonzero.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.CipherState;
import com.velvetec.internal.Locales;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * List of device sensor samples grouped together, with optional
 * transformations and movement filters
 */
public final class SampleList {
    public int mode;


    public String label;


    public long timestamp;


    /**
     * Trimming runs only for samples after the first, so with maxSize 0 the list still holds one
     * sample.
     */
    private final int maxSize;


    private Transform transform = null;


    private MovementFilter filter = null;


    /**
     * Read only when filter is null; the second constructor leaves it at 0, so there every non-NaN
     * delta passes.
     */
    private float threshold = 0;


    /**
     * The last accepted sample, not the last one seen, so slow drift adds up until it crosses the
     * threshold.
     */
    private SensorSample lastSample = null;


    private final ArrayList<SensorSample> samples = new ArrayList<>();

    /**
     * Any nonzero value makes toText return an empty string.
     */
    public int emptyFlag = 0;

    public SampleList(int mode, String label, float moveThreshold, long timestamp,
               int maxSize) {

        this.mode = mode;
        this.label = label;
        this.timestamp = timestamp;
        this.maxSize = maxSize;
        threshold = moveThreshold;
    }

    public SampleList(int mode, String label, long timestamp, int maxSize,
               Transform transform, MovementFilter filter) {

        this.mode = mode;
        this.label = label;
        this.timestamp = timestamp;
        this.maxSize = maxSize;
        this.transform = transform;
        this.filter = filter;
    }

    /**
     * Null arrays count as movement. The loop walks a1's length, so a2 must be at least as long.
     * Example: threshold 0.5, a1 {1, 2}, a2 {1.2, 2.4} gives delta 0.2 + 0.4 = 0.6, which is
     * accepted.
     */
    private boolean moved(final float[] a1, final float[] a2) {

        if (a1 == null || a2 == null) {
            return true;
        }

        if (filter != null) {
            return filter.accept(a1, a2);
        }

        float delta = 0;
        for (int i1 = 0; i1 < a1.length; i1++) {
            delta = delta + Math.abs(a1[i1] - a2[i1]);
        }

        return delta >= threshold;
    }

    private float[] applyTransform(float[] values) {

        if (transform != null) if (values != null) {

            return transform.apply(values);
        }

        return values;
    }

    public final void add(SensorSample sample) {

        // The sample's values are replaced before the movement test, even if the sample is then
        // rejected, so comparisons always use transformed values.
        sample.values = applyTransform(sample.values);

        if (lastSample == null) {
            samples.add(sample);
            lastSample = sample;
        } else if (moved(lastSample.values, sample.values)) {
            samples.add(sample);
            lastSample = sample;
            // The oldest entry goes after the newest is appended; with maxSize 3, the fourth
            // accepted sample pushes out the first.
            if (maxSize < samples.size()) {
                samples.remove(0);
            }
        }
    }

    public final String toText() {

        // Checked before any formatting work, so a flagged list costs nothing.
        if (checkEmptyFlag()) return "";

        final StringBuilder buf = new StringBuilder();
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locales.DEFAULT);
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] pattern = new Object[1];
        // The number pattern is built once per call, with its length and byte offset derived from
        // platform calls.
        unscramble(9 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1), "",
                (byte) (View.MeasureSpec.getMode(0) + 1), pattern);
        final NumberFormat nf = new DecimalFormat(((String) pattern[0]).intern(), symbols);

        for (int i1 = 0; i1 < samples.size(); i1++) {
            final SensorSample s = samples.get(i1);
            // Each value is followed by a separator, and the sample's timestamp comes last in its
            // group.
            for (float f : s.values) {
                buf.append(nf.format(f));
                int separatorLength = -TextUtils.indexOf("", '0', 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] separator = new Object[1];
                unscramble(separatorLength, "",
                        (byte) (82 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), separator);
                buf.append(((String) separator[0]).intern()); // separator
            }

            buf.append(s.timestampMs);

            // A delimiter goes between samples only, never after the last one.
            if (i1 < samples.size() - 1) {
                Object[] delimiter = new Object[1];
                unscramble(Color.blue(0) + 1, "", (byte) (74 - View.MeasureSpec.getSize(0)), delimiter);
                buf.append(((String) delimiter[0]).intern());
            }
        }

        return buf.toString();
    }

    private boolean checkEmptyFlag() {
        switch (emptyFlag) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    public final int size() {

        return samples.size();
    }

    public interface Transform {
        float[] apply(final float[] values);
    }

    public interface MovementFilter {
        boolean accept(final float[] a1, final float[] a2);
    }


    /**
     * Maps [pressure, ...] to [pressure, altitude], with altitude computed relative to standard
     * sea-level pressure; any further values are dropped and an empty array passes through
     * unchanged.
     */
    public static Transform altitudeTransform() {

        return new Transform() {
            @Override
            public float[] apply(final float[] values) {
                return values.length > 0 ? new float[]{
                        values[0],
                        SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, values[0])
                }
                        :
                        values;
            }
        };
    }

    /**
     * Accepts when either axis changed by at least its own delta; arrays whose length is not 2 are
     * always accepted. Example: xonly 1 and yonly 2 accept (0, 0) to (0.5, 2) on y alone.
     */
    public static MovementFilter movementFilter(final float xonly, final float yonly) {

        return new MovementFilter() {
            private float xDelta = xonly;
            private float yDelta = yonly;

            @Override
            public boolean accept(final float[] a1, final float[] a2) {

                return a1.length != 2 || a2.length != 2 || (Math.abs(a1[0] - a2[0]) >= xDelta || Math.abs
                        (a1[1] - a2[1]) >= yDelta);
            }
        };
    }

    private static char keyChar = '\u86a1';
    private static char[] keyTable = {};

    /** Decodes an encoded string of length n and stores the result in o[0]. */
    private static void unscramble(int n, String n2, byte b, Object[] o) {
        // Works on n chars of the input, producing output pairwise against a square grid of side c
        // that is held row by row in table.
        char[] chars = n2 != null ? n2.toCharArray() : null;
        CipherState state = new CipherState();
        // The table and c are each unmasked by XOR with a long constant truncated to a char.
        char[] table = keyTable;
        if (table != null) {
            char[] decoded = new char[table.length];
            for (int i = 0; i < decoded.length; i++) {
                decoded[i] = (char) (table[i] ^ 0xd3c995fb0b4b86a3L);
            }
            table = decoded;
        }
        char c = (char) (keyChar ^ 0xd3c995fb0b4b86a3L);
        char[] out = new char[n];
        int i = n;
        // For odd n, the trailing char is only shifted back by b and is left out of the pair loop.
        if (n % 2 != 0) {
            i = n - 1;
            out[i] = (char) (chars[i] - b);
        }
        if (i > 1) {
            for (state.index = 0; state.index < i; state.index += 2) {
                state.first = chars[state.index];
                state.second = chars[state.index + 1];
                // Equal pairs skip the grid and are just shifted back by b.
                if (state.first == state.second) {
                    out[state.index] = (char) (state.first - b);
                    out[state.index + 1] = (char) (state.second - b);
                } else {
                    state.firstRow = state.first / c;
                    state.firstCol = state.first % c;
                    state.secondRow = state.second / c;
                    state.secondCol = state.second % c;
                    // Same column: both rows step back one, wrapping from 0 to c - 1.
                    if (state.firstCol == state.secondCol) {
                        state.firstRow = ((state.firstRow + c) - 1) % c;
                        state.secondRow = ((state.secondRow + c) - 1) % c;
                        int firstPos = (state.firstRow * c) + state.firstCol;
                        int secondPos = (state.secondRow * c) + state.secondCol;
                        out[state.index] = table[firstPos];
                        out[state.index + 1] = table[secondPos];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstCol = ((state.firstCol + c) - 1) % c;
                        state.secondCol = ((state.secondCol + c) - 1) % c;
                        int firstPos = (state.firstRow * c) + state.firstCol;
                        int secondPos = (state.secondRow * c) + state.secondCol;
                        out[state.index] = table[firstPos];
                        out[state.index + 1] = table[secondPos];
                    } else {
                        int firstPos = (state.firstRow * c) + state.secondCol;
                        int secondPos = (state.secondRow * c) + state.firstCol;
                        out[state.index] = table[firstPos];
                        out[state.index + 1] = table[secondPos];
                    }
                }
            }
        }
        // A final XOR over every output char, including the odd trailing one, gives the result
        // placed in o[0].
        for (int i2 = 0; i2 < n; i2++) {
            out[i2] = (char) (out[i2] ^ 13722);
        }
        o[0] = new String(out);
    }
}
