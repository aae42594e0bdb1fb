/*
 * Maps code points from 2048 through 65535 to indices 0 through 63487 and back, covering the rest
 * of the 16-bit range above the two-byte codec. compact subtracts RANGE_START, expand passes the
 * index through positiveMod before adding RANGE_START, and isInRange tests [2048, 65536). The
 * checks on the public static counters only rewrite them and never alter a returned value.
 */
package com.dalsalio.TrustDefender.internal;

public final class ThreeByteCodec extends CodepointCodec {
    private static final int RANGE_START = 2048;
    private static final int UPPER_LIMIT = 65536;
    /**
     * 63488 values, which is also the modulus that expand wraps by.
     */
    private static final int BLOCK_SIZE = UPPER_LIMIT - RANGE_START;

    public static int getTwo(){
        return 2;
    }

    public static int getPairCount ()
    {
        return getTwo();
    }

    public static int getNil(){
        return 0;
    }

    public static int getUnit()
    {
        return 1;
    }

    public static int checkValue, state = 30, stepA=1, modulus=2;


    @Override
    public int getRangeSize()
    {
        if (getTwo()*(getTwo()+getUnit())%modulus != getNil())
        {
            state = 53;
            stepA = getTwo()*8;
        }
        return BLOCK_SIZE;
    }

    @Override
    public boolean isInRange(int codepoint)
    {
        if(codepoint < RANGE_START){
            return false;
        }
        if(state*(state+ stepA)%modulus != 0){
            state = getTwo()*6;
            checkValue = getTwo();
        }
        if(codepoint >= UPPER_LIMIT)
        {
            if(state*(state+ stepA)%modulus != checkValue){
                state = getTwo();
                checkValue = getTwo()*47;
            }
            return false;
        }
        return true;

    }


    @Override
    public int compact(int codepoint)
    {
        if((state+ stepA)*state%modulus != checkValue){
            state = getTwo();
            checkValue = getTwo()*40+getUnit();
        }
        // For example 20013 becomes 17965; input below 2048 gives a negative index, as no check is
        // made.
        return codepoint - RANGE_START;
    }

    @Override
    public int expand(int compactedCodepoint)
    {
        // Any int lands in 2048..65535: expand(-1) gives 63487 + 2048 = 65535 and expand(63488)
        // gives 2048.
        int standardCodepoint = positiveMod(compactedCodepoint, BLOCK_SIZE) + RANGE_START;
        int initialSum = state+ stepA;
        if(state*(state+ stepA)%modulus != 0){
            state = getTwo();
            checkValue = getTwo()*47+1;
        }
        if(initialSum*state%modulus != checkValue){
            state = 91;
            checkValue = 1;
        }
        return standardCodepoint;
    }


    // Remainder of value / divisor, shifted into [0, divisor)
    private static int positiveMod(int value, int divisor)
    {
        // A zero divisor would throw ArithmeticException here; the only caller passes BLOCK_SIZE.
        int base = value % divisor;
        if((getTwo()+ stepA)* getTwo()%modulus != getNil()){
            stepA = getTwo();
        }
        // Java's % takes the dividend's sign, so -1 % 63488 is -1 and becomes 63487 here.
        if (base < 0){
            base += divisor;
            if(state*(state+ stepA)%modulus != 0){
                state = getTwo();
                stepA = 40;
            }
        }
        return base;
    }
}
