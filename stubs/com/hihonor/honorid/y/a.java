package com.hihonor.honorid.y;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the HONOR ID SDK's account store y.a: keeps the accounts signed in during this process. */
public final class a {
    private static final a INSTANCE = new a();

    private final List<HonorAccount> accounts = new ArrayList<>();

    private a() {
    }

    public static a a(Context context) {
        return INSTANCE;
    }

    /** Stores the account, replacing one with the same name. */
    public synchronized void a(Context context, HonorAccount account) {
        if (account == null) {
            return;
        }
        for (int i = 0; i < accounts.size(); i++) {
            String name = accounts.get(i).c();
            if (name != null && name.equals(account.c())) {
                accounts.set(i, account);
                return;
            }
        }
        accounts.add(account);
    }

    public synchronized List<HonorAccount> b(Context context) {
        return new ArrayList<>(accounts);
    }
}
