/*
 * Holds one record of seven string fields taken from ';'-separated lines, plus static helpers that
 * read and parse such lines. loadCount reads lines through FileUtil.readLines from a file whose
 * name comes from decode. It returns one more than the leading number on the last line, or a
 * fallback count when the file is empty or unreadable. parseList splits each line, checks the
 * third field through a static method resolved by reflection, fills the optional fields by
 * position, and reports per-line failures through another reflected method. Getters return the
 * fields, two of them trimmed, and static counters are rewritten modulo 128 throughout.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class RebootDto {
    private static int decoderState;
    private static int decoderShadow = 1;
    private static int flowState = 1;
    private static int flowShadow;
    /**
     * This char is XORed with the same long constant as keyChars and narrowed to char to give the
     * grid width that decode divides by.
     */
    private static char keyChar = '\u86a0';
    /**
     * The grid read by decode; each char is XORed with a long constant before lookup.
     */
    private static char[] keyChars = {};
    /**
     * Fields start as empty strings, so getters return "" for any column absent from the parsed
     * line.
     */
    private String name = "";
    private String type = "";
    private String value = "";
    private String label = "";
    private String summary = "";
    private String extra = "";
    private String note = "";

    /**
     * The branch is chosen by the counter's parity. Both branches decode a file name and read its
     * lines. If the file is empty or reading fails, count stays at 0 in the first branch and 1 in
     * the second.
     */
    public static int loadCount(Context context) {
        int flow = flowState + 83;
        flowShadow = flow % 128;
        int branch = flow % 2;
        int count = 1;
        read: {
            List<String> list;
            if (branch != 0) {
                try {
                    // Color.green(0) is 0, so this branch asks decode for 0 chars; with a positive
                    // CPU time the shift is 99 >> 1 = 49.
                    int length = Color.green(0) * 86;
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    byte shift = (byte) (99 >> (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                    Object[] out = new Object[1];
                    decode(length, "", shift, out);
                    list = com.velvetec.util.FileUtil.readLines(context, ((String) out[0]).intern());
                    if (list.size() <= 0) {
                        count = 0;
                        break read;
                    }
                    count = 0;
                } catch (Exception e) {
                    count = 0;
                    break read;
                }
            } else {
                try {
                    // Here length is 12, and with a positive CPU time the shift is 124 - 1 = 123.
                    int length = Color.green(0) + 12;
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    byte shift = (byte) (124 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                    Object[] out = new Object[1];
                    decode(length, "", shift, out);
                    // An exception from decode or from readLines is caught and ends the read with
                    // the fallback count.
                    list = com.velvetec.util.FileUtil.readLines(context, ((String) out[0]).intern());
                    if (list.size() <= 0) {
                        break read;
                    }
                    count = 1;
                } catch (Exception e) {
                    break read;
                }
            }
            int next = flowShadow + 107;
            flowState = next % 128;
            int nextBranch = next % 2;
            try {
                String[] parts;
                if (nextBranch == 0) {
                    // Only the last line counts: with lines "3;a" and "4;b" the result is 5, and a
                    // non-numeric first field leaves count as set above.
                    parts = list.get(list.size() - 1).split(";");
                    if (parts.length > 0) {
                        count = 1 + Integer.parseInt(parts[0]);
                    }
                } else {
                    parts = list.get(list.size() - 1).split(";");
                    if (parts.length > 0) {
                        count = 1 + Integer.parseInt(parts[0]);
                    }
                }
            } catch (Exception e) {
                // an unparsable entry keeps the current count
            }
        }
        int last = flowState + 87;
        flowShadow = last % 128;
        if (last % 2 != 0) {
            int trap = 22 / 0;
        }
        return count;
    }

    public final String getName() {
        int flow = flowState + 3;
        int next = flow % 128;
        flowShadow = next;
        if (flow % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String name = this.name;
        next += 111;
        flowState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return name;
    }

    public final String getType() {
        int flow = flowShadow + 99;
        int next = flowState = flow % 128;
        int branch = flow % 2;
        String string = this.type;
        int after = next + 113;
        flowShadow = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return string;
    }

    public final String getValue() {
        int current = flowState;
        int flow = current + 93;
        flowShadow = flow % 128;
        int branch = flow % 2;
        String value = this.value;
        int after = current + 57;
        flowShadow = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    public final String getLabel() {
        int flow = flowShadow + 11;
        int next = flow % 128;
        flowState = next;
        if (flow % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String label = this.label;
        next += 99;
        flowShadow = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return label;
    }

    /**
     * String.trim removes leading and trailing whitespace, so stored padding from the file is not
     * returned.
     */
    public final String getSummary() {
        int flow = flowState + 119;
        flowShadow = flow % 128;
        if (flow % 2 != 0) {
            this.summary.trim();
            throw null;
        }
        return this.summary.trim();
    }

    public final String getExtra() {
        int flow = flowState + 43;
        int next = flowShadow = flow % 128;
        int branch = flow % 2;
        String extra = this.extra;
        int after = next + 15;
        flowState = after % 128;
        int afterBranch = after % 2;
        return extra;
    }

    /**
     * Like getSummary, this returns a trimmed copy while the stored note keeps its spacing.
     */
    public final String getNote() {
        int flow = flowShadow + 65;
        flowState = flow % 128;
        int branch = flow % 2;
        String note = this.note.trim();
        int after = flowState + 107;
        flowShadow = after % 128;
        int afterBranch = after % 2;
        return note;
    }

    // Builds DTOs from ';'-separated entries that pass validation; failing entries are logged and skipped.
    public static List<RebootDto> parseList(List<String> list, int reference) {
        try {
            List<RebootDto> result = new ArrayList<>();
            // A null or empty list yields an empty ArrayList rather than null.
            if (list != null && list.size() > 0) {
                for (int index = 0; index < list.size(); index++) {
                    try {
                        // Blank entries and entries with fewer than three fields are skipped
                        // without logging; split drops trailing empty strings, so "a;b;" has two
                        // parts and is dropped.
                        if (TextUtils.isEmpty(list.get(index))) {
                            continue;
                        }
                        String[] parts = list.get(index).split(";");
                        if (parts.length <= 2) {
                            continue;
                        }
                        RebootDto dto = new RebootDto();
                        dto.name = parts[0];
                        dto.type = parts[1];
                        // The third field is both stored and passed to the check below.
                        String value = dto.value = parts[2];
                        boolean valid;
                        try {
                            // Argument order matches the (String, int) signature: the value first,
                            // then the reference boxed to Integer.
                            Object[] args = new Object[2];
                            args[1] = reference;
                            args[0] = value;
                            Object method = com.velvetec.client.ClassResolver.cache.get(-1458657622);
                            if (method == null) {
                                // The argument calls here all return 0, so resolve receives 36,
                                // 6335 and char 0.
                                method = ((Class) com.velvetec.client.ClassResolver.resolve(36
                                        - View.combineMeasuredStates(0, 0),
                                        Gravity.getAbsoluteGravity(0, 0) + 6335,
                                        (char) TextUtils.getOffsetAfter("", 0)))
                                        .getMethod("isNeedRetry", String.class, int.class);
                                com.velvetec.client.ClassResolver.cache.put(-1458657622, method);
                            }
                            // Unboxing a null result would throw NullPointerException, which the
                            // per-line handler catches and reports.
                            valid = (Boolean) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Entries whose value fails the check are dropped without any report.
                        if (!valid) {
                            continue;
                        }
                        if (parts.length > 3) {
                            int flow = flowState + 107;
                            flowShadow = flow % 128;
                            int branch = flow % 2;
                            dto.label = branch != 0 ? parts[4] : parts[3];
                        }
                        // Optional fields are read only when present, so a 5-field line fills
                        // summary but leaves extra and note empty.
                        if (parts.length > 4) {
                            dto.summary = parts[4];
                        }
                        if (parts.length > 5) {
                            int flow = flowShadow + 121;
                            flowState = flow % 128;
                            int branch = flow % 2;
                            dto.extra = branch == 0 ? parts[2] : parts[5];
                        }
                        if (parts.length > 6) {
                            int flow = flowState + 85;
                            flowShadow = flow % 128;
                            int branch = flow % 2;
                            dto.note = parts[6];
                        }
                        // A line that fails is left out, and later lines are still processed.
                        result.add(dto);
                    } catch (Exception e) {
                        // Any Exception on a line is reported with its message in details. If the
                        // report itself fails, that throwable leaves parseList through
                        // sneakyThrow, and the remaining lines are not parsed.
                        Object[] details = {e.getMessage()};
                        try {
                            Object[] args = {e, "An error occurred while get valid list reboot dtos. Details: {0}.", details};
                            Object method = com.velvetec.client.ClassResolver.cache.get(832676477);
                            if (method == null) {
                                method = ((Class) com.velvetec.client.ClassResolver.resolve(42
                                        - android.os.Process.getGidForName(""),
                                        5790 - ExpandableListView.getPackedPositionGroup(0L),
                                        (char) TextUtils.indexOf("", "", 0)))
                                        .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                                com.velvetec.client.ClassResolver.cache.put(832676477, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(int length, String input, byte shift, Object[] out) {
        // A non-null input becomes the char array holding the encoded characters.
        Object source = input;
        int counter = decoderState;
        int flow = counter + 95;
        decoderShadow = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        if (input != null) {
            counter += 55;
            decoderShadow = counter % 128;
            if (counter % 2 == 0) {
                source = input.toCharArray();
                int trap = 34 / 0;
            } else {
                source = input.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        PairDecodeState state = new PairDecodeState();
        char[] table = keyChars;
        if (table != null) {
            int tableLength = table.length;
            char[] plain = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                plain[i] = (char) (int) (table[i] ^ 0xd3c995fb0b4b86a3L);
            }
            table = plain;
        }
        // The table is read as rows of divisor chars, so a char c sits at row c / divisor and
        // column c % divisor, and index = row * divisor + column.
        char divisor = (char) (int) (0xd3c995fb0b4b86a3L ^ keyChar);
        char[] result = new char[length];
        int pairLength;
        if (length % 2 != 0) {
            int step = decoderShadow + 71;
            decoderState = step % 128;
            if (step % 2 != 0) {
                pairLength = length + 37;
                result[pairLength] = (char) (chars[pairLength] * shift);
            } else {
                // With an odd length, the last char stands alone and just loses shift; for length
                // 5, indexes 0 to 3 form pairs and index 4 is chars[4] - shift.
                pairLength = length - 1;
                result[pairLength] = (char) (chars[pairLength] - shift);
            }
        } else {
            pairLength = length;
        }
        if (pairLength > 1) {
            state.index = 0;
            while (state.index < pairLength) {
                int step = decoderState + 101;
                decoderShadow = step % 128;
                int stepBranch = step % 2;
                state.first = chars[state.index];
                state.second = chars[state.index + 1];
                // A pair of equal chars skips the table, and each char simply loses shift.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - shift);
                    result[state.index + 1] = (char) (state.second - shift);
                } else {
                    state.firstRow = state.first / divisor;
                    state.firstColumn = state.first % divisor;
                    state.secondRow = state.second / divisor;
                    state.secondColumn = state.second % divisor;
                    if (state.firstColumn == state.secondColumn) {
                        // Same column: both rows step back one, wrapping 0 to divisor - 1; with
                        // divisor 5, rows 0 and 3 become 4 and 2.
                        state.firstRow = (state.firstRow + divisor - 1) % divisor;
                        state.secondRow = (state.secondRow + divisor - 1) % divisor;
                        int firstIndex = state.firstRow * divisor + state.firstColumn;
                        int secondIndex = state.secondRow * divisor + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: both columns step back one with the same wrap.
                        state.firstColumn = (state.firstColumn + divisor - 1) % divisor;
                        state.secondColumn = (state.secondColumn + divisor - 1) % divisor;
                        int firstIndex = state.firstRow * divisor + state.firstColumn;
                        int secondIndex = state.secondRow * divisor + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else {
                        // Otherwise each char keeps its row and takes the other's column; with
                        // divisor 5, chars 7 (row 1, column 2) and 13 (row 2, column 3) map to
                        // indexes 8 and 12.
                        int firstIndex = state.firstRow * divisor + state.secondColumn;
                        int secondIndex = state.secondRow * divisor + state.firstColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    }
                }
                state.index += 2;
            }
        }
        int index = 0;
        while (index < length) {
            int step = decoderState + 77;
            decoderShadow = step % 128;
            if (step % 2 == 0) {
                result[index] &= 0x3d86;
                index += 46;
                continue;
            }
            // A fixed XOR mask is applied to the result chars before the String is built.
            result[index] ^= 0x359a;
            index++;
        }
        out[0] = new String(result);
    }

    /**
     * The erased cast rethrows the throwable unchanged, so checked exceptions escape without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
