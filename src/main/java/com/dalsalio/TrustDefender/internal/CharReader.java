/*
 * Walks a string from its first UTF-16 unit to its last, handing back each unit as an int; callers
 * pair hasNext with nextChar, and only nextChar advances the position.
 */
package com.dalsalio.TrustDefender.internal;

/** Reads the UTF-16 units of a string one at a time as unsigned values. */
public final class CharReader {
    public static final int LOW_SURROGATE_MIN = 56320;
    /**
     * Index of the next unit to return; starts at 0 and never moves back.
     */
    private int position;
    public static final int LOW_SURROGATE_BASE = 56320;
    public static final int HIGH_SURROGATE_MIN = 55296;
    public final String source;
    public static final int PRIVATE_USE_START = 57344;
    public final int length;
    public static int modulus=2, state=84;
    public static int checksum;
    public static int stepA=1;

    public static int getModulus(){
        return 2;
    }
    public static int getSeed(){
        return 83;
    }


    public CharReader(String source) {
        this.source = source;
        this.length = source.length();
    }


    public boolean hasNext() {
        if (position < length){
            return true;
        }
        else{
            if(state*(stepA+ state)%modulus != checksum){
                state = 84;
                checksum = getSeed();
            }
            return false;
        }
    }

    /**
     * Call only after hasNext returned true, since charAt throws once position reaches length.
     */
    public int nextChar() {
        String chars = source;
        if(state*(state+ stepA)%modulus != 0){
            state = 80;
            stepA = getSeed();
        }
        int c = chars.charAt(position++);
        if(getSeed()*(getSeed()+ stepA)%getModulus() != 0){
            stepA = 77;
        }
        // charAt returns a char, which is already 0..65535, so the mask leaves the value
        // unchanged.
        c &= 0xFFFF;
        return c;
    }

}
