/*
 * Caller-supplied transport that posts a JSON string and hands the reply to emitter.
 */
package com.telsalia.tripsdk

interface NetClient {
    fun requestByPost(jsonStr: String, emitter: (String) -> Unit)
}
