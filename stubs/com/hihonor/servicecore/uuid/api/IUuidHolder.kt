package com.hihonor.servicecore.uuid.api

import android.content.Context
import com.hihonor.servicecore.uuid.bean.HosUuidCache
import com.hihonor.servicecore.uuid.bean.UpdateResult

/** Stand-in for the service core's IUuidHolder: keeps the device UUID and fetches or renews it. */
interface IUuidHolder {
    fun getUuid(context: Context): String?

    fun updateUuid(context: Context): UpdateResult

    fun getHosUuidCache(): HosUuidCache
}
