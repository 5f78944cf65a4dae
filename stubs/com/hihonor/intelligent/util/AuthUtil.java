package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class AuthUtil: the plain behaviour its callers need. */
public class AuthUtil {
    public AuthUtil() {
    }

    public static void authAsyncByPki(android.content.Context arg0, lambda arg1) {
    }
}
