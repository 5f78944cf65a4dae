/*
 * Gson-mapped bean for one named function: a name, a nullable enable flag and a string property
 * map. The constants supply the JSON keys used by @SerializedName. Property helpers work on the
 * existing map only and never create one.
 */
package com.hihonor.support.common.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

@Keep
public class Function implements Serializable {

    /**
     * prop name
     */
    public static final String NAME = "name";

    /**
     * prop props
     */
    public static final String PROPS = "props";

    /**
     * prop enable
     */
    public static final String ENABLE = "enable";

    /**
     * function名称
     */
    @SerializedName(NAME)
    private String name;

    @SerializedName(PROPS)
    private Map<String, String> props;

    @SerializedName(ENABLE)
    private Boolean enable;

    public String getName() {
        return name;
    }

    public Map<String, String> getProps() {
        return props;
    }

    /**
     * Returns a boxed Boolean, which is null when the JSON had no enable value; unboxing it then
     * throws NullPointerException.
     */
    public Boolean isEnable() {
        return enable;
    }

    /**
     * Returns null both when no map is set and when the key is absent.
     */
    public String getProp(String key) {
        if (props == null) {
            return null;
        }
        return props.get(key);
    }

    /**
     * With no map the value is dropped and null is returned; otherwise it returns Map.put's
     * previous value, which is also null for a new key.
     */
    public String setProp(String key, String value) {
        if (props == null) {
            return null;
        }
        return props.put(key, value);
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    @Override
    public String toString() {
        return "Function{" + "name='" + name + '\'' + ", enable=" + enable + ", props=" + props + '}';
    }
}
