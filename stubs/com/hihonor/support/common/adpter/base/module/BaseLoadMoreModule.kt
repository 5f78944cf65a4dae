package com.hihonor.support.common.adpter.base.module

import com.hihonor.support.common.adpter.base.BaseQuickAdapter

/** Stand-in for the help SDK's BaseLoadMoreModule: the LoadMore feature of a BaseQuickAdapter, bound to that adapter. */
open class BaseLoadMoreModule(protected val baseQuickAdapter: BaseQuickAdapter<*, *>)
