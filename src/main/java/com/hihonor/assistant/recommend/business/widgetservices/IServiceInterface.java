package com.hihonor.assistant.recommend.business.widgetservices;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * service interface of recommend card
 *
 */
public interface IServiceInterface {

    WidgetInfo getServiceInfo(WidgetInfo widgetInfo);

    void report(WidgetInfo widgetInfo);

    void setResultBundle(Bundle result);

    void setCallingPkg(String callingPkg);

    /**
     * An empty key means the service has no switch, and AbsShortcutService then treats it as
     * always on.
     */
    @NonNull
    String getSwitchKey();

    /**
     * Pending icon fetches; ServiceFactory adds up these sizes to set the shared latch count.
     */
    Map<String, String> getLoadIcons();

    /**
     * The latch is shared by all of a factory's services and is awaited for at most three seconds.
     */
    void loadIcons(CountDownLatch countDownLatch);

    boolean isRemove();

    void setFeedBackConfig(List<RemoveReasonInfo> reasonInfo);

    void setSdkVersion(int version);
}
