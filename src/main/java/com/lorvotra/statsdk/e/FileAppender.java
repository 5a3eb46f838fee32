package com.lorvotra.statsdk.e;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Internal class used to append text to files.
 *
 */
public final class FileAppender {

    /**
     * Appends given content to specified file. If the file does not exists, it
     * creates one, then writes the content to it; otherwise the content is
     * prefixed with a "#@#" separator.
     *
     * @param file    the file to check and write content.
     * @param content the content to be appended to the file.
     */
    public synchronized static void appendToFile(final File file, final String content) {
        // create a file if it does not exist and write data.
        if (file != null) {
            try {
                String newContent = "";
                // The first record in a new file gets no separator and later ones are prefixed
                // "#@#". This gives "r1#@#r2#@#r3" with no trailing separator.
                if (!file.exists()) {
                    file.createNewFile();
                    newContent = content;
                } else {
                	newContent = "#@#"+content;
                }

                // Uses the platform default charset, which is UTF-8 on Android.
                byte[] dataToWrite = newContent.getBytes();
                // true opens in append mode, so existing records are kept.
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    out.write(dataToWrite, 0, dataToWrite.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
