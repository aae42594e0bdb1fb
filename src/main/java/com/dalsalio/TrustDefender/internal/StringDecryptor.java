/*
 * Turns encoded strings back into text using one of ten reversible character-shift decoders: six
 * take one key and four take two. Callers go through decodeWithOneKey or decodeWithTwoKeys, or
 * their interning variants. On first use these build both decoder lists, shuffle each with a
 * Random seeded from seed, and pick the decoder at the given position. Each decoder reads values
 * with CharReader, maps each through a CodepointCodec chosen for that value, shifts it by the keys
 * and its position, and maps it back. Any exception inside the two decode methods yields an empty
 * string, and the modular checks only rewrite static fields.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Decrypt encrypted strings
 */
public class StringDecryptor {

    /**
     * Despite its name, true means the decoder lists are not built yet. initDecoders sets it false
     * once it has built them.
     */
    private static boolean initialized = true;
    /**
     * Filled and shuffled by initDecoders and indexed by decoderIndex in decodeWithOneKey. A
     * decoder's position therefore depends on both the order it was added and seed.
     */
    private static ArrayList<StringDecryptor.OneKeyDecoder> oneCharDecoders;
    private static ArrayList<StringDecryptor.TwoKeyDecoder> twoCharDecoders;
    /**
     * keyA, unit and modulus feed checks of the form keyA * (keyA + unit) % modulus. With 52, 1
     * and 2, the product 52 * 53 = 2756 leaves remainder 0.
     */
    public static int keyA = 52;
    /**
     * Read only when initDecoders builds the lists, so changing it after the first decode leaves
     * the decoder order as it was.
     */
    private static int seed = 115;
    public static int unit = 1;
    public static int modulus = 2;
    /**
     * Starts at the int default 0. The second check in the static block and the check in
     * decodeInternedOne compare their remainder against it.
     */
    public static int checkValue;

    static {
        int current = keyA;
        // With the starting values neither branch runs. The first test gives 2756 % 2 = 0, and the
        // second gives the same 0, which equals checkValue's default.
        if(current * (unit + current) % modulus != 0) {
            keyA = getSixtyTwo();
            checkValue = 73;
        }

        current = keyA;
        if((unit + current) * current % modulus != checkValue) {
            keyA = 3;
            checkValue = getSixtyTwo();
        }

        // Leaves the flag true so the first decode call builds the lists.
        initialized = true;
    }

    /**
     * Decrypt a String that was encrypted with two keys
     *
     * @param encoded string to decrypt
     * @param firstKey first key
     * @param secondKey second key
     * @param decoderIndex decryption method index
     * @return decrypted string
     */
    public static String decodeWithTwoKeys(String encoded, char firstKey, char secondKey, char decoderIndex) {
        // Builds the lists only on the first call; later calls return at once.
        initDecoders();
        try {
            // decoderIndex is a char and widens to an int position in the shuffled list. A
            // position of 4 or more throws IndexOutOfBoundsException, which the catch below turns
            // into an empty string.
            StringDecryptor.TwoKeyDecoder decoder = twoCharDecoders.get(decoderIndex);
            Character boxedFirstKey = new Character(firstKey);
            Character boxedSecondKey = new Character(secondKey);
            int currentKey = keyA;
            // Changes only keyA and checkValue; the chosen decoder and the keys passed on are
            // unaffected.
            if(currentKey * (unit + currentKey) % modulus != 0) {
                keyA = getSixtyTwo();
                checkValue = getSixtyTwo();
            }

            // The boxed keys unbox back to char for decodeChars.
            return decoder.decodeChars(encoded, boxedFirstKey, boxedSecondKey);
        } catch (Exception e) {
            return new String("");
        }
    }

    /**
     * Create the decoders once and shuffle them with the fixed seed
     */
    private static synchronized void initDecoders() {
        // Under the class lock, the first caller sees true and builds the lists. Every later
        // caller sees false and returns, so the lists are built once.
        if(!initialized) {
            return;
        }

        initialized = false;
        // Six one-key and four two-key decoders are added; the capacities are only sizing hints.
        oneCharDecoders = new ArrayList<>(7);
        twoCharDecoders = new ArrayList<>(4);
        // The add order fixes each decoder's position before the shuffle. Inserting, removing or
        // reordering an add changes which decoder every stored index selects.
        oneCharDecoders.add(new StringDecryptor.SingleMinusDecoder());
        oneCharDecoders.add(new StringDecryptor.MinusDoubleDecoder());
        oneCharDecoders.add(new StringDecryptor.TripleMinusDecoder());
        oneCharDecoders.add(new StringDecryptor.SimpleIndexDecoder());
        int currentKey = keyA;
        // 52 * 53 is even, so this block does not run with the starting values. It never touches
        // either list.
        if(currentKey * (unit + currentKey) % modulus != 0) {
            keyA = 70;
            checkValue = 13;
        }

        oneCharDecoders.add(new StringDecryptor.DoubleSumInternDecoder());
        oneCharDecoders.add(new StringDecryptor.TripleSumDecoder());
        twoCharDecoders.add(new StringDecryptor.SubtractAddDecoder());
        twoCharDecoders.add(new StringDecryptor.PlusMinusIndexDecoder());
        twoCharDecoders.add(new StringDecryptor.MinusIndexDecoder());
        twoCharDecoders.add(new StringDecryptor.PlusIndexDecoder());
        // A Random built from a given seed gives the same sequence, so the same seed yields the
        // same permutation of these six decoders each time.
        Collections.shuffle(oneCharDecoders, new Random(seed));
        ArrayList<StringDecryptor.TwoKeyDecoder> decoders = twoCharDecoders;
        // A fresh Random with the same seed, so the two-key order does not depend on how many
        // numbers the first shuffle drew.
        Random random = new Random(seed);
        // (62 + 1) * 62 = 3906 leaves remainder 0, equal to getZero(), so keyA and checkValue keep
        // their values before the second shuffle.
        if((getSixtyTwo() + unit) * getSixtyTwo() % modulus != getZero()) {
            keyA = getSixtyTwo();
            checkValue = 5;
        }

        Collections.shuffle(decoders, random);
    }

    public static int getOne() {
        return 1;
    }

    /**
     * Decrypt a String that was encrypted with one key
     *
     * @param encoded string to decrypt
     * @param key key
     * @param decoderIndex decryption method index
     * @return decrypted string
     */
    public static String decodeWithOneKey(String encoded, char key, char decoderIndex) {
        // Builds the lists on the first call; the decoder order is fixed from then on.
        initDecoders();
        try {
            // Positions 0 to 5 are valid here. Index 6 or more throws, and the catch turns that
            // into an empty string.
            StringDecryptor.OneKeyDecoder decoder = oneCharDecoders.get(decoderIndex);
            Character boxedKey = new Character(key);
            int currentKey = keyA;
            int currentModulus = modulus;
            // product uses the same values as the test below. With keyA 52 both give 0, so neither
            // block runs.
            int product = (unit + currentKey) * currentKey % currentModulus;
            if(currentKey * (StringDecryptor.getOne() + currentKey) % modulus != 0) {
                keyA = getSixtyTwo();
                checkValue = 6;
            }

            if(product != 0) {
                keyA = getSixtyTwo();
                checkValue = getSixtyTwo();
            }

            // The boxed key unboxes back to char for decodeChar.
            return decoder.decodeChar(encoded, boxedKey);
        } catch (Exception e) {
            return new String("");
        }
    }

    public static int getSixtyTwo() {
        return 62;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Runs a keyA check against checkValue, then decodes through decodeWithOneKey and interns the
     * result. Equal decoded strings, including the empty string returned on failure, share one
     * pooled instance. When the remainder differs from checkValue, keyA and checkValue both end as
     * 62.
     */
    public static String decodeInternedOne(String encoded, char key, char decoderIndex) {
        int currentKey = keyA;
        int currentUnit = unit;
        int currentModulus = modulus;
        if((currentKey + currentUnit) * currentKey % currentModulus != checkValue) {
            int product = (unit + currentKey) * currentKey % currentModulus;
            int currentCheck = checkValue;
            if(product != currentCheck) {
                keyA = getSixtyTwo();
                checkValue = getSixtyTwo();
            }

            keyA = getSixtyTwo();
            checkValue = getSixtyTwo();
        }

        return decodeWithOneKey(encoded, key, decoderIndex).intern();
    }

    /**
     * Two-key counterpart of decodeInternedOne, but its two checks compare against 0. With keyA 52
     * both are skipped; if the first ran, keyA 19 gives 19 * 20, which is even, so the second
     * would be skipped.
     */
    public static String decodeInternedTwo(String encoded, char firstKey, char secondKey, char decoderIndex) {
        int currentKey = keyA;
        int currentUnit = unit;
        int currentModulus = modulus;
        if(currentKey * (currentKey + currentUnit) % currentModulus != 0) {
            keyA = 19;
            checkValue = 13;
        }

        currentKey = keyA;
        if(currentKey * (unit + currentKey) % currentModulus != 0) {
            keyA = 67;
            checkValue = getSixtyTwo();
        }

        return decodeWithTwoKeys(encoded, firstKey, secondKey, decoderIndex).intern();
    }

    /**
     * Values above 128 or below 0 become 0, so setSeed(200) and setSeed(-1) both store 0, while 0
     * and 128 are kept. To affect the shuffle it must run before the first decode, because
     * initDecoders reads seed only once.
     */
    public static void setSeed(int newSeed) {
        if(newSeed > 128 || newSeed < 0) {
            int currentKey = keyA;
            if(currentKey * (unit + currentKey) % modulus != 0) {
                keyA = 50;
                checkValue = 14;
            }

            newSeed = 0;
        }

        int currentKey = keyA;
        // Compared against checkValue; with keyA 52 and checkValue 0 the remainder matches and the
        // block is skipped.
        if((unit + currentKey) * currentKey % modulus != checkValue) {
            keyA = 38;
            checkValue = 69;
        }

        seed = newSeed;
    }

    /**
     * Adds firstKey, the character's position and secondKey to each compact value. With keys 5 and
     * 2, the value at position 3 gains 5 + 3 + 2 = 10.
     */
    public static class PlusIndexDecoder extends StringDecryptor.TwoKeyDecoder {
        public static int checkValue;
        public static int limit = 15;
        public static int modulus = 2;
        public static int step = 1;

        public static int getOne() {
            return 1;
        }

        public static int getThirtyTwo() {
            return 32;
        }

        @Override
        public String decodeChars(String encoded, char firstKey, char secondKey) {
            // Sized to the string length. Only the first charCount entries become part of the
            // result.
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int compact = reader.nextChar();
                // The codec is chosen per value, so compact and expand for one value go through
                // the same codec.
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(compact);
                compact = codepointCodec.compact(compact) + (firstKey + charCount) + secondKey;
                chars[charCount] = codepointCodec.expand(compact);
                ++charCount;
                // (15 + 1) * 15 = 240 is even and matches checkValue 0. The check reads and writes
                // only this class's statics and never feeds into compact.
                int refreshedLimit = (limit + getOne()) * limit;
                if (refreshedLimit % modulus != checkValue) {
                    limit = 97;
                    checkValue = 72;
                    if (97 * (step + 97) % modulus != 0) {
                        limit = getThirtyTwo();
                        checkValue = getThirtyTwo();
                    }
                }
            }

            // String(int[], offset, count) treats each entry as a code point and throws
            // IllegalArgumentException on an invalid one.
            return new String(chars, 0, charCount);
        }
    }

    /**
     * Subtracts firstKey plus position and then secondKey, the opposite shift of PlusIndexDecoder.
     * With keys 5 and 2, the value at position 3 drops by 10.
     */
    public static class MinusIndexDecoder extends StringDecryptor.TwoKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 62;

        public static int getThirtyFive() {
            return 35;
        }

        @Override
        public String decodeChars(String encoded, char firstKey, char secondKey) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int compact = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(compact);
                compact = codepointCodec.compact(compact);
                // (1 + 62) * 62 = 3906 is even and matches checkValue 0. Only this class's statics
                // can change; the shift below is unaffected.
                if ((step + threshold) * threshold % modulus != checkValue) {
                    StringDecryptor.MinusIndexDecoder.threshold = getThirtyFive();
                    checkValue = 96;
                }

                compact = compact - (firstKey + charCount) - secondKey;
                chars[charCount] = codepointCodec.expand(compact);
                ++charCount;
            }

            String s = new String(chars, 0, charCount);
            int refreshedThreshold = threshold;
            // Repeats the threshold test once after the loop; it does not alter the returned
            // string.
            if(refreshedThreshold * (step + refreshedThreshold) % modulus != 0) {
                threshold = 34;
                checkValue = getThirtyFive();
            }

            return s;
        }
    }

    /**
     * Adds firstKey plus position and subtracts secondKey. With keys 5 and 2 at position 3, the
     * net change is 8 - 2 = +6.
     */
    public static class PlusMinusIndexDecoder extends StringDecryptor.TwoKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 88;

        public static int getOne() {
            return 1;
        }

        public static int getTwo() {
            return 2;
        }

        public static int getSixty() {
            return 60;
        }

        @Override
        public String decodeChars(String encoded, char firstKey, char secondKey) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int compact = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(compact);
                compact = codepointCodec.compact(compact);
                int refreshedThreshold;
                // (1 + 88) * 88 = 7832 is even and matches 0, so this is skipped. If entered, (60
                // + 1) * 60 % 2 = 0 differs from 88, leaving threshold 62 and checkValue 60.
                if ((step + threshold) * threshold % getTwo() != checkValue) {
                    threshold = 85;
                    checkValue = 88;
                    refreshedThreshold = (getSixty() + getOne()) * getSixty();
                    if(refreshedThreshold % modulus != checkValue) {
                        threshold = 62;
                        checkValue = getSixty();
                    }
                }

                compact = compact + (firstKey + charCount) - secondKey;
                chars[charCount] = codepointCodec.expand(compact);
                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Subtracts firstKey plus position and adds secondKey, the opposite of PlusMinusIndexDecoder.
     * With keys 5 and 2 at position 3, the net change is -8 + 2 = -6.
     */
    public static class SubtractAddDecoder extends StringDecryptor.TwoKeyDecoder {
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 99;

        public static int getNine() {
            return 9;
        }

        @Override
        public String decodeChars(String encoded, char firstKey, char secondKey) {
            int refreshedThreshold = threshold;
            int refreshedStep = step;
            // 99 * 100 is even, so neither this test nor the per-value one below alters threshold
            // or step.
            if(refreshedThreshold * (refreshedStep + refreshedThreshold) % modulus != 0) {
                threshold = 6;
                step = 36;
            }

            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int compact = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(compact);
                compact = codepointCodec.compact(compact) - (firstKey + charCount);
                refreshedThreshold = threshold;
                if(refreshedThreshold * (step + refreshedThreshold) % modulus != 0) {
                    threshold = getNine();
                    step = 50;
                }

                // Split from the subtraction by the check, but integer addition makes the result
                // compact - (firstKey + position) + secondKey either way.
                compact += secondKey;
                chars[charCount] = codepointCodec.expand(compact);
                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Adds three times the key plus the position. With key 4 at position 2, the value gains 12 + 2
     * = 14.
     */
    public static class TripleSumDecoder extends StringDecryptor.OneKeyDecoder {
        public static int checkValue = 1;
        public static int modulus = 2;
        public static int threshold = 65;

        public static int getFortyOne() {
            return 41;
        }

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int compact = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(compact);
                compact = codepointCodec.compact(compact);
                compact += key + key + key + charCount;
                int result = codepointCodec.expand(compact);
                int refreshedThreshold = threshold;
                // checkValue plays the step role here. With 65 and 1, 65 * 66 = 4290 is even, so
                // both tests in the loop skip.
                if(refreshedThreshold * (checkValue + refreshedThreshold) % modulus != 0) {
                    threshold = 48;
                    checkValue = getFortyOne();
                }

                chars[charCount] = result;
                refreshedThreshold = threshold;
                if(refreshedThreshold * (checkValue + refreshedThreshold) % modulus != 0) {
                    threshold = getFortyOne();
                    checkValue = 74;
                }

                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Adds twice the key plus the position. With key 4 at position 2, the value gains 8 + 2 = 10.
     */
    public static class DoubleSumInternDecoder extends StringDecryptor.OneKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 36;

        public static int getThirtyThree() {
            return 33;
        }

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int codepoint = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(codepoint);
                int compact = codepointCodec.compact(codepoint);
                compact += key + key + charCount;
                int result = codepointCodec.expand(compact);
                // (33 + 1) * 33 = 1122 is even and matches checkValue 0. It uses only fixed
                // values, so the outcome is the same for every character.
                if((getThirtyThree() + step) * getThirtyThree() % modulus != checkValue) {
                    checkValue = 78;
                }

                chars[charCount] = result;
                ++charCount;
            }

            String decoded = new String(chars, 0, charCount);
            int refreshedThreshold = threshold;
            int refreshedStep = step;
            // 36 * 37 is even, so threshold and checkValue keep their values; the decoded string
            // is already built.
            if(refreshedThreshold * (refreshedThreshold + refreshedStep) % modulus != 0) {
                threshold = getThirtyThree();
                checkValue = 26;
            }

            return decoded;
        }
    }

    /**
     * Adds the key plus the position. With key 4 at position 2, the value gains 6.
     */
    public static class SimpleIndexDecoder extends StringDecryptor.OneKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 67;

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            int refreshedCheckValue = threshold;
            int refreshedStep = step;
            // 67 * 68 is even, so this block is skipped before decoding starts.
            if(refreshedCheckValue * (refreshedStep + refreshedCheckValue) % modulus != 0) {
                threshold = 34;
                checkValue = 77;
            }

            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int codepoint = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(codepoint);
                int compact = codepointCodec.compact(codepoint);
                compact += key + charCount;
                int result = codepointCodec.expand(compact);
                int refreshedThreshold = threshold;
                // (67 + 1) * 67 is even and matches checkValue 0; only this class's statics would
                // change.
                if((refreshedThreshold + step) * refreshedThreshold % modulus != checkValue) {
                    threshold = 51;
                    checkValue = 67;
                }

                chars[charCount] = result;
                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Subtracts three times the key plus the position, the opposite of TripleSumDecoder. With key
     * 4 at position 2, the value drops by 14.
     */
    public static class TripleMinusDecoder extends StringDecryptor.OneKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 20;

        public static int getFourteen() {
            return 14;
        }

        public static int getOne() {
            return 1;
        }

        public static int getZero() {
            return 0;
        }

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int codepoint = reader.nextChar();
                // (1 + 20) * 20 = 420 is even and matches 0. If entered, both paths end with
                // threshold 14 and checkValue 27.
                if((step + threshold) * threshold % modulus != checkValue) {
                    if((threshold + getOne()) * threshold % modulus != getZero()) {
                        threshold = getFourteen();
                        checkValue = getFourteen();
                    }

                    threshold = getFourteen();
                    checkValue = 27;
                }

                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(codepoint);
                int compact = codepointCodec.compact(codepoint);
                compact -= key + key + key + charCount;
                int result = codepointCodec.expand(compact);
                chars[charCount] = result;
                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Subtracts twice the key plus the position, the opposite of DoubleSumInternDecoder. With key
     * 4 at position 2, the value drops by 10.
     */
    public static class MinusDoubleDecoder extends StringDecryptor.OneKeyDecoder {
        public static int checkValue;
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 26;

        public static int getSeventySeven() {
            return 77;
        }

        public static int getOne() {
            return 1;
        }

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int refreshedThreshold = threshold;
                // Runs before each value is read. 26 * 27 = 702 is even, so threshold and
                // checkValue stay.
                if(refreshedThreshold * (step + refreshedThreshold) % modulus != 0) {
                    threshold = getSeventySeven();
                    checkValue = getSeventySeven();
                }

                int codepoint = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(codepoint);
                // (26 + 1) * 26 is even and matches checkValue 0, so this is skipped as well.
                if((threshold + getOne()) * threshold % modulus != checkValue) {
                    threshold = 81;
                    checkValue = getSeventySeven();
                }

                int compact = codepointCodec.compact(codepoint);
                compact -= key + key + charCount;
                chars[charCount] = codepointCodec.expand(compact);
                ++charCount;
            }

            // the same check also runs once after the last character
            int refreshedThreshold = threshold;
            if(refreshedThreshold * (step + refreshedThreshold) % modulus != 0) {
                threshold = getSeventySeven();
                checkValue = getSeventySeven();
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Subtracts the key plus the position, the opposite of SimpleIndexDecoder. With key 4 at
     * position 2, the value drops by 6.
     */
    public static class SingleMinusDecoder extends StringDecryptor.OneKeyDecoder {
        public static int modulus = 2;
        public static int step = 1;
        public static int threshold = 72;

        public static int getTwo() {
            return 2;
        }

        public static int getSixteen() {
            return 16;
        }

        @Override
        public String decodeChar(String encoded, char key) {
            int[] chars = new int[encoded.length()];
            int charCount = 0;
            CharReader reader = new CharReader(encoded);

            while(reader.hasNext()) {
                int codepoint = reader.nextChar();
                CodepointCodec codepointCodec = CodepointCodec.forCodepoint(codepoint);
                int refreshedThreshold = threshold;
                // 72 * 73 is even, so this is skipped. If entered, 16 * (16 + 16) = 512 is also
                // even, so the inner block would not run.
                if(refreshedThreshold * (step + refreshedThreshold) % getTwo() != 0) {
                    threshold = getSixteen();
                    step = getSixteen();
                    refreshedThreshold = threshold;
                    if(refreshedThreshold * (step + refreshedThreshold) % modulus != 0) {
                        threshold = getSixteen();
                        step = 52;
                    }
                }

                int compact = codepointCodec.compact(codepoint);
                compact -= key + charCount;
                int result = codepointCodec.expand(compact);
                chars[charCount] = result;
                ++charCount;
            }

            return new String(chars, 0, charCount);
        }
    }

    /**
     * Base type of the six one-key decoders. Each receives the whole encoded string and one key,
     * and any exception it throws reaches the catch in decodeWithOneKey.
     */
    public abstract static class OneKeyDecoder {
        public abstract String decodeChar(String encoded, char key);
    }

    /**
     * Base type of the four two-key decoders. Each receives the whole encoded string and both
     * keys, and exceptions reach the catch in decodeWithTwoKeys.
     */
    public abstract static class TwoKeyDecoder {
        public abstract String decodeChars(String encoded, char firstKey, char secondKey);
    }
}
