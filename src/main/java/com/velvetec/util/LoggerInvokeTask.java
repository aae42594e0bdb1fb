/*
 * Runs one log call as a TimeoutTask. doInBackground resolves a logging method by reflection,
 * caches it in ClassRegistry.methodCache and invokes it on the stored logger with the tag and
 * message. It returns null whether the call succeeds or throws an Exception; only other Throwables
 * escape.
 */
package com.velvetec.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassRegistry;
import com.velvetec.platform.logger.ICoreLogger;
import com.velvetec.internal.TimeoutTask;

import java.lang.reflect.Method;

public final class LoggerInvokeTask extends TimeoutTask<Void>{
    private ICoreLogger logger;
    private String tag;
    private String message;

    public LoggerInvokeTask(ICoreLogger logger, Void[] params, String tag, String message){
        super(params);
        this.logger = logger;
        this.tag = tag;
        this.message = message;

    }
    @Override
    public final TimeoutTask.Result doInBackground() {
        try {
            try {
                ICoreLogger logger = this.logger;
                String tag = this.tag;
                // The message is wrapped in a one-element array to match the String[] parameter of
                // the resolved method.
                String[] messages = {message};
                try {
                    Object[] args = {tag, messages};
                    Object logMethod = ClassRegistry.methodCache.get(1860293648);
                    if (logMethod == null) {
                        // getDeclaredMethod finds only methods declared on the loaded class
                        // itself, not inherited ones, and the result is cached under the key so
                        // later tasks skip the lookup.
                        logMethod = ((Class) ClassRegistry.loadClass(49 - TextUtils.indexOf("", "", 0, 0),
                                6025 - View.resolveSize(0, 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getDeclaredMethod("ResultCallback", String.class, String[].class);
                        ClassRegistry.methodCache.put(1860293648, logMethod);
                    }
                    ((Method) logMethod).invoke(logger, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e){
                // logging failures are ignored
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
