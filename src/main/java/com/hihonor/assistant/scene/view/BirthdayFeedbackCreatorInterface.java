/*
 * Builds the birthday feedback dialog view from stored brain data. getView looks up rows by
 * business and businessId and reads each row's extras1 JSON. When a row's aliasBusiness is
 * "birthday", parseInfoFromJson pulls a URL-encoded JSON array out of sceneCardInfo.jsInfo.showUrl
 * and turns each element into a UserBirthdayBean. The first birthday row that yields at least one
 * bean becomes a BirthdayFeedbackDialogView holding those beans; otherwise the result is empty.
 */
package com.hihonor.assistant.scene.view;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.scene.bean.UserBirthdayBean;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;
import com.hihonor.assistant.view.feedback.FeedbackDialogView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BirthdayFeedbackCreatorInterface implements FeedbackCreatorInterface {

    public static final String TAG = "BirthdayFeedbackCreatorInterface";

    @Override
    public Optional<FeedbackDialogView> getView(Context context, String business, String businessId) {
        BrainDataDBManager brainDataDBManager = BrainDataDBManager.getInstance();
        String selection = "business=? AND businessId=?";
        String[] args = new String[]{business, businessId};
        // Both placeholders are bound by position, so args must keep business before businessId.
        List<BrainDataEntity> result = brainDataDBManager.queryBrainData(selection, args);
        for (BrainDataEntity data : result) {
            String brainDataExtras1 = data.getExtras1();
            // An empty extras1 on any row ends the search at once with an empty result, without
            // looking at later rows.
            if (TextUtils.isEmpty(brainDataExtras1)) {
                return Optional.empty();
            }
            // This parse has no catch, so extras1 that is not a JSON object throws out of getView.
            JsonObject extrasObject = JsonParser.parseString(brainDataExtras1).getAsJsonObject();
            JsonElement elementType = extrasObject.get("aliasBusiness");
            if (elementType == null) {
                return Optional.empty();
            }
            String aliasBusiness = elementType.getAsString();
            switch (aliasBusiness) {
                case "birthday":
                    List<UserBirthdayBean> userList = parseInfoFromJson(extrasObject, businessId);
                    if (userList.isEmpty()) {
                        // A birthday row whose card info yields no beans is skipped, so a later
                        // row can still produce the view.
                        continue;
                    }
                    BirthdayFeedbackDialogView birthdayView = new BirthdayFeedbackDialogView(context);
                    birthdayView.setUserList(userList);
                    return Optional.of(birthdayView);

                default:
                    continue;
            }
        }
        return Optional.empty();
    }

    /**
     * Never returns null. On any parsing failure the error is logged and the beans built before
     * the failure are returned, so the list may be partial or empty.
     */
    public static List<UserBirthdayBean> parseInfoFromJson(JsonObject extrasObject, String businessId) {
        List<UserBirthdayBean> userBirthdayBeans = new ArrayList<>();
        try {
            JsonObject sceneCardInfo = extrasObject.getAsJsonObject("sceneCardInfo");
            JsonObject jsInfo = sceneCardInfo.getAsJsonObject("jsInfo");
            JsonElement showUrlElement = jsInfo.get("showUrl");
            String showUrl = showUrlElement.getAsString();
            String decodedString = URLDecoder.decode(showUrl, "UTF-8");
            int index = decodedString.indexOf("info=");
            // Skips the five characters of "info=". For a decoded URL ending in
            // "?info=[{...}]&v=1" this leaves "[{...}]&v=1", and the step below trims at the first
            // ampersand to "[{...}]".
            String info = decodedString.substring(index + 5);
            if (info.contains("&")) {
                int andIndex = info.indexOf("&");
                info = info.substring(0, andIndex);
            }
            Gson gson = new Gson();
            JsonArray infoJsonArray = JsonParser.parseString(info).getAsJsonArray();
            for (int i = 0; i < infoJsonArray.size(); i++) {
                JsonElement jsonElement = infoJsonArray.get(i);
                UserBirthdayBean userBirthdayBean = gson.fromJson(jsonElement, UserBirthdayBean.class);
                // businessId and sceneName do not come from the array element; they are copied
                // from the argument and from the card, so every bean from one call shares them.
                userBirthdayBean.businessId = businessId;
                userBirthdayBean.sceneName = sceneCardInfo.get("sceneName").getAsString();
                userBirthdayBeans.add(userBirthdayBean);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "parseInfoFromJson " + e.getMessage());
        }
        return userBirthdayBeans;
    }
}
