/*
 * Builds request signatures: calculateSignature joins the request fields into one string and signs
 * it with HMAC-SHA256 under a Base64-decoded key, returning a Base64 result. generateRandomString
 * makes 32-character strings drawn from 36 lowercase letters and digits.
 */
package com.hihonor.hm.remoteconfig.utils

import android.util.Base64
import android.util.Log
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object SecretKeyUtil {

    /**
     * 生成随机字符串
     * @return 32 位小写字母数字字符串
     */
    fun generateRandomString(): String {
        val dictionary = ('a'..'z') + ('0'..'9')
        return (1..32).map { dictionary.random() }.joinToString("")
    }

    /**
     * 计算 HMAC-SHA256 签名
     * @param appId 应用 ID
     * @param secretKey 签名密钥
     */
    fun calculateSignature(path: String, getBody: String, postBody: String, appId: String, secretKey: String,headerTimeStamp:String): String {
        // The fields are joined with "&" in a fixed order. For example, path "/cfg", getBody
        // "a=1", postBody "{}", appId "A" and timestamp "100" give "POST&/cfg&a=1&{}&A&100".
        val dataSignature = "POST&$path&$getBody&$postBody&$appId&$headerTimeStamp"
        return try {
            calculateHmacSha256(dataSignature, secretKey)
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "SecretKeyUtil: $e")
            return ""
        }
    }

    /**
     * 计算 HMAC-SHA256
     * @param message 待签名消息
     * @param signatureSecret Base64 编码的密钥
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun calculateHmacSha256(message: String, signatureSecret: String): String {
        val signWithSha256 = Mac.getInstance("HmacSHA256")
        val keyBytes = Base64.decode(signatureSecret.toByteArray(), Base64.DEFAULT)
        val secretKey = SecretKeySpec(keyBytes, "HmacSHA256")
        signWithSha256.init(secretKey)
        val signBytes = signWithSha256.doFinal(message.toByteArray())
        return Base64.encodeToString(signBytes, Base64.NO_WRAP)
    }
}
