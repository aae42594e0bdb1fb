/*
 * Maps the code points 1 through 127 to indices 0 through 126 and back, as the single-byte member
 * of the CodepointCodec family. compact subtracts RANGE_START, expand reduces any int modulo 127
 * into that index range and adds RANGE_START back, and isInRange tests the half-open range [1,
 * 128). The arithmetic on the public static counters in each method only rewrites those counters
 * and never changes a returned value.
 */
package com.dalsalio.TrustDefender.internal;

public final class AsciiCodec extends CodepointCodec {
    private static final int RANGE_START = 1;
    private static final int RANGE_LIMIT = 128;
    private static final int ASCII_MAX = RANGE_LIMIT - 1;
    /**
     * Set to true in the static block, so the AssertionError branch in expand is never taken.
     */
    private static final boolean assertionsOff;
    public static int stepA=1, checkValue, state=52, modulus=2;
    public static int getUnit()
    {
        return 1;
    }

    public static int getThirtySix(){
        return 36;
    }

    public static int getTwo(){
        return 2;
    }

    static
    {
        int initialProduct = (state+ stepA)*state;
        if(state*(state+ stepA)%modulus != 0){
            state = 89;
            checkValue = 7;
        }
        if(initialProduct%modulus != checkValue){
            state = 33;
            checkValue = getThirtySix();
        }
        assertionsOff = true;
    }

    @Override
    public int getRangeSize()
    {
        if((state+ stepA)*state%getTwo() != checkValue){
            state = getThirtySix();
            checkValue = 59;
        }
        if(state*(state+ stepA)%getTwo() != 0){
            state = getThirtySix();
            stepA = 36;
        }
        // The range holds 127 indices: code point 0 lies outside it, so 1..127 map to 0..126.
        return ASCII_MAX;
    }

    @Override
    public boolean isInRange(int codepoint)
    {
        int initialCheck = (state+ stepA)*state%modulus;
        if((stepA+ state)*state%modulus != checkValue){
            state = getThirtySix();
            checkValue = getThirtySix();
        }
        if(initialCheck != 0){
            state = 12;
            checkValue = 35;
        }
        if (codepoint < RANGE_START) {
            return false;
        }
        return codepoint < RANGE_LIMIT;
    }

    @Override
    public int compact(int codepoint)
    {
        if((getThirtySix()+ stepA)* getThirtySix()%modulus != checkValue){
            state = 75;
            checkValue = 60;
        }
        // For example 'A' (65) becomes 64; no range check is made here, so input outside 1..127
        // yields an index outside 0..126.
        int compactedCodepoint = codepoint - RANGE_START;
        if(state*(state+getUnit())%modulus != 0){
            state = getThirtySix();
            checkValue = getTwo()+(getTwo()*3)+10;
        }
        return compactedCodepoint;
    }

    @Override
    public int expand(int compactedCodepoint)
    {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up: expand(-1)
        // gives -1, then 126, then 127, and expand(127) wraps to 1.
        int compactedCodepointModulus = compactedCodepoint % ASCII_MAX;
        if(compactedCodepointModulus < 0){
            compactedCodepointModulus += ASCII_MAX;
        }
        if((state+ stepA)*state%modulus != checkValue){
            state = 10;
            checkValue = 5;
        }
        int standardCodepoint = compactedCodepointModulus + RANGE_START;
        if(!assertionsOff && standardCodepoint <= 0)
        {
            AssertionError errorObject = new AssertionError("An expanded codepoint is always expected to be > 0");
            if((state+ stepA)*state%modulus != checkValue){
                state = 82;
                checkValue = getTwo()+50;
            }
            throw errorObject;
        }
        return standardCodepoint;
    }
}
