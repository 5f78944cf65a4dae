/*
 * Public singleton entry for the UUID feature. The support check calls the context extension
 * directly. The get, update and cache calls all go to one lazily created HosUUIDHolder, so every
 * caller shares the same in-memory cache and the same daily failure state.
 */
package com.hihonor.servicecore.uuid

import android.content.Context
import com.hihonor.servicecore.uuid.api.IDeviceUUID
import com.hihonor.servicecore.uuid.api.IUuidHolder
import com.hihonor.servicecore.uuid.bean.HosUuidCache
import com.hihonor.servicecore.uuid.bean.UpdateResult
import com.hihonor.servicecore.uuid.utils.isSupportDeviceUuid

/**
 * UUID外部入口
 */
object DeviceUUID:IDeviceUUID {

    private val hosUuidHolder: IUuidHolder by lazy { HosUUIDHolder() }

    /**
     * 判断设备是否支持uuid
     */
    override fun isSupportHosUuid(context: Context): Boolean {
        return context.isSupportDeviceUuid()
    }

    override fun getHosUuid(context: Context):String? {
        return hosUuidHolder.getUuid(context)
    }

    override fun updateHosUuid(context: Context): UpdateResult {
        return hosUuidHolder.updateUuid(context)
    }

    override fun getHosUuidCache(): HosUuidCache {
        return hosUuidHolder.getHosUuidCache()
    }
}
