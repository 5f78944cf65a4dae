/*
 * Renders a tree of GroupItem as nested RecyclerViews. Each item with children builds its own
 * child DialogSelectAdapter inside its secondItem list, recursively, with isFirstItem false. The
 * same onItemSelected callback is passed down, so every level reports to one listener. Clicks
 * change the GroupItem in place, isExpanded for groups and isSelect for leaves, and then call the
 * callback with false or true respectively. Nothing in this class rebinds a row after a click, so
 * the drawn state changes only when the list is bound again, for example through updateData.
 */
package com.hihonor.support.module.feedback.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.hihonor.support.common.utils.AccessibilityUtils
import com.hihonor.support.module.feedback.bean.GroupItem
import com.hihonor.support.module.feedback.databinding.SupportSelectItemBinding

/**
 * 分组选择列表的适配器，支持多级展开与选择
 */
class DialogSelectAdapter(
    private val context: Context,
    private val isFirstItem: Boolean,
    private var groupItems: List<GroupItem>,
    private val onItemSelected: (GroupItem, Boolean) -> Unit
) : RecyclerView.Adapter<DialogSelectAdapter.GroupViewHolder>() {

    /**
     * Replaces the list reference and redraws every row without diffing, so no per-item change
     * animations are produced.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(items: List<GroupItem>) {
        this.groupItems = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding =
            SupportSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // position comes from RecyclerView and stays within 0 until groupItems.size, as reported
        // by getItemCount.
        val item = groupItems[position]
        // 绑定数据到 UI 组件
        when (val binding = holder.binding) {
            is SupportSelectItemBinding -> {
                binding.itemTitle.text = item.title
                // Items with null or empty childItems take the leaf branch, so they show a
                // selection icon and toggle isSelect instead of expanding.
                if (!item.childItems.isNullOrEmpty()) {
                    binding.itemExpand.setImageResource(
                        if (item.isExpanded) {
                            R.drawable.up_triangle_icon
                        } else {
                            R.drawable.down_triangle_icon
                        }
                    )
                    // A new layout manager and child adapter are created on every bind, even for
                    // collapsed groups; a collapsed child list is only hidden with GONE.
                    binding.secondItem.apply {
                        layoutManager = LinearLayoutManager(this@DialogSelectAdapter.context)
                        adapter = DialogSelectAdapter(
                            this@DialogSelectAdapter.context,
                            false,
                            item.childItems!!,
                            onItemSelected
                        )
                        visibility = if (item.isExpanded) View.VISIBLE else View.GONE
                        // Without an item animator, changes in the nested list appear immediately,
                        // with no animation.
                        itemAnimator = null
                    }
                    if (item.isExpanded) {
                        // Screen readers hear the title, passed through singleSpeechNumber,
                        // followed by the expanded or collapsed state string, matching the arrow
                        // icon above.
                        binding.root.contentDescription = "${
                            item.title?.let { AccessibilityUtils.singleSpeechNumber(it) }
                        }${context.getString(R.string.expanded_state)}"
                    } else {
                        binding.root.contentDescription = "${
                            item.title?.let { AccessibilityUtils.singleSpeechNumber(it) }
                        }${context.getString(R.string.collapsed_state)}"
                    }
                } else {
                    // The leaf icon shows isSelect: the green drawable when selected and the black
                    // one when not.
                    binding.itemExpand.setImageResource(
                        if (item.isSelect) {
                            R.drawable.green_diagnosis_item
                        } else {
                            R.drawable.black_diagnosis_item
                        }
                    )
                    binding.secondItem.visibility = View.GONE
                    if (item.isSelect) {
                        binding.root.contentDescription = "${
                            item.title?.let { AccessibilityUtils.singleSpeechNumber(it) }
                        }${context.getString(R.string.suggestion_checked)}"
                    } else {
                        binding.root.contentDescription = "${
                            item.title?.let { AccessibilityUtils.singleSpeechNumber(it) }
                        }${context.getString(R.string.suggestion_unchecked)}"
                    }
                }
                // isFirstItem is true only for the adapter created by the caller; every nested
                // adapter created above passes false, so child titles are drawn dimmer.
                if (!isFirstItem) {
                    // 非第一层级60%的不透明度
                    binding.itemTitle.alpha = 0.6F
                } else {
                    // 父层级90%的不透明度
                    binding.itemTitle.alpha = 0.9F
                }
                // The listener captures the item from this bind and is replaced whenever the
                // holder is rebound to another position.
                binding.root.setOnClickListener {
                    if (!item.childItems.isNullOrEmpty()) {
                        // The flag is flipped before the callback, so the listener sees the new
                        // expanded state with a false second argument.
                        item.isExpanded = !item.isExpanded
                        onItemSelected(item, false)
                        if (item.isExpanded) {
                            // The announcement uses the raw title, unlike contentDescription,
                            // which first passes it through singleSpeechNumber.
                            AccessibilityUtils.broadcastContent(
                                "${item.title}${context.getString(R.string.expanded_state)}",
                                context
                            )
                        } else {
                            AccessibilityUtils.broadcastContent(
                                "${item.title}${context.getString(R.string.collapsed_state)}",
                                context
                            )
                        }
                    } else {
                        // Each leaf toggles independently; nothing here clears sibling selections,
                        // so several leaves can be selected at once.
                        item.isSelect = !item.isSelect
                        onItemSelected(item, true)
                    }
                }
            }
        }
    }

    /**
     * An empty list gives zero rows and no binds.
     */
    override fun getItemCount(): Int = groupItems.size

    /**
     * Group view holder
     *
     * @property binding
     */
    inner class GroupViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
