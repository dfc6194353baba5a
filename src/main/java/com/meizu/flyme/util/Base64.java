/*
 * Encodes bytes to text with a 64-character alphabet of A-Z, a-z and 0-9 followed by '_' and '-',
 * writing no '=' padding. The static block fills the alphabet once, and encode packs every three
 * input bytes into four 6-bit alphabet indexes.
 */
package com.meizu.flyme.util;

/**
 * URL-safe Base64 encoder that writes no padding characters.
 */
public class Base64 {

    private static char[] alphabet = new char[64];
    private static byte[] decodeTable;

    static {
        char ch;
        int idx;

        for (idx = 0, ch = 'A'; ch <= 'Z'; ch++, idx++) {
            alphabet[idx] = ch;
        }

        for (ch = 'a'; ch <= 'z'; ch++, idx++) {
            alphabet[idx] = ch;
        }

        for (ch = '0'; ch <= '9'; ch++, idx++) {
            alphabet[idx] = ch;
        }

        alphabet[idx++] = '_';
        alphabet[idx  ] = '-';

        /* 将decodeTable初始化为-1 */
        decodeTable = new byte[128];
        for (idx = 0; idx < decodeTable.length; ++idx) {
            decodeTable[idx] = -1;
        }
        /* 利用alphabet数组初始化decodeTable中不为-1的字符 */
        for (idx = 0; idx < 64; ++idx) {
            decodeTable[alphabet[idx]] = (byte) idx;
        }
    }

    /**
     * encodes a byte array to a character array
     *
     * @param inputLength decide how much in input will be transformed
     */
    public static char[] encode(byte[] input, int inputLength) {
        // Output length is the input bits divided into 6-bit characters, rounded up: 1 byte gives
        // 2 characters, 2 give 3, 3 give 4 and 4 give 6.
        char[] output = new char[(inputLength * 4 + 2) / 3];
        int i = 0;
        int j = 0;
        while (i < inputLength) {
            int b0 = input[i++] & 0xff;
            // Bytes past the end read as 0; the checks below stop once output is full, so the
            // characters built only from them are dropped.
            int b1 = (i < inputLength)? input[i++] & 0xff : 0;
            int b2 = (i < inputLength)? input[i++] & 0xff : 0;

            int c0 = b0 >>> 2;
            // Example for the single byte 0x4D: c0 = 77 >>> 2 = 19 and c1 = (1 << 4) | 0 = 16, so
            // the output is "TQ".
            int c1 = ((b0 & 0x3) << 4) | (b1 >>> 4);
            int c2 = ((b1 & 0xf) << 2) | (b2 >>> 6);
            int c3 = b2 & 0x3f;

            output[j++] = alphabet[c0];
            if (j >= output.length) {
                break;
            }
            output[j++] = alphabet[c1];
            if (j >= output.length) {
                break;
            }
            output[j++] = alphabet[c2];
            if (j >= output.length) {
                break;
            }
            output[j++] = alphabet[c3];
        }

        return output;
    }

    /**
     * encodes a byte array to a string.
     *
     * @param input
     *            bytes to encode, all bytes are taken.
     */
    public static String encodeToString(byte[] input) {
        // Encodes every byte of input.
        return new String(encode(input, input.length));
    }
}
