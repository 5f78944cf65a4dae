/*
 * Builds a JSON description of a command and its typed parameters. A MAGEGenericApiFeature holds a
 * feature type and one MAGEApiCommand. Parameters added through either one go into the command's
 * list, and the feature's toJson hands off to the command for COMMAND. The command writes {"k":
 * key, "t": target, "params": [...]}, each parameter writes {"k": key, "v": value}, and each value
 * writes {"t": type ordinal, "v": data}. The command, parameter and value toJson methods log and
 * return null when org.json throws JSONException.
 */
package com.dorbebex.mage;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAGEGenericApiFeature {

    static final String TAG = "MAGEGenericApiFeature";

    /**
     * COMMAND is the only feature type and the only one toJson handles.
     */
    public enum MAGEGenericApiFeatureType {
        COMMAND
    };

    private MAGEGenericApiFeatureType apiFeatureType;
    private MAGEApiCommand apiCommand = new MAGEApiCommand();

    public MAGEGenericApiFeature(MAGEGenericApiFeatureType featureCmd) {
        apiFeatureType = featureCmd;
    }

    /**
     * Same as getApiCommand().addParameter; the list keeps the parameter object it is given.
     */
    public void addParameter(MAGEApiParameter parameter) {
        apiCommand.addParameter(parameter);
    }

    public JSONObject toJson() {
        switch (apiFeatureType) {
            case COMMAND:
                return apiCommand.toJson();
        }
        // Reached only for a feature type with no case above.
        return null;
    }

    public MAGEApiCommand getApiCommand() {
        return apiCommand;
    }

    /**
     * An inner class, so each command belongs to the feature that created it. Callers set
     * commandKey and commandTarget through getApiCommand before serializing; otherwise both are
     * written as "default".
     */
    public class MAGEApiCommand {
        public String commandKey = "default";
        public String commandTarget = "default";
        private ArrayList<MAGEApiParameter> parameters = new ArrayList<MAGEApiParameter>();

        public void addParameter(MAGEApiParameter parameter) {
            parameters.add(parameter);
        }

        public JSONObject toJson() {
            JSONObject cmdObject;
            try {
                cmdObject = new JSONObject();
                cmdObject.put("k", this.commandKey);
                cmdObject.put("t", this.commandTarget);

                JSONArray arrayTemp = new JSONArray();
                // Parameters are written at consecutive indexes in the order they were added, e.g.
                // two parameters fill entries 0 and 1; a command with none gives "params": [].
                int index = 0;
                Iterator iteratorParam = this.parameters.iterator();
                while (iteratorParam.hasNext()) {
                    MAGEApiParameter parameterIt = (MAGEApiParameter) iteratorParam.next();
                    arrayTemp.put(index++, parameterIt.toJson());
                }
                cmdObject.put("params", arrayTemp);
                return cmdObject;
            } catch (JSONException e) {
                Log.e(TAG, "[MAGEApiCommand] toJson failed !!!" + e.getLocalizedMessage());
                return null;
            }
        }
    };

    /**
     * Pairs a key with a value; parameterValue must be non-null because toJson calls it without a
     * check.
     */
    public static class MAGEApiParameter {
        public String parameterKey;
        public MAGEApiParameterValue parameterValue;

        public MAGEApiParameter(String key, MAGEApiParameterValue val) {
            parameterKey = key;
            parameterValue = val;
        }

        public JSONObject toJson() {
            JSONObject parameterObject;
            try {
                parameterObject = new JSONObject();
                parameterObject.put("k", this.parameterKey);
                parameterObject.put("v", this.parameterValue.toJson());
                return parameterObject;
            } catch (JSONException e) {
                Log.e(TAG, "[MAGEApiParameter] toJson failed !!!" + e.getLocalizedMessage());
                return null;
            }
        }
    };

    /**
     * Each constructor records the matching type and keeps the value, boxed for primitives or as
     * the caller's own array or map reference. toJson casts it back according to that type.
     */
    public static class MAGEApiParameterValue {

        private MAGEApiParameterType parameterType = MAGEApiParameterType.UNKNOWN;
        private Object parameterObject = null;

        public MAGEApiParameterValue(float v) {
            parameterType = MAGEApiParameterType.FLOAT;
            parameterObject = v;
        }

        public MAGEApiParameterValue(int v) {
            parameterType = MAGEApiParameterType.INT;
            parameterObject = v;
        }

        public MAGEApiParameterValue(String v) {
            parameterType = MAGEApiParameterType.STRING;
            parameterObject = v;
        }

        public MAGEApiParameterValue(HashMap<String, String> valueMap) {
            parameterType = MAGEApiParameterType.MAP_STRING_STRING;
            parameterObject = valueMap;
        }

        public MAGEApiParameterValue(boolean v) {
            parameterType = MAGEApiParameterType.BOOL;
            parameterObject = v;
        }

        public MAGEApiParameterValue(float[] valueArray) {
            parameterType = MAGEApiParameterType.ARRAY_FLOAT;
            parameterObject = valueArray;
        }

        public MAGEApiParameterValue(String[] valueArray) {
            parameterType = MAGEApiParameterType.ARRAY_STRING;
            parameterObject = valueArray;
        }

        public JSONObject toJson() {
            // This local shadows the field of the same name, which is why the stored value is read
            // through this.parameterObject below.
            JSONObject parameterObject;
            try {
                parameterObject = new JSONObject();
                // The type code is the enum ordinal, so the order in MAGEApiParameterType is part
                // of the format; a float 2.5f becomes {"t":3,"v":2.5}.
                parameterObject.put("t", this.parameterType.ordinal());
                switch (this.parameterType) {
                    case FLOAT:
                        // The float is widened to double by put. On Android, a NaN or infinite
                        // value makes put throw JSONException, which ends in the null return.
                        parameterObject.put("v", (float) this.parameterObject);
                        break;
                    case BOOL:
                        parameterObject.put("v", (boolean) this.parameterObject);
                        break;
                    case INT:
                        parameterObject.put("v", (int) this.parameterObject);
                        break;
                    case STRING:
                        parameterObject.put("v", this.parameterObject.toString());
                        break;
                    case ARRAY_FLOAT:
                        float[] pobject = (float[]) this.parameterObject;
                        JSONArray array = new JSONArray();
                        int index = 0;
                        // Elements keep their array order; an empty array gives "v": [].
                        for (float fobj : pobject) {
                            array.put(index++, fobj);
                        }
                        parameterObject.put("v", array);
                        break;
                    case ARRAY_STRING:
                        String[] pstrObj = (String[]) this.parameterObject;
                        JSONArray strarray = new JSONArray();
                        int idx = 0;
                        for (String strObj : pstrObj) {
                            strarray.put(idx++, strObj);
                        }
                        parameterObject.put("v", strarray);
                        break;
                    case MAP_STRING_STRING:
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> map = (HashMap<String, String>) this.parameterObject;
                        JSONObject object = new JSONObject();
                        int idt = 0;
                        // Keys and values are paired by position in the map's iteration order,
                        // which is taken afresh on each pass, so the object gets the same entries
                        // as the map, e.g. {a=1} gives "v": {"a":"1"}.
                        for (; idt < map.size(); idt++) {
                            object.put((String) map.keySet().toArray()[idt], (String) map.values().toArray()[idt]);
                        }
                        parameterObject.put("v", object);
                        break;
                    // Only UNKNOWN reaches here, leaving just the "t" entry.
                    default:
                        break;
                }
                return parameterObject;
            } catch (JSONException e) {
                Log.e(TAG, "[MAGEApiParameterValue] toJson failed !!!" + e.getLocalizedMessage());
                return null;
            }
        }

        /**
         * Returns the stored object itself, so arrays and maps stay shared with whoever passed
         * them in.
         */
        public Object getParameterObject() {
            return parameterObject;
        }

        public MAGEApiParameterType getParameterType() {
            return parameterType;
        }
    };

    /**
     * The order fixes the type codes toJson writes: UNKNOWN 0, BOOL 1, INT 2, FLOAT 3, STRING 4,
     * ARRAY_FLOAT 5, ARRAY_STRING 6, MAP_STRING_STRING 7. Inserting or moving a constant changes
     * the codes.
     */
    public enum MAGEApiParameterType {
        UNKNOWN,
        BOOL,
        INT,
        FLOAT,
        STRING,
        ARRAY_FLOAT,
        ARRAY_STRING,
        MAP_STRING_STRING
    };
}
