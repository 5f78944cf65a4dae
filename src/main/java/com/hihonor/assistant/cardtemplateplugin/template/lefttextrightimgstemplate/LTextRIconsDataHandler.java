/*
 * Adds tracking detail to the report payload stored inside the card's data. The payload is a JSON
 * string under "reportHAOperateContent". It is parsed, extended with the background material id,
 * the right-icon material and service id lists, the A/B test fields and the package-name lists,
 * and then written back as a string. Nothing changes unless the info, the card data, a non-empty
 * right icon list, the data object and a parsable payload are all present.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.base.BaseDataHandler;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.LTextRIconInfo;
import com.hihonor.assistant.cardtemplateplugin.util.LinkInfoPkgConvertUtils;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class LTextRIconsDataHandler extends BaseDataHandler<LTextRIconInfo> {

    /**
     * 构造方法
     *
     * @param brainDataEntity 卡片数据
     */
    public LTextRIconsDataHandler(BrainDataEntity brainDataEntity) {
        super(brainDataEntity);
    }

    /**
     * Each guard below returns quietly and leaves the card data unchanged.
     */
    @Override
    public void handleShowResource(LTextRIconInfo info) {
        if (info == null) {
            return;
        }
        BrainDataEntity brainDataEntity = getBrainData();
        if (brainDataEntity == null) {
            return;
        }
        if (ListUtils.isEmpty(info.getRightIconList())) {
            return;
        }
        JsonObject dataObject = brainDataEntity.getData();
        if (dataObject == null) {
            return;
        }
        // Reads the payload string and parses it; a missing key or a failed parse gives an empty
        // Optional.
        Optional<JsonObject> jsonObjectOpt = Optional.of(dataObject)
                .map(o -> o.get("reportHAOperateContent"))
                .map(JsonElement::getAsString)
                .flatMap(JsonUtil::getJsonObject);

        if (!jsonObjectOpt.isPresent()) {
            return;
        }
        String bgMaterialId = info.getMaterialId();
        List<String> rightIconPackageNameList = info.getRightPackageNameList();
        List<String> bgPackageNameList = new ArrayList<>();
        // The background package names are collected from the main link info by the utility into
        // this empty list.
        LinkInfoPkgConvertUtils.buildPackageNameList(info.getLinkInfo(), bgPackageNameList);
        // Both package lists go into one map, which is stored below as a single JSON string under
        // "appPackageName".
        Map<String, Object> orgAppPkgNameMap = new HashMap<>();
        orgAppPkgNameMap.put("bgPackageNameList", bgPackageNameList);
        orgAppPkgNameMap.put("rightIconPackageNameList", rightIconPackageNameList);

        JsonObject jsonObject = jsonObjectOpt.get();
        jsonObject.addProperty("bgMaterialId", bgMaterialId);
        // The id lists are stored as JSON-encoded strings, not as JSON arrays.
        jsonObject.addProperty("materialIdList", JsonUtil.beanToJson(info.getRightMaterialIdList()));
        jsonObject.addProperty("serviceIdList", JsonUtil.beanToJson(info.getRightServiceIdList()));
        // The A/B fields are added only when non-null, so a missing value leaves the key out
        // instead of writing null.
        if (info.getAbTestId() != null) {
            jsonObject.addProperty("abTestId", info.getAbTestId());
        }
        if (info.getAbTestGroupId() != null) {
            jsonObject.addProperty("abTestGroupId", info.getAbTestGroupId());
        }
        if (info.getAbPolicyCode() != null) {
            jsonObject.addProperty("abPolicyCode", info.getAbPolicyCode());
        }
        jsonObject.addProperty("appPackageName", JsonUtil.beanToJson(orgAppPkgNameMap));
        // jsonObject was parsed from a string, so none of the edits reach the card data until it
        // is serialised back under the same key.
        dataObject.addProperty("reportHAOperateContent",
                jsonObject.toString());
    }
}
