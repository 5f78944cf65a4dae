/*
 * Inserts or updates a key/value pair in a list of maps, where each map holds a "key" entry and a
 * "value" entry.
 */
package com.hihonor.hm.remoteconfig.utils

internal object AttributeUtil {
    /**
     * 更新或添加自定义属性
     * @param customAttributes 自定义属性列表
     * @param key 属性键
     * @param value 属性值
     */
    fun updateCustomAttribute(customAttributes: MutableList<Map<String, String>>, key: String, value: String) {
        val existingAttribute = customAttributes.find { it["key"] == key }?.toMutableMap()
        existingAttribute?.apply {
            set("value", value)
            // Removes every entry that has this key, so duplicates collapse into one. The updated
            // copy is then re-added at the end of the list, which changes its position.
            customAttributes.removeIf { it["key"] == key }
            customAttributes.add(this)
        } ?: run {
            customAttributes.add(
                mutableMapOf<String, String>().apply {
                    put("key", key)
                    put("value", value)
                }
            )
        }
    }
}
