/*
 * Carries the flags that decide which feedback-form sections are shown or required, plus the
 * selectable types, across Parcel boundaries. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order: eight booleans as bytes around one string, then the list.
 * CREATOR rebuilds instances through that constructor.
 */
package com.hihonor.support.common.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Suppress("ConstructorParameterNaming")
@Keep
class NewSuggestionConfig() : Parcelable {
    var isCustomerServiceShow: Boolean = false
    /**
     * Defaults to empty, but can become null after unparcelling if null was written.
     */
    var customerServiceJumpUrl: String? = ""
    var isDescribeMust: Boolean = false
    var isAttachShow: Boolean = false
    var isAttachMust: Boolean = false
    var isFrequencyShow: Boolean = false
    var isContactShow: Boolean = false
    var isContactMust: Boolean = false
    var types: List<SelectType>? = null

    /**
     * Reads mirror writeToParcel field for field; reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        isCustomerServiceShow = parcel.readByte() != 0.toByte()
        customerServiceJumpUrl = parcel.readString()
        isDescribeMust = parcel.readByte() != 0.toByte()
        isAttachShow = parcel.readByte() != 0.toByte()
        isAttachMust = parcel.readByte() != 0.toByte()
        isFrequencyShow = parcel.readByte() != 0.toByte()
        isContactShow = parcel.readByte() != 0.toByte()
        isContactMust = parcel.readByte() != 0.toByte()
        // readArrayList returns an untyped list, so the cast assumes only SelectType elements were
        // written; a null list comes back as null.
        @Suppress("UNCHECKED_CAST")
        types = parcel.readArrayList(SelectType::class.java.classLoader) as ArrayList<SelectType>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCustomerServiceShow) 1 else 0)
        parcel.writeString(customerServiceJumpUrl)
        parcel.writeByte(if (isDescribeMust) 1 else 0)
        parcel.writeByte(if (isAttachShow) 1 else 0)
        parcel.writeByte(if (isAttachMust) 1 else 0)
        parcel.writeByte(if (isFrequencyShow) 1 else 0)
        parcel.writeByte(if (isContactShow) 1 else 0)
        parcel.writeByte(if (isContactMust) 1 else 0)
        parcel.writeList(types)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the required static Parcelable field.
     */
    companion object CREATOR : Parcelable.Creator<NewSuggestionConfig> {
        override fun createFromParcel(parcel: Parcel): NewSuggestionConfig {
            return NewSuggestionConfig(parcel)
        }

        override fun newArray(size: Int): Array<NewSuggestionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
