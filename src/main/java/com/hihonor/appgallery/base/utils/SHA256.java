/*
 * Computes SHA-256 hashes of strings or byte arrays and returns the raw 32-byte digest. The string
 * overloads encode the text with the platform default charset, a named charset or a Charset, then
 * pass the bytes to the byte-array version. A null value gives an empty array in every overload.
 */
package com.hihonor.appgallery.base.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class SHA256 {

    public static final String TAG = "SHA256";

    public static byte[] digest(String value) {
        if (value == null) {
            return new byte[0];
        }

        return digest(value.getBytes(Charset.defaultCharset()));
    }

    public static byte[] digest(String value, String charsetName)
            throws UnsupportedEncodingException {
        if (value == null) {
            return new byte[0];
        }
        if (charsetName == null) {
            // Checked only after the value, so a null value with a null charset name still returns
            // an empty array.
            throw new NullPointerException("charsetName must not be null.");
        }

        // An unknown charset name makes getBytes throw UnsupportedEncodingException to the caller.
        return digest(value.getBytes(charsetName));
    }

    public static byte[] digest(String value, Charset charset) {
        if (value == null) {
            return new byte[0];
        }
        if (charset == null) {
            throw new NullPointerException("charset must not be null.");
        }

        return digest(value.getBytes(charset));
    }

    public static byte[] digest(byte[] value) {
        if (value == null) {
            return new byte[0];
        }

        byte[] hash;
        try {
            // Each call gets its own MessageDigest, so no digest state is shared between calls or
            // threads.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            hash = md.digest(value);
            return hash != null ? hash : new byte[0];
        } catch (NoSuchAlgorithmException e) {
            // An empty result can therefore mean either null input or no SHA-256 provider.
            Log.e(TAG, "NoSuchAlgorithmException: 'SHA-256'");
            return new byte[0];
        }
    }
}
