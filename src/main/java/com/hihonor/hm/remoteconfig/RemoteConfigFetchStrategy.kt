/*
 * Provides a base network strategy whose only open decision is whether a request should skip the
 * network. proceed asks needLoadCache first; on true it builds a local response instead of calling
 * the chain, and on false it defers to AbsNetworkStrategy. Every other override is final and
 * returns this or delegates to the parent, so subclasses cannot change request or response
 * handling.
 */
package com.hihonor.hm.remoteconfig

import android.content.Context
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy
import com.hihonor.hm.networkkit.strategy.IStrategy
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

abstract class RemoteConfigFetchStrategy : AbsNetworkStrategy() {

    /**
     * The default is false, so every request reaches the network unless a subclass overrides this.
     */
    open fun needLoadCache(request: Request): Boolean {
        return false
    }

    final override fun build(context: Context?, jsonObject: JSONObject?): IStrategy {
        return this
    }

    final override fun interceptRequest(request: Request): Request {
        return super.interceptRequest(request)
    }

    final override fun interceptResponse(response: Response): Response {
        return super.interceptResponse(response)
    }

    final override fun proceed(chain: Interceptor.Chain, request: Request): Response {
        val response = if (needLoadCache(request)) {
            val body = "Intercept by ${getName()}"
                .toResponseBody("application/json".toMediaType())
            // The synthetic reply carries code 100429, the strategy name in its message and
            // JSON-typed body, and the original request, so callers can tell it apart from a
            // server reply by that code.
            Response.Builder()
                .code(100429)
                .message("Intercept by ${getName()}")
                .body(body)
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .build()
        } else {
            super.proceed(chain, request)
        }
        return response
    }
}
