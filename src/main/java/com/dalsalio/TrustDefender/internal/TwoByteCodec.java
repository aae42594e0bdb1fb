/*
 * Maps code point 0 and code points 128 through 2047 to indices 0 through 1920 and back, keeping 0
 * as index 0 and shifting the rest down by 127. isInRange, compact and expand each single out 0
 * before applying the 128..2047 rule, so NUL and the two-byte values share one index space of 1921
 * entries. The arithmetic on the public static counters only rewrites them and is not part of any
 * returned value.
 */
package com.dalsalio.TrustDefender.internal;

public final class TwoByteCodec extends CodepointCodec {

    private static final int RANGE_SIZE = 1921;
    private static final int TWO_BYTE_OFFSET = 127;
    /**
     * Set to true by the static block, so neither AssertionError branch runs.
     */
    private static final boolean assertionsOff;
    private static final int RANGE_LIMIT = 2048;

    public static int checkValue, state, stepA=1, modulus=2;

    public static int getOneValue()
    {
        return 1;
    }

    public static int getTwoValue(){
        return 2;
    }

    public static int getEightyTwo()
    {
        return 82;
    }

    static
    {
        state = 89;
        if((state+ stepA)*state%modulus != checkValue){
            if(state*(state+ stepA)%modulus != checkValue){
                state = 49;
                checkValue = getEightyTwo();
            }
            state = 37;
            checkValue = 37;
        }
        assertionsOff = true;
    }

    @Override
    public int getRangeSize()
    {
        if(state*(state+ getOneValue())%getTwoValue() != 0){

            state = getEightyTwo();
            checkValue = 63;
        }
        // 1921 counts index 0 for NUL plus 1920 indices for 128..2047.
        return 1921;
    }

    @Override
    public boolean isInRange(int codepoint)
    {
        // Results: negatives false, 0 true, 1..127 false, 128..2047 true, 2048 and above false.
        if (codepoint < 0) {
            return false;
        }
        if (codepoint > 0) {
            int initialCheck = (state+ stepA)*state%modulus;
            if(state*(state+ stepA)%modulus != 0){
                state = getEightyTwo();
                checkValue = 21;
            }
            if(initialCheck != checkValue){
                state = 5;
                checkValue = getEightyTwo();
            }
            if (codepoint < 128) {
                return false;
            }
        }
        return (codepoint < RANGE_LIMIT);
    }

    @Override
    public int compact(int codepoint)
    {
        // 0 keeps index 0; the other code points map 128 to 1 and 2047 to 1920, so none of
        // 128..2047 shares index 0.
        if(codepoint == 0){
            return 0;
        }
        if (!assertionsOff) {
            int compactedCodepoint = codepoint - TWO_BYTE_OFFSET;
            if((state+ stepA)*state%getTwoValue() != checkValue){
                state = 72;
                checkValue = getEightyTwo();
            }
            if (compactedCodepoint <= 0)
            {
                AssertionError errorObject = new AssertionError("A compacted codepoint is always expected to be > 0");
                if((stepA+ state)*state%modulus != checkValue){
                    state = getEightyTwo();
                    checkValue = getEightyTwo();
                }
                throw errorObject;
            }
        }
        return codepoint - 127;
    }


    @Override
    public int expand(int compactedCodepoint)
    {
        // An index that is a multiple of 1921, including 0 itself, expands to 0; other remainders
        // are made positive and shifted up, so 1 gives 128, 1920 gives 2047 and -1 gives 1920 then
        // 2047.
        int compactedCodepointModulus = compactedCodepoint % RANGE_SIZE;
        if (compactedCodepointModulus == 0) {
            return 0;
        }
        int standardCodepoint = compactedCodepointModulus < 0 ? compactedCodepointModulus + RANGE_SIZE
                : compactedCodepointModulus;
        standardCodepoint += TWO_BYTE_OFFSET;
        if((!assertionsOff) && (standardCodepoint < TWO_BYTE_OFFSET))
        {
            AssertionError errorObject = new AssertionError(
                    "An expanded 11-bit code point should be greater than 127");
            if(state*(state+ stepA)%modulus != 0){
                state = 27;
                checkValue = getEightyTwo();
            }
            throw errorObject;
        }
        return standardCodepoint;
    }

}
