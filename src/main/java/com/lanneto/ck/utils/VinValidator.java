/*
 * Checks a 17-character VIN against its check digit. Each character except the 9th is mapped
 * through charWeights, multiplied by the weight for its position, and the products are summed. The
 * sum modulo 11 must equal the 9th character, read as its digit or as 10 for "x". Any character
 * outside charWeights, such as "i" or "o", makes the text invalid.
 */
package com.lanneto.ck.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * vin校验
 */
public class VinValidator {
    /**
     * Letter keys are lowercase because the text is lowercased before lookup.
     */
    static public Map<Character, Integer> charWeights = new HashMap<Character, Integer>();
    /**
     * Position 9 has no weight; the loop skips it, so it is never looked up.
     */
    static public Map<Integer, Integer> positionWeights = new HashMap<Integer, Integer>();

    static {
        for (int i = 0; i < 10; i++) {
            charWeights.put(String.valueOf(i).charAt(0), i);
        }
        charWeights.put('a', 1);
        charWeights.put('b', 2);
        charWeights.put('c', 3);
        charWeights.put('d', 4);
        charWeights.put('e', 5);
        charWeights.put('f', 6);
        charWeights.put('g', 7);
        charWeights.put('h', 8);
        charWeights.put('j', 1);
        charWeights.put('k', 2);
        charWeights.put('l', 3);
        charWeights.put('m', 4);
        charWeights.put('n', 5);
        charWeights.put('p', 7);
        charWeights.put('q', 8);
        charWeights.put('r', 9);
        charWeights.put('s', 2);
        charWeights.put('t', 3);
        charWeights.put('u', 4);
        charWeights.put('v', 5);
        charWeights.put('w', 6);
        charWeights.put('x', 7);
        charWeights.put('y', 8);
        charWeights.put('z', 9);


        positionWeights.put(1, 8);
        positionWeights.put(2, 7);
        positionWeights.put(3, 6);
        positionWeights.put(4, 5);
        positionWeights.put(5, 4);
        positionWeights.put(6, 3);
        positionWeights.put(7, 2);
        positionWeights.put(8, 10);
        positionWeights.put(10, 9);
        positionWeights.put(11, 8);
        positionWeights.put(12, 7);
        positionWeights.put(13, 6);
        positionWeights.put(14, 5);
        positionWeights.put(15, 4);
        positionWeights.put(16, 3);
        positionWeights.put(17, 2);
    }

    public static final boolean isLegalVin(String text) {
        if (text == null)
            return false;
        int checkCode = 0;
        // The length is tested after trimming, and the trimmed text is the one that is checked.
        if (text.trim().length() == 17) {
            if (TextUtils2.isLetterOrDigit(text)) {
                return false;
            }
            text = text.trim().toLowerCase();
            char[] chars = text.toCharArray();
            // Index 8 is the 9th character: a digit gives its own value, "x" gives 10, and
            // anything else is rejected.
            if ("0123456789".contains(text.subSequence(8, 9))) {
                checkCode = Integer.valueOf(text.subSequence(8, 9).toString()).intValue();
            } else if ("x".equals(text.subSequence(8, 9))) {
                checkCode = 10;
            } else {
                return false;
            }
            int sum = 0;
            // i is the 1-based position, which is what positionWeights is keyed by.
            for (int i = 1; i < chars.length + 1; i++) {
                char c = chars[i - 1];
                if (!charWeights.containsKey(c)) {
                    return false;
                }
                if (9 != i) { //第9位不参与计算
                    // For example, "a" in position 1 adds 1 × 8 = 8.
                    int value = charWeights.get(c) * positionWeights.get(i);
                    sum += value;
                }
            }
            // m falls in 0–10, the same range as checkCode. A sum of 351 gives 351 − 341 = 10, so
            // the 9th character must be "x".
            int m = sum % 11;
            return checkCode == m ? true : false;
        }
        return false;
    }
}
