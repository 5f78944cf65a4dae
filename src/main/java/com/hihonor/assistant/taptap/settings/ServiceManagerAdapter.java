/*
 * Backs a RecyclerView list of quick-code services in one of three modes: the services already
 * chosen, the full catalog, or an editor where chosen services are reordered by dragging and
 * removed by tapping. The chosen services live in the static customServiceInCache as build keys
 * joined by ";", shared by every instance. The constructor reloads that value from
 * SharedPreferences, and each edit writes it to the Settings.Global entry "quick_code_editor",
 * while "quick_code_use_default_editor" records whether the default slot comes first. After an add
 * or a remove, the adapter rebuilds the list of its paired adapter set by setOther. Dragging works
 * only after setRecyclerView has attached the touch helper.
 */
package com.hihonor.assistant.taptap.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.R;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/*
 * 服务管理适配器
 */
public class ServiceManagerAdapter extends RecyclerView.Adapter<ServiceManagerAdapter.CustomViewHolder> {
    /**
     * Used for resources, Settings.Global access, dialogs and starting the market activity.
     */
    public final Context mContext;
    /**
     * Drives long-press dragging; it does nothing until setRecyclerView attaches it to a view.
     */
    public final ItemTouchHelper mItemTouchHelper;
    /**
     * Rows being shown. build replaces the list wholesale, and the paired adapter may also replace
     * it from outside. Null or typeless entries are drawn as placeholders.
     */
    public List<QuickCodeAddedServiceData> serviceDataList;
    public HwRecyclerView mParentView = null;
    /**
     * Read by the touch helper on each long press. getItemCount recomputes it, so a value assigned
     * elsewhere lasts only until the next count query.
     */
    public boolean mDragEnabled = true;
    /**
     * Build keys of the chosen services joined by ";", e.g. "a;b". It is static, so every adapter
     * reads and changes the same value, and each new adapter reloads it from SharedPreferences.
     */
    public static String customServiceInCache;
    /**
     * Fixed mode of this adapter; it decides how build fills the list and how rows are bound.
     */
    public final ServiceType typeEnum;
    /**
     * Adapter refreshed after this one adds or removes a service. The link is one-way, so each
     * side needs its own setOther call.
     */
    public ServiceManagerAdapter other;
    /**
     * Latest install prompt, kept so that its cancel button can dismiss it; every
     * showInstallDialog call replaces it.
     */
    public AlertDialog goToAppStoreDialog = null;
    public static final String TAG = "ServiceManagerAdapter";

    /**
     * The numeric type appears only in the error log of build.
     */
    public enum ServiceType {
        SELECT(1), // 已添加
        ALL(2), // 全部服务
        EDITOR(3); // 编辑
        int type;

        ServiceType(int type) {
            this.type = type;
        }
    }

    /**
     * Seeds the editor settings from saved state before building rows: the saved list is copied to
     * "quick_code_editor", and the "quick_code_use_default" flag (default 1) is copied to
     * "quick_code_use_default_editor". These writes must come first, because build pads SELECT and
     * EDITOR lists by reading the editor flag, and EDITOR parses the reloaded static string.
     */
    public ServiceManagerAdapter(Context context, ServiceType typeNum) {
        mContext = context;
        typeEnum = typeNum;
        customServiceInCache = SharedPreferencesUtils.getStringValue(context, "current_select_service_list");
        Settings.Global.putString(context.getContentResolver(), "quick_code_editor", customServiceInCache);
        int curDefault = Settings.Global.getInt(context.getContentResolver(), "quick_code_use_default", 1);
        Settings.Global.putInt(context.getContentResolver(), "quick_code_use_default_editor", curDefault);
        serviceDataList = build(typeNum);
        // Draggable item
        float dragElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Drag directions are LEFT and RIGHT only and swipe directions are zero, so rows move
        // sideways and are never swiped away. A dragged row is lifted by 8dp converted to pixels,
        // e.g. 24px at density 3.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT, 0) {
            // onSelectedChanged records a selection change here and the next onChildDraw consumes
            // it once, so elevation is set only when a drag starts or ends, not on every frame.
            static final int SELECTION_LOST = 0;
            static final int SELECTION_GAINED = 1;
            static final int SELECTION_UNCHANGED = -1;
            int mSelectionStatus = SELECTION_UNCHANGED;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // The model is updated at once; returning true tells the helper that the move was
                // applied, so it keeps tracking the row at its new position.
                onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Overscroll is turned off on every query so it cannot fight the drag. A long press
                // starts a drag only while mDragEnabled is set.
                if (mParentView != null) {
                    mParentView.enableOverScroll(false);
                }
                return mDragEnabled;
            }

            // Never called, since the callback declares no swipe directions.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Lets the base class position the row, then applies a pending selection change once:
            // a started drag raises the row to the drag elevation, a released drag drops it to 0,
            // and the status goes back to unchanged.
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                    boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                if (mSelectionStatus == SELECTION_UNCHANGED) {
                    return;
                }
                float elevation = 0;
                if (mSelectionStatus == SELECTION_GAINED) {
                    elevation = dragElevation;
                }
                mSelectionStatus = SELECTION_UNCHANGED;
                viewHolder.itemView.setElevation(elevation);
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // Starting a drag marks the row for lifting. On release the editor rebuilds its
                // rows from the cache string, which changeDbWhenItemMove kept in step during the
                // drag, so placeholders and the default slot are laid out again. Other action
                // states are only logged.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    mSelectionStatus = SELECTION_GAINED;
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    mSelectionStatus = SELECTION_LOST;
                    if (typeEnum == ServiceType.EDITOR) {
                        serviceDataList = build(typeNum);
                        notifyDataSetChanged();
                    }
                } else {
                    LogUtil.info(TAG, "actionState:" + actionState);
                }
            }
        });
    }

    /**
     * Attaching the helper is what turns on dragging for this list. A null view is logged and
     * nothing is attached.
     */
    public void setRecyclerView(HwRecyclerView parentView) {
        mParentView = parentView;
        if (mParentView == null) {
            LogUtil.error(TAG, "mParentView or scrollbar is null");
            return;
        }
        mItemTouchHelper.attachToRecyclerView(mParentView);
    }

    /**
     * Moves the dragged row by adjacent swaps, so the rows in between shift by one. For example, a
     * move from 1 to 3 on [A,B,C,D] swaps 1/2 and then 2/3, giving [A,C,D,B]. The cache string is
     * then updated from the reordered list. Negative positions skip both updates, but
     * notifyItemMoved still runs.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onItemMove(int fromPos, int toPos) {
        LogUtil.info(TAG, "onItemMove;fromPos:" + fromPos + ";toPos:" + toPos);
        if (fromPos < 0 || toPos < 0) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "Negative position in onItemMove %d -> %d",
                    fromPos, toPos));
        } else {
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    // The swaps are skipped on an empty list.
                    if (serviceDataList.size() > 0) {
                        Collections.swap(serviceDataList, i, i + 1);
                    }
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    if (serviceDataList.size() > 0) {
                        Collections.swap(serviceDataList, i, i - 1);
                    }
                }
            }
            // Runs after the swaps, so it reads the rows already at their new places.
            changeDbWhenItemMove(fromPos, toPos);
        }
        notifyItemMoved(fromPos, toPos);
    }

    /**
     * Mirrors a row move into the cache string by exchanging the build keys of the two rows now at
     * fromPosition and toPosition. For a one-step move from 0 to 1 with keys "a;b;c", the list now
     * holds b at 0 and a at 1, so keys b and a trade places and the string becomes "b;a;c". If
     * either row is a placeholder, or a key is absent from the string, the string stays unchanged.
     */
    public final void changeDbWhenItemMove(int fromPosition, int toPosition) {
        String[] sps = customServiceInCache.split(";");
        // Negative positions, or a string made only of separators, leave both the string and the
        // default flag untouched.
        if (sps.length == 0 || fromPosition < 0 || toPosition < 0) {
            return;
        }
        QuickCodeAddedServiceData fromCode = serviceDataList.get(fromPosition);
        QuickCodeAddedServiceData toCode = serviceDataList.get(toPosition);
        if (fromCode.getTypeEnum() != null && toCode.getTypeEnum() != null) {
            String from = fromCode.getTypeEnum().getBuildKey();
            String to = toCode.getTypeEnum().getBuildKey();
            int fromIndex = -1;
            int toIndex = -1;
            for (int i = 0; i < sps.length; i++) {
                if (sps[i].equals(from)) {
                    fromIndex = i;
                }
                if (sps[i].equals(to)) {
                    toIndex = i;
                }
            }
            if (fromIndex == -1 || toIndex == -1) {
                Log.i(TAG, "fromIndex error or toIndex error");
                return;
            }
            String temp = sps[fromIndex];
            sps[fromIndex] = sps[toIndex];
            sps[toIndex] = temp;
            Log.i(TAG, "preCustom:" + customServiceInCache);
            String serviceNames = String.join(";", sps);
            customServiceInCache = serviceNames;
            Log.i(TAG, "afterCustom:" + customServiceInCache);
            Settings.Global.putString(mContext.getContentResolver(), "quick_code_editor", customServiceInCache);
        }
        // A row dropped onto position 0 from elsewhere means the default slot is no longer first,
        // so the editor's default flag is cleared.
        if (toPosition == 0 && fromPosition != 0) {
            Settings.Global.putInt(mContext.getContentResolver(), "quick_code_use_default_editor", 0);
        }
        // Moving the first row away sets the flag again only when the row now at position 0 is a
        // placeholder, that is, when the default slot has come back to the front.
        if (fromPosition == 0 && toPosition != 0) {
            QuickCodeAddedServiceData first = serviceDataList.get(fromPosition);
            if (first == null || first.getTypeEnum() == null) {
                Settings.Global.putInt(mContext.getContentResolver(), "quick_code_use_default_editor", 1);
            }
        }
    }

    /**
     * build对象
     */
    public final List<QuickCodeAddedServiceData> build(ServiceType service) {
        List<QuickCodeAddedServiceData> serviceDataList;
        // Returns a new list for the given mode, and callers assign it to serviceDataList
        // themselves. SELECT queries QuickCodeAddedServiceAllMap with the context, and EDITOR
        // parses the shared cache string; both are padded by populateDefault. ALL copies every
        // value of the catalog map and is not padded.
        switch (service) {
            case SELECT:
                serviceDataList = QuickCodeAddedServiceAllMap.queryDataMap(mContext);
                populateDefault(serviceDataList);
                return serviceDataList;
            case ALL:
                Map<String, QuickCodeAddedServiceData> resData = QuickCodeAddedServiceAllMap.queryAllData(
                        mContext);
                List<QuickCodeAddedServiceData> allData = new ArrayList<>(resData.values());
                return new ArrayList<>(allData);
            case EDITOR:
                serviceDataList = QuickCodeAddedServiceAllMap.queryDataMap(customServiceInCache);
                populateDefault(serviceDataList);
                return serviceDataList;
            // Not reached by the three declared modes; it logs and returns an empty list.
            default:
                LogUtil.error(TAG, "typeNum unknown:" + service.type);
                return new ArrayList<>();
        }
    }

    /**
     * Pads the list in place to five rows with typeless placeholders. With the editor's default
     * flag at 1, a placeholder goes first: two services give 1 + 2 + 2 = 5 rows. With the flag at
     * 0, three placeholders follow them instead. A list that already holds five or more rows is
     * left as is, so no default slot is inserted then. The editor flag is read in SELECT mode too.
     */
    public final void populateDefault(List<QuickCodeAddedServiceData> serviceDataList) {
        if (serviceDataList.size() >= 5) {
            return;
        }
        // 不足5个时补空位，使用默认时首位放默认项
        int curDefault = Settings.Global.getInt(mContext.getContentResolver(), "quick_code_use_default_editor", 1);
        int cur = serviceDataList.size();
        int num = 5 - cur;
        int begin = 0;
        if (1 == curDefault) {
            serviceDataList.add(0, new QuickCodeAddedServiceData(null));
            // The leading default entry uses one of the five slots. At four services num becomes
            // 0, so only the default slot is added.
            num = 4 - cur;
        }
        for (int i = begin; i < num; i++) {
            serviceDataList.add(new QuickCodeAddedServiceData(null));
        }
    }

    /**
     * Every row in every mode uses the same item layout; binding decides what is shown.
     */
    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.quick_code_recommend_item_layout, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * A null list, null row or typeless row goes to populateRecommend. A real service gets its
     * icon, title and summary from its type, then the state and click handlers of the adapter's
     * mode.
     */
    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        if (serviceDataList == null) {
            populateRecommend(holder, position);
            return;
        }
        QuickCodeAddedServiceData data = serviceDataList.get(position);
        if (data == null) {
            populateRecommend(holder, position);
            return;
        }
        // This local shadows the mode field, so the mode is read as this.typeEnum below.
        final AddServiceTypeEnum typeEnum = data.getTypeEnum();
        if (typeEnum == null) {
            populateRecommend(holder, position);
            // A placeholder's icon loses its background and outline clipping.
            holder.serviceIcon.setBackground(null);
            holder.serviceIcon.setClipToOutline(false);
            return;
        }
        String buildKey = typeEnum.getBuildKey();
        LogUtil.info(TAG, "currentSelect:" + buildKey);
        holder.serviceIcon.setImageDrawable(ResourcesCompat
                .getDrawable(mContext.getResources(), typeEnum.getDrawable(), null));
        holder.title.setText(mContext.getString(typeEnum.getTitle()));
        holder.title.setVisibility(View.VISIBLE);
        holder.summary.setText(mContext.getString(typeEnum.getSummary()));
        holder.summary.setVisibility(View.VISIBLE);
        // In the catalog, status 0 makes the row addable, status 1 or a key already in the saved
        // list greys the row out and hides the add tag, and status 2 opens the install prompt.
        // These are separate checks, so a status-0 row whose key is already listed ends up
        // disabled and dimmed.
        if (this.typeEnum == ServiceType.ALL) {
            if (data.getStatus() == 0) {
                holder.serviceIcon.setEnabled(true);
                holder.title.setEnabled(true);
                holder.summary.setEnabled(true);
                holder.serviceIcon.setOnClickListener(view -> iconClickAll(buildKey));
                holder.serviceIconTag.setVisibility(View.VISIBLE);
                holder.serviceIconTag.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        R.drawable.ic_quick_code_add_identification, null));
                holder.serviceIconTag.setOnClickListener(view -> iconClickAll(buildKey));
                holder.customServiceLayout.setAlpha(1f);
            }
            if (data.getStatus() == 1 || curInCache(buildKey)) {
                holder.serviceIcon.setEnabled(false);
                holder.title.setEnabled(false);
                holder.summary.setEnabled(false);
                holder.serviceIconTag.setVisibility(View.GONE);
                holder.serviceIcon.setBackground(mContext.getDrawable(R.drawable.base_icon_background));
                holder.customServiceLayout.setAlpha(0.5f);
            }
            if (data.getStatus() == 2) {
                holder.title.setEnabled(false);
                holder.summary.setEnabled(false);
                holder.serviceIcon.setOnClickListener(view -> showInstallDialog(typeEnum));
                holder.serviceIconTag.setVisibility(View.VISIBLE);
                holder.serviceIconTag.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        R.drawable.ic_quick_code_add_identification, null));
                holder.serviceIconTag.setOnClickListener(view -> showInstallDialog(typeEnum));
                holder.customServiceLayout.setAlpha(0.5f);
            }
        }
        // In the editor, both the icon and the delete tag remove the service. The bound position
        // is captured, so a tap on row 0 also resets the default flag.
        if (this.typeEnum == ServiceType.EDITOR) {
            holder.serviceIcon.setOnClickListener(view -> iconClickEditor(holder, buildKey, position));
            holder.serviceIconTag.setVisibility(View.VISIBLE);
            holder.serviceIconTag.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.ic_quick_code_add_delete, null));
            holder.serviceIconTag.setOnClickListener(view -> iconClickEditor(holder, buildKey, position));
        }
        holder.serviceIcon.setClipToOutline(true);
        holder.serviceIcon.setBackground(mContext.getDrawable(R.drawable.base_icon_background));
        // Clears a bottom margin that populateRecommend may have set when this holder last showed
        // a placeholder.
        if (holder.serviceIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.serviceIcon.getLayoutParams()).bottomMargin = 0;
        }
        holder.serviceIcon.setBackground(mContext.getDrawable(R.drawable.base_icon_background));
        holder.serviceIcon.setClipToOutline(true);
    }

    /**
     * Appends the key to the cache string and publishes it to "quick_code_editor": "a;b" plus "c"
     * gives "a;b;c", and an empty string gives just "c". This list is only re-bound, not rebuilt,
     * so the added row greys out through curInCache, while the paired adapter gets a freshly built
     * list. No duplicate check is made here.
     */
    public final void iconClickAll(String currentSelect) {
        if (Utils.isStrEmpty(customServiceInCache)) {
            customServiceInCache = currentSelect;
        } else {
            customServiceInCache = String.join(";", customServiceInCache, currentSelect);
            LogUtil.info(TAG, "afterClick:" + customServiceInCache);
        }
        Settings.Global.putString(mContext.getContentResolver(), "quick_code_editor", customServiceInCache);
        // 更新列表
        notifyDataSetChanged();
        if (other != null) {
            other.serviceDataList = build(other.typeEnum);
            other.notifyDataSetChanged();
        }
    }

    /**
     * Drops every entry equal to the key and publishes the result, so "a;b;c" without b becomes
     * "a;c"; an empty cache is only logged. Removing row 0 sets the default flag back to 1, so the
     * rebuild puts the default slot first. The tapped holder switches to the placeholder look at
     * once, and then this list is rebuilt and re-bound.
     */
    public final void iconClickEditor(CustomViewHolder holder, String currentSelect, int position) {
        if (Utils.isStrEmpty(customServiceInCache)) {
            LogUtil.error(TAG, "customServiceInCache should not be null");
            return;
        }
        customServiceInCache = Arrays.stream(customServiceInCache.split(";"))
                .filter(str -> !currentSelect.equals(str)).collect(Collectors.joining(";"));
        LogUtil.info(TAG, "customServiceInCacheRemove:" + customServiceInCache);
        Settings.Global.putString(mContext.getContentResolver(), "quick_code_editor", customServiceInCache);
        if (position == 0) { // 使用默认
            Settings.Global.putInt(mContext.getContentResolver(), "quick_code_use_default_editor", 1);
        }
        holder.serviceIconTag.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.serviceIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                R.drawable.ic_quick_code_card_recommend, null));
        // 更新列表
        serviceDataList = build(typeEnum);
        notifyDataSetChanged();
        // In the paired list, rows marked added (status 1) whose key is no longer saved go back to
        // status 0, so the catalog offers them again.
        if (other != null) {
            other.serviceDataList = build(other.typeEnum);
            List<QuickCodeAddedServiceData> data = other.serviceDataList;
            if (data != null) {
                for (QuickCodeAddedServiceData codeAddedServiceData : data) {
                    if (codeAddedServiceData.getStatus() == 1
                            && !curInCache(codeAddedServiceData.getTypeEnum().getBuildKey())) {
                        codeAddedServiceData.setStatus(0);
                    }
                }
                other.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the published Settings.Global value rather than the static field and tests it with
     * String.contains, so a key counts as listed when it appears anywhere in the joined text. A
     * missing or empty value means not listed.
     */
    public final boolean curInCache(String currentSelect) {
        String customServiceInCache1 = Settings.Global.getString(mContext.getContentResolver(),
                "quick_code_editor");
        if (Utils.isStrEmpty(customServiceInCache1)) {
            return false;
        }
        return customServiceInCache1.contains(currentSelect);
    }

    /**
     * Builds a prompt that names the service by its summary in quotes. Confirming opens the app
     * market for the service's package, and cancelling dismisses the stored dialog.
     */
    public final void showInstallDialog(AddServiceTypeEnum service) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        String wspClient = "\"" + this.mContext.getString(service.getSummary()) + "\"";
        builder.setTitle(this.mContext.getString(R.string.voice_go_to_app_store_with_app_name, wspClient));
        builder.setMessage(this.mContext.getString(R.string.voice_go_to_app_store_content, wspClient));
        builder.setPositiveButton(this.mContext.getString(R.string.voice_go_to_app_store_yes), (dialog,
                which) -> goToMarket(service));
        builder.setNegativeButton(this.mContext.getString(R.string.intelligent_cancel),
                (dialog, which) -> {
                    if (this.goToAppStoreDialog != null) {
                        this.goToAppStoreDialog.dismiss();
                    }
                });
        this.goToAppStoreDialog = builder.create();
        this.goToAppStoreDialog.show();
    }

    /**
     * 跳转到应用市场
     */
    public final void goToMarket(AddServiceTypeEnum service) {
        // Resolves the package tied to the service and hands it to goToAppMarket.
        String pkgName = AddServiceTypeEnum.getPackageThroughBuildKey(service);
        goToAppMarket(pkgName);
    }

    /**
     * 跳转到应用市场
     */
    public final void goToAppMarket(String pkgName) {
        try {
            LogUtil.info(TAG, "goToAppMarket");
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            LogUtil.error(TAG, "error happen when install:" + anfe);
        } catch (IllegalArgumentException iae) {
            LogUtil.error(TAG, "error happen when install:" + iae);
        }
    }

    /**
     * Draws a row that has no service. Any placeholder at position 0 is drawn as the default
     * entry, with the default title and the all-available text. Other positions show an empty card
     * icon, hide the title and tag, and get extra margins; onBindViewHolder resets the icon's
     * bottom margin when the holder later shows a real service.
     */
    public final void populateRecommend(CustomViewHolder holder, int position) {
        // 全部服务页面不显示未添加图标
        if (typeEnum == ServiceType.ALL) {
            return;
        }
        // In the editor, non-default placeholders keep the space of their summary but hide its
        // text, and the icon gets a bottom margin of margin_m.
        if (typeEnum == ServiceType.EDITOR) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(mContext.getString(R.string.all_available));
            if (position == 0) {
                holder.summary.setVisibility(View.VISIBLE);
                holder.title.setText(mContext.getString(R.string.default_title));
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.summary.setVisibility(View.INVISIBLE);
            }
            if (position != 0) {
                ((ViewGroup.MarginLayoutParams) holder.serviceIcon.getLayoutParams()).bottomMargin = (int) mContext.getResources().getDimension(R.dimen.margin_m);
            }
        } else {
            // In the selected list, an empty slot says the service is not added, with margin_m
            // above and margin_xl below the summary, plus margin_xl above the icon.
            if (position == 0) {
                holder.summary.setText(mContext.getString(R.string.all_available));
                holder.title.setText(mContext.getString(R.string.default_title));
            } else {
                holder.summary.setText(mContext.getString(R.string.service_not_add));
            }
            holder.summary.setVisibility(View.VISIBLE);
            if (holder.summary.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                if (position != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.summary.getLayoutParams();
                    int top = (int) mContext.getResources().getDimension(R.dimen.margin_m);
                    int bottom = (int) mContext.getResources().getDimension(R.dimen.margin_xl);
                    params.setMargins(params.leftMargin, top, params.rightMargin, bottom);
                    holder.summary.setLayoutParams(params);
                }
            }
            if (holder.serviceIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                if (position != 0) {
                    ((ViewGroup.MarginLayoutParams) holder.serviceIcon.getLayoutParams()).topMargin = (int) mContext.getResources().getDimension(R.dimen.margin_xl);
                }
            }
        }
        if (position == 0) {
            // The selected list marks the default slot with the default tag icon, while the editor
            // uses the empty card icon.
            if (typeEnum == ServiceType.SELECT) {
                holder.serviceIcon.setImageResource(R.drawable.ic_quick_code_tag_default);
            } else {
                holder.serviceIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_quick_code_card_recommend, null));
            }
            holder.title.setVisibility(View.VISIBLE);
            holder.summary.setVisibility(View.VISIBLE);
        } else {
            holder.serviceIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_quick_code_card_recommend, null));
            holder.title.setVisibility(View.GONE);
            holder.serviceIconTag.setVisibility(View.GONE);
        }
        // Placeholders are drawn without outline clipping, unlike the icons of real services.
        holder.serviceIcon.setClipToOutline(false);
    }

    /**
     * Also refreshes the drag flag as a side effect: dragging is allowed only in the editor and
     * only with two or more rows. A null list counts as zero.
     */
    @Override
    public int getItemCount() {
        int size = serviceDataList != null ? serviceDataList.size() : 0;
        setDragEnabled(typeEnum == ServiceType.EDITOR && size >= 2);
        return size;
    }

    /**
     * Returns the shared static value, which is the same for every adapter.
     */
    public String getCustomServiceInCache() {
        return customServiceInCache;
    }

    public final void setDragEnabled(boolean dragEnabled) {
        mDragEnabled = dragEnabled;
    }

    /**
     * Holds the views of one row of quick_code_recommend_item_layout, looked up once when the
     * holder is created.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public HwImageView serviceIcon;
        public HwTextView title;
        public HwTextView summary;
        public HwImageView serviceIconTag;
        public LinearLayout customServiceLayout;

        @SuppressLint("ClickableViewAccessibility")
        public CustomViewHolder(View itemView) {
            super(itemView);
            serviceIcon = itemView.findViewById(R.id.ic_service);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.tv_desc);
            serviceIconTag = itemView.findViewById(R.id.ic_service_tag);
            customServiceLayout = itemView.findViewById(R.id.quick_code_custom_service_layout);
        }
    }

    /**
     * Adds and removes refresh the paired list only when this is set; while it is null, only this
     * list updates.
     */
    public void setOther(ServiceManagerAdapter other) {
        this.other = other;
    }
}
