package com.hihonor.support.common.adpter.base.module

import com.hihonor.support.common.adpter.base.BaseQuickAdapter

/** Stand-in for the help SDK's BaseDraggableModule: the Draggable feature of a BaseQuickAdapter, bound to that adapter. */
open class BaseDraggableModule(protected val baseQuickAdapter: BaseQuickAdapter<*, *>)
