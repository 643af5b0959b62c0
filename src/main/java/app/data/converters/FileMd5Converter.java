/*
 * Computes the MD5 digest of a file's bytes as a 32-character lowercase hex string, or returns
 * null when the file is null, missing, or cannot be read or hashed.
 */
package app.data.converters;

import android.util.Log;

import app.functional.Converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Converter implements Converter {

    @Override
    public Object convert(Object input) {
        File file = (File) input;
        if (file == null || !file.exists()) {
            return null;
        }
        String result = null;
        FileInputStream fileInputStream = null;
        byte[] buffer = new byte[8192];
        int read;
        try {
            fileInputStream = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // Reads up to 8 KB at a time and stops once read returns zero or -1 at end of stream.
            while ((read = fileInputStream.read(buffer)) > 0) {
                digester.update(buffer, 0, read);
            }
            byte[] md5sum = digester.digest();
            // Signum 1 keeps the 16 bytes non-negative, so there is no minus sign, but leading
            // zeros are dropped; a digest starting with byte 0x0a gives only 31 digits before
            // padding.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            while (output.length() < 32) {
                output = "0" + output;
            }
            result = output;
        } catch (IOException e) {
            // Errors are only logged, and result stays null.
            Log.d("c", e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.d("c", e.getLocalizedMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return result;
    }

}
