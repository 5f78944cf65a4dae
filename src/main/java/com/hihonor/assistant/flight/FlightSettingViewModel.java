/*
 * Exposes the flight settings state as LiveData. queryUserInfo first posts a loading state, then
 * either success (with the authorised flag) or failure on timeout, and stores any openId it
 * receives. showAuthLoading posts the strings that show or hide the loading spinner.
 */
package com.hihonor.assistant.flight;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.support.BrainMessageSender;

import java.util.Map;

/**
 * 航班设置页数据: the account-bind query state (queryBindLoading / queryBindSuccess / queryBindFail
 * with the authorised flag), the loading spinner and the bind row's label.
 */
public class FlightSettingViewModel extends ViewModel {
    public static final String TAG = "FlightSettingViewModel";

    /**
     * The first value is the query state string; the second is true only for a successful query
     * that returned an openId.
     */
    private final MutableLiveData<Pair<String, Boolean>> bindLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> showLoadingLiveData = new MutableLiveData<>();

    private final MutableLiveData<Integer> flipperLiveData = new MutableLiveData<>();

    public MutableLiveData<Pair<String, Boolean>> getBindLiveData() {
        return bindLiveData;
    }

    public MutableLiveData<String> getShowLoadingLiveData() {
        return showLoadingLiveData;
    }

    public MutableLiveData<Integer> getFlipperLiveData() {
        return flipperLiveData;
    }

    public void showAuthLoading(boolean isShow) {
        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        showLoadingLiveData.postValue(isShow ? "flightSettingShowLoading" : "flightSettingHideLoading");
    }

    /**
     * Asks the brain for the bound account: an openId means the user is authorised.
     */
    public void queryUserInfo() {
        // Observers see the loading state first, then exactly one of the two results posted by the
        // callback.
        bindLiveData.postValue(new Pair<>("queryBindLoading", false));
        FlightManager.getInstance().queryUserBindInfo(new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                // A null map, a missing key, a non-string value or an empty string all count as
                // not authorised. For example, {"openId": ""} gives isAuth false.
                Object openId = map == null ? null : map.get("openId");
                boolean isAuth = openId instanceof String && !TextUtils.isEmpty((String) openId);
                LogUtil.info(TAG, "queryUserInfo isAuth: " + isAuth);
                if (isAuth) {
                    // Only a valid openId is stored, so an unbound answer leaves the stored openId
                    // unchanged.
                    FlightManager.getInstance().setOpenId((String) openId);
                }
                // Success with false means the brain answered that no account is bound. That
                // differs from queryBindFail, which means no answer came in time.
                bindLiveData.postValue(new Pair<>("queryBindSuccess", isAuth));
            }

            @Override
            public void onTimeout() {
                // A timeout posts queryBindFail and does not touch the stored openId.
                LogUtil.warn(TAG, "queryUserInfo timeout");
                bindLiveData.postValue(new Pair<>("queryBindFail", false));
            }
        });
    }
}
