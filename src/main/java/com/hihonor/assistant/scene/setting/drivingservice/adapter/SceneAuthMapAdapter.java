/*
 * Shows a single card row whose switch mirrors the map authorization stored in a global value
 * under the key "authAmap", and handles the user toggling it. Turning the switch on only passes
 * true to the OnCheckListener supplied by the caller, and this adapter writes nothing in that
 * case. Turning it off writes the revoked state to both the global value and the switch store,
 * sends a notification map through SceneUtil, and reports the change. The row count comes from the
 * length of mapArray, so there is one row, and it sits in group 0.
 */
package com.hihonor.assistant.scene.setting.drivingservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 场景权限设置页适配器
 *
 */
public class SceneAuthMapAdapter extends HnAbsCardAdapter {
    /**
     * Only the length of this array is read, and that length fixes the item count at one.
     */
    private String[] mapArray = new String[] {"高德地图"};
    private OnCheckListener onCheckListener;
    /**
     * Set by the two-argument constructor and not read anywhere in this class.
     */
    int startType;

    /**
     * 地图弹窗监听器
     */
    public interface OnCheckListener {
        /**
         * 弹出地图切换弹窗
         * @param currentChecked 最新checked状态
         */
        void onCheckConfirm(boolean currentChecked);
    }

    public SceneAuthMapAdapter() {
    }

    /**
     * @param onCheckListener 弹窗监听器
     * @param startType 启动方式
     */
    public SceneAuthMapAdapter(OnCheckListener onCheckListener, int startType) {
        this.onCheckListener = onCheckListener;
        this.startType = startType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493702, parent, false);
        return new MapAuthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof MapAuthViewHolder) {
            MapAuthViewHolder mapAuthViewHolder = (MapAuthViewHolder) holder;
            mapAuthViewHolder.title.setText(ContextUtils.getContext().getText(2131822236));
            // The listener is cleared before setChecked, so restoring the stored state on a rebind
            // does not fire the previous listener and trigger a write or a callback.
            mapAuthViewHolder.mapAuthSwitch.setOnCheckedChangeListener(null);
            // A stored value of 1 renders the switch checked, and any other value renders it
            // unchecked.
            if (GlobalValuesUtils.getMapAuthFromGlobal("authAmap") == 1) {
                ((MapAuthViewHolder) holder).mapAuthSwitch.setChecked(true);
            } else {
                ((MapAuthViewHolder) holder).mapAuthSwitch.setChecked(false);
            }
            mapAuthViewHolder.mapAuthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When the switch is enabled, the listener is the only thing called, so the
                    // stored value stays unchanged here until something else writes it.
                    if (isChecked) {
                        onCheckListener.onCheckConfirm(true);
                    } else {
                        // When the switch is disabled, false is written to the global map value
                        // and to the switch state under the same key. A map with isOpen set to -1,
                        // the switch name and the package name is then passed to notifyBrainIfNeed
                        // with the tag "SceneAsm", and the change is reported with code 2.
                        GlobalValuesUtils.addMapAuthValuesToGlobal("authAmap", false, "com.autonavi.minimap");
                        SwitchAbilityUtils.setSwitchStatusByKey("authAmap", false);
                        Map<String, Object> mapSetting = new HashMap<>();
                        mapSetting.put("isOpen", -1);
                        mapSetting.put("switchName", "authAmap");
                        mapSetting.put("authMap", "com.autonavi.minimap");
                        SceneUtil.notifyBrainIfNeed(mapSetting, "SceneAsm");
                        SceneUtil.reportTrafficButton(2, "", "com.autonavi.minimap");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mapArray.length;
    }

    @Override
    public int getGroupId(int position) {
        // Every position returns group 0, so the single row forms one card group.
        return 0;
    }

    public class MapAuthViewHolder extends RecyclerView.ViewHolder {
        public HwTextView title;
        public HwSwitch mapAuthSwitch;

        public MapAuthViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.title);
            mapAuthSwitch = itemView.findViewById(2131297969);
        }
    }
}
