/*
 * Fills a RecyclerView with one row per MovieType, in the fixed order CAT_EYE, TAOPIAOPIAO, DAMAI
 * that the constructor builds. onCreateViewHolder inflates a row layout, and ViewHolder looks up
 * the row's icon, label and divider views once. onBindViewHolder then copies the enum's name and
 * icon resources into those views. The divider is hidden on the last row only, so entries are
 * separated but nothing follows the final one.
 */
package com.hihonor.assistant.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter listing the movie ticket services in a dialog
 */
public class MovieDialogAdapter extends RecyclerView.Adapter<MovieDialogAdapter.ViewHolder> {
    public static final String TAG = "MovieDialogAdapter";

    /**
     * Shared by getItemCount and onBindViewHolder, and its order is the row order. It is public,
     * so it can be replaced or set to null from outside. Changes after construction reach the
     * RecyclerView only through a notify call.
     */
    public List<MovieType> mList = new ArrayList<>();

    public Context mContext;

    public MovieDialogAdapter(Context context) {
        mContext = context;

        mList.add(MovieType.CAT_EYE);
        mList.add(MovieType.TAOPIAOPIAO);
        mList.add(MovieType.DAMAI);
    }

    /**
     * onCreateViewHolder
     *
     * @param parent 父布局
     * @param viewType viewType
     * @return ViewHolder @NonNull
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        View view =
                LayoutInflater.from(parent.getContext()).inflate(2131493310, parent, false);
        return new ViewHolder(view);
    }

    /**
     * onBindViewHolder
     *
     * @param holder RecyclerView.ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returning here leaves a recycled row showing whatever it was last bound with.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        MovieType item = mList.get(position);
        holder.mTvLeftService.setText(item.getNameRes());
        holder.mTvLeftService.setTextColor(mContext.getColor(2131101367));
        holder.mImgLeftService.setImageResource(item.getIconRes());
        holder.mTvLeftService.setText(item.getNameRes());
        // Example: with three items, positions 0 and 1 show the divider and position 2 hides it.
        // The else branch is needed because a recycled holder may still be GONE from an earlier
        // last-row bind.
        if (position == mList.size() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getItemCount()
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Returns 0 when mList has been set to null, matching the null guard in onBindViewHolder.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * movie type
     */
    public enum MovieType {
        /**
         * Each constant pairs a string resource for the label with a drawable resource for the
         * icon. The enum's declaration order does not set the row order, because the constructor
         * adds items explicitly.
         */
        CAT_EYE(2131821585, 2131234256),
        TAOPIAOPIAO(2131821630, 2131234207),
        DAMAI(2131821629, 2131234206);

        private int nameRes;
        private int iconRes;

        MovieType(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwImageView mImgLeftService;

        public HwTextView mTvLeftService;

        public View mViewDivider;

        /**
         * The views are resolved once per holder, so repeated binds do not repeat the findViewById
         * lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgLeftService = itemView.findViewById(2131297636);
            mTvLeftService = itemView.findViewById(2131299145);
            mViewDivider = itemView.findViewById(2131299333);
        }
    }
}
