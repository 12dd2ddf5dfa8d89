/*
 * Converts bytes to standard Base64 text and back. encode takes the input three bytes at a time,
 * packs them into a 24-bit int and emits four alphabet characters per group, then pads a one- or
 * two-byte tail with '='. decode collects the output of decodeTo in a ByteArrayOutputStream.
 * decodeTo skips any character with a code of 32 or less, so it can read the spaced text that
 * encode produces, and it maps each remaining character through decodeChar.
 */
package com.privetix.third.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class Base642 {

	/**
	 * Base64 编码表
	 */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private static Vector cache = new Vector();

	/**
	 * Maps one Base64 character to its 6-bit value: 'A'-'Z' give 0-25, 'a'-'z' give 26-51 and
	 * '0'-'9' give 52-61. '=' maps to 0 so that a padded group still decodes arithmetically. Any
	 * other character throws RuntimeException.
	 */
	private static int decodeChar(char code) {
		int intcode = 0;

		if ((code >= 'A') && (code <= 'Z')) {
			intcode = code - 'A';
		} else if ((code >= 'a') && (code <= 'z')) {
			intcode = code - 'a' + 26;
		} else if ((code >= '0') && (code <= '9')) {
			intcode = code - '0' + 26 + 26;
		} else {
			switch (code) {
			case '+':
				intcode = 62;
				break;
			case '/':
				intcode = 63;
				break;
			case '=':
				intcode = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
		return intcode;
	}

	public static String encode(byte[] byteArray) {
		int iLen = byteArray.length;
		StringBuffer out = new StringBuffer(byteArray.length * 3 / 2);

		int end = iLen - 3;
		int wCol = 0;
		int oIdx = 0;
		int iIdx = 0;

		// end is length minus 3, so the loop runs only while a full three-byte group remains. For
		// a length of 5, oIdx 0 passes, then oIdx 3 is greater than 2 and the loop stops, leaving
		// two bytes for the tail.
		while (oIdx <= end) {
			int buf = ((byteArray[oIdx] & 0xff) << 16)
					| ((byteArray[oIdx + 1] & 0xff) << 8)
					| (byteArray[oIdx + 2] & 0xff);
			out.append(ALPHABET[(buf >> 18) & 0x3f]);
			out.append(ALPHABET[(buf >> 12) & 0x3f]);
			out.append(ALPHABET[(buf >> 6) & 0x3f]);
			out.append(ALPHABET[buf & 0x3f]);

			oIdx += 3;

			// 每输出15组字符后插入一个空格
			if (wCol++ >= 14) {
				out.append(" ");
				wCol = 0;
			}
		}

		// iIdx stays 0, so this tests for two leftover bytes. For a length of 5, oIdx 3 equals 3,
		// giving three characters plus "=". One leftover byte gives two characters plus "==".
		// Empty input skips the loop and both branches and returns "".
		if (oIdx == iIdx + iLen - 2) {
			int buf = ((byteArray[oIdx] & 0xff) << 16)
					| ((byteArray[oIdx + 1] & 0xff) << 8);
			out.append(ALPHABET[(buf >> 18) & 0x3f]);
			out.append(ALPHABET[(buf >> 12) & 0x3f]);
			out.append(ALPHABET[(buf >> 6) & 0x3f]);
			out.append("=");
		} else if (oIdx == iIdx + iLen - 1) {
			int buf = ((byteArray[oIdx] & 0xff) << 16);
			out.append(ALPHABET[(buf >> 18) & 0x3f]);
			out.append(ALPHABET[(buf >> 12) & 0x3f]);
			out.append("==");
		}

		return out.toString();
	}

	private static void decodeTo(String str, OutputStream dst)
			throws IOException {
		int i = 0;
		int len = str.length();

        while(true){
            
            while (i < len && str.charAt(i) <= 32) {
				i++;
			}
            
            if(i == len){
                break;
            }
            // After whitespace, each group must have four characters. A shorter tail makes charAt
            // throw StringIndexOutOfBoundsException.
            int tri = (decodeChar(str.charAt(i)) << 18) + (decodeChar(str.charAt(i + 1)) << 12)
                    + (decodeChar(str.charAt(i + 2)) << 6)
                    + (decodeChar(str.charAt(i + 3)));

            dst.write((tri >> 16) & 255);

            // '=' in the third position means the group carried one byte. Decoding stops at the
            // first padded group, and any text after it is ignored.
            if (str.charAt(i + 2) == '=') {
                break;
            }
            
            dst.write((tri >> 8) & 255);

            if (str.charAt(i + 3) == '=') {
                break;
            }
            
            dst.write((tri) & 255);
            i += 4;
        }
	}
	
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

}
