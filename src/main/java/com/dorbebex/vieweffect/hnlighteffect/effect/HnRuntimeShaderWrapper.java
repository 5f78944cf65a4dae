/*
 * Wraps an optional RuntimeShader so callers can set uniforms without checking whether a shader
 * exists. A null or empty source leaves mShader null. Every setter then does nothing and getShader
 * returns null, so an effect without AGSL code draws no light.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.RuntimeShader;

class HnRuntimeShaderWrapper {
    private RuntimeShader mShader;

    public HnRuntimeShaderWrapper(String sourceStr) {
        // AGSL 代码为空时不创建 Shader，即没有光效
        if (sourceStr != null && !sourceStr.isEmpty()) {
            // The AGSL is compiled here: RuntimeShader throws on invalid source and needs API 33.
            mShader = new RuntimeShader(sourceStr);
        }
    }

    public void setFloatUniform(String name, float value) {
        if (mShader != null) {
            mShader.setFloatUniform(name, value);
        }
    }

    public void setFloatUniform(String name, float value1, float value2) {
        if (mShader != null) {
            mShader.setFloatUniform(name, value1, value2);
        }
    }

    public void setFloatUniform(String name, float[] value) {
        if (mShader != null) {
            mShader.setFloatUniform(name, value);
        }
    }

    public void setColorUniform(String name, int value) {
        if (mShader != null) {
            mShader.setColorUniform(name, value);
        }
    }

    public void setIntUniform(String name, int value) {
        if (mShader != null) {
            mShader.setIntUniform(name, value);
        }
    }

    public RuntimeShader getShader() {
        return mShader;
    }
}
