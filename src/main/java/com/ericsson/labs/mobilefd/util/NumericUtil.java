package com.ericsson.labs.mobilefd.util;

import java.io.IOException;
import java.io.InputStreamReader;

/** Numeric utility class */
public class NumericUtil {
    /**
     * Reads an integer from the stream: the characters up to the next space or the end of the
     * stream, leaving out ')'
     * @param     isr       the stream
     * @return    int       the integer read
     */
    public static int getIntFromStream(InputStreamReader isr) throws IOException {
        StringBuffer number = new StringBuffer();
        int c = isr.read();
        while (c != -1 && c != ' ') {
            if (c != ')') {
                number.append((char) c);
            }
            c = isr.read();
        }
        return Integer.parseInt(number.toString());
    }

    /**
     * Turns an unsigned byte value into a signed one
     * @param     value     value in range 0 ~ 255
     * @return    byte      value in range -128 ~ 127
     */
    public static byte toSignedByte(int value) {
        return (byte) value;
    }
}
