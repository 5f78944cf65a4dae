/*
 * Display helpers for the feedback screens. They turn a customer-service phrase inside a TextView
 * into a bold, coloured, clickable link, flatten selection types into a two-level GroupItem tree,
 * and stop dialog buttons from rendering in all caps. The functions are independent and share no
 * state.
 */
package com.hihonor.support.module.feedback.utils

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.hihonor.support.common.bean.SelectType
import com.hihonor.support.module.feedback.R
import com.hihonor.support.module.feedback.bean.GroupItem

fun setCustomerServiceTipsLink(text: String,
                               activity: Activity,
                               textView: TextView,
                               clickableSpan: ClickableSpan) {
    val spannableString = SpannableString(text)
    val foregroundColorSpan =
        ForegroundColorSpan(activity.resources.getColor(R.color.hn_automotive_blue))
    // All three spans cover the first occurrence of the customer-service phrase, from this index
    // up to the index plus the phrase length.
    val index = text.indexOf(activity.getString(R.string.hn_support_customer_service))
    spannableString.setSpan(foregroundColorSpan,
        index,
        index + activity.getString(R.string.hn_support_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(clickableSpan,
        index,
        index + activity.getString(R.string.hn_support_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(StyleSpan(Typeface.BOLD),
        index,
        index + activity.getString(R.string.hn_support_customer_service).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.setText(spannableString)
    // LinkMovementMethod lets the ClickableSpan receive taps; without it the phrase would only be
    // styled.
    textView.setMovementMethod(LinkMovementMethod.getInstance())
}

/**
 * 将选择类型转换为分组项及其子项
 */
fun transformGroupItem(types: List<SelectType>): List<GroupItem> {
    val result = ArrayList<GroupItem>()
    // Each type becomes a parent whose id is its list position. For example, a second type titled
    // "A" with subtitles ["x", "y"] gets id "1" and children ("1-0", "x", "A-x") and ("1-1", "y",
    // "A-y").
    types.forEachIndexed { index, it ->
        val item = GroupItem("", "", "")
        val title = it.title
        // A null title leaves id, title and parentTitle as empty strings, so its children get a
        // third value with a leading dash, such as "-x".
        if (title != null) {
            item.id = index.toString()
            item.title = title
            item.parentTitle = title
        }
        val childList = ArrayList<GroupItem>()
        // A null subTitle list yields an empty child list, never null.
        it.subTitle?.forEachIndexed { subIndex, subTitle ->
            childList.add(GroupItem("$index-$subIndex", subTitle, "${item.title}-$subTitle"))
        }
        item.childItems = childList
        result.add(item)
    }
    return result
}

fun setDialogAllCaps(dialog: AlertDialog) {
    // Each button is null-checked, since getButton returns null for a button the dialog does not
    // have.
    val btnPositive = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
    btnPositive?.isAllCaps = false
    val posBtnGoSearch = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    posBtnGoSearch?.isAllCaps = false
    val btnDoNotContact = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
    btnDoNotContact?.isAllCaps = false
}
