/*
 * Lets the user choose which bonded Bluetooth devices count as their car for parking features.
 * Three lists loaded from ParkingLocalCache are kept as fields: connected items, other bonded
 * items, and a blacklist of disconnected addresses. Each resume rescans bonded devices to refill
 * the other list, and a tap on an item moves it between the two groups. Every move saves all three
 * lists, sends the connected addresses and the blacklist through BrainMessageSender, reports the
 * action and rebuilds the adapter rows through loadData. Bonded devices are read only after the
 * agreement switch is on and BLUETOOTH_CONNECT is granted.
 */
package com.hihonor.assistant.parking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.parking.adapter.CarInfoAdapter;
import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.support.ParkingLocalCache;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CarInfoConnectSettingActivity extends YoYoAssistantBaseActivity {
    public static final String TAG = "CarInfoConnectSettingActivity";

    public static final int REQUEST_PERMISSION = 1009;

    /**
     * Cap on the connected list; with 5 items already connected, connectDevice refuses a sixth
     * with a toast instead of adding it.
     */
    public static final int CONNECT_SIZE_LIMIT = 5;
    /**
     * Given to PermissionUtil when a permission result is handled, and matched in onActivityResult
     * when the user comes back from system settings.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    public HwButton mButton;
    public LinearLayout mCarSettingLogo;
    public HwRecyclerView mHwRecyclerView;

    public BluetoothAdapter mBluetoothAdapter;

    /**
     * Connected items; handlerDevice replaces this with a fresh copy from the cache on each scan,
     * so every edit is saved before a scan can run.
     */
    public List<CarConnectItem> mLinkList;
    /**
     * Bonded devices that are not connected; cleared and rebuilt on every scan.
     */
    public List<CarConnectItem> mUnlinkList;
    /**
     * Addresses the user disconnected; duplicates are dropped each time it is saved.
     */
    public List<String> mBlacklist;

    public CarInfoAdapter mCarAdapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the switch off, the agreement screen opens under request code 101 and the
        // permission request waits until onActivityResult sees RESULT_OK; the layout below is set
        // in both cases.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            Intent intent = new Intent();
            intent.setClassName(CarInfoConnectSettingActivity.this,
                    "com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity");
            ActivityUtil.startActivityForResultWithSystemAnimation(CarInfoConnectSettingActivity.this, intent, 101);
        } else {
            requestLocationPermission();
        }
        setContentView(R.layout.activity_car_info_connect_setting);

        HwToolbar title = findViewById(R.id.my_toolbar);
        title.setTitle(getString(R.string.connect_car));

        ActivityUtil.setupHwToolbar(this, getTitleId(), title, isNeedToolbarPadding());
        setActionBar(title);

        reportEntrance();

        // initView must run before any list work because it creates the adapter and views. The
        // adapter set by initBluetoothAdapter is needed by the scan that onResume runs right after
        // onCreate.
        initView();
        initBluetoothAdapter();
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void initView() {
        // The three cached lists are used below without null checks, so the cache is expected to
        // return non-null lists.
        mLinkList = ParkingLocalCache.getConnectList();
        mUnlinkList = ParkingLocalCache.getUnconnectedList();
        mBlacklist = ParkingLocalCache.getBlacklist();
        mCarSettingLogo = findViewById(R.id.car_setting_logo);
        HwImageView hwImageView = findViewById(R.id.iv_car_setting_logo);
        if (hwImageView != null) {
            hwImageView.setImageResource(R.drawable.car_setting_logo);
        }
        mButton = findViewById(R.id.btn_connect_hint);

        mHwRecyclerView = findViewById(R.id.car_info_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHwRecyclerView.setLayoutManager(linearLayoutManager);
        mCarAdapter = new CarInfoAdapter();
        // A tap on a connected item asks for confirmation before disconnecting, while a tap on any
        // other item connects it at once.
        mCarAdapter.setOnItemClickListener((view, info) -> {
            if (info == null) {
                LogUtil.warn(TAG, "itemClick: item info is null");
                return;
            }
            if (info.isConnect()) {
                showDialog(info);
            } else {
                connectDevice(info);
            }
        });
        mHwRecyclerView.setAdapter(mCarAdapter);
        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // With permission held, the button opens system Bluetooth settings; otherwise it requests
        // BLUETOOTH_CONNECT under REQUEST_PERMISSION, and a grant triggers a rescan in
        // onRequestPermissionsResult.
        mButton.setOnClickListener(v -> {
            boolean permission = ContextCompat.checkSelfPermission(
                    getBaseContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            if (permission) {
                reportGotoBluetooth();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                ActivityUtil.safeStartActivity(CarInfoConnectSettingActivity.this, intent);
            } else {
                ActivityCompat.requestPermissions(CarInfoConnectSettingActivity.this, new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT
                }, REQUEST_PERMISSION);
            }
        });
        // Shows cached data right away, before the first scan in onResume.
        if (mLinkList.size() > 0 || mUnlinkList.size() > 0) {
            showCarInfo(true);
        }
    }

    /**
     * Rebuilds the adapter rows from scratch: a type-1 header and the items for each non-empty
     * group, then one type-2 row if either group has items. For example, 2 connected and 1 other
     * gives header, A with divider, B without, header, C without, then the closing row, which is 6
     * rows. Only the last item of a group has no divider.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void loadData() {
        mCarAdapter.getList().clear();

        int connectSize = mLinkList.size();
        if (connectSize > 0) {
            mCarAdapter.getList().add(new CarConnectItem(1,
                    getString(R.string.connect_car_connected)));
            for (int i = 0; i < connectSize; i++) {
                mLinkList.get(i).setShowDivider(i != connectSize - 1);
                mCarAdapter.getList().add(mLinkList.get(i));
            }
        }

        int unconnectSize = mUnlinkList.size();
        if (unconnectSize > 0) {
            mCarAdapter.getList().add(new CarConnectItem(1,
                    getString(R.string.others)));
            for (int i = 0; i < unconnectSize; i++) {
                mUnlinkList.get(i).setShowDivider(i != unconnectSize - 1);
                mCarAdapter.getList().add(mUnlinkList.get(i));
            }
        }

        if (connectSize > 0 || unconnectSize > 0) {
            mCarAdapter.getList().add(new CarConnectItem(2,
                    getString(R.string.others)));
        }

        // A full refresh is used because the whole row list was replaced.
        mCarAdapter.notifyDataSetChanged();
    }

    public final void initBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void loadBluetoothDevice() {
        LogUtil.info(TAG, "loadBluetoothDevice");
        // A null adapter means no Bluetooth service was found. When Bluetooth is off, the lists
        // already shown stay as they are.
        if (mBluetoothAdapter == null) {
            LogUtil.warn(TAG, "mBluetoothAdapter is null");
            return;
        }

        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            LogUtil.info(TAG, "bluetooth state off");
            return;
        }

        boolean isPermission = ContextCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        if (isPermission) {
            // Without the permission nothing is rescanned, and the screen keeps whatever it showed
            // before.
            Set<BluetoothDevice> bluetoothDeviceSet = mBluetoothAdapter.getBondedDevices();
            if (bluetoothDeviceSet == null) {
                return;
            }
            // Clearing first drops devices that are no longer bonded from the other list; the
            // connected list is reloaded from the cache inside handlerDevice instead.
            mUnlinkList.clear();
            handlerDevice(bluetoothDeviceSet);
            showCarInfo(mLinkList.size() > 0 || mUnlinkList.size() > 0);
        }
    }

    public final void requestLocationPermission() {
        boolean isLocationPermission = ContextCompat.checkSelfPermission(
                getBaseContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        if (!isLocationPermission) {
            ActivityCompat.requestPermissions(CarInfoConnectSettingActivity.this, new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT
            }, REQUEST_PERMISSION);
        }
    }

    /**
     * True shows the edit label and the list, and rebuilds the rows; false shows the hint text and
     * the logo and hides the list.
     */
    public final void showCarInfo(boolean show) {
        if (show) {
            mButton.setText(getString(R.string.edit));
            loadData();
        } else {
            mButton.setText(getString(R.string.car_setting_hint));
        }
        mButton.setText(show ? getString(R.string.edit) : getString(R.string.car_setting_hint));
        mCarSettingLogo.setVisibility(show ? View.GONE : View.VISIBLE);
        mHwRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The order matters: the item is marked connected, removed from the other list by address,
     * dropped from the blacklist and added to the connected list. All three lists are saved before
     * the brain is notified, so the cache matches what is sent. When the limit is reached, the
     * report passes 0 as its last flag and nothing changes; a successful connect passes 1.
     */
    public final void connectDevice(CarConnectItem info) {
        if (info == null || info.getCarInfo() == null) {
            LogUtil.warn(TAG, "connectDevice: info is null");
            return;
        }
        if (mLinkList.size() >= CONNECT_SIZE_LIMIT) {
            ToastUtils.show(ContextUtils.getContext(), getString(R.string.connect_limit));
            reportBluetoothAction(info, 0, 0);
            return;
        }
        info.setConnect(true);
        safeRemoveItemFromList(mUnlinkList, info);
        mBlacklist.removeIf(address -> address.equals(info.getCarInfo().getAddress()));
        mLinkList.add(info);
        saveBlacklist();
        saveConnectList();
        saveUnconnectedList();
        notifyBrain();
        reportBluetoothAction(info, 0, 1);
        LogUtil.info(TAG, "connect device " + ParkingDataHelper.getPrintAddress(info.getCarInfo().getAddress()));
        ToastUtils.show(ContextUtils.getContext(),
                getString(R.string.connect_car_carInfo, info.getCarInfo().getTitle()));
        loadData();
    }

    /**
     * Reverses connectDevice: the item goes to the other list, its address is added to the
     * blacklist (duplicates are dropped when saving), and it is removed from the connected list by
     * address. The item is expected to carry a CarInfo.
     */
    public final void deleteDevice(CarConnectItem info) {
        if (info == null) {
            LogUtil.warn(TAG, "deleteDevice: info is null");
            return;
        }
        info.setConnect(false);
        mUnlinkList.add(info);
        mBlacklist.add(info.getCarInfo().getAddress());
        safeRemoveItemFromList(mLinkList, info);
        saveBlacklist();
        saveConnectList();
        saveUnconnectedList();
        notifyBrain();
        reportBluetoothAction(info, 1, 1);
        LogUtil.info(TAG, "delete device " + ParkingDataHelper.getPrintAddress(info.getCarInfo().getAddress()));
        loadData();
    }

    /**
     * distinct keeps the first copy of each address in order and replaces the field with the new
     * list. The JSON is cached under "parking_blacklist" and passed as the second argument of
     * saveAddressInfo, with an empty first one.
     */
    public final void saveBlacklist() {
        if (mBlacklist == null) {
            return;
        }
        mBlacklist = mBlacklist.stream().distinct().collect(Collectors.toList());
        String listStr = JsonUtil.beanToJson(mBlacklist);
        ParkingLocalCache.getInstance().encode("parking_blacklist", listStr);
        ParkingDataHelper.saveAddressInfo("", listStr);
    }

    public final void saveConnectList() {
        if (mLinkList == null) {
            return;
        }
        // Duplicates are dropped using CarInfo equality. The JSON goes to saveAddressInfo as the
        // first argument, the counterpart of saveBlacklist's call, and is also cached.
        List<CarConnectItem.CarInfo> list = mLinkList.stream().map(CarConnectItem::getCarInfo)
                .distinct().collect(Collectors.toList());
        String listStr = JsonUtil.beanToJson(list);
        ParkingDataHelper.saveAddressInfo(listStr, "");
        ParkingLocalCache.getInstance().encode("parking_connect_devices", listStr);
    }

    public final void saveUnconnectedList() {
        if (mUnlinkList == null) {
            return;
        }
        // Written only to the local cache; saveAddressInfo is not called for this list.
        List<CarConnectItem.CarInfo> infoList = mUnlinkList.stream().map(CarConnectItem::getCarInfo)
                .distinct().collect(Collectors.toList());
        String listStr = JsonUtil.beanToJson(infoList);
        ParkingLocalCache.getInstance().encode("parking_unconnected_devices", listStr);
    }

    /**
     * Sends two JSON string slots: "bluetooth" holds the connected addresses in list order, and
     * "blacklist" holds the current blacklist.
     */
    public final void notifyBrain() {
        Map<String, Object> slots = new HashMap<>();
        List<String> addressList = mLinkList.stream().map(carConnectItem -> carConnectItem.getCarInfo().getAddress())
                .collect(Collectors.toList());
        String deviceAddresses = JsonUtil.stringListToJson(addressList);
        String blackList = JsonUtil.stringListToJson(mBlacklist);
        slots.put("bluetooth", deviceAddresses);
        slots.put("blacklist", blackList);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.bluetooth",
                "ParkingAsm", slots, null);
    }

    public final void reportGotoBluetooth() {
        // Only zero versus some is reported, so 3 connected cars still report 1.
        int connectCarNum = 0;
        if (mLinkList.size() > 0) {
            connectCarNum = 1;
        }
        ParkingReportUtil.reportGoToBluetooth(connectCarNum);
    }

    public final void reportEntrance() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // When the "entrance" extra is missing, 0 is reported.
        int type = intent.getIntExtra("entrance", 0);
        ParkingReportUtil.reportCarInfoEntrance(type);
    }

    public final void reportBluetoothAction(CarConnectItem info, int hitHard, int actionOff) {
        if (info == null || info.getCarInfo() == null) {
            return;
        }
        // Sends the connected count as it stands at call time, so a successful connect includes
        // the new item and a delete excludes the removed one.
        ParkingReportUtil.reportBluetoothInfo(info.getCarInfo().getAddress(),
                info.getCarInfo().getBluetoothType(), hitHard, actionOff, mLinkList.size());
    }

    public final void showDialog(CarConnectItem info) {
        final Context dialogContext = new ContextThemeWrapper(CarInfoConnectSettingActivity.this, 33951760);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

        SpannableString disconnect = new SpannableString(getString(R.string.disconnect));
        ForegroundColorSpan colorSpanDis = new ForegroundColorSpan(getColor(R.color.config_button_color));
        // The span covers the whole label, so the entire positive button text takes the configured
        // color.
        disconnect.setSpan(colorSpanDis, 0, disconnect.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setMessage(getString(R.string.disconnect_message, info.getCarInfo().getTitle()))
                .setPositiveButton(disconnect, (dialog, which) -> {
                    // deleteDevice saves, notifies and rebuilds the rows before the dialog closes.
                    deleteDevice(info);
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onResume() {
        super.onResume();
        // Rescanning on every resume picks up pairing changes the user made in system Bluetooth
        // settings opened from the button.
        loadBluetoothDevice();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // The arrays come back empty when the permission request is interrupted, so there is
            // nothing to read.
            if ((permissions.length == 0) || (grantResults.length == 0)) {
                LogUtil.info(TAG, "permissions or grantResults length:0");
                return;
            }
            // Only the first entry is checked, since every request made here asks for
            // BLUETOOTH_CONNECT alone.
            if (permissions[0].equalsIgnoreCase(android.Manifest.permission.BLUETOOTH_CONNECT)) {
                // A true result from PermissionUtil leads to a rescan; the settings request code
                // lets onActivityResult spot the return from system settings.
                boolean ret = PermissionUtil.onBluetoothConnectPermissionResult(
                        this, grantResults, CODE_REQUEST_PERMISSION_BLUETOOTH);
                if (ret) {
                    loadBluetoothDevice();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            //由系统设置返回回来
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
            // No rescan happens here because onResume follows the return and scans again.
            return;
        }

        // 101 is the agreement screen's request code; any result other than RESULT_OK closes this
        // screen.
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
                return;
            }
            requestLocationPermission();
        }
    }

    /**
     * Removes every item whose address equals the given item's address, so a different object for
     * the same device is still removed. Items without a CarInfo or with an empty address are never
     * removed. An empty list or a missing CarInfo on the argument makes this a no-op.
     */
    public final void safeRemoveItemFromList(List<CarConnectItem> itemList, CarConnectItem info) {
        if (itemList == null || itemList.size() <= 0 ||
                info == null || info.getCarInfo() == null) {
            return;
        }
        itemList.removeIf(item -> {
            CarConnectItem.CarInfo itemInfo = item.getCarInfo();
            return itemInfo != null && !TextUtils.isEmpty(itemInfo.getAddress()) &&
                    itemInfo.getAddress().equals(info.getCarInfo().getAddress());
        });
    }

    /**
     * Replaces the connected list with a fresh copy from the cache. For each bonded device,
     * connected entries with a matching address get their title and type refreshed, and any other
     * device is appended to the other list as a new unconnected type-0 item. For example, with A
     * cached as connected and A and B bonded, A's title is refreshed and B joins the other list.
     * Connected entries whose device is no longer bonded are kept. Both lists are then saved.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void handlerDevice(Set<BluetoothDevice> bluetoothDeviceSet) {
        LogUtil.info(TAG, "handlerDevice: devices size = " + bluetoothDeviceSet.size());
        mLinkList = ParkingLocalCache.getConnectList();
        for (BluetoothDevice device : bluetoothDeviceSet) {
            if (device == null) {
                LogUtil.warn(TAG, "device is null");
                continue;
            }
            // The device class is stored as a decimal string, or as an empty string when the class
            // is unavailable.
            String bluetoothType = device.getBluetoothClass() != null
                    ? String.valueOf(device.getBluetoothClass().getDeviceClass()) : "";
            if (mLinkList.stream().anyMatch(item -> item.getCarInfo().getAddress().equals(device.getAddress()))) {
                mLinkList.stream().filter(item -> item.getCarInfo().getAddress().equals(device.getAddress()))
                        .forEach(item -> {
                            item.getCarInfo().setTitle(setDeviceTitle(device));
                            item.getCarInfo().setBluetoothType(bluetoothType);
                        });
            } else {
                CarConnectItem itemEntity = new CarConnectItem(0, setDeviceTitle(device),
                        device.getAddress(), bluetoothType, false);
                mUnlinkList.add(itemEntity);
            }
        }
        saveConnectList();
        saveUnconnectedList();
    }

    /**
     * The title falls back from the device name to its alias and then to its address, so a device
     * with no name or alias shows its address.
     */
    public final String setDeviceTitle(BluetoothDevice device) {
        String name = device.getName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String alias = device.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return device.getAddress();
    }
}
