/*
 * Builds a BusinessInfo by hand, sets its type, and hands it to a new adapter. It asks for page 0
 * inside a plain FrameLayout and reads two text views from the returned page by id. The return of
 * instantiateItem is cast to View, so the adapter returns the page view itself as the item key.
 */
package com.hihonor.assistant.retail.show.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.retail.show.BusinessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The function-set float's first page shows the assistant's name with its introduction below it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FunctionSetFloatViewPagerAdapterTest {
    @Test
    public void firstPageShowsNameAndIntroduction() {
        Application app = RuntimeEnvironment.getApplication();
        // The function list is empty and the last two arguments are null; the Point cast selects
        // the constructor overload whose last parameter is a Point.
        BusinessInfo info = new BusinessInfo("yoyo", "YOYO", "Your assistant for every day", new ArrayList<>(),
                null, (android.graphics.Point) null);
        // The business type is set through its setter, separately from the id passed to the
        // constructor.
        info.setBusinessType("yoyo");
        FunctionSetFloatViewPagerAdapter adapter = new FunctionSetFloatViewPagerAdapter(app);
        adapter.setBusiness(info);

        View page = (View) adapter.instantiateItem(new FrameLayout(app), 0);

        assertEquals("YOYO", ((TextView) page.findViewById(R.id.retail_id_0b52)).getText().toString());
        assertEquals("Your assistant for every day",
                ((TextView) page.findViewById(R.id.tv_introduce_content)).getText().toString());
    }
}
