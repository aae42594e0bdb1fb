/*
 * Static front for one shared ICoreLogger that callers reach without holding an instance. init
 * installs a FileLogger for a given file name; if nothing has been installed, the first other call
 * creates a default one named "platform_file" inside getLogger. Each message goes out with
 * component "CORE", and the formatting overloads build their text with MessageFormat before
 * handing it to the plain overloads. Every method also advances two shared counters modulo 128,
 * and their parity picks the branch it runs. The Throwable overload of logException writes three
 * entries, the last holding up to ten stack frames, each followed by a string that decrypt
 * decodes.
 */
package com.velvetec.platform.logger;

import com.velvetec.internal.FeistelState;
import com.velvetec.internal.LoggerConfig;

import java.text.MessageFormat;

public final class CoreLogger {
   // Counters that drive the inserted branch checks in decrypt
   private static int cipherBranchSeed;
   private static int cipherBranchState = 1;
   // Counters that drive the inserted branch checks in the logging methods
   private static int branchSeed;
   /**
    * The one shared sink. createLogger overwrites it on each init call, and getLogger fills it
    * only while it is null.
    */
   private static volatile ICoreLogger logger;
   private static int branchState = 1;
   /**
    * Eighteen key words. decrypt XORs each one with a 64-bit constant, and the int cast keeps only
    * the low 32 bits. Indices 0 to 15 feed the sixteen rounds, and 16 and 17 are XORed in after
    * them.
    */
   private static int[] cipherKey = {-1042389220, -49299393, -1733916798, 1442817119, 1043387861, -110869134, 1882435950,
         1345775441, -444832521, -1968152367, 376582533, 890208777, 62963549, -413643074, -348230379, -1072763695,
         -1843888606, -2032118001};

   /**
    * Can be called again later to swap in a logger for another file. Any earlier instance is
    * dropped without being closed.
    */
   public static synchronized void init(String fileName) {
      int step = branchSeed + 25;
      branchState = step % 128;
      int parity = step % 2;
      createLogger(fileName);
      if (parity == 0) {
         ((Object) null).hashCode();
         throw null;
      }
      int nextStep = branchSeed + 93;
      branchState = nextStep % 128;
      int nextParity = nextStep % 2;
   }

   private static void createLogger(String fileName) {
      // Both flags are false here, while the lazy default in getLogger passes true for the first
      // one.
      logger = new FileLogger(fileName, false, false);
      int step = branchState + 3;
      branchSeed = step % 128;
      if (step % 2 != 0) {
         int failure = 92 / 0;
      }
   }

   /**
    * Synchronized so that two first callers cannot both build the default logger. It returns the
    * reference it read under the lock.
    */
   private static synchronized ICoreLogger getLogger() {
      int step = branchState + 121;
      branchSeed = step % 128;
      int parity = step % 2;
      if (logger == null) {
         logger = new FileLogger("platform_file", true, false);
      }
      ICoreLogger current = logger;
      int nextStep = branchSeed + 69;
      branchState = nextStep % 128;
      if (nextStep % 2 == 0) {
         int failure = 10 / 0;
      }
      return current;
   }

   /**
    * A null listener is ignored. The cast holds because createLogger and getLogger both install a
    * FileLogger.
    */
   public static synchronized void setLogEventListener(LogEventListener listener) {
      int step = branchState + 43;
      branchSeed = step % 128;
      if (step % 2 == 0) {
         if (listener != null) {
            ((FileLogger) getLogger()).setLogEventListener(listener);
            int nextStep = branchState + 41;
            branchSeed = nextStep % 128;
            int nextParity = nextStep % 2;
         }
         return;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   public static LoggerConfig getConfig() {
      int step = branchSeed + 25;
      branchState = step % 128;
      LoggerConfig config;
      if (step % 2 == 0) {
         // Both branches fetch the same config. The lock is taken only inside getLogger.
         config = ((FileLogger) getLogger()).getConfig();
         int failure = 2 / 0;
      } else {
         config = ((FileLogger) getLogger()).getConfig();
      }
      int nextStep = branchSeed + 23;
      branchState = nextStep % 128;
      int nextParity = nextStep % 2;
      return config;
   }

   /**
    * The field still refers to the closed instance afterwards, so getLogger will not replace it;
    * call init to install a fresh logger.
    */
   public static synchronized void close() {
      int step = branchState + 25;
      branchSeed = step % 128;
      int parity = step % 2;
      ((FileLogger) getLogger()).close();
      int nextStep = branchState + 57;
      branchSeed = nextStep % 128;
      if (nextStep % 2 == 0) {
         return;
      }
      try {
         ((Object) null).hashCode();
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   public static void flush() {
      int step = branchSeed + 91;
      branchState = step % 128;
      int parity = step % 2;
      getLogger().flush();
      int nextStep = branchState + 109;
      branchSeed = nextStep % 128;
      if (nextStep % 2 != 0) {
         ((Object) null).hashCode();
         throw null;
      }
   }

   public static void info(String message) {
      int step = branchSeed + 71;
      branchState = step % 128;
      int parity = step % 2;
      // Plain messages carry an empty subcomponent and INFO level.
      getLogger().log("CORE", "", ICoreLogger.LogLevel.INFO, message);
      int nextStep = branchState + 39;
      branchSeed = nextStep % 128;
      int nextParity = nextStep % 2;
   }

   /**
    * MessageFormat fills the numbered slots, so ("{0} of {1}", 3, 5) logs "3 of 5". Single quotes
    * in the pattern are escape characters.
    */
   public static void info(String pattern, Object... args) {
      int step = branchSeed + 1;
      branchState = step % 128;
      int parity = step % 2;
      info(MessageFormat.format(pattern, args));
      if (parity == 0) {
         int failure = 10 / 0;
      }
   }

   public static void logException(String message) {
      int step = branchState + 119;
      branchSeed = step % 128;
      if (step % 2 != 0) {
         // Same entry shape as info, but at EXCEPTION level.
         getLogger().log("CORE", "", ICoreLogger.LogLevel.EXCEPTION, message);
         int failure = 31 / 0;
      } else {
         getLogger().log("CORE", "", ICoreLogger.LogLevel.EXCEPTION, message);
      }
   }

   public static void logException(String pattern, Object... args) {
      int step = branchState + 35;
      branchSeed = step % 128;
      int parity = step % 2;
      logException(MessageFormat.format(pattern, args));
      if (parity != 0) {
         throw null;
      }
   }

   /**
    * Writes three separate entries. For an IOException with message "disk full", the second one
    * reads "Exception: java.io.IOException - disk full". A null throwable fails at the second
    * entry, after the first has been written.
    */
   public static void logException(Throwable throwable, String pattern, Object... args) {
      int step = branchState + 93;
      branchSeed = step % 128;
      int parity = step % 2;
      logException(MessageFormat.format(pattern, args));
      logException(MessageFormat.format("Exception: {0} - {1}", throwable.getClass().getName(), throwable.getMessage()));
      logStackTrace(throwable);
      int nextStep = branchSeed + 79;
      branchState = nextStep % 128;
      int nextParity = nextStep % 2;
   }

   /**
    * The only entry point where the caller picks both the subcomponent and the level.
    */
   public static void log(String subcomponent, ICoreLogger.LogLevel level, String message) {
      int step = branchSeed + 69;
      branchState = step % 128;
      if (step % 2 == 0) {
         getLogger().log("CORE", subcomponent, level, message);
         ((Object) null).hashCode();
         throw null;
      }
      getLogger().log("CORE", subcomponent, level, message);
   }

   // Logs at most the first 10 stack trace elements
   private static void logStackTrace(Throwable throwable) {
      StringBuilder builder = new StringBuilder();
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      int length = stackTrace.length;
      int index = 0;
      // count starts at 1 and the loop breaks once it passes 10, so at most ten frames are
      // appended. A trace of three frames yields three.
      int count = 1;

      while (index < length) {
         StackTraceElement element = stackTrace[index];
         if (count > 10) {
            break;
         }

         int step = branchSeed + 11;
         branchState = step % 128;
         int parity = step % 2;
         StringBuilder appended = builder.append(element);
         int[] encoded = {-2026386947, 625109515};
         // A thread id below 4,194,304 shifts to 0, which makes the length 1, so only the first
         // decoded char is kept.
         int encodedLength = (android.os.Process.myTid() >> 22) + 1;
         Object[] result = new Object[1];
         decrypt(encoded, encodedLength, result);
         appended.append(((String) result[0]).intern());
         count++;
         index++;
         int nextStep = branchSeed + 77;
         branchState = nextStep % 128;
         int nextParity = nextStep % 2;
      }

      // The joined frames are passed as an argument rather than as part of the pattern, so braces
      // or quotes inside them are not parsed.
      logException(MessageFormat.format("StackTrace: {0}", builder.toString()));
   }

   // Decodes an encoded string with a Feistel cipher keyed by cipherKey; the result goes to result[0]
   private static void decrypt(int[] encoded, int length, Object[] result) {
      FeistelState state = new FeistelState();
      char[] block = new char[4];
      // Each int yields two 16-bit chars, so 2 ints give 4 chars.
      char[] output = new char[encoded.length * 2];
      // Only the length of this copy is used below, so the AND or XOR chosen per element does not
      // change the result.
      int[] sizingKey = cipherKey;
      if (sizingKey != null) {
         int step = cipherBranchState + 115;
         cipherBranchSeed = step % 128;
         int keyLength;
         int[] transformed;
         if (step % 2 != 0) {
            keyLength = sizingKey.length;
            transformed = new int[keyLength];
         } else {
            keyLength = sizingKey.length;
            transformed = new int[keyLength];
         }

         for (int i = 0; i < keyLength; i++) {
            int innerStep = cipherBranchSeed + 81;
            cipherBranchState = innerStep % 128;
            if (innerStep % 2 == 0) {
               transformed[i] = (int) (sizingKey[i] & 0xc4f116612d94f34bL);
            } else {
               transformed[i] = (int) (sizingKey[i] ^ 0xc4f116612d94f34bL);
            }
         }
         sizingKey = transformed;
      }

      int keyLength = sizingKey.length;
      int[] roundKeys = new int[keyLength];
      int[] decodedKey = cipherKey;
      if (decodedKey != null) {
         int decodedLength = decodedKey.length;
         int[] transformed = new int[decodedLength];
         for (int i = 0; i < decodedLength; i++) {
            int step = cipherBranchState + 1;
            cipherBranchSeed = step % 128;
            int parity = step % 2;
            // Same transform as the field comment describes. These values become the round keys.
            transformed[i] = (int) (decodedKey[i] ^ 0xc4f116612d94f34bL);
         }
         decodedKey = transformed;
      }

      System.arraycopy(decodedKey, 0, roundKeys, 0, keyLength);
      state.position = 0;

      while (state.position < encoded.length) {
         int step = cipherBranchState + 89;
         cipherBranchSeed = step % 128;
         int parity = step % 2;
         // Each int is split into its high and low 16-bit halves and then recombined into the
         // 32-bit left and right words.
         block[0] = (char) (encoded[state.position] >> 16);
         block[1] = (char) encoded[state.position];
         block[2] = (char) (encoded[state.position + 1] >> 16);
         block[3] = (char) encoded[state.position + 1];
         state.left = (block[0] << 16) + block[1];
         state.right = (block[2] << 16) + block[3];
         FeistelState.processKey(roundKeys);
         int roundStep = cipherBranchSeed + 3;
         cipherBranchState = roundStep % 128;
         int roundParity = roundStep % 2;
         int round = 0;

         // Each of the sixteen rounds XORs a round key into left, mixes left through roundFunction
         // into right, then swaps the halves.
         while (round < 16) {
            state.left ^= roundKeys[round];
            state.right = FeistelState.roundFunction(state.left) ^ state.right;
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            round++;
            int innerStep = cipherBranchState + 91;
            cipherBranchSeed = innerStep % 128;
            int innerParity = innerStep % 2;
         }

         // Undoes the swap left by the final round before the two whitening keys at indices 16 and
         // 17 are applied.
         int swap = state.left;
         state.left = state.right;
         state.right = swap;
         state.right ^= roundKeys[16];
         state.left ^= roundKeys[17];
         int leftResult = state.left;
         int rightResult = state.right;
         // The unsigned shift keeps the high half free of sign bits before it is narrowed to a
         // char.
         block[0] = (char) (state.left >>> 16);
         block[1] = (char) state.left;
         block[2] = (char) (state.right >>> 16);
         block[3] = (char) state.right;
         FeistelState.processKey(roundKeys);
         // position counts ints, so the chars land at twice that index. The pair at position 2
         // fills output slots 4 to 7.
         output[state.position * 2] = block[0];
         output[state.position * 2 + 1] = block[1];
         output[state.position * 2 + 2] = block[2];
         output[state.position * 2 + 3] = block[3];
         state.position += 2;
      }

      // Chars past length are dropped. With 4 decoded chars and length 1, only the first one
      // survives.
      result[0] = new String(output, 0, length);
   }
}
