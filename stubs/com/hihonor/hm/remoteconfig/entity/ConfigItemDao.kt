package com.hihonor.hm.remoteconfig.entity

/** Stand-in for the remote config SDK's ConfigItemDao: the Room DAO of table RemoteConfigs. */
interface ConfigItemDao {
    fun insert(configItem: ConfigItem)

    fun insertAll(configItems: List<ConfigItem>)

    fun delete(configItem: ConfigItem)

    fun clear()

    fun getAll(): List<ConfigItem>

    fun getAllByGroupName(groupName: String): List<ConfigItem>

    fun getByKey(key: String): ConfigItem?
}
