/*
 * Router-registered preload service that forwards its calls to SupportStartActivity: fetching the
 * preload thread, which may be null, and clearing the thread cache. init does nothing.
 */
package com.hihonor.support.module.preload.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.router.service.IPreloadService
import com.hihonor.support.module.preload.ui.SupportStartActivity

@Route(path = "/support_start/support/service")
class PreloadServiceImpl : IPreloadService {
    override fun init(context: Context?) { }

    override fun getPreloadThread(): Thread? {
        return SupportStartActivity.getPreloadThread()
    }

    override fun clearThreadCache() {
        SupportStartActivity.clearThreadCache()
    }
}
