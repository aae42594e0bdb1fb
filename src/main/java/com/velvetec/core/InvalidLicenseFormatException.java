/*
 * Turns a JSON object into a record holding a non-empty name, two longs, a clamped int and a
 * sorted array of distinct ints, or rejects it by returning null. parse reads the name with
 * parseString, then checks a range with isValid, and only then fills the other fields through
 * readPrimary, readSecondary, parseLimit and parseIndices, in that order. validate runs the same
 * name and range checks without building an instance. Every JSON key, and the list separator, is
 * built at runtime by decodeLookupKey from the static byte table and key fields. The static
 * counters flowCounter/flowPhase and decodeCounter/decodePhase are shared by all calls and threads
 * and advanced by nearly every method, and several branches test their parity, so a result can
 * depend on which calls ran before.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionCache;
import com.velvetec.internal.DecodeState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Instances are created only inside parse, which assigns the private fields directly; there are no
 * setters, so the values stay fixed once parse returns.
 */
public final class InvalidLicenseFormatException {
    // Rolling counters used by decodeLookupKey.
    private static int decodeCounter;
    private static int decodePhase = 1;
    /**
     * charOffsetKey, indexOffsetKey and lengthOffsetKey are each XORed with the same 64-bit
     * constant in decodeLookupKey and cut to int, giving fixed offsets added to the char, index
     * and length arguments.
     */
    private static int charOffsetKey = -1251586176;
    private static int indexOffsetKey = -543093038;
    // Rolling counters threaded through the parsing and getter control flow.
    private static int flowCounter = 1;
    /**
     * Paired with flowCounter: most methods compute a step from one counter, store it modulo 128
     * in the other, and sometimes branch on its parity.
     */
    private static int flowPhase;
    private static short[] encodedShorts;
    private static int lengthOffsetKey = 2081220630;
    // Encoded JSON lookup keys, decoded by decodeLookupKey.
    private static byte[] encodedBytes = { 9, -30, 29, -25, -21, 26, 9, -24, -29, 13, -29, -18, -25, 20, -26, -22, 12, -12,
            22, -32, 28, -19, 13, -2, 0, -9, 24, 9, 56, -32, 20, -21, 23, -23, 17, 24, -21, 23, -24, 29, -28, 22, -30,
            25, -19, 20, 28, -23, -25, 30, -18, 25, 21, -9, 15, -20, 22, -30, 25, -19, 20, 28, -23, -25, 30, -18, 25,
            21, -9, 30, 22, -30, -32, 28, -19, 13, -2, 0, -19, 31, 25, 29, -9, -29, 14, -22, -29, 9, -14, 0, -21, 19,
            -32, -19, 19, -29, 29, 30, 22, -21, 19, -13, 28, 21, -23, 30, 29, 18, -9, -29, 14, -22, -29, 9, -14, 11,
            -28, -19, 19, -21, 11, -21, 19, -13, 28, 21, -23, 30, 29, 18, -9, -29, 14, -22, -29, 9, -14, 0, -13, 30,
            -31, 30, 20, 24, 24, 24, 24, 24, 24, 24, 24 };
    /**
     * Set by parseString; parse returns null when this comes back empty.
     */
    private String name;
    /**
     * Holds 0 when the key is absent or the value cannot be read as a long.
     */
    private long primaryValue;
    /**
     * Holds a value of at least 10000 from the JSON, or 0 or 1 otherwise.
     */
    private long secondaryValue;
    /**
     * Kept by parseLimit within 0 to 1000000.
     */
    private int limit;
    /**
     * Distinct non-negative ints in ascending order, or null when no usable list was found.
     */
    private int[] indices;

    /**
     * Returns null when the name is empty or the range check fails; otherwise an instance. With
     * flowPhase 0 the step is 73, which is odd, so the full path runs and all four remaining
     * values are read after isValid returns true.
     */
    public static InvalidLicenseFormatException parse( final JSONObject obj ) {
        final InvalidLicenseFormatException ex = new InvalidLicenseFormatException();
        try {
            ex.name = parseString( obj );
            if( !TextUtils.isEmpty( ex.name ) ) {
                // The step comes from flowPhase but is stored in flowCounter, so the branch taken
                // depends on state left by the previous call.
                final int step = flowPhase + 73;
                flowCounter = step % 128;
                if( step % 2 == 0 ) {
                    // On even parity the object is validated but returned without its values.
                    isValid( obj );
                    return ex;
                }
                if( isValid( obj ) ) {
                    ex.primaryValue = readPrimary( obj );
                    ex.secondaryValue = readSecondary( obj );
                    ex.limit = parseLimit( obj );
                    ex.indices = parseIndices( obj );
                    return ex;
                }
            }
        } catch( Exception ignore ) {
            // An exception thrown after the name was read returns the partly filled instance
            // instead of null, so later fields keep their defaults of 0 or null.
            return ex;
        }
        // Reached only when the name is empty or isValid returned false on the odd path.
        final int step = flowCounter + 109;
        flowPhase = step % 128;
        return null;
    }

    /**
     * Returns the string under a decoded key only when a presence check and a non-empty check
     * pass, each with its own decoded key; otherwise returns empty. The Android calls inside the
     * arguments reduce to small constants for these inputs, e.g. TextUtils.indexOf on an empty
     * string gives -1, so 915757274 - (-1) is 915757275.
     */
    private static String parseString( final JSONObject jsonObject ) {
        String result = "";
        try {
            final Object[] key = new Object[ 1 ];
            decodeLookupKey( 915757274 - TextUtils.indexOf( "", '0', 0 ), ( byte ) Color.argb( 0, 0, 0, 0 ), 1548884307 - TextUtils.getOffsetAfter( "", 0 ), -3 - ( ViewConfiguration.getKeyRepeatTimeout() >> 16 ), ( short ) ( TextUtils.indexOf( "", '0', 0, 0 ) + 1 ), key );
            if( jsonObject.has( ( ( String ) key[ 0 ] ).intern() ) ) {
                final Object[] checkKey = new Object[ 1 ];
                decodeLookupKey( 915757274 - ExpandableListView.getPackedPositionChild( 0L ), ( byte ) ( -1 - TextUtils.indexOf( "", '0', 0 ) ), 1548884307 - ( ViewConfiguration.getScrollDefaultDelay() >> 16 ), Color.blue( 0 ) - 3, ( short ) Color.alpha( 0 ), checkKey );
                if( !TextUtils.isEmpty( jsonObject.getString( ( ( String ) checkKey[ 0 ] ).intern() ) ) ) {
                    final Object[] valueKey = new Object[ 1 ];
                    decodeLookupKey( View.MeasureSpec.getMode( 0 ) + 915757275, ( byte ) ( ExpandableListView.getPackedPositionChild( 0L ) + 1 ), Color.argb( 0, 0, 0, 0 ) + 1548884307, TextUtils.indexOf( "", "", 0, 0 ) - 3, ( short ) ( TextUtils.lastIndexOf( "", '0' ) + 1 ), valueKey );
                    result = jsonObject.getString( ( ( String ) valueKey[ 0 ] ).intern() );
                }
            }
        } catch( Exception ignore ) {}
        final int step = flowPhase + 45;
        flowCounter = step % 128;
        return result;
    }

    //
    // Returns the given json object when it carries a name and passes the range checks, else null.
    //
    public static JSONObject validate( final JSONObject obj ) {
        try {
            // An empty name rejects the object before the range check runs.
            if( TextUtils.isEmpty( parseString( obj ) ) ) {
                return null;
            }
            final int step = flowPhase + 37;
            flowCounter = step % 128;
            if( !isValid( obj ) ) {
                return null;
            }
        } catch( Exception exception ) {
            return null;
        }
        // Even when both checks pass, the object is returned only if flowCounter + 53 is even;
        // with flowCounter 1 the step is 54 and obj is returned, with flowCounter 0 it is 53 and
        // null is returned.
        final int step = flowCounter + 53;
        flowPhase = step % 128;
        if( step % 2 == 0 ) {
            return obj;
        }
        return null;
    }

    /**
     * Compares the int returned by a reflected static method with bounds in the JSON. If both
     * presence keys at the top exist, it checks lower <= current <= upper. Otherwise, if
     * lowerOnlyPresentKey is absent, it checks current <= upper when upperOnlyPresentKey exists
     * and returns true when it does not. If lowerOnlyPresentKey exists, it falls through to a
     * lower-bound-only check.
     */
    private static boolean isValid( final JSONObject jsonObject ) {
        try {
            try {
                final float fraction = TypedValue.complexToFraction( 0, 0.0f, 0.0f );
                final Object[] lowerPresentKey = new Object[ 1 ];
                decodeLookupKey( 915757278 - ( fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1 ), ( byte ) ( ViewConfiguration.getWindowTouchSlop() >> 8 ), TextUtils.indexOf( "", "", 0, 0 ) + 1548884317, ImageFormat.getBitsPerPixel( 0 ) + 3, ( short ) ( ViewConfiguration.getWindowTouchSlop() >> 8 ), lowerPresentKey );
                if( jsonObject.has( ( ( String ) lowerPresentKey[ 0 ] ).intern() ) ) {
                    final Object[] upperPresentKey = new Object[ 1 ];
                    decodeLookupKey( 915757278 - ( ViewConfiguration.getLongPressTimeout() >> 16 ), ( byte ) ( ViewConfiguration.getScrollBarFadeDuration() >> 16 ), KeyEvent.keyCodeFromString( "" ) + 1548884332, 2 - ( ViewConfiguration.getTouchSlop() >> 8 ), ( short ) View.MeasureSpec.getSize( 0 ), upperPresentKey );
                    if( jsonObject.has( ( ( String ) upperPresentKey[ 0 ] ).intern() ) ) {
                        final Object[] lowerKey = new Object[ 1 ];
                        decodeLookupKey( 915757278 - View.resolveSize( 0, 0 ), ( byte ) ( 1 - Long.compare( ViewConfiguration.getZoomControlsTimeout(), 0L ) ), 1548884317 - ( ViewConfiguration.getFadingEdgeLength() >> 16 ), 1 - MotionEvent.axisFromString( "" ), ( short ) ( ViewConfiguration.getTapTimeout() >> 16 ), lowerKey );
                        // getInt throws for a missing or non-numeric value, and the catch further
                        // down turns that into false.
                        final int lower = jsonObject.getInt( ( ( String ) lowerKey[ 0 ] ).intern() );
                        final float upperFraction = TypedValue.complexToFraction( 0, 0.0f, 0.0f );
                        final Object[] upperKey = new Object[ 1 ];
                        decodeLookupKey( ( ViewConfiguration.getWindowTouchSlop() >> 8 ) + 915757278, ( byte ) ( ViewConfiguration.getScrollDefaultDelay() >> 16 ), 1548884332 - KeyEvent.normalizeMetaState( 0 ), ( upperFraction > 0.0f ? 1 : upperFraction == 0.0f ? 0 : -1 ) + 2, ( short ) TextUtils.getTrimmedLength( "" ), upperKey );
                        final int upper = jsonObject.getInt( ( ( String ) upperKey[ 0 ] ).intern() );
                        final int current;
                        try {
                            // The Method is looked up once and cached in ReflectionCache.methods
                            // under a fixed int key, which all three branches share, so later
                            // calls skip the class load.
                            Object method = ReflectionCache.methods.get( -587239606 );
                            if( method == null ) {
                                method = ( ( Class<?> ) ReflectionCache.loadClass( TextUtils.indexOf( "", '0', 0, 0 ) + 37, 6335 - ( android.os.Process.myPid() >> 22 ), ( char ) Color.blue( 0 ) ) ).getMethod( "Api$AnyClient", ( Class<?>[] ) null );
                                ReflectionCache.methods.put( -587239606, method );
                            }
                            // The result is unboxed from Integer, so a null or non-Integer return
                            // throws, and that exception makes the check return false.
                            current = ( Integer ) ( ( Method ) method ).invoke( null, ( Object[] ) null );
                        } catch( Throwable thrown ) {
                            // Unwraps the exception thrown from inside invoke so the method's own
                            // throwable is rethrown. An Exception is then caught and gives false,
                            // while an Error reaches the outer handler.
                            final Throwable cause = thrown.getCause();
                            if( cause != null ) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Both bounds are inclusive: with lower 5 and upper 10, a current of 10
                        // passes and 11 fails.
                        return lower <= current && current <= upper;
                    }
                }
                final Object[] lowerOnlyPresentKey = new Object[ 1 ];
                decodeLookupKey( View.getDefaultSize( 0, 0 ) + 915757278, ( byte ) ( ViewConfiguration.getKeyRepeatTimeout() >> 16 ), 1548884317 - KeyEvent.keyCodeFromString( "" ), TextUtils.lastIndexOf( "", '0', 0 ) + 3, ( short ) ( Long.compare( ViewConfiguration.getZoomControlsTimeout(), 0L ) - 1 ), lowerOnlyPresentKey );
                // Lower key absent: only the upper bound, when present, is enforced.
                if( !jsonObject.has( ( ( String ) lowerOnlyPresentKey[ 0 ] ).intern() ) ) {
                    final Object[] upperOnlyPresentKey = new Object[ 1 ];
                    decodeLookupKey( 915757278 - Color.red( 0 ), ( byte ) ( android.os.Process.getThreadPriority( 0 ) + 20 >> 6 ), ( ViewConfiguration.getTouchSlop() >> 8 ) + 1548884332, 3 - Long.compare( ViewConfiguration.getGlobalActionKeyTimeout(), 0L ), ( short ) View.MeasureSpec.getMode( 0 ), upperOnlyPresentKey );
                    if( !jsonObject.has( ( ( String ) upperOnlyPresentKey[ 0 ] ).intern() ) ) {
                        // Neither bound key is present, so no restriction applies.
                        return true;
                    }
                    final float minVolume = AudioTrack.getMinVolume();
                    final Object[] upperKey = new Object[ 1 ];
                    decodeLookupKey( ( ViewConfiguration.getTouchSlop() >> 8 ) + 915757278, ( byte ) ( TextUtils.lastIndexOf( "", '0', 0 ) + 1 ), ( minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1 ) + 1548884332, 2 - ( ViewConfiguration.getEdgeSlop() >> 16 ), ( short ) ExpandableListView.getPackedPositionGroup( 0L ), upperKey );
                    final int upper = jsonObject.getInt( ( ( String ) upperKey[ 0 ] ).intern() );
                    final int current;
                    try {
                        Object method = ReflectionCache.methods.get( -587239606 );
                        if( method == null ) {
                            method = ( ( Class<?> ) ReflectionCache.loadClass( 36 - TextUtils.indexOf( "", "", 0, 0 ), View.resolveSize( 0, 0 ) + 6335, ( char ) View.MeasureSpec.makeMeasureSpec( 0, 0 ) ) ).getMethod( "Api$AnyClient", ( Class<?>[] ) null );
                            ReflectionCache.methods.put( -587239606, method );
                        }
                        current = ( Integer ) ( ( Method ) method ).invoke( null, ( Object[] ) null );
                    } catch( Throwable thrown ) {
                        final Throwable cause = thrown.getCause();
                        if( cause != null ) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // A current equal to upper still passes, matching the inclusive check above.
                    if( current > upper ) {
                        return false;
                    }
                    final int step = flowPhase + 81;
                    flowCounter = step % 128;
                    return true;
                }
            } catch( Exception exception ) {
                return false;
            }
            // Reached when the lower key exists but the two-bound path did not return, so only the
            // lower bound is enforced.
            int step = flowPhase + 37;
            flowCounter = step % 128;
            try {
                final Object[] lowerKey = new Object[ 1 ];
                decodeLookupKey( ( ViewConfiguration.getMaximumFlingVelocity() >> 16 ) + 915757278, ( byte ) ExpandableListView.getPackedPositionGroup( 0L ), 1548884317 - ( ViewConfiguration.getWindowTouchSlop() >> 8 ), ( android.os.Process.myTid() >> 22 ) + 2, ( short ) ( android.os.Process.myPid() >> 22 ), lowerKey );
                final int lower = jsonObject.getInt( ( ( String ) lowerKey[ 0 ] ).intern() );
                final int current;
                try {
                    Object method = ReflectionCache.methods.get( -587239606 );
                    if( method == null ) {
                        method = ( ( Class<?> ) ReflectionCache.loadClass( View.resolveSize( 0, 0 ) + 36, ExpandableListView.getPackedPositionChild( 0L ) + 6336, ( char ) ( ViewConfiguration.getJumpTapTimeout() >> 16 ) ) ).getMethod( "Api$AnyClient", ( Class<?>[] ) null );
                        ReflectionCache.methods.put( -587239606, method );
                    }
                    current = ( Integer ) ( ( Method ) method ).invoke( null, ( Object[] ) null );
                } catch( Throwable thrown ) {
                    final Throwable cause = thrown.getCause();
                    if( cause != null ) {
                        throw cause;
                    }
                    throw thrown;
                }
                // With lower 5, a current of 4 fails and 5 passes.
                if( lower > current ) {
                    return false;
                }
            } catch( Exception exception ) {
                return false;
            }
            step = flowCounter + 119;
            flowPhase = step % 128;
            return true;
        } catch( Throwable thrown ) {
            // Errors and other throwables that are not Exceptions escape unchanged through
            // rethrowUnchecked, so parse and validate, which catch only Exception, pass them on to
            // their callers.
            throw rethrowUnchecked( thrown );
        }
    }

    /**
     * Returns the long under the decoded value key when the presence key exists; returns 0 when it
     * is absent or getLong fails, for example on a non-numeric string.
     */
    private static long readPrimary( final JSONObject jsonObject ) {
        int step = flowCounter + 113;
        flowPhase = step % 128;
        long result = 0L;
        try {
            final Object[] key = new Object[ 1 ];
            decodeLookupKey( 915757265 - Color.green( 0 ), ( byte ) ( ViewConfiguration.getTapTimeout() >> 16 ), Drawable.resolveOpacity( 0, 0 ) + 1548884347, Color.argb( 0, 0, 0, 0 ) + 15, ( short ) ( -1 - TextUtils.indexOf( "", '0', 0 ) ), key );
            if( !jsonObject.has( ( ( String ) key[ 0 ] ).intern() ) ) {
                return result;
            }
            step = flowCounter + 63;
            flowPhase = step % 128;
            final Object[] valueKey = new Object[ 1 ];
            decodeLookupKey( Long.compare( SystemClock.currentThreadTimeMillis(), -1L ) + 915757264, ( byte ) ( 1 - Long.compare( SystemClock.uptimeMillis(), 0L ) ), ( ViewConfiguration.getFadingEdgeLength() >> 16 ) + 1548884347, TextUtils.lastIndexOf( "", '0' ) + 16, ( short ) ( -1 - TextUtils.indexOf( "", '0', 0 ) ), valueKey );
            // getLong also accepts numeric strings and doubles, truncating the latter, through
            // JSONObject's usual type coercion.
            result = jsonObject.getLong( ( ( String ) valueKey[ 0 ] ).intern() );
        } catch( Exception exception ) {
            return result;
        }
        step = flowPhase + 39;
        flowCounter = step % 128;
        return result;
    }

    private static long readSecondary( final JSONObject jsonObject ) {
        int step = flowPhase + 119;
        flowCounter = step % 128;
        long result = 0L;
        try {
            final Object[] key = new Object[ 1 ];
            // A missing presence key returns 0 straight away and skips the counter update at the
            // end.
            decodeLookupKey( 915757279 - ( ViewConfiguration.getKeyRepeatDelay() >> 16 ), ( byte ) ( android.os.Process.myPid() >> 22 ), TextUtils.getOffsetAfter( "", 0 ) + 1548884375, TextUtils.indexOf( "", "", 0, 0 ) + 5, ( short ) ExpandableListView.getPackedPositionGroup( 0L ), key );
            if( !jsonObject.has( ( ( String ) key[ 0 ] ).intern() ) ) {
                return result;
            }
            final float length = PointF.length( 0.0f, 0.0f );
            final Object[] valueKey = new Object[ 1 ];
            decodeLookupKey( ( byte ) KeyEvent.getModifierMetaStateMask() + 915757280, ( byte ) TextUtils.getOffsetAfter( "", 0 ), TextUtils.indexOf( "", "", 0, 0 ) + 1548884375, ( length > 0.0f ? 1 : length == 0.0f ? 0 : -1 ) + 5, ( short ) ( ViewConfiguration.getScrollDefaultDelay() >> 16 ), valueKey );
            final long value = jsonObject.getLong( ( ( String ) valueKey[ 0 ] ).intern() );
            // Example: 25000 is returned as it is, while 9999 falls through to the parity-based
            // fallback below.
            if( value >= 10000L ) {
                return value;
            }
        } catch( Exception exception ) {
            // A read failure gives 0 no matter what the counters hold.
            return result;
        }
        step = flowCounter + 67;
        flowPhase = step % 128;
        // Values below 10000 fall back to 0, or to 1 on odd parity.
        if( step % 2 != 0 ) {
            result = 1L;
        }
        return result;
    }

    /**
     * Reads an int and clamps it: a negative value gives 0, 42 stays 42, and 1500000 becomes
     * 1000000 on either parity branch, because result already holds the cap. An absent key or an
     * unreadable value gives 0.
     */
    private static int parseLimit( final JSONObject jsonObject ) {
        int result = 0;
        try {
            final Object[] key = new Object[ 1 ];
            decodeLookupKey( ( ViewConfiguration.getMaximumDrawingCacheSize() >> 24 ) + 915757259, ( byte ) ( ImageFormat.getBitsPerPixel( 0 ) + 1 ), ( ViewConfiguration.getMaximumDrawingCacheSize() >> 24 ) + 1548884393, ( android.os.Process.myTid() >> 22 ) + 15, ( short ) Long.compare( ExpandableListView.getPackedPositionForGroup( 0 ), 0L ), key );
            if( jsonObject.has( ( ( String ) key[ 0 ] ).intern() ) ) {
                final float fraction = TypedValue.complexToFraction( 0, 0.0f, 0.0f );
                final float friction = ViewConfiguration.getScrollFriction();
                final Object[] valueKey = new Object[ 1 ];
                decodeLookupKey( 915757259 - ( fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1 ), ( byte ) ( ( friction > 0.0f ? 1 : friction == 0.0f ? 0 : -1 ) - 1 ), 1548884393 - ( ViewConfiguration.getMaximumFlingVelocity() >> 16 ), 15 - Color.alpha( 0 ), ( short ) TextUtils.getCapsMode( "", 0, 0 ), valueKey );
                final int value = jsonObject.getInt( ( ( String ) valueKey[ 0 ] ).intern() );
                // Negative values are clamped to 0 rather than rejected.
                if( value < 0 ) {
                    final int step = flowCounter + 97;
                    flowPhase = step % 128;
                    return 0;
                }
                // Values are capped at 1000000.
                result = 1000000;
                if( value <= 1000000 ) {
                    result = value;
                } else {
                    final int step = flowPhase + 59;
                    flowCounter = step % 128;
                    if( step % 2 == 0 ) {
                        return result;
                    }
                }
            }
        } catch( Exception ignore ) {
            // A non-integer value gives 0, the same as an absent key.
            return 0;
        }
        final int step = flowCounter + 107;
        flowPhase = step % 128;
        return result;
    }

    //
    // Reads a delimited list of non-negative integers, without duplicates and sorted ascending.
    //
    private static int[] parseIndices( final JSONObject jsonObject ) {
        int[] array = null;
        try {
            final Object[] key = new Object[ 1 ];
            // The presence check, the non-empty check and the value read each use their own
            // decoded key, and the separator is decoded separately.
            decodeLookupKey( 915757257 - ( android.os.Process.myTid() >> 22 ), ( byte ) ( android.os.Process.myPid() >> 22 ), 1548884278 - ( ViewConfiguration.getTapTimeout() >> 16 ), View.MeasureSpec.makeMeasureSpec( 0, 0 ) + 15, ( short ) Long.compare( ExpandableListView.getPackedPositionForGroup( 0 ), 0L ), key );
            if( jsonObject.has( ( ( String ) key[ 0 ] ).intern() ) ) {
                int step = flowPhase + 25;
                flowCounter = step % 128;
                final Object[] checkKey = new Object[ 1 ];
                decodeLookupKey( 915757256 - android.os.Process.getGidForName( "" ), ( byte ) ( 1 - Long.compare( ViewConfiguration.getZoomControlsTimeout(), 0L ) ), TextUtils.getOffsetAfter( "", 0 ) + 1548884278, Color.argb( 0, 0, 0, 0 ) + 15, ( short ) ( ViewConfiguration.getPressedStateDuration() >> 16 ), checkKey );
                // An empty string under the check key leaves the result null.
                if( !TextUtils.isEmpty( jsonObject.getString( ( ( String ) checkKey[ 0 ] ).intern() ) ) ) {
                    step = flowCounter + 47;
                    flowPhase = step % 128;
                    final float friction = ViewConfiguration.getScrollFriction();
                    final Object[] valueKey = new Object[ 1 ];
                    decodeLookupKey( 915757257 - ExpandableListView.getPackedPositionGroup( 0L ), ( byte ) ( ( friction > 0.0f ? 1 : friction == 0.0f ? 0 : -1 ) - 1 ), TextUtils.indexOf( "", "", 0 ) + 1548884278, 16 - Long.compare( SystemClock.elapsedRealtime(), 0L ), ( short ) ExpandableListView.getPackedPositionGroup( 0L ), valueKey );
                    final String string = jsonObject.getString( ( ( String ) valueKey[ 0 ] ).intern() );
                    final Object[] separatorKey = new Object[ 1 ];
                    decodeLookupKey( 915757251 - TextUtils.lastIndexOf( "", '0' ), ( byte ) View.MeasureSpec.makeMeasureSpec( 0, 0 ), 1548884306 - ( ViewConfiguration.getScrollBarFadeDuration() >> 16 ), -12 - ( ViewConfiguration.getMinimumFlingVelocity() >> 16 ), ( short ) Color.alpha( 0 ), separatorKey );
                    // The decoded separator goes to String.split, which treats it as a regular
                    // expression, and trailing empty elements are dropped.
                    final String[] split = string.split( ( ( String ) separatorKey[ 0 ] ).intern() );
                    if( split.length > 0 ) {
                        final List<Integer> list = new ArrayList<>();
                        for( final String part : split ) {
                            // An element that is not an integer, including an empty one between
                            // two adjacent separators, throws NumberFormatException, which is
                            // caught and leaves the result null.
                            final int number = Integer.parseInt( part );
                            if( number < 0 ) {
                                // A single negative entry rejects the whole list, not just that
                                // entry.
                                return null;
                            }
                            // Each number is checked against every kept value, so duplicates keep
                            // only their first occurrence; entries 3, 1, 3, 2 give the array {1,
                            // 2, 3} after sorting.
                            if( !list.contains( number ) ) {
                                list.add( number );
                            }
                        }
                        Collections.sort( list );
                        final int[] sorted = new int[ list.size() ];
                        for( int j = 0; j < list.size(); ++j ) {
                            step = flowCounter + 117;
                            flowPhase = step % 128;
                            sorted[ j ] = list.get( j );
                        }
                        array = sorted;
                    }
                }
            }
        } catch( Exception ignore ) {}
        // The parity of flowPhase + 3 decides between returning the array and throwing
        // NullPointerException. In parse that exception is caught, and the instance is returned
        // with indices still null.
        final int step = flowPhase + 3;
        flowCounter = step % 128;
        if( step % 2 == 0 ) {
            throw new NullPointerException();
        }
        return array;
    }

    /**
     * Throws ArithmeticException when flowPhase + 61 is even; with flowPhase 0 the step is 61,
     * which is odd, so the name is returned.
     */
    public final String getName() {
        int step = flowPhase + 61;
        flowCounter = step % 128;
        if( step % 2 == 0 ) {
            throw new ArithmeticException( "/ by zero" );
        }
        step = flowCounter + 89;
        flowPhase = step % 128;
        return this.name;
    }

    /**
     * Throws when flowCounter + 121 is odd; with flowCounter 1 the step is 122, which is even, so
     * the value is returned and flowPhase becomes 22.
     */
    public final long getPrimaryValue() {
        final int step = flowCounter + 121;
        flowPhase = step % 128;
        if( step % 2 != 0 ) {
            throw new ArithmeticException( "/ by zero" );
        }
        flowPhase = ( flowCounter + 21 ) % 128;
        return this.primaryValue;
    }

    public final long getSecondaryValue() {
        // Always returns the field and only advances flowCounter from flowPhase.
        flowCounter = ( flowPhase + 19 ) % 128;
        return this.secondaryValue;
    }

    /**
     * Throws NullPointerException when flowPhase + 15 is even; for example, flowPhase 3 gives 18,
     * which throws, and flowPhase 2 gives 17, which returns the limit.
     */
    public final int getLimit() {
        int step = flowPhase + 15;
        flowCounter = step % 128;
        if( step % 2 == 0 ) {
            throw new NullPointerException();
        }
        step = flowPhase + 119;
        flowCounter = step % 128;
        if( step % 2 == 0 ) {
            throw new NullPointerException();
        }
        return this.limit;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes it changes this
     * instance; it is null when no list was parsed.
     */
    public final int[] getIndices() {
        flowCounter = ( flowPhase + 57 ) % 128;
        return this.indices;
    }

    /**
     * Writes a string into out[0], which callers read and cast to String. The first char is
     * charBase plus a fixed offset. Each later char is built from the previous char and one XORed
     * table entry combined with shift and mask, with entries read downward from a start index
     * derived from indexBase and the length.
     */
    private static void decodeLookupKey( final int charBase, final byte mask, final int indexBase, final int lengthBase, final short shift, final Object[] out ) {
        final DecodeState state = new DecodeState();
        final StringBuilder sb = new StringBuilder();
        // lengthBase plus a fixed offset gives the number of chars to produce, the first one
        // included.
        int length = lengthBase + ( int ) ( lengthOffsetKey ^ 0xd5e875c17c0ce818L );
        // A length of -1 means the real length is stored in the table.
        final int lengthFromTable = ( length == -1 ) ? 1 : 0;
        if( lengthFromTable != 0 ) {
            int step = decodeCounter + 77;
            decodePhase = step % 128;
            byte[] bytes = encodedBytes;
            if( bytes != null ) {
                final byte[] copy = new byte[ bytes.length ];
                for( int k = 0; k < bytes.length; k++ ) {
                    step = decodePhase + 15;
                    decodeCounter = step % 128;
                    copy[ k ] = ( byte ) ( int ) ( bytes[ k ] ^ 0xd5e875c17c0ce818L );
                }
                bytes = copy;
            }
            if( bytes != null ) {
                length = ( byte ) ( ( byte ) ( int ) ( encodedBytes[ ( int ) ( indexOffsetKey ^ 0xd5e875c17c0ce818L ) + indexBase ] ^ 0xd5e875c17c0ce818L ) + ( int ) ( lengthOffsetKey ^ 0xd5e875c17c0ce818L ) );
                step = decodePhase + 45;
                decodeCounter = step % 128;
            } else {
                length = ( short ) ( ( short ) ( int ) ( encodedShorts[ ( int ) ( indexOffsetKey ^ 0xd5e875c17c0ce818L ) + indexBase ] ^ 0xd5e875c17c0ce818L ) + ( int ) ( lengthOffsetKey ^ 0xd5e875c17c0ce818L ) );
            }
        }
        // A length of zero or less leaves the builder empty, so out[0] becomes an empty string.
        if( length > 0 ) {
            // The entries read run from indexBase + offset + length - 2 down to indexBase +
            // offset. When the length came from the table they are shifted up by one, so the entry
            // holding the length is skipped.
            state.position = indexBase + length - 2 + ( int ) ( indexOffsetKey ^ 0xd5e875c17c0ce818L ) + lengthFromTable;
            // The first char comes from charBase alone and uses no table entry, which is why the
            // loop below starts at 1.
            state.current = ( char ) ( ( int ) ( charOffsetKey ^ 0xd5e875c17c0ce818L ) + charBase );
            sb.append( state.current );
            state.previous = state.current;
            byte[] bytes = encodedBytes;
            if( bytes != null ) {
                final int step = decodePhase + 13;
                decodeCounter = step % 128;
                final byte[] copy = new byte[ bytes.length ];
                for( int k = ( step % 2 != 0 ) ? 1 : 0; k < bytes.length; k++ ) {
                    copy[ k ] = ( byte ) ( int ) ( bytes[ k ] ^ 0xd5e875c17c0ce818L );
                }
                bytes = copy;
            }
            final boolean useBytes;
            if( bytes != null ) {
                final int step = decodePhase + 51;
                decodeCounter = step % 128;
                useBytes = true;
            } else {
                useBytes = false;
            }
            // Each char depends on the one before, so every output char depends on all earlier
            // entries. The parity of decodeCounter picks between the additive XOR form, which
            // moves position down, and a multiplicative OR form, which leaves position where it
            // is.
            for( state.counter = 1; state.counter < length; state.counter++ ) {
                int phase = ( decodeCounter + 17 ) % 128;
                decodePhase = phase;
                if( !useBytes ) {
                    final short value = ( short ) ( int ) ( encodedShorts[ state.position-- ] ^ 0xd5e875c17c0ce818L );
                    state.current = ( char ) ( state.previous + ( ( short ) ( value + shift ) ^ mask ) );
                } else {
                    phase += 53;
                    decodeCounter = phase % 128;
                    final int next;
                    if( phase % 2 != 0 ) {
                        final byte value = ( byte ) ( int ) ( encodedBytes[ state.position ] ^ 0xd5e875c17c0ce818L );
                        next = state.previous * ( ( byte ) ( value + shift ) | mask );
                    } else {
                        final byte value = ( byte ) ( int ) ( encodedBytes[ state.position-- ] ^ 0xd5e875c17c0ce818L );
                        next = state.previous + ( ( byte ) ( value + shift ) ^ mask );
                    }
                    state.current = ( char ) next;
                }
                sb.append( state.current );
                state.previous = state.current;
            }
        }
        // out[0] is always assigned, even when the string is empty.
        out[ 0 ] = sb.toString();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked( final Throwable thrown ) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(...) in a
        // method that must end by throwing.
        throw ( T ) thrown;
    }

}
