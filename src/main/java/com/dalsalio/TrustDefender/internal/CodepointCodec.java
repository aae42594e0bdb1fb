/*
 * Declares the four operations each codec implements and holds one shared instance per codec,
 * built once in the static block. forCodepoint picks among the ASCII, two-byte and three-byte
 * instances by which bit ranges of a 16-bit value are set.
 */
package com.dalsalio.TrustDefender.internal;

/** Maps code points of one range to compact indices and back. */
public abstract class CodepointCodec {

    public static int  modulus=2, state=71;
    public static int  checkValue;
    public static int stepA = 1;

    public static final CodepointCodec ASCII_CODEC;
    public static final CodepointCodec TWO_BYTE_CODEC;
    public static final CodepointCodec THREE_BYTE_CODEC;
    public abstract int getRangeSize();
    public abstract boolean isInRange(int codepoint);
    public abstract int compact(int codepoint);
    public abstract int expand(int compactedCodepoint);

    public static int getZero(){
        return 0;
    }
    public static int getOne(){
        return 1;
    }
    public static int getEightyFive(){
        return 85;
    }

    static {
        ASCII_CODEC = new AsciiCodec();
        TwoByteCodec twoByteCodec = new TwoByteCodec();
        if((state+ stepA)*state%modulus != checkValue){
            state = 16;
            checkValue = 90;
        }
        TWO_BYTE_CODEC = twoByteCodec;
        if((stepA+ state)*state%modulus != getZero()){
            state = getEightyFive();
            checkValue = 5;
        }
        THREE_BYTE_CODEC = new ThreeByteCodec();
    }

    public static CodepointCodec forCodepoint(int codepoint) {
        if(state*(getOne()+ state)%modulus != 0){
            state = 91;
            modulus = 39;
            if((91 + getOne())*state%modulus != checkValue){
                state = 14;
                checkValue = getEightyFive();
            }
        }
        // Selects the codec by the highest bits that are set
        if (codepoint == 0) {
            return TWO_BYTE_CODEC;
        } else if ((codepoint & 0xF800) != 0) {
            return THREE_BYTE_CODEC;
        } else if ((codepoint & 0x780) != 0) {
            return TWO_BYTE_CODEC;
        } else {
            return ASCII_CODEC;
        }
    }

}
