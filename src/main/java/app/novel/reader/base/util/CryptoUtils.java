/*
 * Turns a Base64 chapter payload back into text with AES in CBC mode, deriving the AES key from
 * the config key by hashing, and yields an empty string instead of throwing.
 */
package app.novel.reader.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the chapter payloads of book/V2/download and book/V2/batchUnlock. The backend encodes
 * them with the key that common/init hands out (kept as "config_sign"): AES/CBC/PKCS5Padding under
 * the first 16 bytes of the key's SHA-256, the 16-byte IV first, all in Base64.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /** The decoded text, or "" when data or key is missing or does not decode. */
    public static String decrypt(String data, String key) {
        if (data == null || data.isEmpty() || key == null || key.isEmpty()) {
            return "";
        }
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            // SHA-256 gives 32 bytes; keeping the first 16 makes an AES-128 key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(all, 0, 16));
            // For a payload decoding to 48 bytes, bytes 0–15 are the IV and 16–47 the ciphertext;
            // a payload under 16 bytes, a wrong key or bad padding throws and ends in the catch.
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
