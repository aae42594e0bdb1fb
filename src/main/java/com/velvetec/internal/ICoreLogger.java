/*
 * Turns a comma-separated string into a map from each entry to true, returning null when the
 * string is null or empty. If parsing throws, the failure is passed with a message template to a
 * logging method resolved by reflection and cached in a shared map, and null is returned.
 */
package com.velvetec.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.velvetec.client.DynamicLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class ICoreLogger extends HashMap<String, Boolean>
{
  public static ICoreLogger parse(String testing)
  {
    try
    {
      try
      {
        if (testing != null)
        {
          if (!testing.isEmpty())
          {
            ICoreLogger whiteList = new ICoreLogger();
            // split drops trailing empty entries but keeps inner ones, so "a,,b," yields keys "a",
            // "" and "b"; repeated entries collapse into one key.
            String[] types = testing.split(",");
            for (String type : types) {
              whiteList.put(type, Boolean.valueOf(true));
            }

            return whiteList;
          }
        }
        return null;
      } catch (Exception ex) {
        Object[] details = { ex.getMessage() };
        try
        {
          Object[] args = { ex, "An exception occurred while parsing white list testing app. Details: {0}", details };
          // Resolved logging method is cached under a fixed key after the first lookup
          Object method = DynamicLoader.methodCache.get(832676477);
          if (method == null)
          {
            method = ((Class)DynamicLoader.loadClass((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43,
                5790 - TextUtils.indexOf("", ""),
                (char)(ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
            DynamicLoader.methodCache.put(832676477, method);
          }
          ((Method)method).invoke(null, args);
          return null;
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null)
          {
            throw cause;
          }
          throw e;
        }
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Lets any throwable leave without a throws clause; the return type lets callers write throw so
   * the compiler sees the method end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
