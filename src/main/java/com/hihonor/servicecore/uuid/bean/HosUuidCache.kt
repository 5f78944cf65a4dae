/*
 * Keeps a uuid together with the formatted time it was last set; setting null also clears that
 * time.
 */
package com.hihonor.servicecore.uuid.bean

import android.util.Log
import com.hihonor.servicecore.uuid.const_.UuidConst
import com.hihonor.servicecore.uuid.utils.getDataFormat

class HosUuidCache {
    var uuid: String? = null
        set(value) {
            // Logs only whether the new value is null, never the uuid itself.
            Log.d(UuidConst.HOS_UUID_TAG, "set uuid ${value == null}")
            updateDate = if (value != null) {
                getDataFormat().format(System.currentTimeMillis())
            } else {
                null
            }
            field = value
        }
    var updateDate: String? = null
}
