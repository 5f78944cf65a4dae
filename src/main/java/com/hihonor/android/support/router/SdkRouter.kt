/*
 * A thin wrapper over the ARouter singleton. getSafeServices resolves a path to a provider
 * instance. navigate builds a Postcard, lets the caller edit it and then starts navigation.
 * navigation is a Kotlin-friendly form of navigate that reports only arrival.
 */
package com.hihonor.android.support.router

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SdkRouter {

    /**
     * get ARouter instance
     */
    @JvmStatic
    fun getRouter(): ARouter {
        return ARouter.getInstance()
    }

    /**
     * get [T] HonorServices
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : IProvider> getSafeServices(path: String): T? {
        // Anything that is not an IProvider, null included, yields null.
        val servicesTemp = getRouter().build(path).navigation()
        if (servicesTemp is IProvider) {
            // This cast is unchecked, so a wrong T fails with ClassCastException where the caller
            // uses the result.
            return servicesTemp as T
        }
        return null
    }

    /**
     * navigation
     * @param context Context
     * @param path page
     * @param arrival after arrival to do
     * @param block Postcard
     */
    fun navigation(
        context: Context?,
        path: String?,
        arrival: (() -> Unit)? = null,
        block: (Postcard.() -> Unit)? = null
    ) {
        // -1 means no request code. The NavCallback adapter forwards only onArrival, so lost or
        // interrupted routes stay silent.
        navigate(context, path, block, -1, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                arrival?.invoke()
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun navigate(
        context: Context?,
        path: String?,
        block: (Postcard.() -> Unit)? = null,
        requestCode: Int = -1,
        callback: NavigationCallback? = null,
    ) {
        // A null or empty path does nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(path)) {
            val card = getRouter().build(path)
            // Runs before navigation so that extras or flags set on the card take effect.
            if (block != null) {
                block.invoke(card)
            }
            getRouter().navigation(context, card, requestCode, callback)
        }
    }

}
