/*
 * Configuration and a facade that forwards every trip and train query to TripManager, picking test
 * or production gateway URLs. Callers fill Config, call init, then issue queries, and
 * debugEnvironment reports which of those steps is still missing. Trip queries take a NetClient
 * and a callback that receives a code and a data string. Train and station queries take a
 * NetClientNoEncrypt and no callback. Config and initFlag are the only shared state.
 */
package com.telsalia.tripsdk.trip

import app.crypto.Logger2
import app.secrets.TripManager

import com.telsalia.secret.bean.Requeset
import com.telsalia.tripsdk.ITripSdk
import com.telsalia.tripsdk.NetClient
import com.telsalia.tripsdk.NetClientNoEncrypt

import android.app.Application

object TripSdk : ITripSdk {
    private const val TAG = "TripSdk->"
    const val BASE_URl = "https://openapi.rail.example/gateway/"
    const val BASE_URl_TEST = "https://t-openapi.rail.example/gateway-test/"

    /**
     * Only init sets this flag and nothing clears it, so debugEnvironment reports "sdk not init!"
     * until the first init call.
     */
    private var initFlag: Boolean = false

    //用户旅程接口
    private val devUesrTravel = "${BASE_URl_TEST}trip-open/trip/getUserTrip"
    /**
     * Both user trip URLs are built once from the constants, and userTripUrl chooses between them
     * on every read.
     */
    private val releaseUserTravel = "${BASE_URl}trip-open/trip/getUserTrip"

    /**
     * 检查初始化参数和SDK状态，返回检查结果描述
     */
    override fun debugEnvironment(): String {
        // Checks run in order, so a blank corpId is reported even when secret is also blank or
        // init has not run. For example, corpId "c1" with secret "" yields the missing-secret
        // message, and isBlank treats whitespace-only values as missing.
        return when {
            Config.corpId.isBlank() -> "The SDK initialization parameter does not contain corpId"
            Config.secret.isBlank() -> "The SDK initialization parameter does not contain secret"
            else -> {
                // The developMode value is logged only when both credentials are present.
                Logger2.d(
                    "$TAG",
                    "init:developMode-->${Config.developMode}"
                )
                when {
                    !initFlag -> "sdk not init!"
                    else -> "environment is ok"
                }
            }
        }

    }

    /**
     * 标记sdk已初始化，并按debugModel设置日志开关
     */
    fun init(context: Application) {
        // debugModel is read at this moment, so changing it afterwards does not change the log
        // setting unless init is called again.
        initFlag = true
        TripManager.setLogEnabled(
            Config.debugModel
        )
    }

    /**
     * 方便全局修改服务器环境
     */
    val baseUrl: String
        get() = if (Config.developMode) BASE_URl_TEST else BASE_URl

    /**
     * Mutable global settings read by debugEnvironment, init and every URL getter, so they should
     * be filled before any of those run.
     */
    object Config {

        var debugModel: Boolean = false

        /**
         * 测试http开关
         * true -> BASE_URl_TEST
         * false -> BASE_URl
         */
        var developMode: Boolean = false


        var corpId = ""
        var secret = ""
    }


    private val developTripUrl = "${BASE_URl_TEST}trip-open/trip/getUserAllTripList"
    private val releaseTripUrl = "${BASE_URl}trip-open/trip/getUserAllTripList"
    /**
     * Unlike the lazy URLs below, this getter checks developMode on every read, so switching modes
     * takes effect immediately.
     */
    val tripUrl: String
        get() = if (Config.developMode) developTripUrl else releaseTripUrl


    val userTripUrl: String
        get() = if (Config.developMode)
            devUesrTravel
        else
            releaseUserTravel


    override fun getTripDataFromServer(
        token: String,
        openid: String,
        isAddQueue: Boolean?,
        net: NetClient,
        callback: (code: String, data: String) -> Unit
    ) {
        // All arguments are passed through unchanged, including a null isAddQueue.
        TripManager.addChild(token, openid, isAddQueue, net, callback)
    }

    override fun getRealTimeTrip(
        token: String,
        openid: String,
        net: NetClient,
        callback: (code: String, data: String) -> Unit
    ) {
        TripManager.fetchTrips(
            token, openid, net, callback
        )
    }


    override fun getTripDataById(
        token: String,
        openid: String,
        travelId: String,
        net: NetClient,
        callback: (code: String, data: String) -> Unit
    ) {
        TripManager.fetchTravelDetail(token, openid, travelId, net, callback)
    }

    override fun addMinuteRoundRobin(
        token: String,
        code: String,
        type: Int,
        stationName: String,
        appName: String,
        net: NetClient,
        callback: (code: String, data: String) -> Unit
    ) {
        TripManager.queryChild(
            token, code, type, stationName, appName, net, callback
        )
    }

    override fun addTripActiveQueue(
        token: String,
        code: String,
        net: NetClient,
        callback: (code: String, data: String) -> Unit
    ) {
        TripManager.fetchUserTravels(
            token, code, net, callback
        )
    }


    /**
     * A lazy value reads baseUrl only on first access. If developMode is false then, this stays
     * BASE_URl plus the path even after developMode becomes true, so the mode must be set before
     * any of these URLs is read.
     */
    val minuteRoundRobinUrl by lazy {
        baseUrl + "trip-open/trip/addMinuteRoundRobin"
    }

    val addTripActiveQueueUrl by lazy {
        baseUrl + "trip-open/trip/addTripActiveQueue"
    }

    //实时获取用户行程
    val getRealTimeTripUrl by lazy {
        baseUrl + "trip-open/trip/getRealTimeTrip"
    }

    /**
     * Codes are String constants, so a comparison must use text such as "200", not the number 200.
     */
    object AnalysisCodes {
        const val SUCCESS = "200"
        const val FAIL = "-1"

        const val DECODEPARAMSERROR = "1001"
        const val DECODEERROR = "1002"
    }

    /**
     * This follows the same first-access rule as the other lazy URLs.
     */
    val getStationListUrl by lazy {
        baseUrl + "trip-open/train/getStationList"
    }

    /**
     * 获取车次时刻表
     **/
    val getScheduleUrl by lazy {
        baseUrl + "trip-open/train/getSchedule"
    }

    /**
     * 批量获取车次时刻表
     **/
    val getScheduleListUrl by lazy {
        baseUrl + "trip-open/train/getScheduleList"
    }

    val getTrainListUrl by lazy {
        baseUrl + "trip-open/train/getTrainList"
    }

    /**
     * 获取车站到到发实时显示
     **/
    val getStationScreenListUrl by lazy {
        baseUrl + "trip-open/train/getStationScreenList"
    }

    /**
     * 查询车次实时运行情况
     **/
    val queryTrainRunInfoUrl by lazy {
        baseUrl + "trip-open/train/getTrainRunInfo"
    }


    /**
     * The unencrypted queries take no callback and return nothing, and they hand the net client
     * and their arguments to TripManager in the same order.
     */
    override fun getStationList(
        token: String,
        version: String,
        net: NetClientNoEncrypt
    ) {
        TripManager.queryVersion(
            token, version, net
        )
    }

    override fun getTrainSchedule(
        token: String,
        trainNumber: String,
        date: String,
        net: NetClientNoEncrypt
    ) {
        TripManager.querySchedule(
            token, trainNumber, date, net
        )
    }

    override fun getTrainScheduleList(
        token: String,
        trainNumberList: List<Requeset.TrainEntityParams>,
        net: NetClientNoEncrypt
    ) {
        TripManager.queryScheduleList(
            token, trainNumberList, net
        )
    }

    override fun getTrainList(
        token: String,
        queryDate: String,
        net: NetClientNoEncrypt
    ) {
        TripManager.queryTrainList(
            token, queryDate, net
        )
    }

    override fun getStationScreenList(
        token: String,
        stationName: String,
        city: String,
        type: String,
        net: NetClientNoEncrypt
    ) {
        TripManager.queryStationScreen(
            token, stationName, city, type, net
        )
    }

    /**
     * All five query values go through in declaration order, so swapping startStation and
     * arriveStation here would silently reverse the route queried.
     */
    override fun getTrainRunInfo(
        token: String,
        trainNumber: String,
        startStation: String,
        arriveStation: String,
        startDate: String,
        net: NetClientNoEncrypt
    ) {
        TripManager.queryTrainRunInfo(
            token, trainNumber, startStation, arriveStation, startDate, net
        )
    }


}
