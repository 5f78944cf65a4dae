/*
 * Caller-supplied POST transport whose signature gives no way to return a reply.
 */
package com.telsalia.tripsdk

/**
 * 无加密接口的网络客户端。
 */
interface NetClientNoEncrypt {
    fun requestByPost(jsonStr: String)
}
