/*
 * Tracks a red-envelope window as FULL, FOLDED or HIDDEN in one shared instance and forwards each
 * change to RedEnvelopeViewManager. A call reaches the view manager only when the requested state
 * differs from the recorded one, so repeating the same call does nothing. The recorded state
 * changes only through this class, while isRedEnvelopShowing and isRedEnvelopeRemoved ask the view
 * manager directly, so the two can disagree if the view is changed elsewhere.
 */
package com.hihonor.assistant.scene.manager;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.scene.view.redenvelope.Constant;
import com.hihonor.assistant.scene.view.redenvelope.RedEnvelopeViewManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * SceneWindowManager
 */
public class SceneWindowManager {
    public static final String TAG = "SceneWindowManager";

    public static final SceneWindowManager INSTANCE = new SceneWindowManager();

    /**
     * Starts HIDDEN, so removeRedEnvelope does nothing until the envelope has been shown at least
     * once through this class.
     */
    public RedEnvelopeState mCurrentState = RedEnvelopeState.HIDDEN;

    // 枚举红包当前状态
    public enum RedEnvelopeState {
        FULL,
        FOLDED,
        HIDDEN
    }

    /**
     * fullRedEnvelope
     *
     * @param brainDataEntity brainDataEntity
     */
    public void fullRedEnvelope(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "fullRedEnvelope--*****");
        // Going from FOLDED to FULL calls addRedEnvelope again without removing first; the view
        // manager decides what happens to the view already shown.
        if (mCurrentState != RedEnvelopeState.FULL) {
            // 添加红包
            RedEnvelopeViewManager.getInstance()
                    .addRedEnvelope(Constant.RED_ENVELOPE_MARGIN_RIGHT, 0, false, brainDataEntity);
            mCurrentState = RedEnvelopeState.FULL;
        }
    }

    /**
     * foldRedEnvelope
     *
     * @param brainDataEntity brainDataEntity
     */
    public void foldRedEnvelope(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "foldRedEnvelope--*****");
        if (mCurrentState != RedEnvelopeState.FOLDED) {
            // 添加红包
            RedEnvelopeViewManager.getInstance()
                    .addRedEnvelope(-Constant.RED_ENVELOPE_VIEW_WIDTH / 2, 0, true, brainDataEntity);
            mCurrentState = RedEnvelopeState.FOLDED;
        }
    }

    /**
     * removeRedEnvelope
     *
     * @param brainDataEntity brainDataEntity
     */
    public void removeRedEnvelope(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "removeRedEnvelope--*****");
        if (mCurrentState != RedEnvelopeState.HIDDEN) {
            // 移除红包
            RedEnvelopeViewManager.getInstance().removeRedEnvelope(brainDataEntity);
            mCurrentState = RedEnvelopeState.HIDDEN;
        }
    }

    /**
     * 判断红包是否展示
     */
    public boolean isRedEnvelopShowing() {
        // Answers from the view manager, not from mCurrentState.
        return RedEnvelopeViewManager.getInstance().isShowing();
    }

    /**
     * 判断红包是否已经被移除
     */
    public boolean isRedEnvelopeRemoved() {
        return RedEnvelopeViewManager.getInstance().isRemoved();
    }

    /**
     * getInstance
     *
     * @return SceneWindowManager
     */
    public static SceneWindowManager getInstance() {
        return INSTANCE;
    }
}
