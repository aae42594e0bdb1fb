/*
 * Builds an XML element from a list by handing a new DOM document and the list to a static method
 * resolved by reflection from a dynamically loaded class, caching that method in a shared map so
 * later calls skip the lookup. Failures are unwrapped to their cause and rethrown without a
 * checked-exception declaration; the request also supplies its service object and a fixed tag.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;

import com.velvetec.client.DynamicLoader;
import com.velvetec.core.ServiceProvider;

import java.lang.reflect.Method;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DisabledIndoorGeolocationException extends XmlRequest
{
  @Override
  protected final Element buildResult(Object input)
  {
    try
    {
      // Input that is not a List fails here with a ClassCastException, which reaches the outer
      // handler.
      List list = (List)input;
      Document xmlDoc = XmlDocuments.create();
      try
      {
        Object[] args = { xmlDoc, list };
        // Resolved method is cached under a fixed key after the first lookup
        Object method = DynamicLoader.methodCache.get(75910511);
        if (method == null)
        {
          int time = 51 - Color.blue(0);
          long threadTime = SystemClock.currentThreadTimeMillis();
          method = ((Class)DynamicLoader.loadClass(time,
              (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 6370,
              (char)Color.red(0))).getMethod("ResultCallback", Document.class, List.class);
          DynamicLoader.methodCache.put(75910511, method);
        }
        return (Element)((Method)method).invoke(null, args);
      }
      catch (Throwable e)
      {
        // Unwraps reflective invocation wrappers so the callee's own exception propagates.
        Throwable cause = e.getCause();
        if (cause != null)
        {
          throw cause;
        }
        throw e;
      }
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  public DisabledIndoorGeolocationException(RequestParams params)
  {
    super(params);
  }

  @Override
  final Object createService(Context context)
  {
    return ServiceProvider.getService(context);
  }

  @Override
  protected final String getTag()
  {
    return "audio_output";
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
