/*
 * Provider contract for obtaining a knowledge query key from the Application.
 */
package com.hihonor.android.support.router.service

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

interface IKnowledgeService : IProvider {
    fun getKnowledgeQueryKey(application: Application): String?
}
