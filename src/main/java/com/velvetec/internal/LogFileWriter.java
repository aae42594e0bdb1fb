package com.velvetec.internal;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Appends plain log lines, one a line, to a file of the app's files folder.
 */
public final class LogFileWriter {

    public static void writeLogs(Context context, String fileName, String[] logs) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            for (String log : logs) {
                writer.write(log);
                writer.write('\n');
            }
        }
    }
}
