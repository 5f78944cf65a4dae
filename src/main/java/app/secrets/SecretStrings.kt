package app.secrets

import app.crypto.XorCipher

/**
 * Provides strings decoded through [XorCipher].
 */
object SecretStrings {

    fun getXStr(): String = ""

    fun getRStr(): String = ""

    fun getXWithKey(): String = XorCipher.xWithKey("", getXStr())

    fun getXNoKey(): String = XorCipher.xNoKey(getRStr())

    fun getXSecret(): String = XorCipher.xNoKey("")
}
