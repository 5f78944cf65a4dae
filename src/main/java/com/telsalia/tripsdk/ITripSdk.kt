/*
 * Declares the trip and train queries a caller can run, each taking a token and a caller-supplied
 * network client. Methods given a NetClientNoEncrypt return nothing and take no callback. Methods
 * given a NetClient report back through a two-string callback.
 */
package com.telsalia.tripsdk

import com.telsalia.secret.bean.Requeset

interface ITripSdk {
    /**
     * 查询车次信息（无加密客户端）
     */
    fun getTrainList(token: String, queryDate: String, net: NetClientNoEncrypt)

    /**
     * 实时行程查询
     */
    fun getRealTimeTrip(token: String, code: String, net: NetClient, callback: (String, String) -> Unit)

    /**
     * 查询车次时刻信息（无加密客户端）
     */
    fun getTrainSchedule(token: String, trainNumber: String, date: String, net: NetClientNoEncrypt)

    /**
     * 查询车站列表（无加密客户端）
     */
    fun getStationList(token: String, version: String, net: NetClientNoEncrypt)

    /**
     * 运行信息查询（无加密客户端）
     */
    fun getTrainRunInfo(
        token: String,
        trainNumber: String,
        startStation: String,
        arriveStation: String,
        startDate: String,
        net: NetClientNoEncrypt
    )

    /**
     * isAddQueue is a nullable Boolean that defaults to false, so a caller who omits it must pass
     * net and callback by name.
     */
    fun getTripDataFromServer(token: String, code: String, isAddQueue: Boolean? = false, net: NetClient, callback: (String, String) -> Unit)
    fun getTripDataById(token: String, code: String, travelId: String, net: NetClient, callback: (String, String) -> Unit)
    fun addTripActiveQueue(token: String, code: String, net: NetClient, callback: (String, String) -> Unit)
    /**
     * Adds type, stationName and appName to the token and code that the other callback methods
     * take.
     */
    fun addMinuteRoundRobin(token: String, code: String, type: Int, stationName: String, appName: String, net: NetClient, callback: (String, String) -> Unit)

    /**
     * 批量查询车次时刻信息（无加密客户端）
     */
    fun getTrainScheduleList(
        token: String,
        trainNumberList: List<Requeset.TrainEntityParams>,
        net: NetClientNoEncrypt
    )

    /**
     * 获取车站大屏列表（无加密客户端）
     */
    fun getStationScreenList(
        token: String,
        stationName: String,
        city: String,
        type: String,
        net: NetClientNoEncrypt
    )

    /**
     * Only member that returns a value directly, and it needs no token or client.
     */
    fun debugEnvironment(): String
}
