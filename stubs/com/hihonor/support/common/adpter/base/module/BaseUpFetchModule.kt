package com.hihonor.support.common.adpter.base.module

import com.hihonor.support.common.adpter.base.BaseQuickAdapter

/** Stand-in for the help SDK's BaseUpFetchModule: the UpFetch feature of a BaseQuickAdapter, bound to that adapter. */
open class BaseUpFetchModule(protected val baseQuickAdapter: BaseQuickAdapter<*, *>)
