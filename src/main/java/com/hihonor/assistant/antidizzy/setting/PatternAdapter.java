/*
 * Shows pattern thumbnails in a RecyclerView and tracks the chosen pattern by file name. setData
 * copies the bitmaps, keyed by file name, into a local cache, and clear recycles them. The item
 * count is the cache size, while bind maps a position to a file name through the constant pattern
 * list and looks that name up in the cache. Selection compares file names with selectedFileName. A
 * click on an item that is not selected stores its name and reports the position to the listener.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.antidizzy.views.SelectableImageView;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * PatternAdapter
 *
 */
public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PatternAdapter";

    private final Context mContext;
    private OnPatternItemClickListener onPatternItemClickListener;
    private String selectedFileName = "";
    /**
     * Thumbnails keyed by pattern file name; the adapter recycles them in clear.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public PatternAdapter(Context context, OnPatternItemClickListener listener) {
        mContext = context;
        onPatternItemClickListener = listener;
    }

    /**
     * setData
     *
     * @param bitmapHashMap bitmapHashMap
     */
    public void setData(HashMap<String, Bitmap> bitmapHashMap) {
        // Null or empty input is logged and ignored, so the previous cache contents and item count
        // stay as they were.
        if (bitmapHashMap == null || bitmapHashMap.isEmpty()) {
            LogUtil.error(TAG, "bitmap null or empty");
            return;
        }
        // Replaces the whole cache, so any name missing from the new map afterwards shows no
        // image.
        bitmapCache.clear();
        bitmapCache.putAll(bitmapHashMap);
        LogUtil.info(TAG, "setData finish bitmapCacheSize = " + bitmapCache.size());
    }

    /**
     * Clear thumbnail resources
     */
    public void clear() {
        // Recycles every cached bitmap that is not already recycled, then empties the cache, which
        // brings the item count to zero.
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }

    private Bitmap getBitmap(String style) {
        return bitmapCache.get(style);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anti_dizzy_pattern_item, parent, false);
        return new PatternItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof PatternItemViewHolder) {
            ((PatternItemViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts cached bitmaps, not entries in the pattern list; bind checks each position
        // against the list separately.
        return bitmapCache.size();
    }

    /**
     * 选中当前样式
     *
     * @param currentPattern currentPattern：截图名称
     */
    public void setCurrentPattern(String currentPattern) {
        // Only stores the name; items already bound show their old selected state until they are
        // rebound.
        selectedFileName = currentPattern;
    }

    /**
     * 点击选项回调
     *
     */
    public interface OnPatternItemClickListener {
        /**
         * onPatternItemClick
         *
         * @param position int Item位置
         * @param isSelected boolean Item是否选中
         */
        void onPatternItemClick(int position, boolean isSelected);
    }

    /**
     * PatternItemViewHolder
     *
     */
    public class PatternItemViewHolder extends RecyclerView.ViewHolder {

        public SelectableImageView imageView;

        public boolean isBinding;

        public PatternItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.siv_pattern_item);
        }

        /**
         * 绑定数据
         *
         * @param position Item位置
         */
        public void bind(int position) {
            isBinding = true;
            // The old click listener is removed first, so a recycled holder never reports its
            // previous file name.
            imageView.setOnClickListener(null);
            // Positions outside the pattern list are logged and return with no image set and no
            // click listener.
            if (position < 0 || position >= Constant.ANTI_DIZZY_PATTERN_LIST.size()) {
                LogUtil.error(TAG, "bind position out of list: " + position);
                return;
            }
            String fileName = Constant.ANTI_DIZZY_PATTERN_LIST.get(position);
            Bitmap bitmap = getBitmap(fileName);
            // A missing or already recycled bitmap leaves the item blank instead of drawing it.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else {
                LogUtil.warn(TAG, "bitmap is null. fileName=" + fileName);
                imageView.setImageDrawable(null);
            }
            LogUtil.debug(TAG,  "bind begin，" + " position=" + position  + " fileName=" + fileName + " selectedFileName=" + selectedFileName);
            // Marks the item selected only when its file name equals the stored selection.
            imageView.setSelectedState(fileName.equals(selectedFileName));
            imageView.setOnClickListener(v -> {
                // Clicking the item that is already selected does nothing; otherwise the name is
                // stored before the listener is told, and the selected state passed is the one the
                // view reports at click time.
                if (!isBinding && !fileName.equals(selectedFileName)) {
                    selectedFileName = fileName;
                    onPatternItemClickListener.onPatternItemClick(position, imageView.getSelectedState());
                }
            });
            isBinding = false;
        }
    }
}
