package com.velvetec.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Supplies an alignment value built from the alias and turns it into an XML element.
 */
public final class InvalidLicenseFormatException extends databaseList{

    private final String alias;

    @Override
    final Object bindIsolatedService(Context context) {
        return createAlignment();
    }

    @Override
    protected final Element isNeedRetry(Object data) {
        com.velvetec.core.setTextAlignment Alignment = (com.velvetec.core.setTextAlignment) data;
        return createElement(Alignment);
    }

    public InvalidLicenseFormatException(getUserPhoneNumber bundle,
                                String alias){
        super(bundle);
        this.alias = alias;
    }

    /**
     * The name is rebuilt from encodedChars on each call and interned, so repeated calls return
     * the same String instance.
     */
    @Override
    protected final String setY() {
        return decodeString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                Color.alpha(0),
                                View.combineMeasuredStates(0,
                                0) + 9).intern();
    }

    private com.velvetec.core.setTextAlignment createAlignment(){
        return com.velvetec.core.setTextAlignment.bindIsolatedService(alias);
    }

    private static Element createElement(com.velvetec.core.setTextAlignment alignment){
        try {
            Document document = setSaveEnabled.setX();
            try {
                // 反射得到的方法按编号缓存
                Object method = com.velvetec.client.HiddenClassCache.methodCache.get(-1626492889);
                if (method == null) {
                    method = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 51,
                            6371 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) KeyEvent.getDeadChar(0,0)
                    )).getMethod("ResultCallback",
                            Document.class,
                            com.velvetec.core.setTextAlignment.class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(-1626492889, method);
                }
                // The method is static, so invoke gets a null target.
                return (Element) ((Method) method).invoke(null, document, alignment);
            } catch (Throwable e) {
                // An exception from invoke is unwrapped to the cause thrown by the target, if
                // there is one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrows a checked Throwable without declaring it, so callers see the original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    private static long xorKey = 6411150591293410954L;

    private static char[] encodedChars = new char[]{'\u23b0', '\u4ee7', '\uf91e', '\u6ba4', '\u96c8', '\u017a', '\ub380', '\ude3e', '\u495e'};

    /**
     * Decodes length chars starting at offset. Each char mixes in its index and the key, so the
     * same stored char gives different output at different positions.
     */
    private static String decodeString(char key, int offset, int length) {
        long[] values = new long[length];
        for (int index = 0; index < values.length; index++) {
            values[index] = (char) (int) (encodedChars[index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ index * (0x9b29ddfdb0a623d5L ^ xorKey) ^ key;
        }
        char[] chars = new char[length];
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (int) values[index];
        }
        return new String(chars);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
