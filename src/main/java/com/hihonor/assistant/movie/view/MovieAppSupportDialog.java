/*
 * Builds a dismissable alert dialog whose body is a two-column grid list filled by
 * MovieDialogAdapter, with one acknowledge button that closes it. The constructor inflates the
 * view and wires it into the builder. showDialog then creates and shows the AlertDialog and keeps
 * it in mDialog, so the button handler can dismiss it later.
 */
package com.hihonor.assistant.movie.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.movie.adapter.MovieDialogAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * The type MovieAppSupportDialog
 */
public class MovieAppSupportDialog extends AlertDialogBuilder {
    /**
     * Holds the dialog from the latest showDialog call. It is null before the first call and again
     * after the button closes it.
     */
    public AlertDialog mDialog;

    public MovieAppSupportDialog(Context context) {
        // 33947691: system dialog theme resource
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context);
    }

    private void initDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.movie_dialog_dengerous_app_tips, null);
        HwRecyclerView mRecyclerView = dialogView.findViewById(R.id.dilaog_movie_dangerous_tips_list);
        mRecyclerView.enablePhysicalFling(false); // 禁用平滑滚动
        mRecyclerView.enableOverScroll(false); // 禁用过度滚动
        // Two spans, vertical and not reversed, so items fill the left column, then the right, row
        // by row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new MovieDialogAdapter(context));

        // The label is looked up through ContextUtils' context, not through the context passed to
        // the constructor.
        setPositiveButton(ContextUtils.getContext().getString(R.string.movie_dialog_known_btn), (dialog, which) -> {
            disLoading();
        });
        setView(dialogView);
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * 设置对话框标题
     *
     * @param text text
     */
    public void setDialogTitle(String text) {
        // Null or empty text keeps whatever title the builder already has instead of clearing it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setTitle(text);
    }

    private void disLoading() {
        // The null check and the reset to null make repeated calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
