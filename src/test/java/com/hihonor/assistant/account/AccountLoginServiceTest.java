/*
 * Binds AccountLoginService in-process and runs it through three device states: no ID account, an
 * ID account known only to AccountManager, and a signed-in cloud account. Each state is read
 * through login(), which turns the asynchronous callback into a returned Bundle.
 */
package com.hihonor.assistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import sdk.account.core.login.CloudAccountHelper;

/**
 * Another process binds the sign-in service and asks it to sign in: the ID service is not reachable on
 * this host, so the answer is "not signed in", and tells whether the device already had an ID account;
 * once the user has signed in (the test's own call), the answer carries the user's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AccountLoginServiceTest {
    /**
     * Calls login once and returns the Bundle given to the callback. The main looper is drained
     * first so any answer posted there has run; the zero-timeout await then fails at once, without
     * waiting, if no answer came.
     */
    private static Bundle login(ILoginService service) throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<Bundle> result = new AtomicReference<>();
        service.login(new ILoginCallback.Stub() {
            @Override
            public void onLoginComplete(Bundle bundle) {
                result.set(bundle);
                answered.countDown();
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(answered.await(0, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void loginIsRefusedWithoutTheIdService() throws Exception {
        // onBind is called directly on the created service, with no real binding. asInterface then
        // returns the local stub, so the calls below run on the test thread.
        IBinder binder = Robolectric.buildService(AccountLoginService.class).create().get()
                .onBind(new Intent("com.hihonor.assistant.account.ILoginService"));
        ILoginService service = ILoginService.Stub.asInterface(binder);
        assertNotNull(service);

        Bundle notLogged = login(service);
        // Defaults of true make these assertions fail when a key is missing, so each false must
        // really be stored in the Bundle.
        assertFalse(notLogged.getBoolean(AccountLoginService.KEY_LOGIN_SUCCESS, true));
        assertFalse(notLogged.getBoolean(AccountLoginService.KEY_IS_LOGGED, true));

        Context context = RuntimeEnvironment.getApplication();
        // Registers an account of the ID type with AccountManager only; no cloud account is signed
        // in yet.
        AccountManager.get(context).addAccountExplicitly(new Account("user", "com.hihonor.id"), null, null);
        Bundle logged = login(service);
        assertTrue(logged.getBoolean(AccountLoginService.KEY_IS_LOGGED, false));
        // The device account changes only KEY_IS_LOGGED; login still fails because no cloud
        // account is signed in.
        assertFalse(logged.getBoolean(AccountLoginService.KEY_LOGIN_SUCCESS, true));

        Bundle user = new Bundle();
        user.putString("accountName", "user");
        user.putString("userId", "10086");
        // Builds the account the same way CloudAccountHelper.getCloudAccounts does: the helper
        // holds the HonorAccount, and CloudAccount wraps the helper.
        CloudAccountHelper helper = new CloudAccountHelper();
        helper.setAccount(new HonorAccount().a(user));
        CloudAccountManager.signInForTest(context, new CloudAccount(helper));
        Bundle signedIn = login(service);
        assertTrue(signedIn.getBoolean(AccountLoginService.KEY_LOGIN_SUCCESS, false));
        // The id put into the user bundle, 10086, must come back, so the answer is taken from the
        // signed-in account.
        assertEquals("10086", signedIn.getString(AccountLoginService.KEY_USER_ID));
    }
}
