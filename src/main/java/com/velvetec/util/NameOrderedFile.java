/*
 * A File whose natural ordering follows FileUtil.getLastModified for each file's name under the
 * app context, so sorting puts lower values first; only names are compared, not paths.
 */
package com.velvetec.util;

import java.io.File;

public final class NameOrderedFile
extends File {
    public NameOrderedFile(String string) {
        super(string);
    }

    @Override
    public final int compareTo(File file) {
        long l = FileUtil.getLastModified(AppContextHolder.getContext(), this.getName());
        long l2 = FileUtil.getLastModified(AppContextHolder.getContext(), file.getName());
        if (l < l2) {
            return -1;
        }
        if (l == l2) {
            return 0;
        }
        return 1;
    }
}
