package com.hihonor.support.common.adpter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.IFeedbackService;
import com.hihonor.support.common.utils.multiscreen.ScreenCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Video and image add adapter.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileAdapterHolder> {
    // Image content item UI can be edited
    public static final int ITEM_EDIT_ENABLE = 1;
    // Image content item UI cannot be edited
    public static final int ITEM_EDIT_DISABLE = 0;

    public static final String TAG = "FileListAdapter";
    public static final int MAX_PIC_COUNT = 4;
    // Normal content type of item
    public static final int VIEW_TYPE_ITEM = 0;
    // "Add" button type of item.
    public static final int VIEW_TYPE_FOOTER = 1;
    // Options for updateDataSet: append to or overwrite the current data set.
    public static final int OPTION_ADD = 1;
    public static final int OPTION_REPLACE = 2;
    // Constant UI click time
    public static final long timeMs = 1000L;
    public long lastClick = 0L;
    public List<Uri> mDatas;
    public Activity context;
    public int editable = ITEM_EDIT_ENABLE;

    /**
     * Construction method of video and image add adapter.
     *
     * @param context current activity context
     */
    public FileListAdapter(Activity context) {
        // Capacity 5 covers four images plus the footer placeholder.
        mDatas = new ArrayList<>(5);
        this.context = context;
        // The trailing null stands for the "Add" footer. getItemViewType treats the last position
        // as the footer.
        mDatas.add(null);
    }

    public List<Uri> getDatas() {
        // The copy still includes the trailing null placeholder.
        return new ArrayList<>(mDatas);
    }

    @NonNull
    @Override
    public FileAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fileItemView;
        // Select either image or video to display content.
        // Add an item view for "Add" button from the gallery.
        if (viewType == VIEW_TYPE_ITEM) {
            fileItemView = LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false);
            return new FileAdapterHolder(fileItemView, VIEW_TYPE_ITEM);
        } else {
            fileItemView = LayoutInflater.from(context).inflate(R.layout.item_feedback_footer, parent, false);
            return new FileAdapterHolder(fileItemView, VIEW_TYPE_FOOTER);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position of normal image content area, the "Add" button of the list footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull FileAdapterHolder fileAdapterHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Runs before binding so a recycled holder does not keep the collapsed or expanded state
        // of its previous position.
        setFileListStatus(fileAdapterHolder, position);
        switch (itemViewType) {
            case VIEW_TYPE_ITEM:
                try {
                    // The content of normal data item.
                    Uri fileUri = mDatas.get(position);
                    // A null entry gets no image and no delete listener.
                    if (fileUri == null) {
                        return;
                    }
                    Glide.with(context).load(fileUri)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .into(fileAdapterHolder.img);
                    // Delete current item for the delete button in normal data item
                    fileAdapterHolder.delete_markView.setOnClickListener(v -> {
                        // The position is captured when the row is bound. The check is repeated at
                        // click time so setEditable takes effect without a rebind.
                        if (editable == ITEM_EDIT_ENABLE) {
                            remove(position);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Failed to open system photo album manager, error is " + e);
                }
                break;
            case VIEW_TYPE_FOOTER:
                try {
                    // Click callback for the add button
                    fileAdapterHolder.img.setOnClickListener(v -> {
                        // Set button click time limit: 1 second
                        if ((System.currentTimeMillis() - lastClick) >= timeMs) {
                            try {
                                if (editable == ITEM_EDIT_ENABLE) {
                                    Intent intentPick = new Intent(Intent.ACTION_PICK);
                                    intentPick.setType("image/*;video/*");
                                    intentPick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    // The picked result comes back to this activity's
                                    // onActivityResult with request code 1.
                                    context.startActivityForResult(intentPick, 1);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Failed to open system photo album manager, error is " + e);
                            }
                            lastClick = System.currentTimeMillis();
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Failed to open system photo album manager, error is " + e);
                }
                break;
            default:
                break;
        }
    }

    public final void setFileListStatus(@NonNull FileAdapterHolder fileAdapterHolder, int position) {
        ViewGroup.LayoutParams layoutParams = fileAdapterHolder.itemView.getLayoutParams();
        // Only can select 4 as max.
        if (position >= MAX_PIC_COUNT) {
            ScreenCompat screenCompat = ScreenCompat.INSTANCE;
            layoutParams.height = screenCompat.dp2px(fileAdapterHolder.itemView.getContext(), 0f);
            layoutParams.height = screenCompat.dp2px(fileAdapterHolder.itemView.getContext(), 0f);
            fileAdapterHolder.img.setVisibility(View.GONE);

            // Footer holders never look up a delete view, so this field is null for them.
            if (fileAdapterHolder.delete_markView != null) {
                fileAdapterHolder.delete_markView.setVisibility(View.GONE);
            }
        } else {
            ScreenCompat screenCompat = ScreenCompat.INSTANCE;
            layoutParams.height = screenCompat.dp2px(fileAdapterHolder.itemView.getContext(), 68f);
            layoutParams.height = screenCompat.dp2px(fileAdapterHolder.itemView.getContext(), 68f);
            fileAdapterHolder.img.setVisibility(View.VISIBLE);
            if (fileAdapterHolder.delete_markView != null) {
                fileAdapterHolder.delete_markView.setVisibility(View.VISIBLE);
            }
        }
        fileAdapterHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Update data list.
     *
     * @param uris Uri list added by the user
     * @param option option at the time, incremental or overwritten
     */
    public void updateDataSet(final List<Uri> uris, final int option) {
        if (option == OPTION_ADD) {
            // Incremental display is processed with control.
            if (mDatas.isEmpty()) {
                // Re-add the placeholder entry for the footer button.
                mDatas.add(null);
            }
            int currentSize = 0;
            // mDatas normally ends with the null footer placeholder. Below 4 entries that
            // placeholder is always present, so the image count is size - 1. Example: [a, b, null]
            // gives 2.
            if (this.mDatas.size() < MAX_PIC_COUNT) {
                // Calculating the total number of current images.
                currentSize = this.mDatas.size() - 1;
            } else if (this.mDatas.get(this.mDatas.size() - 1) != null) {
                // The last element is an image, so every element counts.
                currentSize = this.mDatas.size();
            } else {
                // The last element is the footer placeholder, so it is not counted.
                currentSize = this.mDatas.size() - 1;
            }
            // When four images are already held, nothing is added, but the list is still refreshed
            // below.
            if (currentSize < MAX_PIC_COUNT) {
                // Example: one image held and five URIs offered gives min(3, 5) = 3 slots.
                int pickNum = Math.min(MAX_PIC_COUNT - currentSize, uris.size());
                List<Uri> pickedList = new ArrayList<>(pickNum);
                boolean hasDuplicate = false;
                // Duplicates do not use up a slot; later URIs can still fill it. Because mDatas
                // holds the null placeholder, a null URI also counts as a duplicate.
                for (int i = 0; i < uris.size() && pickedList.size() < pickNum; ++i) {
                    Uri uri = uris.get(i);
                    if (!mDatas.contains(uri)) {
                        pickedList.add(uri);
                    } else {
                        hasDuplicate = true;
                    }
                }
                if (hasDuplicate) {
                    String duplicateText = context.getString(R.string.feedback_error_about_repeat_pick_image);
                    Toast.makeText(context, duplicateText, Toast.LENGTH_SHORT).show();
                }
                if (pickedList.isEmpty()) {
                    // Not even one can be selected.
                    return;
                }
                // Inserting before the last index keeps the null placeholder at the end, so the
                // footer stays last. Example: [a, null] with three new URIs becomes [a, x, y, z,
                // null].
                mDatas.addAll(mDatas.size() - 1, pickedList);
            }
        } else if (option == OPTION_REPLACE) {
            // Overwriting display, new content overwrites the old one.
            mDatas.clear();
            mDatas.add(null);
            int pickedNum = Math.min(MAX_PIC_COUNT, uris.size());
            // Insert at index 0 so the placeholder added above stays last. With four URIs the list
            // holds five entries, and the footer at position 4 is collapsed by setFileListStatus.
            mDatas.addAll(0, uris.subList(0, pickedNum));
        }
        // Data refresh.
        notifyDataSetChanged();
    }

    /**
     * Delete method.
     */
    public void remove(int position) {
        // Only positions 0 to 3 can hold images. Higher positions are ignored, so the footer at
        // position 4 is never removed.
        if (position > 3) {
            return;
        }
        mDatas.remove(position);
        notifyDataSetChanged();
        // After a removal, the feedback service, when available, recomputes the submit button
        // state for this activity.
        IFeedbackService feedbackService
            = (IFeedbackService) SdkRouter.getSafeServices("/support_module/support/feedback/service");
        if (feedbackService != null) {
            feedbackService.dealWithSubmitBtnState(context);
        }
    }

    public void clearAll() {
        // This also removes the footer placeholder, so no "Add" button is shown until
        // updateDataSet adds it back.
        mDatas.clear();
    }

    public void setEditable(int isableEdit) {
        this.editable = isableEdit;
    }

    public static class FileAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView delete_markView;

        public FileAdapterHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_ITEM) {
                img = itemView.findViewById(R.id.img);
                delete_markView = itemView.findViewById(R.id.delete_markView);
            } else if (VIEW_TYPE_FOOTER == viewType) {
                img = itemView.findViewById(R.id.record_footer_bt);
            }
        }
    }
}
