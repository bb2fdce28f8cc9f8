/*
 * Converts between bytes and text or shorts, and checks the format of phone numbers and email
 * addresses.
 */
package com.fentevel.juchong.common.utils;

import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Accepts 11 digits that start with 1 and have a second digit from 3 to 9, for example
     * 13912345678.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Gives two uppercase hex digits per byte, for example {0x0A, (byte) 0xFF} gives "0AFF". The &
     * 0xff keeps negative bytes from sign-extending.
     */
    public static String getHexBinString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Big-endian: bytes[0] is the high byte.
     */
    public static short bytesToShort(byte[] bytes) {
        // For example, {0x01, 0x02} gives 258 and {(byte) 0xFF, (byte) 0xFE} gives -2.
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    /**
     * Inverse of bytesToShort: [0] is the high byte, [1] the low byte.
     */
    public static byte[] shortToByteArray(short value) {
        // For example, 258 gives {0x01, 0x02}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
