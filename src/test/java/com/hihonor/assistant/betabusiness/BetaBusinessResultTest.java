/*
 * Seeds the beta question storage with three question beans and a completed list holding one of
 * them. It then registers BusinessProvider at its authority and calls it through the content
 * resolver, passing the module and method names in the extras. The provider answers with a JSON
 * string under the result key, whose totalCount and completed fields must read 3 and 1.
 */
package com.hihonor.assistant.betabusiness;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.betabusiness.BetaConstant.SharePreferenceKey;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.model.BetaDataManager;
import com.hihonor.assistant.contentprovider.BusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * A beta user has three questions and has answered one. The system asks BusinessProvider for the beta progress
 * (module betabusiness, method getBusinessResult); the installed beta plugin answers with the question count and
 * the completed count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class BetaBusinessResultTest {
    @Test
    public void providerGivesTheQuestionAndCompletedCounts() {
        Context context = RuntimeEnvironment.getApplication();
        ContentBean first = question("q1");
        // Both lists are saved before the provider is set up and called, so the stored counts are
        // in place when the call arrives.
        BetaDataManager.saveBetaQuestionData(SharePreferenceKey.BETA_CONTENT_DATA_LIST,
                Arrays.asList(first, question("q2"), question("q3")));
        // The completed list holds one of the three questions, which makes the expected counts 3
        // and 1.
        BetaDataManager.saveBetaQuestionData(SharePreferenceKey.COMPLETED_DATA_LIST,
                Collections.singletonList(first));
        // Registers the provider under its authority so the resolver call below is routed to it.
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);

        Bundle extras = new Bundle();
        extras.putString("moduleName", "betabusiness");
        extras.putString("methodName", "getBusinessResult");
        // getBusinessResult appears both as the call's method argument and as the methodName
        // extra; the moduleName extra picks betabusiness.
        Bundle result = context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                "getBusinessResult", null, extras);

        JsonObject progress = JsonParser.parseString(result.getString("result")).getAsJsonObject();
        assertEquals(3, progress.get("totalCount").getAsInt());
        assertEquals(1, progress.get("completed").getAsInt());
    }

    /**
     * Only the type and describe fields are set; the distinct describe values keep the three beans
     * apart.
     */
    private static ContentBean question(String describe) {
        ContentBean bean = new ContentBean();
        bean.setType("question");
        bean.setDescribe(describe);
        return bean;
    }
}
