/*
 * Editor for the user's custom list of quick-code services, shown as two five-column grids whose
 * adapters are linked to each other. Edits are staged in the global setting "quick_code_editor".
 * The end icon saves: it copies the staged list and its first entry into shared preferences and
 * global settings, copies the default-editor flag, clears the staging value, sends a change
 * message and finishes. The start icon finishes at once when nothing changed, otherwise it asks
 * whether to save. The grids are rebuilt on every resume.
 */
package com.hihonor.assistant.taptap.settings;

import com.hihonor.assistant.taptap.R;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义碰碰连功能编辑页面
 */
public class YoYoServiceEditorActivity extends BaseActivity {
    public static final String TAG = "YoYoServiceEditorActivity";

    /**
     * Application context set in onCreate; every settings and preference access goes through it,
     * so none of these methods may run before onCreate.
     */
    public Context ctx;

    @Override
    public boolean isRejected() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_service_list);
        ctx = getApplicationContext();

        ActionBar actionBar = getActionBar();

        // With no action bar, no start or end icons are installed, so neither the save path nor
        // the discard path is reachable from the toolbar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.text_custom_classify);
            // 设置系列左侧icon。
            ActionBarEx.setStartIcon(actionBar, mToolbar, true, null, v -> showSaveDialog());
            // 设置系列右侧icon。
            ActionBarEx.setEndIcon(actionBar, mToolbar, true, null, v -> saveAndExit());
            ActionBarCustomTitle customTitle = new ActionBarCustomTitle(this);
            ActionBarEx.setCustomTitle(actionBar, mToolbar, customTitle.getTitleLayout());
            ActionBarEx.setSplitBackgroundDrawable(mToolbar, null);
        }
    }

    public final void saveAndExit() {
        // The staged value must be read before it is cleared just below, or it would be lost.
        String customServiceInCache =
                Settings.Global.getString(ctx.getContentResolver(), "quick_code_editor");
        Settings.Global.putString(ctx.getContentResolver(), "quick_code_editor", "");
        Log.i(TAG, "customServiceInCache:" + customServiceInCache);
        // Null or empty is normalized to "" so split is safe; for example, "a;b;c" stores "a" as
        // the current code and "a;b;c" as the list, while empty stores "" for both.
        boolean isCustomServiceInCacheEmpty = Utils.isStrEmpty(customServiceInCache);
        if (isCustomServiceInCacheEmpty) {
            customServiceInCache = "";
        }
        String[] currentSelectedServices = customServiceInCache.split(";");
        // 设置首选功能为列表的第一个功能。
        String firstService = isCustomServiceInCacheEmpty ? "" : currentSelectedServices[0];
        SharedPreferencesUtils.setStringValue(ctx, "current_selected_code", firstService);
        SharedPreferencesUtils.setStringValue(ctx, "current_select_service_list", customServiceInCache);
        Settings.Global.putString(getContentResolver(), "current_select_service_list", customServiceInCache);
        // Defaults to 1 when the editor flag is missing; the string round trip just copies the int
        // into "quick_code_use_default".
        String useDefault =
                Settings.Global.getInt(ctx.getContentResolver(), "quick_code_use_default_editor", 1) + "";
        Settings.Global.putInt(ctx.getContentResolver(), "quick_code_use_default", Integer.parseInt(useDefault));
        // Message payload: business name, version 1 and the saved list.
        HashMap<String, Object> businessParam = new HashMap();
        businessParam.put("business", "TaptapSwitchNotify");
        businessParam.put("version", 1);
        businessParam.put("current_select_service_list", customServiceInCache);

        // 通知服务列表变更
        BrainMessageSender.getInstance()
            .send("com.hihonor.brain.taptap.TAPTAP_SERVICE_TRIGGER", "TaptapAsm", businessParam,
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map result) {
                        Log.i(TAG, "Taptap query success.");
                    }
                });
        // Finishes right away; the send callback only logs and is not awaited.
        finish();
    }

    public final void showSaveDialog() {
        String editor = Settings.Global.getString(ctx.getContentResolver(), "quick_code_editor");
        String currentSelectService = SharedPreferencesUtils.getStringValue(ctx, "current_select_service_list");
        // The dialog is skipped only when a saved list exists and equals the staged one; an empty
        // saved list always prompts.
        if (!Utils.isStrEmpty(currentSelectService) && currentSelectService.equals(editor)) {
            Log.i(TAG, "equalNotShowDialog");
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ctx.getString(R.string.save_current_edit_dialog));
        builder.setPositiveButton(ctx.getString(R.string.save),
                (DialogInterface dialog, int which) -> {
                    saveAndExit();
                });
        builder.setNegativeButton(ctx.getString(R.string.cancel),
                (DialogInterface dialog, int which) -> {
                    // Cancel finishes without saving and leaves the staged value in the global
                    // setting.
                    if (saveDialog != null) {
                        saveDialog.dismiss();
                        finish();
                    }
                });
        saveDialog = builder.create();
        saveDialog.show();
    }

    public ServiceManagerAdapter adapterEditor;

    public AlertDialog saveDialog;

    /**
     * Remembered so each resume can remove the previous divider before adding a new one; otherwise
     * dividers would stack up.
     */
    private GridDividerItemDecoration dividerDecoration;

    @Override
    public void onResume() {
        super.onResume();
        // The editor adapter from the previous resume is only logged here; it is null on the first
        // resume and is replaced just below.
        if (adapterEditor != null) {
            String ret = adapterEditor.getCustomServiceInCache();
            Log.i(TAG, "ret:" + ret);
        } else {
            Log.i(TAG, "adapterEditorIsNull");
        }
        resumeCustomService();
        processOrientationFold();
    }

    public final void processOrientationFold() {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait returns early and leaves the column layout unchanged.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        HwColumnLinearLayout columnLinearLayout = findViewById(R.id.column_linearLayout);
        columnLinearLayout.setColumnType(1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        columnLinearLayout.configureColumn(displayMetrics.widthPixels, displayMetrics.heightPixels,
                displayMetrics.density);
    }

    public final void resumeCustomService() {
        HwRecyclerView editor = findViewById(R.id.editor_recylerview);
        GridLayoutManager editorManager = new GridLayoutManager(ctx, 5);
        editor.setLayoutManager(editorManager);
        // The ALL-type adapter fills editor_recylerview, and the EDITOR-type adapter below fills
        // service_recylerview.
        ServiceManagerAdapter adapterServices = new ServiceManagerAdapter(this, ServiceManagerAdapter.ServiceType.ALL);
        editor.setAdapter(adapterServices);
        HwRecyclerView recycler = findViewById(R.id.service_recylerview);
        GridLayoutManager manager = new GridLayoutManager(ctx, 5);
        recycler.setLayoutManager(manager);
        adapterEditor = new ServiceManagerAdapter(this, ServiceManagerAdapter.ServiceType.EDITOR);
        recycler.setAdapter(adapterEditor);
        // 分隔线
        if (dividerDecoration != null) {
            recycler.removeItemDecoration(dividerDecoration);
        }
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(ctx);
        decoration.setType(ServiceManagerAdapter.ServiceType.EDITOR.type);
        recycler.addItemDecoration(decoration);
        dividerDecoration = decoration;
        // The two adapters are linked both ways and the EDITOR adapter gets its RecyclerView, all
        // after both exist.
        adapterEditor.setRecyclerView(recycler);
        adapterServices.setOther(adapterEditor);
        adapterEditor.setOther(adapterServices);
    }
}
