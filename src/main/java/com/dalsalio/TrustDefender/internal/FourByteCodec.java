/*
 * Maps code points from 65536 through 1114111, the supplementary planes, to indices 0 through
 * 1048575 and back. compact subtracts 65536, expand folds any int into the index range with a
 * sign-corrected remainder before adding 65536, and isInRange checks the same half-open range. The
 * arithmetic on its public static counters only rewrites them and does not reach a returned value.
 */
package com.dalsalio.TrustDefender.internal;

public final class FourByteCodec extends CodepointCodec {
    private static final int RANGE_START = 65536;
    private static final int RANGE_LIMIT = 1114112;
    private static final int RANGE_SIZE = 1048576;
    /**
     * Set to true by the static block, so compact never throws its AssertionError.
     */
    private static final boolean assertionsOff;

    public static int checkValue, state, stepA = 1, modulus=2;

    public static int getSeventyFive()
    {
        return 75;
    }

    static
    {
        state = 18;
        if(((getSeventyFive()+ stepA)* getSeventyFive())%modulus != checkValue){
            if(state*(state+ stepA)%modulus != 0){
                state = getSeventyFive();
                checkValue = getSeventyFive();
            }
            state = 12;
            checkValue = getSeventyFive();
        }
        assertionsOff = true;
    }

    @Override
    public int getRangeSize()
    {
        if(state*(state+ stepA)%modulus != 0){
            state = 24;
            checkValue = getSeventyFive();
        }
        if((getSeventyFive()+ stepA)* getSeventyFive()%modulus != checkValue){
            checkValue = getSeventyFive();
        }
        return 1048576;
    }

    @Override
    public boolean isInRange(int codepoint)
    {
        if (codepoint < 65536) {
            return false;
        }
        return codepoint < 1114112;
    }

    @Override
    public int compact(int codepoint)
    {
        if(!assertionsOff && codepoint < 65536)
        {
            throw new AssertionError("A pre-compacted codepoint should be greater than 65536");
        }
        // For example 128512 becomes 62976; smaller input returns a negative index.
        return codepoint - 65536;
    }

    @Override
    public int expand(int compactedCodepoint)
    {
        int compactedCodepointModulus = compactedCodepoint % RANGE_SIZE;
        if((state+ stepA)*state%modulus != checkValue){
            state = getSeventyFive();
            checkValue = getSeventyFive();
        }
        if(state*(state+ stepA)%modulus != checkValue){
            state = getSeventyFive();
            checkValue = 47;
        }
        // A negative remainder is lifted by RANGE_SIZE: expand(-1) yields 1048575 and then
        // 1114111, and expand(1048576) wraps to 65536.
        int standardCodepoint = compactedCodepointModulus < 0 ? compactedCodepointModulus + RANGE_SIZE
                : compactedCodepointModulus;
        standardCodepoint += RANGE_START;
        return standardCodepoint;
    }
}
