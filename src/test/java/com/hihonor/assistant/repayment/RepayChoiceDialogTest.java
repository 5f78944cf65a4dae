/*
 * Installs two labelled packages and builds a repayment entity for a credit bill that has no
 * default repay app setting. It starts ChooseOpenWaysDialogActivity with the entity as JSON and an
 * empty report object as extras. The activity shows a dialog, which the test takes as the latest
 * one shown. The first two option labels must be the two installed apps, in the order asserted.
 */
package com.hihonor.assistant.repayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.view.dialog.ChooseOpenWaysDialogActivity;
import com.hihonor.assistant.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A repay tap on a credit card bill with no default repay app opens the choice of repay apps: the dialog lists
 * the installed repay apps, first the recommended one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RepayChoiceDialogTest {
    @Test
    public void repayTapOpensTheAppChoice() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.eg.android.AlipayGphone", "Alipay");
        install(context, "com.unionpay", "UnionPay");

        JsonObject data = new JsonObject();
        data.addProperty("name", "Merchants Bank");
        data.addProperty("repaymentType", "CREDIT");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("repayment");
        entity.setBusinessId("repayment_R1");
        entity.setAction("display");
        entity.setData(data);
        Bundle extras = new Bundle();
        // The entity travels as a JSON string under its key. The report data goes in as a
        // Serializable, so the extras hold only values a Bundle can carry.
        extras.putString("REPAYMENT_BRAIN_DATA_ENTITY_KEY", JsonUtil.beanToJson(entity));
        extras.putSerializable("REPAYMENT_REPORT_DATA_KEY", new RepaymentReportData());
        Intent intent = new Intent(context, ChooseOpenWaysDialogActivity.class).putExtras(extras);

        // setup runs create, start and resume. The main looper is then idled so a dialog posted
        // during start-up gets shown.
        Robolectric.buildActivity(ChooseOpenWaysDialogActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        // getLatestDialog returns the most recently shown dialog, or null if none was shown, which
        // the next assert catches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // R here is this package's own generated R class, because no other R is imported.
        assertEquals("Alipay", ((TextView) dialog.findViewById(R.id.tv_price_one)).getText().toString());
        assertEquals("UnionPay", ((TextView) dialog.findViewById(R.id.tv_price_two)).getText().toString());
    }

    /**
     * Adds a minimal PackageInfo whose ApplicationInfo carries the package name and label. The
     * label is the text the dialog is expected to show for that app.
     */
    private static void install(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
