/*
 * Exposes five string getters; three route literals or other getters' results through XorCipher.
 */
package app.secrets

import app.crypto.XorCipher

/**
 * Provides strings decoded through [XorCipher].
 */
object SecretStrings {

    fun getXStr(): String = ""

    fun getRStr(): String = ""

    fun getXWithKey(): String = XorCipher.xorWithKey("", getXStr())

    /**
     * Output follows whatever getRStr returns.
     */
    fun getXNoKey(): String = XorCipher.xorWithDot(getRStr())

    fun getXSecret(): String = XorCipher.xorWithDot("")
}
