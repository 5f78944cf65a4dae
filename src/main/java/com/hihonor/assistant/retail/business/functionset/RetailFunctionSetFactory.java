/*
 * Routes a retail function-set request by its type, after running the RetailFactory base method in
 * both directions. On show it tags the entity with detail type "retail" and then either renders a
 * card through a new RetailFunctionSetWidget or, for "floatWindow", opens the main dialog. On
 * disappear it removes the card or destroys that dialog. Any other type gets only the base call.
 */
package com.hihonor.assistant.retail.business.functionset;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.utils.LogUtil;

public class RetailFunctionSetFactory extends RetailFactory {
    public static final String TAG = "RetailFunctionSetFactory";

    @Override
    public void show(@NonNull BrainDataEntity brainData) {
        LogUtil.debug(TAG, "show: %s", brainData.getType());
        super.show(brainData);
        // Set after the base show call and before the switch, so the entity handed to the widget
        // already carries detail type "retail"; disappear does not set it.
        brainData.setDetailType("retail");
        switch (brainData.getType()) {
            case "card":
                // A fresh widget is built on each call from the entity's business id and type;
                // disappear builds another one with the same values.
                new RetailFunctionSetWidget(brainData.getBusinessId(), brainData.getType()).show(brainData);
                break;
            case "floatWindow":
                // 原子能力接入 弹窗部分 MainDialogManager， 关闭弹窗 MainDialogManager
                MainDialogManager.getInstance().show("");
                break;
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainData) {
        LogUtil.debug(TAG, "disappear: %s", brainData.getType());
        super.disappear(brainData);
        switch (brainData.getType()) {
            case "card":
                new RetailFunctionSetWidget(brainData.getBusinessId(), brainData.getType()).disappear(brainData);
                break;
            case "floatWindow":
                // 原子能力接入 弹窗部分 MainDialogManager， 关闭弹窗 MainDialogManager
                MainDialogManager.getInstance().destroy();
                break;
        }
    }
}
