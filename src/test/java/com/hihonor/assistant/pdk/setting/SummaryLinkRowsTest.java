/*
 * One Robolectric test runs on a narrow, tall screen configuration and opens eight settings
 * activities in turn, checking the link in each one's summary. findLink walks the decor view
 * depth-first. It returns the first TextView whose text is Spanned and contains the label, or
 * null. The test expects exactly one ClickableSpan over that label and clicks it. A click passes
 * if a new dialog is showing or an activity start was recorded. Before the loop the agreement
 * flag, two parcel-list resolutions and a saved game list are set up. The express page also checks
 * its grid measurement and marks the network validated.
 */
package com.hihonor.assistant.pdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.accountremind.business.settings.AccountRemindSettingActivity;
import com.hihonor.assistant.attendance.activity.AttendanceSettingActivity;
import com.hihonor.assistant.charge.ChargeBusinessActivity;
import com.hihonor.assistant.express.ExpressBusinessActivity;
import com.hihonor.assistant.flashback.activity.FlashbackSettingActivity;
import com.hihonor.assistant.flashback.util.FlashbackMmkvUtil;
import com.hihonor.assistant.repayment.RepaymentBusinessActivity;
import com.hihonor.assistant.taptap.settings.TaptapSwitchSettingActivity;
import com.hihonor.assistant.utilitypayment.UtilityPaymentBusinessActivity;
import com.hihonor.assistant.utils.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A business's settings page (agreement accepted): the main switch's summary holds its link ("Supported apps",
 * "Parcel list", …), and tapping the link opens its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, qualifiers = "w360dp-h1600dp")
public class SummaryLinkRowsTest {
    @Test
    public void summaryLinksOpenTheirLists() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes at once, so every page built below reads the accepted agreement.
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // the device has the parcel list's app (the service center or HONOR's board)
        for (String host : new String[] {"com.hihonor.servicecenter", "com.hihonor.hiboard"}) {
            ResolveInfo parcelList = new ResolveInfo();
            parcelList.activityInfo = new ActivityInfo();
            parcelList.activityInfo.packageName = host;
            parcelList.activityInfo.name = host + ".ExpressListActivity";
            Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("express://" + host + "/bind")), parcelList);
        }
        // LinkedHashMap keeps insertion order, so pages open as listed. Several pages share a
        // label, and that is allowed because the keys are the classes.
        Map<Class<? extends Activity>, String> pages = new LinkedHashMap<>();
        pages.put(AttendanceSettingActivity.class, "Supported apps");
        pages.put(ChargeBusinessActivity.class, "Supported devices");
        pages.put(TaptapSwitchSettingActivity.class, context.getString(R.string.taptap_bottom_advanced_settings));
        pages.put(UtilityPaymentBusinessActivity.class, "Supported text messages");
        pages.put(FlashbackSettingActivity.class, "Supported games");
        pages.put(RepaymentBusinessActivity.class, "Supported text messages");
        pages.put(AccountRemindSettingActivity.class, "Supported text messages");
        pages.put(ExpressBusinessActivity.class, context.getString(R.string.link_express_list));
        // the supported-games list was fetched before and is kept (offline it shows the kept one)
        FlashbackMmkvUtil.getInstance().saveGameDetailInfo(LanguageUtil.getLocalLanguage(), "Honor of Kings", "");

        for (Map.Entry<Class<? extends Activity>, String> page : pages.entrySet()) {
            String name = page.getKey().getSimpleName();
            // visible() attaches the window so the views get laid out, which gives the grid a
            // non-zero width for the measurement below.
            Activity activity = Robolectric.buildActivity(page.getKey()).setup().visible().get();
            ShadowLooper.idleMainLooper();
            TextView summary = findLink(activity.getWindow().getDecorView(), page.getValue());
            assertNotNull(name + " has no summary with the link " + page.getValue(), summary);
            Spanned text = (Spanned) summary.getText();
            // indexOf finds the label's first occurrence. getSpans over start to start plus length
            // must return exactly one span, so a label with no span or two spans fails.
            int start = text.toString().indexOf(page.getValue());
            ClickableSpan[] spans = text.getSpans(start, start + page.getValue().length(), ClickableSpan.class);
            assertEquals(name, 1, spans.length);

            if (page.getKey() == ExpressBusinessActivity.class) {
                // the "Where reminders show" grid, measured as the list measures its rows, holds all its choices
                GridView places = activity.findViewById(R.id.grid_switch_check);
                // The width is fixed at the laid-out width and the height is UNSPECIFIED, so the
                // grid reports the full height its rows need.
                places.measure(View.MeasureSpec.makeMeasureSpec(places.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The child count must equal the adapter count, so every choice has a view and not
                // only those that fit.
                assertEquals(name, places.getAdapter().getCount(), places.getChildCount());
                // The measured height must reach the last child's bottom, so no choice is cut off.
                assertTrue(name, places.getMeasuredHeight() >= places.getChildAt(places.getChildCount() - 1).getBottom());
                // the parcel list is opened online
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
                Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                // The active network is given the VALIDATED capability before the link is clicked,
                // so a connectivity check sees the device online.
                Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
            }
            // Keeping the dialog from before the click stops an older dialog that is still showing
            // from counting as a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            spans[0].onClick(summary);
            ShadowLooper.idleMainLooper();
            Dialog list = ShadowDialog.getLatestDialog();
            // Either outcome passes. getNextStartedActivity also consumes the recorded start, so
            // it cannot carry over to a later page.
            assertTrue(name + " opened nothing", list != before && list.isShowing()
                    || Shadows.shadowOf(activity).getNextStartedActivity() != null);
            // The dialog is closed so it does not stay open while the next page is checked. It may
            // be a dialog from an earlier page.
            if (list != null) {
                list.dismiss();
            }
        }
    }

    private static TextView findLink(View view, String link) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((TextView) view).getText().toString().contains(link)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLink(((ViewGroup) view).getChildAt(i), link);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
