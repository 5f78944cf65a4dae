/*
 * Provides default factory methods that wrap a given adapter in a draggable, load-more or up-fetch
 * module; each call builds a new module bound to that adapter.
 */
package com.hihonor.support.common.adpter.base

import com.hihonor.support.common.adpter.base.module.BaseDraggableModule
import com.hihonor.support.common.adpter.base.module.BaseLoadMoreModule
import com.hihonor.support.common.adpter.base.module.BaseUpFetchModule

internal interface BaseQuickAdapterModuleImp {
    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
