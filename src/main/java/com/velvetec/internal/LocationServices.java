package com.velvetec.internal;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Supplies a String[] value read from the context and turns it into an XML element.
 */
public final class LocationServices extends databaseList<String[]> {
    @Override
    protected final Element isNeedRetry(Object data) {
        try {
            String[] pkSHA256 = (String[]) data;
            Document doc = setSaveEnabled.setX();
            try {
                // 反射得到的方法按编号缓存
                Object method = com.velvetec.client.HiddenClassCache.methodCache.get(222236695);
                if (method == null) {
                    float length = PointF.length(0.0F, 0.0F);
                    method = ((Class)com.velvetec.client.HiddenClassCache.resolveClass(
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) +
                                    51, 6371 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)
                    )).getMethod("isNeedRetry", Document.class, String[].class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(222236695, method);
                }
                // The array is passed as a single argument, matching the String[] parameter.
                return (Element) ((Method) method).invoke(null,
                        doc,
                        pkSHA256);
            } catch (Throwable e) {
                // The cause from the invoked method is thrown in place of the wrapper exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public LocationServices(getUserPhoneNumber bundle) {
        super(bundle);
    }

    @Override
    final Object bindIsolatedService(Context context) {
        return com.velvetec.util.setCarbonUrl.setY(context);
    }

    @Override
    protected final String setY() {
        // The element name is fixed here and does not depend on the data.
        return "signature_pi";
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
