/*
 * Runs a subclass's doInBackground on an ExecutorService given through setExecutor and waits for
 * it up to a timeout, 30000 ms unless setTimeout sets another. run is synchronized, submits a
 * Callable that is built once and cached, and returns without passing on the Result, whether the
 * work completes, times out or fails. The default name and the error messages come from
 * decryptString, which reads a static key table that the static initializer sets through
 * initDecryption. buildKey combines the name with hashCode for toString, and most calls step the
 * static seq counters.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TimeoutTask<Params>
  implements Runnable
{
  private ExecutorService executor;
  private Callable<Result> callable;
  public Params[] params;
  private String name;
  private int timeoutMillis;

  @SafeVarargs
  public TimeoutTask(Params... params)
  {
    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    // The sign of the global action-key timeout, as -1, 0 or 1, is subtracted from 128 to pick the
    // index handed to decryptString.
    int time = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
    Object[] elements = new Object[1];
    decryptString(time, null, null, "", elements);
    // decryptString returns its string through elements[0].
    this.name = ((String)elements[0]).intern();
    this.timeoutMillis = 30000;
    setParams(params);
  }

  /**
   * Chainable; a null or empty name is refused with IllegalArgumentException, whose message also
   * comes from decryptString.
   */
  public final TimeoutTask<Params> setName(String name)
  {
    int next = seqB + 17;
    seqA = (next % 128);
    invalid:
    {
      if (next % 2 == 0)
      {
        boolean empty = TextUtils.isEmpty(name);
        int trap = 39 / 0;
        if (empty)
        {
          break invalid;
        }
      }
      else if (TextUtils.isEmpty(name))
      {
        break invalid;
      }

      this.name = name;
      int next2 = seqA + 47;
      seqB = (next2 % 128);
      if (next2 % 2 != 0)
      {
        int trap = 41 / 0;
      }
      return this;
    }
    int next2 = TextUtils.indexOf("", "", 0) + 127;
    Object[] temp = new Object[1];
    decryptString(next2, null, null, "", temp);
    String message = ((String)temp[0]).intern();
    throw new IllegalArgumentException(message);
  }

  /**
   * When the name equals a decoded string, ignoring case, the key becomes that name, a decoded
   * suffix and this object's hashCode(); any other name is returned as it is.
   */
  private String buildKey()
  {
    int next = seqB + 1;
    seqA = (next % 128);
    noMatch:
    {
      if (next % 2 == 0)
      {
        String current = this.name;
        int offset = 59 << TextUtils.lastIndexOf("", '/');
        Object[] temp = new Object[1];
        decryptString(offset, null, null, "", temp);
        if (!current.equalsIgnoreCase(((String)temp[0]).intern()))
        {
          break noMatch;
        }
      }
      else
      {
        String current = this.name;
        int offset = 126 - TextUtils.lastIndexOf("", '0');
        Object[] temp = new Object[1];
        decryptString(offset, null, null, "", temp);
        if (!current.equalsIgnoreCase(((String)temp[0]).intern()))
        {
          break noMatch;
        }
      }
      StringBuilder builder = new StringBuilder().append(this.name);
      // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the index here is 127, the same
      // one toString passes.
      int offset = Color.rgb(0, 0, 0) + 16777343;
      Object[] temp = new Object[1];
      decryptString(offset, null, null, "", temp);
      return builder.append(((String)temp[0]).intern()).append(hashCode()).toString();
    }
    String current = this.name;
    int next2 = seqA + 45;
    seqB = (next2 % 128);
    if (next2 % 2 != 0)
    {
      throw null;
    }
    return current;
  }

  /**
   * Chainable; a timeout of zero or below is refused with IllegalArgumentException.
   */
  public final TimeoutTask<Params> setTimeout(int timeoutMillis)
  {
    int next = seqB + 117;
    int next2 = next % 128;
    seqA = next2;
    invalid:
    {
      if (next % 2 == 0)
      {
        int trap = 24 / 0;
        if (timeoutMillis <= 0)
        {
          break invalid;
        }
      }
      else if (timeoutMillis <= 0)
      {
        break invalid;
      }

      this.timeoutMillis = timeoutMillis;
      next2 += 115;
      seqB = (next2 % 128);
      if (next2 % 2 != 0)
      {
        throw null;
      }
      return this;
    }
    float complexToFloat = TypedValue.complexToFloat(0);
    // complexToFloat(0) is 0.0, so the sign term is 0 and the index is 127.
    int offset = 127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
    Object[] temp = new Object[1];
    decryptString(offset, null, null, "", temp);
    String message = ((String)temp[0]).intern();
    throw new IllegalArgumentException(message);
  }

  private int getTimeout()
  {
    int sequence = seqA;
    int next = sequence + 19;
    seqB = (next % 128);
    int timeout;
    if (next % 2 != 0)
    {
      timeout = this.timeoutMillis;
      int trap = 23 / 0;
    }
    else
    {
      timeout = this.timeoutMillis;
    }
    sequence += 69;
    seqB = (sequence % 128);
    int parity = sequence % 2;
    return timeout;
  }

  private TimeoutTask setParams(Params... params)
  {
    int sequence = seqB;
    int next = sequence + 29;
    seqA = (next % 128);
    if (next % 2 == 0)
    {
      this.params = params;
      ((Object)null).hashCode();
      throw null;
    }

    this.params = params;
    sequence += 29;
    seqA = (sequence % 128);
    if (sequence % 2 == 0)
    {
      ((Object)null).hashCode();
      throw null;
    }

    return this;
  }

  /**
   * Must be called before run: with no executor, submit throws NullPointerException, which run
   * catches, so nothing runs.
   */
  final void setExecutor(ExecutorService executor)
  {
    int sequence = seqA;
    int next = sequence + 89;
    seqB = (next % 128);
    int parity = next % 2;
    this.executor = executor;
    int next2 = sequence + 79;
    seqB = (next2 % 128);
    int parity2 = next2 % 2;
  }

  private Callable<Result> createCallable()
  {
    int next = seqB + 35;
    seqA = (next % 128);
    int parity = next % 2;
    // The callable is made on first use and reused, so every run submits the same Callable, which
    // calls doInBackground on this task.
    if (this.callable == null)
    {
      TimeoutTask<Params> self = this;

      this.callable = new Callable()
      {
        @Override
        public final Object call()
          throws Exception
        {
          return self.doInBackground();
        }
      };
    }

    Callable<Result> current = this.callable;
    int next2 = seqB + 99;
    seqA = (next2 % 128);
    if (next2 % 2 == 0)
    {
      throw null;
    }

    return current;
  }

  /**
   * Synchronized on the task, so a second call waits until the first call's wait on the future
   * ends.
   */
  @Override
  public final synchronized void run()
  {
    int next = seqA + 115;
    seqB = (next % 128);
    int parity = next % 2;
    try
    {
      Future future = this.executor.submit(createCallable());
      try
      {
        // Waits at most getTimeout() milliseconds; the future is not cancelled on timeout, so
        // doInBackground may keep running on the executor after run returns.
        future.get(getTimeout(), TimeUnit.MILLISECONDS);
        View.resolveSizeAndState(0, 0, 0);
      }
      catch (TimeoutException e)
      {
        ViewConfiguration.getScrollBarFadeDuration();
        return;
      }
      catch (Exception e)
      {
        View.combineMeasuredStates(0, 0);
        e.getMessage();
        return;
      }
    }
    catch (Exception e)
    {
      // Reached when submit itself fails, such as RejectedExecutionException from a shut-down
      // executor or the NullPointerException of a missing executor.
      return;
    }
    int next2 = seqA + 11;
    seqB = (next2 % 128);
    if (next2 % 2 != 0)
    {
      int trap = 28 / 0;
    }
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    int offset = Color.blue(0) + 127;
    Object[] temp = new Object[1];
    decryptString(offset, null, null, "", temp);
    String str = builder.append(((String)temp[0]).intern()).append(buildKey()).toString();

    int next = seqA + 109;
    seqB = (next % 128);
    if (next % 2 != 0)
    {
      ((Object)null).hashCode();
      throw null;
    }

    return str;
  }

  private static int seqC;
  private static int seqD = 1;
  private static char[] keyChars;
  private static boolean useChars;
  private static boolean useBytes;
  private static int key;
  private static int seqA = 1;
  private static int seqB;

  /**
   * Writes the decoded string to params[0]. useBytes is checked before useChars, and the int array
   * is used only when both are false. Output position i reads source element length - 1 - i, so a
   * source of length 3 is read as elements 2, 1, 0; that element, plus decode for bytes or minus
   * it otherwise, indexes keyChars, and xOrValue is subtracted from the char found.
   */
  private static void decryptString(int decode, String charArray, int[] shortArray, String byteString, Object[] params)
  {
    try
    {
      Object bytesSource = byteString;
      Object charsSource = charArray;
      int num = seqD + 37;
      int num2 = num % 128;
      seqC = num2;
      if (num % 2 != 0)
      {
        ((Object)null).hashCode();
        throw null;
      }
      if (byteString != null)
      {
        num2 += 117;
        seqD = (num2 % 128);
        int parity = num2 % 2;
        bytesSource = byteString.getBytes("");
      }
      byte[] byteChars = (byte[])bytesSource;
      if (charArray != null)
      {
        charsSource = charArray.toCharArray();
        int num3 = seqC + 109;
        seqD = (num3 % 128);
        int parity = num3 % 2;
      }
      char[] charChars = (char[])charsSource;

      DecryptState state = new DecryptState();

      char[] chArray = keyChars;
      if (chArray != null)
      {
        int num3 = seqC + 119;
        seqD = (num3 % 128);
        int parity = num3 % 2;
        int length = chArray.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; ++i)
        {
          // XOR with the long widens to long; the casts keep only its low 16 bits.
          decoded[i] = (char)(int)(chArray[i] ^ 0xF7C4303B78D1EA5CL);
        }
        chArray = decoded;
      }

      // Only the low 32 bits of the XOR with key are kept.
      int xOrValue = (int)(0xF7C4303B78D1EA5CL ^ key);

      if (useBytes)
      {
        state.length = byteChars.length;
        char[] charChars2 = new char[state.length];
        state.index = 0;
        while (state.index < state.length)
        {
          int num4 = seqC + 15;
          seqD = (num4 % 128);
          int parity = num4 % 2;
          charChars2[state.index] = (char)(chArray[byteChars[state.length - 1 - state.index] + decode] - xOrValue);
          state.index++;
        }
        String text = new String(charChars2);
        int num4 = seqD + 111;
        seqC = (num4 % 128);
        if (num4 % 2 != 0)
        {
          throw null;
        }
        params[0] = text;
        return;
      }
      if (useChars)
      {
        state.length = charChars.length;
        char[] charChars2 = new char[state.length];
        state.index = 0;
        int num4 = seqD + 99;
        seqC = (num4 % 128);
        int parity = num4 % 2;
        while (state.index < state.length)
        {
          charChars2[state.index] = (char)(chArray[charChars[state.length - 1 - state.index] - decode] - xOrValue);
          state.index++;
        }
        params[0] = new String(charChars2);
        return;
      }
      state.length = shortArray.length;
      char[] charChars2 = new char[state.length];
      state.index = 0;
      while (state.index < state.length)
      {
        charChars2[state.index] = (char)(chArray[shortArray[state.length - 1 - state.index] - decode] - xOrValue);
        state.index++;
      }
      params[0] = new String(charChars2);
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * Sets the key table, the key and both source flags; since useBytes is true, the useChars branch
   * is not reached while it stays so.
   */
  static void initDecryption()
  {
    useBytes = true;
    keyChars = new char[] {};
    key = 2027022964;
    useChars = true;
  }

  static
  {
    // Runs first because decryptString reads keyChars, key and the flags that initDecryption sets.
    initDecryption();
    int next = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127;
    Object[] temp2 = new Object[1];
    decryptString(next, null, null, "", temp2);
    String name = (String)temp2[0];

    int next2 = seqA + 79;
    seqB = (next2 % 128);

    if (next2 % 2 != 0)
    {
      throw null;
    }
  }

  /**
   * The task's work, run on an executor thread through the cached Callable.
   */
  public abstract Result doInBackground();

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked Throwable leave without being declared or wrapped.
    throw (T)thrown;
  }

  public static final class Result
  {
    private boolean success = false;
  }
}
