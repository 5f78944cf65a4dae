package sdk.account.core.login;

import android.content.Context;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.data.HonorAccount;

import java.util.List;

/**
 * Carries a signed-in HonorAccount into a CloudAccount, and lists the accounts signed in so far.
 */
public class CloudAccountHelper {
    private HonorAccount account;

    public void setAccount(HonorAccount account) {
        this.account = account;
    }

    public HonorAccount getAccount() {
        return account;
    }

    /**
     * The accounts kept by the ID SDK's account store, in the order they signed in; empty for a
     * null context.
     */
    public static CloudAccount[] getCloudAccounts(Context context) {
        if (context == null) {
            return new CloudAccount[0];
        }
        List<HonorAccount> accounts = com.hihonor.honorid.y.a.a(context).b(context);
        CloudAccount[] result = new CloudAccount[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            CloudAccountHelper helper = new CloudAccountHelper();
            helper.setAccount(accounts.get(i));
            result[i] = new CloudAccount(helper);
        }
        return result;
    }

    /**
     * Index of the account with this name, -1 when there is none.
     */
    public static int indexOf(CloudAccount[] accounts, String accountName) {
        if (accounts == null || accountName == null) {
            return -1;
        }
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null && accountName.equals(accounts[i].getAccountName())) {
                return i;
            }
        }
        return -1;
    }
}
