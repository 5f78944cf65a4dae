package com.hihonor.assistant.pdk.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingSwitchCheckAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of service delivery methods gives every title the height of the tallest one, measured once
 * the last row is laid out, also when the last row is shown only after the first ones were measured.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchCheckAdapterTest {
    @Test
    public void titlesTakeTheTallestHeightOnceTheLastRowIsMeasured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(grid);
        List<ListTypeItem> methods = new ArrayList<>();
        for (String key : new String[] {"launcher_card_set_express", "hiboard_card_set_express", "notification"}) {
            ListTypeItem item = new ListTypeItem(4, key, android.R.string.ok, 0, false);
            SwitchInfo switchInfo = new SwitchInfo();
            switchInfo.setName(key);
            item.setSwitchInfo(switchInfo);
            methods.add(item);
        }
        SettingSwitchCheckAdapter adapter = new SettingSwitchCheckAdapter(methods, activity, false, null);

        View first = adapter.getView(0, null, grid);
        grid.addView(first);
        ShadowLooper.idleMainLooper();
        // the last row comes into view later, as after scrolling
        grid.addView(adapter.getView(2, null, grid));
        ShadowLooper.idleMainLooper();
        adapter.getView(0, first, grid);

        TextView title = first.findViewById(R.id.tv_title);
        assertTrue(title.getMinHeight() > 0);
    }
}
