/*
 * Installs one labelled package into Robolectric's package manager and writes two global settings
 * describing a single credit bill. The first records a click on that bill, and the second sets the
 * bill's default repay app. The test then opens DefaultRepayAppSettingActivity and collects the
 * text of every TextView in its window. The page must show the credit card bills heading and the
 * installed app's label.
 */
package com.hihonor.assistant.repayment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The default repay app page lists the credit card bills the engine has seen, each with the repay app the user
 * chose for it (here Alipay, stored as the first app of the repay app list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class DefaultRepayAppSettingTest {
    @Test
    public void billsShowTheirChosenRepayApp() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        alipay.applicationInfo.nonLocalizedLabel = "Alipay";
        // The shadow package manager knows only the packages added with installPackage.
        // nonLocalizedLabel is the label the page is expected to display.
        shadowOf(context.getPackageManager()).installPackage(alipay);
        // The JSON maps the CREDIT type to one bank name, escaped, with the current time in
        // milliseconds as its value.
        Settings.Global.putString(context.getContentResolver(), "com.hihonor.assistant.REPAYMENT_CLICK_SET",
                "{\"CREDIT\":{\"\u62db\u5546\u94f6\u884c\":" + System.currentTimeMillis() + "}}");
        // The key repeats the bank name and type used in the click record, so both settings
        // describe the same bill.
        Settings.Global.putInt(context.getContentResolver(),
                "default_repay_app_\u62db\u5546\u94f6\u884c_CREDIT", 1);

        // setup runs the activity through create, start and resume. visible attaches the window,
        // so the decor view has a laid-out view tree to walk.
        Activity activity = Robolectric.buildActivity(DefaultRepayAppSettingActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Credit card bills"));
        assertTrue(texts.toString(), texts.contains("Alipay"));
    }

    /**
     * Depth-first walk that adds each TextView's text, parents before children. It does not check
     * visibility, so text in hidden views also counts. The list passed in is both the accumulator
     * and the return value.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
