package com.hihonor.hnanimscene;

import android.content.Context;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device maker's animation-scene SDK class AnimScene: the animation parameters of a named scene.
 * A scene is read from the app asset hnanimscene/NAME.json ({"group": {"anim": {"param": value}}}); interpolators
 * are written "cubic:x1,y1,x2,y2". A missing scene or parameter throws ParameterInvalidException, so callers
 * keep their defaults.
 */
public class AnimScene {
    private static final String ASSET_DIR = "hnanimscene/";
    private final String mSceneName;
    private final JSONObject mScene;

    public AnimScene(Context context, String sceneName) throws ParameterInvalidException {
        mSceneName = sceneName;
        mScene = load(context, sceneName);
    }

    private static JSONObject load(Context context, String sceneName) throws ParameterInvalidException {
        if (context == null || sceneName == null) {
            throw new ParameterInvalidException("no context or scene name");
        }
        try (InputStream in = context.getAssets().open(ASSET_DIR + sceneName + ".json")) {
            byte[] data = in.readAllBytes();
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new ParameterInvalidException("no anim scene " + sceneName + ": " + e.getMessage());
        }
    }

    public Object getParameter(String group, String anim, String param, TypeValue type)
            throws ParameterInvalidException {
        JSONObject groupObject = mScene.optJSONObject(group);
        JSONObject animObject = groupObject == null ? null : groupObject.optJSONObject(anim);
        if (animObject == null || !animObject.has(param)) {
            throw new ParameterInvalidException(mSceneName + ": no parameter " + group + "/" + anim + "/" + param);
        }
        try {
            switch (type) {
                case TYPE_INT:
                    return animObject.getInt(param);
                case TYPE_FLOAT:
                    return (float) animObject.getDouble(param);
                case TYPE_INTERPOLATOR:
                    return parseInterpolator(animObject.getString(param));
                default:
                    return animObject.get(param);
            }
        } catch (JSONException | RuntimeException e) {
            throw new ParameterInvalidException(mSceneName + ": bad parameter " + param + ": " + e.getMessage());
        }
    }

    private static Interpolator parseInterpolator(String value) {
        String body = value.startsWith("cubic:") ? value.substring("cubic:".length()) : value;
        String[] parts = body.split(",");
        if (parts.length != 4) {
            throw new IllegalArgumentException("interpolator needs four control values: " + value);
        }
        return new HwCubicBezierInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
                Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
    }

    /** The type a parameter is read as. */
    public enum TypeValue {
        TYPE_INT,
        TYPE_FLOAT,
        TYPE_INTERPOLATOR,
        TYPE_STRING
    }
}
