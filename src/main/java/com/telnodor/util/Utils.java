package com.telnodor.util;

public class Utils {
    /**
     * The byte as two hexadecimal digits, e.g. (byte)0x0A gives "0A".
     */
    public static String ByteToHexString(byte b) {
        return String.format("%02X", b & 0xff);
    }
}
