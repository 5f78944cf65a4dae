/*
 * Provider contract exposing a preload thread and clearing its cache.
 */
package com.hihonor.android.support.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IPreloadService : IProvider {
    fun getPreloadThread(): Thread?
    fun clearThreadCache()
}
