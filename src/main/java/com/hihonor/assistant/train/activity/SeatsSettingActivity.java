/*
 * Lets the user type a seat number for an existing trip, identified by the "businessId" extra,
 * then sends it through BrainMessageSender as a TRAIN_EDIT_SEATS message addressed to
 * "TrainBusinessAsm" and closes. The right icon stays disabled until the trimmed text is
 * non-empty, and the left icon closes the screen without sending. onCreate also colours the status
 * and navigation bars and suppresses the transition animation.
 */
package com.hihonor.assistant.train.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.databinding.ActivitySeatsSettingBinding;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.HashMap;

/**
 * train 360 seats setting
 */
public class SeatsSettingActivity extends TrainBaseActivity implements View.OnClickListener {
    public static final String TAG = "SeatsSettingActivity";

    public ActivitySeatsSettingBinding binding;
    /**
     * Read once from the launch intent; if the extra is absent it is null and is sent as is.
     */
    public String mBusinessID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate in!");
        binding = ActivitySeatsSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.setSeat);

        // Both bars take the focused window colour. The translucent flags are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because the bar colours apply only in that
        // window state.
        getWindow().setStatusBarColor(getColor(R.color.hn_window_focused_color));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(R.color.hn_window_focused_color));
        // Zero for both resources turns off the enter animation.
        this.overridePendingTransition(0, 0);

        Intent intent = getIntent();
        mBusinessID = intent.getStringExtra("businessId");
        initView();
    }

    private void initView() {
        binding.setSeatLeftIcon.setOnClickListener(this);
        binding.setSeatRightIcon.setEnabled(false);
        binding.setSeatRightIcon.setOnClickListener(this);
        binding.setSeatText.requestFocus();
        binding.setSeatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty and keeps the confirm icon disabled.
                boolean enable = !s.toString().trim().isEmpty();
                binding.setSeatRightIcon.setEnabled(enable);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.set_seat_left_icon) {
            finish();
        } else if (viewId == R.id.set_seat_right_icon) {
            String trainSeats = binding.setSeatText.getText().toString().trim();
            LogUtil.info(TAG, "update trainSeats businessId: " + mBusinessID);
            // The message carries the trip id and the trimmed seat text under the keys
            // "businessId" and "seatNo".
            HashMap<String, Object> updateMap = new HashMap<>();
            updateMap.put("businessId", mBusinessID);
            updateMap.put("seatNo", trainSeats);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_EDIT_SEATS",
                    "TrainBusinessAsm", updateMap, null);
            // The screen closes and reports success right after sending, without waiting for any
            // reply.
            finish();
            ToastUtils.show(this, R.string.seats_setting_success);
        }
    }
}
