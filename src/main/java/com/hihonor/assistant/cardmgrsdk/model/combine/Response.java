/*
 * Builds the JSON reply to a request. assemble parses the request JSON only far enough to take its
 * requestId, wraps the given card list in one WidgetInfo inside one ResponsePageInfo, sets the
 * list-change flag, and serializes the whole Response with JsonUtil.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import android.text.TextUtils;

import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Response {
    private static final String TAG = "response";
    private String requestId;
    private List<ResponsePageInfo> result;
    /**
     * Starts true for a Response built directly; assemble always overwrites it with its argument.
     */
    private boolean isListChange = true;

    /**
     * Returns null when cardList is null, when requestParams is null or empty, or when parsing
     * fails. An empty but non-null list still yields one page holding one widget with no cards.
     */
    public static String assemble(String requestParams, List<YOYOCardInfo> cardList, boolean isListChange) {
        if (cardList == null || TextUtils.isEmpty(requestParams)) {
            return null;
        }
        Optional<?> paramsOptional = JsonUtil.jsonToBean(requestParams, RequestParams.class);
        if (!paramsOptional.isPresent()) {
            LogUtil.info(TAG, "parse requestParams error");
            return null;
        }
        String requestId = ((RequestParams) paramsOptional.get()).getRequestId();
        Response response = new Response();
        response.setRequestId(requestId);
        List<ResponsePageInfo> pageList = new ArrayList<>();
        // pageId and comparedFlag are never set here, so the single page is sent with both at 0.
        ResponsePageInfo responsePageInfo = new ResponsePageInfo();
        response.setListChange(isListChange);
        List<WidgetInfo> widgetList = new ArrayList<>();
        WidgetInfo widgetInfo = new WidgetInfo();
        widgetInfo.setCardInfoList(cardList);
        widgetList.add(widgetInfo);
        responsePageInfo.setWidgetInfoList(widgetList);
        pageList.add(responsePageInfo);
        response.setResult(pageList);
        return JsonUtil.beanToJson(response);
    }

    public String getRequestId() {
        return this.requestId;
    }

    public List<ResponsePageInfo> getResult() {
        return this.result;
    }

    public boolean isListChange() {
        return this.isListChange;
    }

    public void setListChange(boolean listChange) {
        this.isListChange = listChange;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(List<ResponsePageInfo> result) {
        this.result = result;
    }
}
