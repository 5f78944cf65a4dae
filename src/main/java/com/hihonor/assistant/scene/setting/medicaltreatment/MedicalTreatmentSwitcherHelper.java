/*
 * Supplies the medicalService switch names, title, summary and the brain call type and assemble to
 * AbsSwitchHelper. It also appends the extra channel switches to the list the base class builds.
 * The switch keys match those listed in MedicalTreatmentProfile.
 */
package com.hihonor.assistant.scene.setting.medicaltreatment;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.R;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

public class MedicalTreatmentSwitcherHelper extends AbsSwitchHelper {
    @Override
    public String getBusinessName() {
        return "medicalService";
    }

    @Override
    public int getSummaryRes() {
        return R.string.scenePlugin_medical_treatment_desc;
    }

    @Override
    public int getTitleRes() {
        return R.string.scenePlugin_medical_treatment;
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_medicalService";
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }

    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_medicalService";
    }

    /**
     * The type item is left exactly as the base class made it.
     */
    @Override
    public void adjustTypeItem(ListTypeItem typeItem) {
        // do nothing
    }

    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> typeItems) {
        // Appends to and returns the same list, so the caller's list must be modifiable. A list of
        // two items comes back with four: notification and capsule, then AOD.
        typeItems.add(createNotificationAndCapsuleSwitch());
        typeItems.add(createAodSwitch());
        return typeItems;
    }
}
