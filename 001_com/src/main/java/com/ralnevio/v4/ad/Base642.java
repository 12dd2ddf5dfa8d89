/*
 * Converts bytes to and from the standard 64-character text encoding. encode packs each 3 bytes
 * into 4 alphabet characters and pads the tail with '='. decode walks the text quartet by quartet,
 * maps each character back to a 6-bit value through sextetValue, and writes the recovered bytes to
 * an in-memory stream. The two directions share only the alphabet order, which sextetValue
 * reproduces arithmetically, so the two must be changed together.
 */
package com.ralnevio.v4.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {

    /**
     * The index is the 6-bit value. sextetValue inverts this order: A-Z are 0-25, a-z are 26-51,
     * digits are 52-61, then '+' and '/'.
     */
    private static final char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
	
    public static String encode(byte[] orig) {
        int t = orig.length;
        StringBuffer sb = new StringBuffer((orig.length * 3) / 2);

        int i = 0;
        int c = 0;
        // Only full 3-byte groups are handled here. Afterwards i points at the first unconsumed
        // byte, so t - i is 0, 1 or 2, and that selects the tail branch below.
        for (i = 0; i <= t - 3; i += 3) {

            int x = (orig[i] & 0xFF) << 16 | (orig[i + 1] & 0xFF) << 8
                | orig[i + 2] & 0xFF;

            sb.append(ALPHABET[(x >> 18) & 0x3F]);
            sb.append(ALPHABET[(x >> 12) & 0x3F]);
            sb.append(ALPHABET[(x >> 6) & 0x3F]);
            sb.append(ALPHABET[x & 0x3F]);
            c += 1;
            // After every 15 quartets (60 characters) a space is inserted. decodeInto skips it,
            // because it skips any character up to ' ' before each quartet.
            if (c >= 15) {
                c = 0;
                sb.append(" ");
            }
        }

        
        // Two leftover bytes give three characters and one '='. One leftover byte gives two
        // characters and '=='. Example: 5 input bytes produce 4 + 4 = 8 characters ending in '='.
        if (i == (t - 2)) {
            int x = (orig[i] & 0xFF) << 16 | (orig[i + 1] & 0xFF) << 8;

            sb.append(ALPHABET[(x >> 18) & 0x3F]);
            sb.append(ALPHABET[(x >> 12) & 0x3F]);
            sb.append(ALPHABET[(x >> 6) & 0x3F]);
            sb.append('=');
        } else if (i == (t - 1)) {
            int x = (orig[i] & 0xFF) << 16;

            sb.append(ALPHABET[(x >> 18) & 0x3F]);
            sb.append(ALPHABET[(x >> 12) & 0x3F]);
            sb.append('=');
            sb.append('=');
        }

        return sb.toString();
    }

    private static int sextetValue(char c) {

        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }

        else if (c >= 'a' && c <= 'z') {

            return c - 97 + 26;
        }

        else if (c >= '0' && c <= '9') {

            return c - 48 + 26 + 26;
        }

        else
            switch (c) {

            case '+':
                return 62;

            case '/':
                return 63;

            // Padding counts as zero so the quartet sum can still be formed; decodeInto stops
            // before writing the bytes that padding stands for.
            case '=':
                return 0;

            default:
                throw new RuntimeException("unexpected code: " + c);
            }
    }

    public static byte[] decode(String s) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
			decodeInto(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
            bos = null;
        }
        catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeInto(String base64Data, OutputStream os) throws IOException {

        int start = 0;
        int len = base64Data.length();
        int pos = start;

        while (true) {
            // skip whitespace before each quartet
            while (pos < len && base64Data.charAt(pos) <= ' ')
                pos++;

            if (pos == len)
                break;

            // Four characters are read without a length check, so the text after any whitespace
            // must consist of complete quartets.
            char a = base64Data.charAt(pos);
            char b = base64Data.charAt(pos + 1);
            char c = base64Data.charAt(pos + 2);
            char d = base64Data.charAt(pos + 3);
         
            // sextets
            int i = (sextetValue(a) << 18)
                + (sextetValue(b) << 12)
                + (sextetValue(c) << 6)
                + sextetValue(d);

            int da = (i >> 16) & 0xFF;

            os.write(da);

            // detect padding and end of data
            if (c == '=')
                break;

            int db = (i >> 8) & 0xFF;
            os.write(db);

            if (d == '=')
                break;

            int dc = i & 0xFF;
            os.write(dc);
            pos += 4;
        }

    }
}
