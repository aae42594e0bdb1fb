/*
 * Reads, writes, checks and deletes text files in the app's private files directory through a
 * Context, plus one reader that takes any path. Writers open a stream, wrap it in a BufferedWriter
 * and close both through IoUtils.closeQuietly; readers go line by line with a BufferedReader. The
 * two replace methods are a read-modify-write: they load the file as a line array, edit it in
 * memory, then rewrite the whole file through writeLinesEncoded. Every public method is static
 * synchronized on the class, so calls are serialised and share the counters stateA and stateB. The
 * stream methods print I/O exceptions and swallow them, so callers get partial or empty results
 * instead of exceptions.
 */
package com.velvetec.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.IntHolder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so it is used through the class and never as an instance.
 */
public final class  FileUtil  {

    // Obfuscator-generated scaffolding (string decryption, counters, runtime checks).
    private static long  xorKey;
    /**
     * Source characters for decodeString, which reads index dataOffset + i for each i, so
     * dataOffset + length must not exceed this array's length (one element here).
     */
    private static char[] keyChars;
    /**
     * Like stateB, this is always set to a sum taken modulo 128, so it stays in 0..127 as long as
     * it starts non-negative.
     */
    private static int stateA;
    private static int stateB;
    private static int opIndexA;
    private static int opIndexB;


    static {
        // Starting values for the shared counters and the decode inputs, set once when the class
        // loads.
        stateB = 1;
        stateA = 0;
        keyChars = new char[]{'\u23df'};
        xorKey = -7332829354744332855L;

        opIndexA = 0;
        opIndexB = 1;

    }


    /**
     * Deletes the named file from the files directory when it exists; a null context makes the
     * call a no-op.
     */
    public synchronized static void deleteFile(Context context, String fileName) {
        stateB = (stateA + 7) % 128;
        boolean i6 = (stateB % 2 == 0);
        if (context != null) {
            stateB = (stateA + 115) % 128;
            boolean i6Var = (stateB % 2 == 0);
            // getFileStreamPath resolves the name inside the app's files directory, so a name
            // containing a path separator is rejected by the platform.
            File file = context.getFileStreamPath(fileName);
            if (file != null && file.exists()) {
                stateA = (stateB + 117) % 128;
                if ((((stateA % 2 == 0) ? (char) 31 : 'N') != 31)) {
                    file.delete();
                    throw new NullPointerException();
                } else {
                    // The boolean result of delete is ignored, so a failed delete is silent.
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns the modification time in epoch milliseconds; File.lastModified gives 0 for a missing
     * file. There is no null check, so a null context throws.
     */
    public synchronized static long getLastModified(Context context, String fileName) {
        stateA = (stateB + 35) % 128;
        boolean i5 = stateA % 2 == 0;
        long fileStreamPath = context.getFileStreamPath(fileName).lastModified();
        stateB = (stateA + 17) % 128;
        return fileStreamPath;
    }

    public synchronized static boolean fileExists(Context context, String fileName) {
        stateB = (stateA + 69) % 128;
        if ((stateB % 2 == 0)) {
            boolean exists = context.getFileStreamPath(fileName).exists();
            // always throws ArithmeticException
            int trap = 73 / 0;
            return exists;
        }
        // Existence is checked inside the files directory only; there is no null check on context.
        return context.getFileStreamPath(fileName).exists();

    }

    /**
     * Appends each line plus a newline; 32768 is Context.MODE_APPEND, so existing content is kept
     * and the new lines go after it.
     */
    public synchronized static void writeLines(Context context, String fileName, String[] lines) {
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            try {
                fileOutputStream = context.openFileOutput(fileName, 32768);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                for (String str : lines) {
                    stateA = (stateB + 103) % 128;
                    bufferedWriter.write(str);
                    // The int overload writes the single character 10, a newline, after each line.
                    bufferedWriter.write(10);
                    stateB = (stateA + 5) % 128;
                }
                // Flushed inside the try so that a write failure here is caught and printed rather
                // than surfacing during the quiet close.
                bufferedWriter.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                // Also catches runtime exceptions such as a null lines array or a null element,
                // which would otherwise escape after the finally closes the streams.
                e3.printStackTrace();
            }
        } finally {
            // The writer wraps the stream, so it is closed first and its buffered characters reach
            // the stream before the stream itself is closed.
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Rewrites the file from scratch (mode 0, MODE_PRIVATE, truncates), making sure each line ends
     * with a decoded suffix before writing it.
     */
    private synchronized static void writeLinesEncoded(Context context, String fileName, String[] lines) {
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            try {
                fileOutputStream = context.openFileOutput(fileName, 0);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                for (String str : lines) {
                    stateA = (stateB + 99) % 128;
                    // Holds the decoded comparison string; decodeString always fills index 0.
                    Object[] decoded = new Object[1];
                    if (stateA % 2 != 0) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        decodeString((char) (-1 >> (uptimeMillis < 1L ? -1 : uptimeMillis == 1L ? 0 : 1)),
                                ViewConfiguration.getLongPressTimeout() + 104,
                                0 % (ViewConfiguration.getMinimumFlingVelocity() << 22),
                                decoded);
                    } else {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        decodeString((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                ViewConfiguration.getLongPressTimeout() >> 16,
                                1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                decoded);
                    }
                    String line = str;
                    // A line that already ends with the decoded string is written unchanged, so
                    // rewriting a file through this method does not stack the suffix twice.
                    if (str.endsWith(((String) decoded[0]).intern())) {
                        stateA = (stateB + 67) % 128;
                    } else {
                        // append the decoded suffix to lines that lack it
                        StringBuilder builder = new StringBuilder().append(str);
                        // ExpandableListView.getPackedPositionChild(0L) returns -1 for a group
                        // position, so offset works out to -1 - (-1) = 0.
                        char offset = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // Elapsed CPU time is positive in a running process, so this gives 1 - 1 =
                        // 0.
                        int dataOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1;
                        Object[] suffix = new Object[1];
                        decodeString(offset, dataOffset, length, suffix);
                        line = builder.append(((String) suffix[0]).intern()).toString();
                    }
                    // Nothing else is written between lines here, so any separation between them
                    // in the file comes only from the suffix.
                    bufferedWriter.write(line);
                    stateA = (stateB + 29) % 128;
                }
            } catch (FileNotFoundException e4) {
                e4.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Replaces the file's whole content with the given string (mode 0 truncates); no newline is
     * added.
     */
    public synchronized static void writeFile(Context context, String fileName, String content) {
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            try {
                fileOutputStream = context.openFileOutput(fileName, 0);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                bufferedWriter.write(content);
                // Closed here on success; closeQuietly is also called from the catch blocks, so
                // the streams are closed on every path.
                IoUtils.closeQuietly(bufferedWriter);
                IoUtils.closeQuietly(fileOutputStream);
                stateB = (stateA + 69) % 128;
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                IoUtils.closeQuietly(bufferedWriter);
                IoUtils.closeQuietly(fileOutputStream);
            } catch (IOException e4) {
                e4.printStackTrace();
                IoUtils.closeQuietly(bufferedWriter);
                IoUtils.closeQuietly(fileOutputStream);
            }
        } catch (Throwable th) {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileOutputStream);
            throw th;
        }
    }

    /**
     * Converts the list from readLines, so a missing or unreadable file gives an empty array, not
     * null.
     */
    public synchronized static String[] readLinesArray(Context paramContext, String paramString) {
        stateA = (stateB + 17) % 128;
        String arrayOfString[] = readLines(paramContext, paramString).toArray(new String[0]);
        stateA = (stateB + 65) % 128;
        return arrayOfString;
    }

    /**
     * Returns every line without its terminator; on a missing file or any exception it returns the
     * lines read up to that point.
     */
    public synchronized static List<String> readLines(Context context, String name) {
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        List<String> lined = new ArrayList<String>();
        try {
            try {
                fileInputStream = context.openFileInput(name);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                stateB = (stateA + 39) % 128;
                while (true) {
                    String nextLine = bufferedReader.readLine();
                    if (nextLine != null) {
                        stateA = (stateB + 45) % 128;
                        if (stateA % 2 != 0) {
                            lined.add(nextLine);
                            // always throws NullPointerException, handled by the catch below
                            ((Object) null).hashCode();
                        }
                        lined.add(nextLine);
                    } else {
                        // Returning inside the try still runs the finally, so both streams are
                        // closed at end of file.
                        return lined;
                    }
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                return lined;
            } catch (Exception e3) {
                e3.printStackTrace();
                return lined;
            }
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * Rebuilds the file text with '\n' after every line, last one included, so "\r\n" endings
     * become "\n" and a missing file gives "".
     */
    public synchronized static String readFileText(Context context, String fileName) {

        StringBuilder builder = new StringBuilder();
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                fileInputStream = context.openFileInput(fileName);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                stateB = (stateA + 7) % 128;
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stateA = (stateB + 1) % 128;
                    builder.append(line).append('\n');
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return builder.toString();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * String.replace swaps every literal occurrence of target, not a regex; a null target or
     * replacement throws.
     */
    public synchronized static void replaceInFile(Context lineReplace, String fileName, String target, String replacement) {
        String[] lines = readLinesArray(lineReplace, fileName);
        stateA = (stateB + 79) % 128;
        for (int i = 0; i < lines.length; i++) {
            stateA = (stateB + 27) % 128;
            lines[i] = lines[i].replace(target, replacement);
        }
        // The file is rewritten through writeLinesEncoded, so it is truncated and each line gains
        // the suffix if it lacks it.
        writeLinesEncoded(lineReplace, fileName, lines);
        stateB = (stateA + 123) % 128;
        if (stateB % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Replaces whole lines that begin with the prefix; an empty prefix matches every line, so all
     * of them become replaceWith.
     */
    public synchronized static void replaceLinesStartingWith(Context context, String path, String startingWith, String replaceWith) {
        String[] lines = readLinesArray(context, path);
        for (int i = 0; i < lines.length; i++) {
            stateB = (stateA + 85) % 128;
            if (stateB % 2 == 0) {
                lines[i].startsWith(startingWith);
                throw new NullPointerException();
            }
            if (lines[i].startsWith(startingWith)) {
                lines[i] = replaceWith;
                stateB = (stateA + 37) % 128;
            }
            stateB = (stateA + 65) % 128;
        }
        // Same rewrite path as replaceInFile, so the result is truncated and suffixed the same
        // way.
        writeLinesEncoded(context, path, lines);
    }

    /**
     * Reads from a file path rather than the Context, so it can reach files outside the app's
     * files directory.
     */
    public synchronized static String readFileByPath(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                fileInputStream = new FileInputStream(path);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        stateB = (stateA + 23) % 128;
                        break;
                    }
                    stateA = (stateB + 117) % 128;
                    if (stateA % 2 == 0) {
                        stringBuilder.append(readLine).append('\n');
                    } else {
                        stringBuilder.append(readLine).append('\u0010');
                    }
                }
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            // A missing or unreadable file gives "" or the text read before the error.
            return stringBuilder.toString();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    // Decodes length chars of keyChars starting at dataOffset into result[0].
    private static void decodeString(char offset, int dataOffset, int length, Object[] result) {
        // For each position i it takes keyChars[dataOffset + i], XORs it with the mask and keeps
        // the low 16 bits, XORs that with i times (xorKey ^ mask), then with offset; the result is
        // cut to a char. A dataOffset + length past the array throws
        // ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
        char c;
        IntHolder helper = new IntHolder();
        long[] tempArray = new long[length];
        helper.value = 0;
        while (helper.value < length) {
            opIndexB = (opIndexA + 15) % 128;

            c = keyChars[helper.value + dataOffset];
            long tempResult = xorKey;
            long anotherXorResult = 0x9b29ddfdb0a623d5L;
            long tempResultFirstXor = tempResult ^ anotherXorResult;
            // The char cast keeps only the low 16 bits of this XOR before it is mixed with the
            // index term.
            long tempResultSecondXor = (char) (c ^ anotherXorResult);
            // The multiplication uses 64-bit long arithmetic and may overflow; only the low 16
            // bits survive the final char cast.
            long tempResultRes = helper.value * (tempResultFirstXor);
            long tempResult2 = tempResultRes ^ (tempResultSecondXor);
            tempArray[helper.value] = tempResult2 ^ offset;
            helper.value += 1;

        }
        char[] firstDecodedString = new char[length];
        helper.value = 0;
        opIndexB = (opIndexA + 23) % 128;

        while (helper.value < length) {
            // Truncates each long to its low 16 bits to form one UTF-16 char.
            firstDecodedString[helper.value] = (char) tempArray[helper.value];
            helper.value += 1;
        }
        // Writes the result into the caller's one-element array, which acts as an out-parameter.
        result[0] = new String(firstDecodedString);
    }
}
