package com.velvetec.internal;

import android.os.HandlerThread;

/**
 * Base for named handler threads; it only passes the name on.
 */
public abstract class WorkResultSuccess extends HandlerThread {

    /**
     * @param name The name of the new thread.
     */
    public WorkResultSuccess(String name) {
        super(name);
    }

}
