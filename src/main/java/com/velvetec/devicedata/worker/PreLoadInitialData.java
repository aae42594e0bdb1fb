/*
 * Background job that fills SafeZoneCache with a list obtained from a reflected method.
 * buildRequest makes a one-time request tagged TAG with empty input data. When the work runs,
 * doWork sends a start message to a reflected method and fetches the list. It hands the list to
 * SafeZoneCache.getInstance().setTags, sends the list size and a finished message, then returns
 * success. Any Exception along the way goes to a reflected error method with a message template,
 * and the work returns failure.
 */
package com.velvetec.devicedata.worker;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionCache;
import com.velvetec.client.SafeZoneCache;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;
import java.util.List;

public class PreLoadInitialData extends Worker {

    static final String TAG = "PreLoadInitialData";

    public static OneTimeWorkRequest buildRequest() {

        // No input keys are set, and doWork reads nothing from its input data.
        Data input = new Data.Builder().build();

        return new OneTimeWorkRequest.Builder(PreLoadInitialData.class)
                .addTag(TAG)
                .setInputData(input)
                .build();
    }


    public PreLoadInitialData(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            try {
                // Logger and data methods are resolved reflectively and cached by id.
                try {
                    // The three message calls share id 1175808230, so only the first call site
                    // that finds the entry missing does the lookup; the others reuse it, and their
                    // differing loadClass expressions matter only when they run first.
                    Object[] args = {"PreInitCachedData: start initial cached data"};
                    Object logMethod = ReflectionCache.methodCache.get(1175808230);
                    if (logMethod == null) {
                        int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 43;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        logMethod = ((Class) ReflectionCache.loadClass(classId,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 5790,
                                (char) Drawable.resolveOpacity(0, 0))).getMethod("isNeedRetry", String.class);
                        ReflectionCache.methodCache.put(1175808230, logMethod);
                    }
                    ((Method) logMethod).invoke(null, args);
                } catch (Throwable t) {
                    // Unwrapping InvocationTargetException lets the target's own exception reach
                    // catch (Exception) below, so its message goes into the report.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                List safeZoneDataList;
                try {
                    Object listMethod = ReflectionCache.methodCache.get(1265588626);
                    if (listMethod == null) {
                        listMethod = ((Class) ReflectionCache.loadClass(ImageFormat.getBitsPerPixel(0) + 37,
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 5579,
                                (char) View.MeasureSpec.getSize(0))).getMethod("getSuppressed", (Class[]) null);
                        ReflectionCache.methodCache.put(1265588626, listMethod);
                    }
                    // The no-argument method is invoked statically, and its result is cast to a
                    // raw List with no check on element types.
                    safeZoneDataList = (List) ((Method) listMethod).invoke(null, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                // setTags receives the list before its size is read; if the list is null and
                // setTags accepts it, the size call below throws NullPointerException and the work
                // ends in failure after setTags has already run.
                SafeZoneCache.getInstance().setTags(safeZoneDataList);

                try {
                    Object[] args = {"PreInitCachedData: safeZoneDataList size = " + safeZoneDataList.size()};
                    Object logMethod = ReflectionCache.methodCache.get(1175808230);
                    if (logMethod == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        logMethod = ((Class) ReflectionCache.loadClass(44
                                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (ViewConfiguration.getTapTimeout() >> 16) + 5790,
                                (char) Gravity.getAbsoluteGravity(0, 0))).getMethod("isNeedRetry", String.class);
                        ReflectionCache.methodCache.put(1175808230, logMethod);
                    }
                    ((Method) logMethod).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                try {
                    Object[] args = {"PreInitCachedData: finished initial cached data "};
                    Object logMethod = ReflectionCache.methodCache.get(1175808230);
                    if (logMethod == null) {
                        logMethod = ((Class) ReflectionCache.loadClass(43
                                - (ViewConfiguration.getLongPressTimeout() >> 16),
                                ExpandableListView.getPackedPositionChild(0L) + 5791,
                                (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("isNeedRetry", String.class);
                        ReflectionCache.methodCache.put(1175808230, logMethod);
                    }
                    ((Method) logMethod).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Success is returned only after all three messages were sent without an
                // exception.
                return Result.success();
            } catch (Exception e) {
                // e.getMessage() fills the {0} slot of the template and may be null.
                Object[] messageArgs = {e.getMessage()};
                try {
                    Object[] args = {e, false,
                            "PreInitCachedData: an exception while trying to pre-init cached data. Details: {0}",
                            messageArgs};
                    // Id -1232323954 is also used in FilteredText, where the lookup asks for a
                    // different method name, so whichever call site fills the entry first decides
                    // which method both reuse.
                    Object errorMethod = ReflectionCache.methodCache.get(-1232323954);
                    if (errorMethod == null) {
                        errorMethod = ((Class) ReflectionCache.loadClass(AndroidCharacter.getMirror('0') - 5,
                                5790 - KeyEvent.getDeadChar(0, 0), (char) View.resolveSize(0, 0)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ReflectionCache.methodCache.put(-1232323954, errorMethod);
                    }
                    ((Method) errorMethod).invoke(null, args);
                } catch (Throwable t) {
                    // If the report itself fails, the exception escapes through sneakyThrow
                    // instead of becoming Result.failure().
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                return Result.failure();
            }
        } catch (Throwable t) {
            // Only Throwables that are not Exceptions, or a failure while reporting, get here;
            // they are rethrown rather than turned into a Result.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked-cast rethrow as in FilteredText, declared again for this class.
        throw (T) thrown;
    }
}
