/*
 * Lets the user change a saved parking spot and a short remark, using a map, a search field and a
 * result list inside a bottom sheet. onCreate builds the views and MapCenter, reads the extras
 * into the selected AddressInfo, fills the fields, and only then attaches text listeners, so the
 * initial text neither searches nor counts as an edit. Typed text asks MapCenter for POIs, and
 * results return through mIMapHandler into two parallel lists. refreshCard returns and stores the
 * choice, notifies a content provider for parking keys and closes the task. Back and home ask
 * first when hasChanges is true.
 */
package com.hihonor.assistant.parking.view;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.parking.model.ParkingMessageEvent;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.setting.bean.AddressInfo;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.setting.map.IMapHandler;
import com.hihonor.assistant.setting.map.MapCenter;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Parking edit activity
 *
 */
public class ParkingEditActivity extends YoYoAssistantBaseActivity
        implements View.OnClickListener, View.OnLayoutChangeListener {
    public static final String TAG = "ParkingEditActivity";

    /**
     * 地址和备注信息都未修改
     */
    public static final String NOT_MODIFY_INFO = "0";

    /**
     * 地址和备注信息都修改
     */
    public static final String MODIFY_ADDRESS_AND_ADDITIONAL_INFO = "1";

    /**
     * 只修改地址信息
     */
    public static final String MODIFY_PARKING_ADDRESS = "2";

    /**
     * 只修改备注信息
     */
    public static final String MODIFY_PARKING_ADDITIONAL_INFO = "3";

    /**
     * Remark length that triggers the limit toast and caps the counter; handleTextOverMaxLength
     * also shortens longer incoming remarks to exactly this many characters.
     */
    public static final int MAX_LENGTH_LIMIT = 10;

    /**
     * Counter text; with 7 characters typed it formats to "7/10".
     */
    public static final String MAX_LENGTH_DESC = "%s/" + MAX_LENGTH_LIMIT;

    /**
     * Set by any text change in the remark field after its initial fill, and never reset
     * afterwards, so typing and then restoring the text still counts as touched; the change checks
     * therefore also compare the text itself.
     */
    public boolean isRemarkInfoTextChange;

    public MapView mMapView;

    public TextView mTvMaxLengthDesc;

    public MapCenter mMapCenter;

    public HwBottomSheet mBottomSheet;

    public HwEditText mSpotSearchEdit;

    public HwEditText mOtherSearchEdit;

    public ListView mSoptSearchListView;

    /**
     * Display strings for the result list, kept index-aligned with mAddressInfo so a clicked
     * position selects the matching AddressInfo.
     */
    public List<String> mPoiStrings;

    public List<AddressInfo> mAddressInfo;

    /**
     * The spot that will be saved; null means no spot, in which case refreshCard clears the stored
     * value and closes without notifying the provider.
     */
    public AddressInfo mAddressInfoSelect;

    /**
     * Last address put into the spot field by code; TextListener skips a search when the text
     * equals it.
     */
    public String mPoiSelect;

    public String mInfoOtherPoiDesc;

    /**
     * True while typed text should produce visible POI results; cleared whenever code sets the
     * field text itself so that change is not treated as a query.
     */
    public boolean mIsSearch;

    /**
     * Storage and business key from the extras; defaults to "", so a launch without it matches
     * neither provider prefix in refreshCard.
     */
    public String mKey;

    /**
     * Height change, a quarter of the display height, that onLayoutChange treats as the keyboard
     * appearing; a 2400-pixel display gives 600.
     */
    public int mKeyBroadHeight;

    public ParkingEditActivity() {
        this.isRemarkInfoTextChange = false;
    }

    public IMapHandler mIMapHandler = new IMapHandler() {
        @Override
        public void handlePoiList(ArrayList<PoiItem> poiList) {
            // Both lists are cleared on every callback, so stale results are dropped even when the
            // answer arrives after searching stopped.
            mPoiStrings.clear();
            mAddressInfo.clear();
            if (!mIsSearch) {
                return;
            }
            for (int i = 0; i < poiList.size(); i++) {
                AddressInfo info = MapCenter.toAddressInfo(poiList.get(i));
                mAddressInfo.add(info);
                mPoiStrings.add(info.getAddress());
            }
            // A new adapter is built over the refilled list each time rather than updating the old
            // one.
            initAdapter();
            showSearchList(true);
        }

        @Override
        public void handleAddress(AddressInfo addressInfo) {
            // Cleared before setText so TextListener sees text equal to mPoiSelect and starts no
            // new search.
            mIsSearch = false;
            mPoiSelect = addressInfo.getAddress();
            mSpotSearchEdit.setText(mPoiSelect);
            mSpotSearchEdit.setSelection(mPoiSelect.length());
            mAddressInfoSelect = addressInfo;
            showSearchList(false);
        }
    };

    /**
     * Spot text as first shown, the baseline hasChanges and getChangesStatus compare the trimmed
     * field against.
     */
    public String mOriginalSearch = "";

    public String mOriginalOtherPoiDesc = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.adaptCutout(this);
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setHideNavigationBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        ActivityUtil.setRingSideWidth(this);
        ActivityUtil.setWindowAttributes(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The steps below depend on their order: initViews creates MapCenter and the counter view
        // that initData and initSearchList use, initData must set mAddressInfoSelect before
        // initSearchList reads it, and the search watcher is added last so filling the field
        // triggers no search.
        setContentView(R.layout.layout_activity_parking_edit);
        initViews(savedInstanceState);
        initData();
        initActionBar();
        initSearchList();
        initAutoCompleteView();
        initBackPress();
        // The registration is checked first so a second registration is not attempted; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
    }

    private void initData() {
        mPoiStrings = new ArrayList<>();
        mAddressInfo = new ArrayList<>();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Integer division; see mKeyBroadHeight for a worked value.
        mKeyBroadHeight = display.getHeight() / 4;

        Bundle bundle = Optional.ofNullable(getIntent())
                .map(Intent::getExtras)
                .orElse(new Bundle());
        mPoiSelect = bundle.getString("info_poi", "");
        mInfoOtherPoiDesc = bundle.getString("remarkInfo", "");
        mKey = bundle.getString("key", "");

        // The info_poi extra is parsed as AddressInfo JSON; when it parses, it is both the
        // selection and the first map point.
        Optional<AddressInfo> addressInfoOpt = JsonUtil.jsonToBean(mPoiSelect, AddressInfo.class);
        if (!TextUtils.isEmpty(mPoiSelect) && addressInfoOpt.isPresent()) {
            mAddressInfoSelect = addressInfoOpt.get();
            mMapCenter.showPoint(addressInfoOpt.get());
            mMapCenter.setFirstGetCity(true);
        } else {
            // Fallback when info_poi does not parse: only if both the key and info_poi are
            // non-empty, the string stored under mKey is read and parsed instead; refreshCard
            // writes that same key.
            Optional.ofNullable(mKey)
                    .filter(s -> !TextUtils.isEmpty(s))
                    .filter(s -> !TextUtils.isEmpty(mPoiSelect))
                    .map(CommuteFragmentHelper::getSecretSp)
                    .filter(s -> !TextUtils.isEmpty(s))
                    .flatMap(s -> JsonUtil.jsonToBean(s, AddressInfo.class))
                    .ifPresent(info -> {
                        mAddressInfoSelect = info;
                        mMapCenter.showPoint(info);
                        mMapCenter.setFirstGetCity(true);
                    });
        }
        LogUtil.info(TAG, "onCreate, address data WGS to GCJ");
        // Runs whether or not a saved point was found above.
        mMapCenter.showCurrenrtLocation();
    }

    private void initAdapter() {
        // The adapter is given the same list object that handlePoiList refills.
        ArrayAdapter start_adapter = new ArrayAdapter(this, R.layout.simple_spinner_ytem, R.id.spinnerText, mPoiStrings);
        mSoptSearchListView.setAdapter(start_adapter);
        start_adapter.notifyDataSetChanged();
    }

    private void showSearchList(boolean isShow) {
        if (isShow) {
            mSoptSearchListView.setVisibility(View.VISIBLE);
        } else {
            mSoptSearchListView.setVisibility(View.GONE);
        }
    }

    private void initActionBar() {
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        toolbar.setTitle(getString(R.string.string_edit_parking_spot));
        ActivityUtil.setWindowAttributes(this);
        View backButton = toolbar.findViewById(R.id.hwsubtabwidget_back_imageview);
        backButton.setContentDescription(getString(R.string.string_back));
        backButton.setVisibility(View.VISIBLE);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        backButton.setOnClickListener(this);
    }

    private void initSearchList() {
        mSoptSearchListView = findViewById(R.id.search_list);
        mSpotSearchEdit = findViewById(R.id.spot_search_edit);

        if (mSoptSearchListView == null || mSpotSearchEdit == null) {
            return;
        }
        // The list-click handler works on the two parallel lists filled by handlePoiList.
        mSoptSearchListView.setBackgroundColor(this.getResources().getColor(R.color.oh_default_view_color));
        mSoptSearchListView.setOnItemClickListener((parent, view, position, id) -> {
            hideInput();
            mIsSearch = false;
            // Same position in both lists; they were filled in one loop, so index i is the same
            // POI in each.
            mPoiSelect = mPoiStrings.get(position);
            mSpotSearchEdit.setText(mPoiSelect);
            mSpotSearchEdit.setSelection(mPoiSelect.length());
            mAddressInfoSelect = mAddressInfo.get(position);
            mMapCenter.showPoint(mAddressInfoSelect);
            showSearchList(false);
            if (mBottomSheet != null) {
                // Returns the sheet from expanded to its middle state after a pick so more of the
                // map shows.
                mBottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
            }
        });

        mSoptSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dragging the results hides the keyboard; returning false leaves scrolling and
                // item clicks to the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    hideInput();
                }
                return false;
            }
        });

        String address = mAddressInfoSelect != null
                ? mAddressInfoSelect.getAddress() : "";
        // Baseline for change detection is the parsed address, not the raw info_poi extra.
        mOriginalSearch = address;
        mSpotSearchEdit.setText(address);

        mOtherSearchEdit = findViewById(R.id.other_poi_edit);
        // A 14-character remark shows as the first 5 characters, an ellipsis and the last 4, 10
        // characters in all.
        mOtherSearchEdit.setText(handleTextOverMaxLength(mInfoOtherPoiDesc));
        // The watcher is added only below, so this reset just marks the starting point explicitly.
        isRemarkInfoTextChange = false;
        mOriginalOtherPoiDesc = mInfoOtherPoiDesc;
        if (!TextUtils.isEmpty(mOriginalOtherPoiDesc)) {
            // Counter is capped at the limit; a 14-character incoming remark shows 10/10. An empty
            // remark keeps the 0/10 set in initViews.
            mTvMaxLengthDesc.setText(String.format(Locale.getDefault(),
                    MAX_LENGTH_DESC, Math.min(mOriginalOtherPoiDesc.length(), MAX_LENGTH_LIMIT)));
        }
        mOtherSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the whole new text, so pasting 3 characters into 6 gives 9/10.
                int textLength = charSequence != null ? charSequence.length() : 0;
                mTvMaxLengthDesc.setText(String.format(Locale.getDefault(), MAX_LENGTH_DESC, textLength));
                isRemarkInfoTextChange = true;
                // Only exactly 10 triggers the toast and the alternate counter colour; any other
                // length uses the normal colour.
                if (textLength == MAX_LENGTH_LIMIT) {
                    ToastUtils.show(ContextUtils.getContext(),
                            ContextUtils.getContext().getString(R.string.string_edit_remark_max_length));
                    mTvMaxLengthDesc.setTextColor(getBaseContext().getResources().getColor(R.color.string_tip_content));
                } else {
                    mTvMaxLengthDesc.setTextColor(ContextUtils.getContext().getResources()
                            .getColor(R.color.string_tip_content_new));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Both fields expand the sheet on click and on focus, so the keyboard and the list have
        // room.
        mSpotSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheet != null) {
                    mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                    mBottomSheet.setAnimateWhenCreate(false);
                }
            }
        });
        mOtherSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomSheet != null) {
                    mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                    mBottomSheet.setAnimateWhenCreate(false);
                }
            }
        });
        mSpotSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && mBottomSheet != null) {
                    mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                    mBottomSheet.setAnimateWhenCreate(false);
                }
            }
        });
        mOtherSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && mBottomSheet != null) {
                    mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                    mBottomSheet.setAnimateWhenCreate(false);
                }
            }
        });
    }

    /**
     * Leaves null, empty and texts of up to 10 characters unchanged; longer texts keep characters
     * 0 to 4, then the ellipsis, then the last 4.
     */
    public final String handleTextOverMaxLength(String remarkInfo) {
        String handledText = remarkInfo;
        if (!TextUtils.isEmpty(handledText) && handledText.length() > MAX_LENGTH_LIMIT) {
            handledText = handledText.substring(0, 5) + "…" + handledText.substring(handledText.length() - 4);
        }
        return handledText;
    }

    private void initAutoCompleteView() {
        mSpotSearchEdit.addTextChangedListener(new TextListener());
    }

    public final void initViews(Bundle savedInstanceState) {
        mTvMaxLengthDesc = findViewById(R.id.tv_max_length_desc);
        mTvMaxLengthDesc.setText(String.format(Locale.getDefault(), MAX_LENGTH_DESC, 0));
        mMapView = findViewById(R.id.mapView);
        // MapCenter reports POI lists and chosen addresses back through mIMapHandler.
        mMapCenter = new MapCenter(this, mMapView, mIMapHandler);
        // The map view is given the saved state here and then follows the activity lifecycle in
        // onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mBottomSheet = findViewById(R.id.editsheet);
        // Hides the sheet's dimming layer so the map stays fully visible behind it.
        mBottomSheet.getCoverAlphaView().setVisibility(View.GONE);
        mBottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View sheet, HwBottomSheet.SheetState oldState,
                                            HwBottomSheet.SheetState newState) {
                // Hides the keyboard whenever the sheet drops to its middle or lowest state.
                if (newState == HwBottomSheet.SheetState.ANCHORED || newState == HwBottomSheet.SheetState.COLLAPSED) {
                    hideInput();
                }
            }

            @Override
            public void onSheetSlide(View view, float v) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mBottomSheet != null) {
            // Added here and removed in onPause, so keyboard-driven layout changes are handled
            // only while the activity is in the foreground.
            mBottomSheet.addOnLayoutChangeListener(this);
            HwBottomSheet.SheetState state = mBottomSheet.getSheetState();
            // An expanded sheet keeps focus; otherwise both fields drop focus so the keyboard does
            // not reopen over the collapsed sheet.
            if (state == HwBottomSheet.SheetState.EXPANDED) {
                return;
            }
            mSpotSearchEdit.clearFocus();
            mOtherSearchEdit.clearFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mBottomSheet != null) {
            mBottomSheet.removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window is set up, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button is the only view with this listener, so it saves without asking,
        // unlike system back and home.
        refreshCard();
    }

    public final void refreshCard() {
        Intent intent = getIntent();
        if (mAddressInfoSelect != null) {
            // Coordinates are sent as strings built by concatenation with "".
            intent.putExtra("lat", mAddressInfoSelect.getLatitude() + "");
            intent.putExtra("lon", mAddressInfoSelect.getLongitude() + "");
            intent.putExtra("address", mAddressInfoSelect.getAddress());
        }
        // Result code 100 is set even when there is no selection, using the launching intent with
        // any extras added above.
        setResult(100, intent);
        // A selection together with a non-empty mPoiSelect is stored as JSON under mKey; otherwise
        // the stored value is overwritten with "".
        if (mPoiSelect != null && mPoiSelect.length() > 0 && mAddressInfoSelect != null) {
            String data = JsonUtil.beanToJson(mAddressInfoSelect);
            CommuteFragmentHelper.saveSecretSp(mKey, data);
            LogUtil.info(TAG, "save address info");
            HiLogUtils.authPrintf("onClick", "读取定位信息");
        } else {
            CommuteFragmentHelper.saveSecretSp(mKey, "");
        }
        if (mAddressInfoSelect == null) {
            finishAndRemoveTask();
            return;
        }
        String changesStatus = getChangesStatus();
        // Only parking keys reach the provider; any other key still gets the result and the stored
        // value but no provider call.
        if (mKey.startsWith("parkingId_") || mKey.startsWith("*")) {
            ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("moduleName", "parking");
            bundle.putString("methodName", "on_parking_posi_selected");
            JsonObject param = new JsonObject();
            param.addProperty("businessId", mKey);
            // The edited remark is sent only when the change code says the remark changed;
            // otherwise the remark originally received is sent, not the shortened text shown in
            // the field.
            if (TextUtils.equals(changesStatus, MODIFY_ADDRESS_AND_ADDITIONAL_INFO)
                    || TextUtils.equals(changesStatus, MODIFY_PARKING_ADDITIONAL_INFO)) {
                param.addProperty("remarkInfo", mOtherSearchEdit.getText().toString());
            } else {
                param.addProperty("remarkInfo", mOriginalOtherPoiDesc);
            }
            param.addProperty("addressJson", JsonUtil.beanToJson(mAddressInfoSelect));
            param.addProperty("changesStatus", changesStatus);
            contentResolver.call(Uri.parse("content://com.hihonor.assistant.business"), "on_parking_posi_selected",
                    param.toString(), bundle);
        }
        if (!TextUtils.equals(changesStatus, "0")) {
            ParkingReportUtil.reportEditParkingAddress(changesStatus);
        }
        finishAndRemoveTask();
    }

    public final String getChangesStatus() {
        // The address counts as changed when the trimmed field differs from mOriginalSearch; the
        // remark counts as changed only when isRemarkInfoTextChange is set and its trimmed text
        // differs from mOriginalOtherPoiDesc. Address changed but remark typed back to the
        // original gives "2"; only the remark changed gives "3"; both give "1"; neither gives "0".
        String editPoi = mSpotSearchEdit.getText().toString().trim();
        String editRemark = mOtherSearchEdit.getText().toString().trim();
        if (!TextUtils.equals(mOriginalSearch, editPoi)
                && isRemarkInfoTextChange
                && !TextUtils.equals(mOriginalOtherPoiDesc, editRemark)) {
            return MODIFY_ADDRESS_AND_ADDITIONAL_INFO;
        } else if (!TextUtils.equals(mOriginalSearch, editPoi)) {
            return MODIFY_PARKING_ADDRESS;
        } else if (isRemarkInfoTextChange && !TextUtils.equals(mOriginalOtherPoiDesc, editRemark)) {
            return MODIFY_PARKING_ADDITIONAL_INFO;
        }
        return NOT_MODIFY_INFO;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        if (item.getItemId() == android.R.id.home) {
            if (hasChanges()) {
                showCustomDialog();
            } else {
                finishAndRemoveTask();
            }
        }
        // Returns true for every item, so other menu items are consumed without action.
        return true;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Bottom shrinking by more than mKeyBroadHeight is taken as the keyboard opening: with
        // 600, going from 2400 to 1500 expands the sheet. Any growth of bottom, as when the
        // keyboard closes, anchors it; zero bottoms, as on first layout, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > mKeyBroadHeight) {
            if ((mBottomSheet != null) && (mBottomSheet.getSheetState() != HwBottomSheet.SheetState.EXPANDED)) {
                mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
            }
        } else if (mBottomSheet != null && (oldBottom != 0 && bottom != 0 && oldBottom < bottom)) {
            mBottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        }
    }

    /**
     * Has changes
     *
     * @return whether the parking spot or the remark was edited
     */
    public final boolean hasChanges() {
        String poiText = mSpotSearchEdit.getText().toString().trim();
        String remarkText = mOtherSearchEdit.getText().toString().trim();
        // Uses the same two tests as getChangesStatus, so it is true exactly when that method
        // would return anything other than "0".
        return !TextUtils.equals(mOriginalSearch, poiText)
                || (isRemarkInfoTextChange && !TextUtils.equals(mOriginalOtherPoiDesc, remarkText));
    }

    /**
     * Show custom dialog
     */
    public final void showCustomDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The right button saves through refreshCard; the left one closes without saving.
        View dialogView = inflater.inflate(R.layout.custom_edit_dialog, null);
        builder.setView(dialogView);
        Button btnCancel = dialogView.findViewById(R.id.btn_left);
        Button btnOk = dialogView.findViewById(R.id.btn_right);
        final AlertDialog alertDialog = builder.create();
        btnOk.setOnClickListener(view -> {
            alertDialog.dismiss();
            refreshCard();
        });

        btnCancel.setOnClickListener(view -> {
            alertDialog.dismiss();
            finishAndRemoveTask();
        });
        alertDialog.show();
    }

    /**
     * 初始化返回键监听，统一处理返回操作
     */
    public final void initBackPress() {
        // Enabled from the start and tied to this activity's lifecycle, so system back always goes
        // through the same check as the home button.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (hasChanges()) {
                    showCustomDialog();
                } else {
                    finishAndRemoveTask();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Delivered on the main thread, so the activity can be finished directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(ParkingMessageEvent messageEvent) {
        LogUtil.info(TAG, "handle message event, message = %s", messageEvent.getMessage());
        if (TextUtils.equals(messageEvent.getMessage(), "parking_disappear_card_message")) {
            finishAndRemoveTask();
        }
    }

    /**
     * Spot  text change listener
     * 输入框内容改变
     */
    public class TextListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A change that arrives while mIsSearch is false re-arms the flag and searches, unless
            // the text equals mPoiSelect. The code that sets the text itself (list pick,
            // handleAddress) clears mIsSearch and sets mPoiSelect just before setText, so its own
            // text change does not start a new POI search.
            if (!mIsSearch) {
                if (TextUtils.equals(charSequence, mPoiSelect)) {
                    return;
                }
                mIsSearch = true;
            }
            // Clearing the spot field clears the selection too, so confirming afterwards stores ""
            // and closes without notifying the provider.
            if (charSequence.length() > 0) {
                mMapCenter.searchPoi(charSequence.toString());
            } else {
                mIsSearch = false;
                mAddressInfoSelect = null;
                showSearchList(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
