package com.hihonor.support.module.feedback.bean

/** Stand-in for the help SDK's GroupItem: one entry of the feedback type picker, a group with children or a selectable leaf. */
class GroupItem(var id: String?, var title: String?, var parentTitle: String?) {
    var childItems: List<GroupItem>? = null
    var isExpanded: Boolean = false
    var isSelect: Boolean = false
}
