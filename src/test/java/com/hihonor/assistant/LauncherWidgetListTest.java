package com.hihonor.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's widget picker lists every widget the app declares: each receiver that takes
 * APPWIDGET_UPDATE is found with its provider info (sizes, initial layout), as the system's widget service
 * reads it from the receiver's android.appwidget.provider meta-data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = LauncherWidgetListTest.WidgetService.class)
public class LauncherWidgetListTest {
    /**
     * The two lists must name exactly the same classes. Every listed provider must have positive
     * minimum sizes, and four known providers must be present.
     */
    @Test
    public void everyWidgetProviderIsListed() {
        Context context = RuntimeEnvironment.getApplication();
        // Flags 0 is enough because only the class names are needed here. The shadow asks again
        // with GET_META_DATA because it needs the meta-data to load the XML. setPackage limits
        // both queries to this app's own receivers.
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setPackage(context.getPackageName()), 0);
        Set<String> listed = new HashSet<>();
        // Answered by WidgetService, since the Config registers it as the AppWidgetManager shadow.
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            // The provider's class name is the failure message, so a widget whose XML yields no
            // usable size is named in the report.
            assertTrue(info.provider.getClassName(), info.minWidth > 0 && info.minHeight > 0);
            listed.add(info.provider.getClassName());
        }
        // At least four receivers, one for each of the four names checked at the end.
        assertTrue(receivers.size() >= 4);
        for (ResolveInfo receiver : receivers) {
            assertTrue(receiver.activityInfo.name, listed.contains(receiver.activityInfo.name));
        }
        // Comes after the containment loop, so equal sizes mean the two sets match exactly. A
        // receiver returned twice by the query would make the list longer than the set and also
        // fail here.
        assertEquals(receivers.size(), listed.size());
        assertTrue(listed.contains("com.hihonor.assistant.utilitypayment.appwidget.UtilityPaymentAppWidgetProvider"));
        assertTrue(listed.contains("com.hihonor.assistant.charge.appwidget.ChargeWidgetProvider"));
        assertTrue(listed.contains("com.hihonor.assistant.charge.appwidget.ChargeDynamicWidgetProvider"));
        assertTrue(listed.contains("com.hihonor.assistant.paymentcode.wear.PayDynamicWidgetProvider"));
    }

    /** The system's widget service: lists the receivers whose provider info it can read. */
    @Implements(AppWidgetManager.class)
    public static class WidgetService extends ShadowAppWidgetManager {
        /**
         * Builds one AppWidgetProviderInfo per receiver from its provider XML: the receiver's
         * class, minWidth and minHeight, and initialLayout. Receivers without that XML or with
         * another root tag are left out.
         */
        @Implementation
        @Override
        protected List<AppWidgetProviderInfo> getInstalledProviders() {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager pm = context.getPackageManager();
            List<AppWidgetProviderInfo> out = new ArrayList<>();
            for (ResolveInfo ri : pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setPackage(context.getPackageName()), PackageManager.GET_META_DATA)) {
                ActivityInfo ai = ri.activityInfo;
                // loadXmlMetaData gives null when the receiver has no provider meta-data. Such a
                // receiver is skipped here and then fails the containment check in the test.
                // try-with-resources closes the parser.
                try (XmlResourceParser parser = ai.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
                    if (parser == null) {
                        continue;
                    }
                    int type;
                    // Advances past the prolog and whitespace to the first start tag. If the
                    // document ends first, getName() is null and the name check skips the
                    // receiver.
                    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
                        // skip to the root tag
                    }
                    if (!"appwidget-provider".equals(parser.getName())) {
                        continue;
                    }
                    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
                    info.provider = new ComponentName(ai.packageName, ai.name);
                    String ns = "http://schemas.android.com/apk/res/android";
                    // Strips a dip or dp suffix, parses as float and truncates, so "40.5dp" gives
                    // 40. A missing attribute gives null and a NullPointerException, which the
                    // catch turns into a failure naming the receiver.
                    info.minWidth = (int) Float.parseFloat(parser.getAttributeValue(ns, "minWidth")
                            .replace("dip", "").replace("dp", ""));
                    info.minHeight = (int) Float.parseFloat(parser.getAttributeValue(ns, "minHeight")
                            .replace("dip", "").replace("dp", ""));
                    // The resource id is 0 when the attribute is absent. It is only carried along;
                    // the test does not check it.
                    info.initialLayout = parser.getAttributeResourceValue(ns, "initialLayout", 0);
                    out.add(info);
                } catch (Exception e) {
                    // Any parse failure fails the test with the receiver's class name, instead of
                    // quietly dropping that widget from the list.
                    throw new AssertionError(ai.name, e);
                }
            }
            return out;
        }
    }
}
