/*
 * Drives a fixed four-row single-choice card: row 0 shows the question text with its radio button
 * hidden, and rows 1 to 3 show the correct, incorrect and uncertain options. The chosen row is
 * held in mChooseIndex, which setContentData or a checked radio button can set. Each change posts
 * a full refresh to the main thread, and the rebind checks only the button whose position equals
 * the index. Only one option therefore appears checked, and getChooseResult reads that index back.
 */
package com.hihonor.assistant.betabusiness.view.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.betabusiness.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

public class ContentListAdapter extends HnAbsCardAdapter {
    public static final String TAG = "ContentListAdapter";

    public String mQuestionContent;

    /**
     * -1 means nothing is chosen; the user can only pick 1, 2 or 3, because row 0 never shows its
     * button.
     */
    public int mChooseIndex = -1;

    /**
     * Bound to the main looper so notifyDataSetChanged always runs on the UI thread, and posting
     * defers it until the current bind or check callback has returned.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.question_content_list_item_layout, parent, false);
        return new ContentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ContentListViewHolder)) {
            return;
        }
        ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;
        // Holders are recycled, so visibility is reset here; otherwise a holder last used for row
        // 0 would keep its button hidden.
        contentListViewHolder.btn.setVisibility(View.VISIBLE);
        if (position == 0) {
            contentListViewHolder.tvDescription.setText(mQuestionContent);
            contentListViewHolder.btn.setVisibility(View.GONE);
        } else if (position == 1) {
            contentListViewHolder.tvDescription.setText(R.string.correct);
        } else if (position == 2) {
            contentListViewHolder.tvDescription.setText(R.string.incorrect);
        } else if (position == 3) {
            contentListViewHolder.tvDescription.setText(R.string.uncertain);
        }
        // The old listener is removed before setChecked so that restoring state on a recycled
        // holder cannot fire it and write a stale position into mChooseIndex.
        contentListViewHolder.btn.setOnCheckedChangeListener(null);
        // Example: with mChooseIndex 2 only the "incorrect" row is checked; with -1 no row is.
        contentListViewHolder.btn.setChecked(position == mChooseIndex);
        contentListViewHolder.btn.setOnCheckedChangeListener(new ChooseItemClickListener(position));
        super.onBindViewHolder(holder, position);
    }

    /**
     * Returns -1 when nothing is chosen, otherwise the stored row position.
     */
    public int getChooseResult() {
        return mChooseIndex;
    }

    /**
     * Set content data.
     *
     * @param questionDesc question description.
     */
    public void setContentData(String questionDesc, int chooseIndex) {
        LogUtil.debug(TAG, "question desc ： " + questionDesc + "  ," + chooseIndex);
        this.mQuestionContent = questionDesc;
        this.mChooseIndex = chooseIndex;
        mHandler.post(this::notifyDataSetChanged);
    }

    @Override
    public int getDividerPaddingStart(int position) {
        return -1;
    }

    @Override
    public int getDividerPaddingEnd(int position) {
        return -1;
    }

    @Override
    public int getGroupId(int position) {
        // Every row reports the same group id, so all four rows belong to one group.
        return 10;
    }

    @Override
    public int getItemCount() {
        // Must stay at 4 to match the position branches in onBindViewHolder.
        return 4;
    }

    public static class ContentListViewHolder extends RecyclerView.ViewHolder {
        public RadioButton btn;

        public TextView tvDescription;

        public ContentListViewHolder(@NonNull View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.question_choose);
            tvDescription = itemView.findViewById(R.id.question_description);
        }
    }

    /**
     * Created per bind with that row's position; only a check is handled, because the posted
     * refresh unchecks the previously chosen row on rebind.
     */
    public class ChooseItemClickListener implements CompoundButton.OnCheckedChangeListener {
        public int mIndex;

        public ChooseItemClickListener(int index) {
            this.mIndex = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mChooseIndex = mIndex;
                mHandler.post(() -> notifyDataSetChanged());
            }
        }
    }
}
