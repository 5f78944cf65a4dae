package com.hihonor.servicecore.uuid.api

import android.content.Context
import com.hihonor.servicecore.uuid.bean.HosUuidCache
import com.hihonor.servicecore.uuid.bean.UpdateResult

/** Stand-in for the service core's IDeviceUUID: the public entry for reading and updating the device UUID. */
interface IDeviceUUID {
    fun isSupportHosUuid(context: Context): Boolean

    fun getHosUuid(context: Context): String?

    fun updateHosUuid(context: Context): UpdateResult

    fun getHosUuidCache(): HosUuidCache
}
