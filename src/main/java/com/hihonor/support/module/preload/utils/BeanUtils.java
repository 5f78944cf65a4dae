/*
 * Turns a loosely typed response map into a FunctionConfig, where the map is expected to hold
 * numbers as Double, keys as String and nested objects as Map or List. respMapToFunctionConfig
 * reads the top-level fields, then calls setFunctionConfig for the "config" switches and
 * setNewSuggestionConfig for "customizeConfig". setNewSuggestionConfig uses transformSelectTypes
 * to build the category lists. Both setters write into the FunctionConfig passed in and catch
 * every exception with a log line. A malformed section therefore leaves that part unset or partly
 * filled while the rest still loads.
 */
package com.hihonor.support.module.preload.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.support.common.bean.Function;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.bean.NewSuggestionConfig;
import com.hihonor.support.common.bean.SelectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanUtils {
    public static final String TAG = "support.utilsBeanUtils";

    /**
     * Converts the config response map into a FunctionConfig.
     *
     * @param respMap respMap
     * @return FunctionConfig, or null if respMap is null
     */
    public static FunctionConfig respMapToFunctionConfig(Map<String, Object> respMap) {
        // A null map yields null, which loadConfigFromServer treats the same as a failed request.
        if (respMap == null) {
            return null;
        }
        FunctionConfig functionConfig = new FunctionConfig();
        //get version
        try {
            // The version is read as a Double and truncated, so 3.0 gives 3 and 3.7 also gives 3.
            // A missing key fails on unboxing and a non-number fails the cast, and both fall back
            // to DEFAULT_VERSION.
            int version = (int) ((Double) respMap.get("version")).doubleValue();
            functionConfig.setVersion(version);
        } catch (NumberFormatException | NullPointerException | ClassCastException e) {
            functionConfig.setVersion(FunctionConfig.DEFAULT_VERSION);
        }
        // These casts sit outside any try, so a non-String value here throws ClassCastException
        // out of this method.
        functionConfig.setChannel((String) respMap.get("kbChannel"));
        functionConfig.setProductCategoryCode((String) respMap.get("kbCode"));
        functionConfig.setCountryCode((String) respMap.get("countryCode"));

        // The two sections are parsed independently, so a failure inside one does not stop the
        // other.
        setFunctionConfig(respMap, functionConfig);
        setNewSuggestionConfig(respMap, functionConfig);
        return functionConfig;
    }

    /**
     * 获取 key：config(function switches and properties)
     *
     * @param respMap        respMap
     * @param functionConfig functionConfig
     */
    public static void setFunctionConfig(Map<String, Object> respMap, FunctionConfig functionConfig) {
        try {
            // A "config" value that is not a Map throws ClassCastException, which the outer catch
            // absorbs, and no functions are added.
            Map<?, ?> functions = (Map<?, ?>) respMap.get("config");
            if (functions == null) {
                return;
            }
            Function function;

            // Each String key becomes one Function. Functions added before an exception stay in
            // functionConfig, because the exception ends only the loop.
            for (Map.Entry<?, ?> entry : functions.entrySet()) {
                function = new Function();
                if (entry.getKey() instanceof String) {
                    function.setName((String) entry.getKey());
                    Map<String, String> props = new HashMap<>();
                    function.setProps(props);

                    Object value = entry.getValue();
                    // In the plain form the value is the switch itself, and Boolean.valueOf gives
                    // true only for "true" in any letter case. For example, "1" or "yes" disables
                    // the function.
                    if (value instanceof String) {//"true"
                        function.setEnable(Boolean.valueOf((String) value));
                    } else if (value instanceof Map) {//properties
                        Map<?, ?> subConfig = (Map<?, ?>) value;
                        // An empty map ends up disabled, because "enable" is then absent and the
                        // default below is also false.
                        if (subConfig == null || subConfig.isEmpty()) {
                            function.setEnable(false);
                        }
                        // The default stays "false" unless "enable" is a String, so a Boolean true
                        // under "enable" still leaves the function disabled.
                        String enable = "false";
                        Object enableValue = subConfig.get("enable");
                        if (enableValue instanceof String) {
                            enable = (String) enableValue;
                        }
                        //the output of Boolean.valueOf can not be null
                        function.setEnable(Boolean.valueOf(enable));

                        // Every String key except "enable" with a non-null value is copied as a property, with its value
                        // stringified. For example, {"enable":"true","max":3.0} gives the props
                        // {"max":"3.0"}.
                        for (Map.Entry<?, ?> sub : subConfig.entrySet()) {
                            if ("enable".equals(sub.getKey()) || !(sub.getKey() instanceof String)
                                    || sub.getValue() == null) {
                                continue;
                            }
                            props.put((String) sub.getKey(), sub.getValue().toString());
                        }
                    } else {
                        // Any other value type, such as a Boolean or a number, gives a disabled
                        // function with empty props.
                        function.setEnable(false);
                    }
                    functionConfig.addFunction(function);
                } else {
                    // A non-String key is skipped with a log line, and the loop goes on with the
                    // next entry.
                    Log.e(TAG, "data struct error : Illegal key, must be String");
                }
            }
        } catch (Exception e) {
            Log.e("setFunctionConfig", "set fail");
        }
    }

    /**
     * get key：exceptionData(customize suggestion config)
     * get key：suggestionData(customize suggestion config)
     * @param respMap        respMap
     * @param functionConfig functionConfig
     */
    public static void setNewSuggestionConfig(Map<String, Object> respMap, FunctionConfig functionConfig) {
        try {
            // The cast is unchecked. A non-Map value fails inside the try and is caught below,
            // leaving the question and suggestion configs unset.
            Map<String, Object> customizeSuggestionConfig = (Map<String, Object>) respMap.get("customizeConfig");
            if (customizeSuggestionConfig == null) {
                return;
            }
            Map<String, Object> exceptionData = (Map<String, Object>) customizeSuggestionConfig.get("exceptionData");
            //get question config
            NewSuggestionConfig questionConfig = new NewSuggestionConfig();
            // The flag casts accept only Boolean or null. Any other type, such as the string
            // "true", throws ClassCastException, which skips every later step, including the
            // suggestion config and the update time.
            if (exceptionData != null) {
                questionConfig.setTypes(transformSelectTypes(exceptionData));
                // is show customer service
                questionConfig.setCustomerServiceShow((Boolean) exceptionData.get("onlineFlag"));
                // customer service jumpUrl
                questionConfig.setCustomerServiceJumpUrl((String) exceptionData.get("yoyoTips"));
                // is describe must
                questionConfig.setDescribeMust((Boolean) exceptionData.get("contentFlag"));
                // is show attachment
                questionConfig.setAttachShow((Boolean) exceptionData.get("uploadFlag"));
                // is attachment must
                questionConfig.setAttachMust((Boolean) exceptionData.get("attachFlag"));
                // is show frequently
                questionConfig.setFrequencyShow((Boolean) exceptionData.get("frequencyFlag"));
                // is show contact
                questionConfig.setContactShow((Boolean) exceptionData.get("contactFlag"));
                // is contact must
                questionConfig.setContactMust((Boolean) exceptionData.get("requiredContact"));
            }
            // A question config is set even when "exceptionData" is absent; it is then a fresh
            // NewSuggestionConfig with nothing filled in.
            functionConfig.setQuestionConfig(questionConfig);
            //get suggestion config
            Map<String, Object> suggestionData = (Map<String, Object>) customizeSuggestionConfig.get("suggestionData");
            NewSuggestionConfig suggestionConfig = new NewSuggestionConfig();
            if (suggestionData != null) {
                // The suggestion form reads only its types and three flags. The customer-service,
                // frequency and contact flags apply to the question config alone.
                suggestionConfig.setTypes(transformSelectTypes(suggestionData));
                // is describe must
                suggestionConfig.setDescribeMust((Boolean) suggestionData.get("contentFlag"));
                // is show attachment
                suggestionConfig.setAttachShow((Boolean) suggestionData.get("uploadFlag"));
                // is attachment must
                suggestionConfig.setAttachMust((Boolean) suggestionData.get("attachFlag"));
            }
            functionConfig.setSuggestionConfig(suggestionConfig);
            // ConfigSPUtils.updateConfig compares this time against the cached one to decide
            // whether to save. It is reached only if nothing above threw.
            functionConfig.setNewSuggestionConfigUpdateTime((String) customizeSuggestionConfig.get("updateTime"));
        } catch (Exception e) {
            Log.e("setNewSuggestionConfig", "set fail");
        }
    }

    /**
     * key：configTree
     *
     * @param suggestionData suggestionData
     * @return select types with their named sub types
     */
    public static List<SelectType> transformSelectTypes(Map<String, Object> suggestionData) {
        // A missing "configTree" returns this empty list rather than null.
        List<SelectType> selectTypes = new ArrayList<>();

        // Each tree node is a map with a "classificationName" title and an optional "child" list
        // of maps in the same shape.
        List<Map<String, Object>> types = (List<Map<String, Object>>) suggestionData.get("configTree");
        if (types == null) {
            return selectTypes;
        }
        for (Map<String, Object> tree : types) {
            List<Map<String, Object>> secondTypes = (List<Map<String, Object>>) tree.get("child");
            String title = (String) tree.get("classificationName");
            // A node with a null or empty title is dropped together with all of its children.
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            // A node without children gets a null sub list, not an empty one.
            if (secondTypes == null || secondTypes.isEmpty()) {
                selectTypes.add(new SelectType(title, null));
                continue;
            }
            List<String> sub = new ArrayList<>();
            for (Map<String, Object> secondTypeMap : secondTypes) {
                String value = (String) secondTypeMap.get("classificationName");
                // Children with empty names are dropped. If every child is dropped, the sub list
                // is empty rather than null; for example, one child with name "" gives
                // SelectType(title, []).
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                sub.add(value);
            }
            selectTypes.add(new SelectType(title, sub));
        }
        return selectTypes;
    }
}
