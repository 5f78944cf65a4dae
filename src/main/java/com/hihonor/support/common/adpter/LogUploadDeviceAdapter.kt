/*
 * Lists devices for log upload and lets the user select at most one, tracked by its adapter
 * position in selectPosition. Each bind shows the product name and icon. It then sets the
 * background, the check mark and the name's accessibility description according to whether that
 * row is selected. A click toggles the selection, calls callback, then rebinds the old and new
 * rows so only those two refresh.
 */
package com.hihonor.support.common.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hihonor.android.support.router.bean.Device
import com.hihonor.support.common.adpter.base.BaseQuickAdapter
import com.hihonor.support.common.adpter.base.viewholder.BaseViewHolder

class LogUploadDeviceAdapter(var callback: () -> Unit) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.hn_item_log_upload_device_item) {

    /**
     * -1 means no device is selected.
     */
    var selectPosition = -1

    override fun convert(holder: BaseViewHolder, item: Device) {
        val itemView = holder.itemView
        val adapterPosition = holder.getAdapterPosition()
        val deviceName = holder.getView<TextView>(R.id.item_upload_log_device_name)
        deviceName.setText(item.prdName)
        val deviceImage = holder.getView<ImageView>(R.id.img_device)
        Glide.with(context).load(item.icon).into(deviceImage)
        val state = holder.getView<ImageView>(R.id.log_upload_select_image)
        if (selectPosition == adapterPosition) {
            itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_log_upload_linear_select))
            state.setVisibility(View.VISIBLE)
            deviceName.setContentDescription(
                item.prdName + context.getString(R.string.character_select_icon)
            )
        } else {
            itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_log_upload_linear))
            state.setVisibility(View.GONE)
            deviceName.setContentDescription(
                item.prdName + context.getString(R.string.character_unselect_icon)
            )
        }
        // Clicking the selected row clears the selection; clicking another row moves the selection
        // there, so with row 2 selected and row 5 clicked, rows 2 and 5 are rebound.
        itemView.setOnClickListener {
            val previous = selectPosition
            if (selectPosition == adapterPosition) {
                selectPosition = -1
            } else {
                selectPosition = adapterPosition
            }
            // callback runs after selectPosition is updated, so it sees the new selection.
            callback.invoke()
            notifyItemChanged(previous)
            notifyItemChanged(selectPosition)
        }
    }
}
