package com.hihonor.honorid.p;

/** Stand-in for the HONOR ID SDK's helper p.o: the account name as shown for its type (unchanged on this host). */
public final class o {
    private o() {
    }

    public static String a(String accountName, String accountType) {
        return accountName;
    }
}
