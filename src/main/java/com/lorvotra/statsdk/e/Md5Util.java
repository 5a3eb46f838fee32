package com.lorvotra.statsdk.e;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {

    /**
     * Computes the MD5 digest of the given file by reading it in chunks into
     * a {@link MessageDigest} created for "MD5".
     *
     * @param filePath the absolute path of the file for which digest needs to be
     *                 calculated.
     * @return the digest as upper-case hex string, or null on error.
     */
    public static String md5File(final String filePath) {
        byte[] buffer = new byte[1024];
        int numRead;
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading stops at end of stream (-1).
            while ((numRead = in.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            // MD5 yields 16 bytes, so the result is 32 upper-case hex characters.
            return Md5Util.toHex(digest.digest());
        } catch (Exception e) {
            System.out.println("error");
            // Any failure, such as a missing file or a read error, returns null.
            return null;
        }
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F'};

    private static String toHex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        int i = 0;
        int j = 0;
        for (i = 0; i < bytes.length; i++) {
            // byte to integer
            j = ((bytes[i] & 0xf0) >>> 4);
            builder.append(Md5Util.HEX_DIGITS[j]);
            j = (bytes[i] & 0xf);
            builder.append(Md5Util.HEX_DIGITS[j]);
        }
        return builder.toString();
    }
}
