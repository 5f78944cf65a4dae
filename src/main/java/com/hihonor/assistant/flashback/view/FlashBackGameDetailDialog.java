/*
 * Builds an AlertDialog whose content is a source text above a three-column grid of games. refresh
 * parses the JSON game list into the adapter and sets the text; showDialog refreshes and then
 * shows if the activity is still alive.
 */
package com.hihonor.assistant.flashback.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.flashback.adapter.FbGameDetailAdapter;
import com.hihonor.assistant.flashback.model.GameDetailBean;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;

/**
 * 支持的游戏详情弹窗：说明文字与游戏图标列表
 */
public class FlashBackGameDetailDialog {
    /**
     * Used for both the adapter and the GridLayoutManager, so the grid and the adapter agree on
     * the column count.
     */
    private static final int SPAN_COUNT = 3;

    private final Activity activity;

    private final FbGameDetailAdapter adapter;

    private final TextView sourceTv;

    private final AlertDialog dialog;

    public FlashBackGameDetailDialog(Activity activity) {
        this.activity = activity;
        adapter = new FbGameDetailAdapter(activity, SPAN_COUNT);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Only left and right padding, each 24 dp; the top and bottom stay 0.
        content.setPadding(DisplayUtil.dp2px(24), 0, DisplayUtil.dp2px(24), 0);
        sourceTv = new TextView(activity);
        content.addView(sourceTv);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView);
        // The OK button has a null listener, so tapping it just closes the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(2131821190)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 刷新已显示的弹窗内容
     *
     * @param data 游戏列表json
     * @param sourceText 来源说明
     */
    public void refresh(String data, String sourceText) {
        // The JSON array is parsed into GameDetailBean objects and handed to the adapter as its
        // whole list.
        List<GameDetailBean> beans = JsonUtil.fromJsonArray(data, GameDetailBean.class);
        adapter.setBeanList(beans);
        // The full list is redrawn, because the whole list may have changed.
        adapter.notifyDataSetChanged();
        sourceTv.setText(sourceText);
    }

    /**
     * 显示弹窗
     *
     * @param data 游戏列表json
     * @param sourceText 来源说明
     */
    public void showDialog(String data, String sourceText) {
        // The content is set before showing, so the dialog never appears with old data.
        refresh(data, sourceText);
        // Skips showing while the activity is finishing, because a dialog cannot be attached to a
        // window that is closing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
