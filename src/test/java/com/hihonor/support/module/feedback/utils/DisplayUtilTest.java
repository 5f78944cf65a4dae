/*
 * Checks how DisplayUtilKt.transformGroupItem turns a list of SelectType entries into a two-level
 * GroupItem tree. A top-level id is the entry's index. A child id joins the parent index and child
 * index with a dash, and a child's parent title joins the two titles with a dash.
 */
package com.hihonor.support.module.feedback.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hihonor.support.common.bean.SelectType;
import com.hihonor.support.module.feedback.bean.GroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayUtilTest {

    @Test
    public void feedbackTypesBecomeGroupsWhoseLeavesCarryTheirPath() {
        List<SelectType> types = Arrays.asList(
                new SelectType("Network", Arrays.asList("Wi-Fi", "Mobile data")),
                new SelectType("Cards", null));

        List<GroupItem> groups = DisplayUtilKt.transformGroupItem(types);

        assertEquals(2, groups.size());
        GroupItem network = groups.get(0);
        assertEquals("0", network.getId());
        assertEquals("Network", network.getTitle());
        assertEquals(2, network.getChildItems().size());
        GroupItem mobile = network.getChildItems().get(1);
        // "Mobile data" is index 1 under index 0, which gives "0-1", and "Network" plus its own
        // title gives "Network-Mobile data".
        assertEquals("0-1", mobile.getId());
        assertEquals("Mobile data", mobile.getTitle());
        assertEquals("Network-Mobile data", mobile.getParentTitle());
        assertEquals(0, groups.get(1).getChildItems().size());
    }
}
