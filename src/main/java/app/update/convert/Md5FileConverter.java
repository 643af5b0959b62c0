/*
 * Computes a file's MD5 as a 32-character lowercase hex string, reading the file in 8 KB chunks.
 * It returns null for a null file, or when reading or the digest fails, after logging the error
 * message.
 */
package app.update.convert;

import android.util.Log;

import app.functional.Converter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileConverter implements Converter<File, String> {
    public static final String TAG = "a";

    private void closeSilently(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
        }
    }

    @Override
    public String convert(File file) {
        if(file == null) {
            return null;
        }

        String calculatedMd5 = null;
        byte[] buffer = new byte[8192];
        int read = 0;
        FileInputStream dataStream = null;

        try {
            dataStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // read returns -1 at end of file; with a non-empty buffer it never returns 0, so the
            // loop ends only at end of file.
            while ((read = dataStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, read);
            }

            byte[] digest = messageDigest.digest();
            // Signum 1 keeps the value non-negative, so a high first bit adds no minus sign.
            // Leading zero bytes vanish, though: a digest starting 0x0a prints as "a…" with 31
            // digits, which the loop below pads.
            BigInteger bigInputDigested = new BigInteger(1, digest);
            String md5 = bigInputDigested.toString(16);

            // Left-pad to the full 32 hex digits.
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }

            calculatedMd5 = md5;
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.d(TAG, e.getLocalizedMessage());
        } finally {
            // Runs on success and failure alike; close errors are ignored so they cannot hide the
            // computed hash.
            closeSilently(dataStream);
        }

        return calculatedMd5;
    }
}
