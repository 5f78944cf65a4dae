/*
 * Serializable title and subtitle list, parcelled as list elements by NewSuggestionConfig.
 */
package com.hihonor.support.common.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
@Suppress("ConstructorParameterNaming")
data class SelectType (
        var title: String?,
        var subTitle: List<String>?
) : Serializable
