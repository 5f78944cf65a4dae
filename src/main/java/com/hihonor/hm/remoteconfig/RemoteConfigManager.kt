/*
 * Builds a signed JSON POST for one app and sends it through an OkHttp client assembled by the
 * NetworkKit builder. It stores the returned config items in a local database and reports the
 * outcome to one success listener and one failure listener. Construction picks the request URL
 * from asset-defined hosts using the environment set in the companion, and adds GRS routing only
 * for DEFAULT and PRD. Listeners can be attached after fetch returns, because the asynchronous
 * callback reads the listener fields only when the response arrives. Readers such as getValue and
 * getAll query the table filled by the last successful fetch, while the cached version and the
 * client id live in shared preferences keyed by appId.
 */
package com.hihonor.hm.remoteconfig

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.local.model.CountryCodeBean
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient
import com.hihonor.hm.networkkit.config.GrsConfig
import com.hihonor.hm.networkkit.config.RetryStrategyConfig
import com.hihonor.hm.networkkit.strategies.DnsStrategy
import com.hihonor.hm.networkkit.strategies.GrsStrategy
import com.hihonor.hm.networkkit.strategies.RetryStrategy
import com.hihonor.hm.networkkit.strategy.IStrategy
import com.hihonor.hm.remoteconfig.db.RemoteConfigDbManager
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import com.hihonor.hm.remoteconfig.gson.FailureInfoDeserializer
import com.hihonor.hm.remoteconfig.gson.ResponseBodyDeserializer
import com.hihonor.hm.remoteconfig.track.RemoteConfigTrackEvent
import com.hihonor.hm.remoteconfig.utils.AttributeUtil
import com.hihonor.hm.remoteconfig.utils.SecretKeyUtil
import com.hihonor.hm.remoteconfig.utils.SharedPreferencesUtil
import com.hihonor.hm.remoteconfig.utils.XMLUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * RemoteConfigManager：Remote Config 客户端，依赖 NetworkKit 完成网络请求，
 * 并将配置持久化到数据库后通过回调返回版本与列表。
 *
 * 主要职责：
 * - 构建请求（加签、组织自定义属性、国家/语言等公共字段）
 * - 调用 NetworkKit 发送 POST 请求（内置 GRS/DNS/重试 策略）
 * - 解析响应并将配置项落库
 * - 回调成功/失败结果（suspend 扩展或链式回调）
 * - 提供按 Key/分组查询配置的便捷方法
 *
 * @param appId 应用ID
 * @param country 设置国家码
 * @param networkStrategies 保存网络请求策略
 */
class RemoteConfigManager private constructor(
    private val mContext: Application,
    private val packageName: String,
    private val appId: String,
    private val signatureSecret: String,
    private val versionName: String,
    private val manualEnvType: EnvType,
    private val country: String,
    private val language: String,
    private val networkStrategies: List<IStrategy> = ArrayList()
) {

    /* XML 配置提供的各环境主机与路径，构造逻辑内会拼接到请求路径 */
    private var uatHost = XMLUtil.parseXmlFromAssets(mContext, "uat_host")
    /**
     * Each host string is read from an asset by key. getRequestClient joins one of them with
     * requestPath, and getHostArray extracts their host names for the DNS strategy.
     */
    private var dr1Host = XMLUtil.parseXmlFromAssets(mContext, "dr1_host")
    private var dr2Host = XMLUtil.parseXmlFromAssets(mContext, "dr2_host")
    private var dr3Host = XMLUtil.parseXmlFromAssets(mContext, "dr3_host")
    private var dr4Host = XMLUtil.parseXmlFromAssets(mContext, "dr4_host")
    /**
     * requestPath is used twice: it is appended to the chosen host to form requestUrl, and it is
     * passed into the signature in getRequestHeaders.
     */
    private var requestPath = XMLUtil.parseXmlFromAssets(mContext, "path")

    /* 最终请求 URL，初始为 UAT 地址，构造时会按 manualEnvType 重新计算 */
    private var requestUrl: String = uatHost + requestPath

    /* 网络与重试相关常量 */
    private val DNS_TTL: Long = 24L * 60 * 60
    /**
     * DNS_TTL is 24 * 60 * 60 = 86400. getDnsStrategy interprets the IP race value of 10 in
     * minutes.
     */
    private val DNS_IP_RACE_TIME: Long = 10L
    /**
     * These three values are copied into RetryStrategyConfig by getRetryStrategy. RetryStrategy
     * decides how the delays are applied.
     */
    private val RETRY_BASE_DELAY_TIME_MS: Long = 1000
    private val RETRY_INCREMENT_DELAY_TIME_MS: Long = 2000
    private val RETRY_MAXIMUM_ATTEMPTS: Int = 3

    /* 公共请求字段：系统版本/客户端随机ID */
    private var osVersion = "Android" + Build.VERSION.RELEASE
    /**
     * The id stored under this appId is reused when present; otherwise a new random string is
     * generated. The init block writes it back, so later instances for the same appId send the
     * same aaid.
     */
    private var aaid =
        SharedPreferencesUtil.getString(mContext, appId, "aaid", null) ?: SecretKeyUtil.generateRandomString()

    /* 配置版本号，小于等于 0 则不上送 */
    var version: Int = 0
    /* 自定义属性键值对，多个键对应一个JSONObject */
    private var customAttributes = CopyOnWriteArrayList<Map<String, String>>()

    /* 时间过期刷新时间(毫秒)*/
    private var cacheDuration: Int = 1800000

    /* NetworkKit 客户端实例（默认包含 GRS/DNS/重试 策略） */
    private val networkKitClient: DefaultNetworkKitClient = getRequestClient()
    /* 数据库管理 */
    private val db: RemoteConfigDbManager = RemoteConfigDbManager(appId, mContext)

    /**
     * This runs after all field initializers above it, including the client and database setup,
     * and persists whichever aaid was chosen.
     */
    init {
        SharedPreferencesUtil.putString(mContext, appId, "aaid", aaid)
    }

    /**
     * 添加自定义属性。
     *  - 相同 key 会覆盖旧值
     *  - 内部以 JSON 数组（每条为 {key: value} 对象）上送
     */
    fun addCustomAttribute(key: String, value: String): RemoteConfigManager {
        // The list is copy-on-write, so getRequestBody can iterate it during a fetch while another
        // thread adds attributes. AttributeUtil decides how an existing key is replaced.
        AttributeUtil.updateCustomAttribute(customAttributes, key, value)
        return this
    }

    fun setCacheDuration(duration: Int) {
        cacheDuration = duration
    }

    /**
     * 发起一次拉取并落库；成功后通过 `OnSuccessListener` 回传列表与版本号，
     * 失败通过 `OnFailureListener` 回传错误信息。
     */
    fun fetch(): RemoteConfigManager {
        // A tracking event is obtained for each fetch, and every outcome path below calls report
        // on it once.
        val trackEvent = RemoteConfigTrackEvent.getInstance(mContext, appId)
        /* 构造请求参数，确保时间戳与签名一致 */
        val requestTimeStamp: String = System.currentTimeMillis().toString()
        // The body is built before the headers because the signature is computed over this exact
        // string. The same string is then sent unchanged as the POST body.
        val requestBody: String = getRequestBody(requestTimeStamp)
        val requestHeaders: Headers = getRequestHeaders(requestBody, requestTimeStamp)
        trackEvent.recordStartReqTime(requestTimeStamp)
        trackEvent.recordFetchConfigAppName(mContext.packageName)

        val request: Request = Request.Builder()
            .headers(requestHeaders)
            .url(requestUrl)
            .post(requestBody.toRequestBody("application/json".toMediaTypeOrNull()))
            .build()

        logd("RemoteConfig Request: Header: ${requestHeaders.toMultimap()}, Body: $requestBody")

        // enqueue returns at once and the callbacks run later on OkHttp's threads. That is why
        // fetch can return this before any listener is chained.
        networkKitClient.httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // No HTTP response exists on this path, so both codes are -1. The success listener
                // is not called and the last-request timestamp is not updated.
                val failureInfo = FailureInfo(-1, -1, "IO Exception, see Exception for details", e)
                trackEvent.recordFetchConfigNetStatusCode(failureInfo.httpCode)
                trackEvent.recordFetchConfigErrorMessage("IO Exception: ${failureInfo.exception?.stackTraceToString()}")
                trackEvent.report()
                onFailureExecution?.invoke(failureInfo)
                    ?: loge("No available onFailureListener")
            }

            override fun onResponse(call: Call, response: Response) {
                /* 解析响应，按 code 处理 */
                val requestEndTimeStamp: String = System.currentTimeMillis().toString()
                trackEvent.recordEndReqTime(requestEndTimeStamp)
                val statusCode: Int = response.code
                trackEvent.recordFetchConfigNetStatusCode(statusCode)
                val responseHeader = response.headers.toString()
                // string() consumes the body, so it is read once here and reused for parsing,
                // tracking and failure messages. A null body becomes "{}".
                val responseBody: String = response.body?.string() ?: "{}"
                /* 最终回调的数据 */
                var resultConfigs: List<ConfigItem> = emptyList()
                // -1 is also getCacheVersion's default. Paths that never set a version report -1
                // to the success listener.
                var resultVersion = -1
                /* 是否请求失败 */
                var isFailure = false
                when (statusCode) {
                    /* 1. 请求成功 */
                    HttpURLConnection.HTTP_OK -> {
                        // Any parse error is swallowed into null, which is treated as a failure
                        // below. For example, a malformed 200 body yields FailureInfo(200, 200,
                        // rawBody, null).
                        val responseEntity: ConfigResponseBody? = try {
                            Gson().newBuilder()
                                .registerTypeAdapter(ConfigResponseBody::class.java, ResponseBodyDeserializer())
                                .create()
                                .fromJson(responseBody, ConfigResponseBody::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        // When the body could not be parsed, the HTTP status stands in for the
                        // service code and the raw body stands in for the message.
                        trackEvent.recordFetchConfigServiceCode(responseEntity?.statusCode ?: statusCode)
                        trackEvent.recordFetchConfigErrorMessage(responseEntity?.statusMessage ?: responseBody)
                        /* 2. 请求成功但响应为失败原因，例如签名验证错误 */
                        if (responseEntity == null || responseEntity.statusCode != 0) {
                            // A parsed response with a non-zero statusCode is a service-level
                            // failure. isFailure later skips the success listener and the
                            // timestamp write.
                            isFailure = true
                            onFailureExecution?.invoke(
                                FailureInfo(
                                    statusCode, responseEntity?.statusCode ?: statusCode,
                                    responseEntity?.statusMessage ?: responseBody, null
                                )
                            ) ?: loge("No available onFailureListener")
                        } else {
                            /* 3. 请求成功且结果符合预期，取出回调返回值 */
                            resultConfigs = responseEntity.configItems
                            // The results are taken from the response before the database write.
                            // If that write throws, the success listener still receives the
                            // server's list and version.
                            resultVersion = responseEntity.configVersion
                            /* 4. 将数据保存到本地 db，出现异常时仅记录日志 */
                            try {
                                // Clearing before inserting makes the table hold only this
                                // response's items. saveVersion runs only after both database
                                // steps succeed, so an SQLiteException leaves the stored version
                                // unchanged.
                                db.clear()
                                db.insertAll(responseEntity.configItems)
                                /* 5. 数据插入并保存 db 之后进行版本号的保存 */
                                saveVersion(responseEntity.configVersion)
                            } catch (e: SQLiteException) {
                                loge("Failed to update DB: $e")
                            }
                        }
                    }

                    /* 6. 401 未授权，解析失败信息；仅在有失败回调时视为失败 */
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // If the 401 body cannot be parsed, it falls back to FailureInfo(401, 401,
                        // rawBody, null).
                        val responseEntity = try {
                            Gson().newBuilder()
                                .registerTypeAdapter(FailureInfo::class.java, FailureInfoDeserializer())
                                .create()
                                .fromJson(responseBody, FailureInfo::class.java)
                        } catch (e: Exception) {
                            null
                        } ?: FailureInfo(statusCode, statusCode, responseBody, null)
                        // httpCode is forced to 401 whatever the deserializer put there.
                        responseEntity.httpCode = HttpURLConnection.HTTP_UNAUTHORIZED
                        trackEvent.recordFetchConfigServiceCode(responseEntity.serviceCode)
                        trackEvent.recordFetchConfigErrorMessage(responseEntity.message)
                        // isFailure is set only when a listener exists. Without one, the flow
                        // continues to the success listener with an empty list and version -1.
                        onFailureExecution?.let {
                            it.invoke(responseEntity)
                            isFailure = true
                        } ?: loge("No available onFailureListener")
                    }
                    /* 7. 100429：返回本地缓存的配置与版本号 */
                    100429 -> {
                        // This path answers from local state: the database contents and the cached
                        // version. The success listener and the timestamp write still run.
                        trackEvent.recordFetchConfigNetStatusCode(statusCode)
                        trackEvent.recordFetchConfigErrorMessage(responseBody)
                        resultConfigs = getAll()
                        resultVersion = getCacheVersion()
                    }
                    /* 默认其他请求异常 */
                    else -> {
                        // Any other status, for example 500, yields FailureInfo(500, 500, rawBody,
                        // null).
                        isFailure = true
                        trackEvent.recordFetchConfigNetStatusCode(statusCode)
                        trackEvent.recordFetchConfigErrorMessage(responseBody)
                        onFailureExecution?.invoke(
                            FailureInfo(statusCode, statusCode, responseBody, null)
                        ) ?: loge("No available onFailureListener")
                    }
                }
                // The response is closed only after its body has been read. The tracking report is
                // sent once, whichever branch ran.
                response.close()
                trackEvent.report()
                // Returning here skips both the last-request timestamp and the success listener.
                if (isFailure) return
                logd("RemoteConfig Response: Header: $responseHeader, Body: $responseBody")
                // The timestamp stored is the end-of-request time in milliseconds, as a string.
                SharedPreferencesUtil.putString(
                    mContext, appId, "last-request-timestamp", requestEndTimeStamp
                )
                /* 回调返回 */
                onSuccessExecution?.invoke(resultConfigs, resultVersion)
                    ?: loge("No available OnSuccessListener")
            }
        })
        return this
    }

    /**
     * 协程接口：异步拉取配置，用`suspendCoroutine`将接口变成协程风格，成功返回列表。
     * @param callback 最后统一处理失败的回调
     * @return List<ConfigItem>?
     */
    suspend fun fetchSuspend(callback: ((FailureInfo) -> Unit)?):
            List<ConfigItem>? = fetchMutex.withLock { suspendCoroutine { cont ->
        fetch()
            .addOnSuccessListener { configItems ->
                cont.resume(configItems) // 成功：返回列表
            }
            .addOnFailureListener { failure ->
                callback?.invoke(failure)
                // Each shown fetch path invokes exactly one listener, so the continuation resumes
                // once. The caller's callback runs before the coroutine resumes with null. The
                // listener slots are shared, so suspend fetches on one instance take turns.
                cont.resume(null)
            }
    } }

    /**
     * 协程接口：异步拉取配置，用`suspendCoroutine`将接口变成协程风格，成功返回版本和列表。
     * @param callback 最后统一处理失败的回调
     * @return Pair<List<ConfigItem>, Int>?
     */
    suspend fun fetchSuspendWithVersion(callback: ((FailureInfo) -> Unit)?):
            Pair<List<ConfigItem>, Int>? = fetchMutex.withLock { suspendCoroutine { cont ->
        fetch()
            .addOnSuccessListener { configItems, version ->
                cont.resume(Pair(configItems, version))
            }
            .addOnFailureListener { failure ->
                callback?.invoke(failure)
                // The failure listener is always attached here, so a 401 always ends with null
                // rather than reaching the success listener.
                cont.resume(null)
            }
    } }

    /**
     * 添加成功回调（版本 + 列表）。
     *
     * @param unit (List<ConfigItem>, Int) -> Unit
     */
    fun addOnSuccessListener(unit: (List<ConfigItem>, Int) -> Unit): RemoteConfigManager {
        // There is one success slot, shared by both overloads; each call replaces the previous
        // listener.
        onSuccessExecution = unit
        return this
    }

    /**
     * 添加成功回调（仅列表）。
     *
     * @param unit (List<ConfigItem>) -> Unit 单参数成功回调
     */
    fun addOnSuccessListener(unit: (List<ConfigItem>) -> Unit): RemoteConfigManager {
        // The single-argument form is wrapped into the two-argument slot, and the version is
        // dropped.
        onSuccessExecution = { configItems: List<ConfigItem>, _: Int -> unit(configItems) }
        return this
    }

    /**
     * 添加失败回调。
     *
     * @param unit (FailureInfo) -> Unit 单方法失败回调
     */
    fun addOnFailureListener(unit: (FailureInfo) -> Unit): RemoteConfigManager {
        // There is one failure slot; a later call replaces the earlier listener.
        onFailureExecution = unit
        return this
    }

    /**
     * 读取单个配置项的值（从本地数据库）。
     *
     * @param key String 配置键名
     * @return String? 对应值，未找到或异常时返回 null
     */
    fun getValue(key: String): String? {
        // Only SQLiteException is caught here; other exceptions from the database propagate to the
        // caller.
        var value: String? = null
        try {
            db.getByKey(key)?.let {
                value = it.value
            }
        } catch (e: SQLiteException) {
            loge("Error get config value for key $key: $e")
        }
        return value
    }

    /**
     * 获取所有配置项（从本地数据库）。
     *
     * @return List<ConfigItem> 配置项列表，异常时返回空列表
     */
    fun getAll(): List<ConfigItem> {
        // Any exception gives an empty list. The 100429 fetch path also relies on this method.
        var items: List<ConfigItem>
        try {
            items = db.getAll()
        } catch (e: Exception) {
            loge("Error getting all configItems: ${e.message}")
            items = emptyList()
        }
        return items
    }

    /**
     * 获取指定分组名称下的配置项（从本地数据库）。
     *
     * @param groupName String 分组名称
     * @return List<ConfigItem> 配置项列表，异常时返回空列表
     */
    fun getAllByGroupName(groupName: String): List<ConfigItem> {
        var items: List<ConfigItem>
        try {
            // As with getAll, any exception yields an empty list instead of propagating.
            items = db.getAllByGroupName(groupName)
        } catch (e: Exception) {
            loge("Error getting configItems with groupName: ${groupName}: ${e.message}")
            items = emptyList()
        }
        return items
    }

    private fun loge(errorMessage: String) {
        Log.e("RemoteConfigManager", errorMessage)
    }

    /**
     * This is called from a field initializer and assigns requestUrl. It therefore depends on the
     * host fields and requestUrl being declared above networkKitClient, or its assignment would be
     * overwritten.
     */
    private fun getRequestClient(): DefaultNetworkKitClient {
        val builder = DefaultNetworkKitClient.Builder(mContext)
        var isNeedGrs = true
        // DEFAULT and PRD use dr1 with GRS. UAT uses the uat host without GRS, and each PRD_DRn
        // uses the drn host without GRS. PRD_DR1 therefore shares PRD's URL but skips GRS.
        when (manualEnvType) {
            EnvType.DEFAULT -> {
                requestUrl = dr1Host + requestPath
            }

            EnvType.UAT -> {
                requestUrl = uatHost + requestPath
                isNeedGrs = false
            }

            EnvType.PRD -> {
                requestUrl = dr1Host + requestPath
            }

            EnvType.PRD_DR1 -> {
                requestUrl = dr1Host + requestPath
                isNeedGrs = false
            }

            EnvType.PRD_DR2 -> {
                requestUrl = dr2Host + requestPath
                isNeedGrs = false
            }

            EnvType.PRD_DR3 -> {
                requestUrl = dr3Host + requestPath
                isNeedGrs = false
            }

            EnvType.PRD_DR4 -> {
                requestUrl = dr4Host + requestPath
                isNeedGrs = false
            }
        }
        if (isNeedGrs) {
            // The GRS binding maps the chosen requestUrl to a service name, using the device's
            // issue country code.
            val baseInfo = GrsBaseInfo()
            baseInfo.serCountry = GrsApp.getInstance().getIssueCountryCode(mContext)
            builder.addStrategy(
                GrsStrategy(
                    mContext,
                    GrsConfig().addBindingConfig(
                        requestUrl, "com.hihonor.hm.remoteConfig", "REMOTECONFIG", baseInfo
                    )
                )
            )
        }
        // The strategies are added in this order: GRS when needed, then caller strategies from the
        // companion, then DNS, then retry.
        builder.addStrategies(networkStrategies)
        builder.addStrategy(getDnsStrategy(mContext))
        builder.addStrategy(getRetryStrategy(mContext))
        return builder.build()
    }

    private fun getRetryStrategy(mContext: Application): RetryStrategy {
        val retryStrategyConfig = RetryStrategyConfig()
        retryStrategyConfig.baseDelayTimeMs = RETRY_BASE_DELAY_TIME_MS
        retryStrategyConfig.incrementDelayMs = RETRY_INCREMENT_DELAY_TIME_MS
        retryStrategyConfig.maximumAttempts = RETRY_MAXIMUM_ATTEMPTS
        return RetryStrategy(mContext, retryStrategyConfig)
    }

    @Suppress("SameParameterValue")
    private fun getDnsStrategy(context: Context): DnsStrategy {
        // The same deduplicated host list serves as both the DNS whitelist and the preload list.
        val hosts: Array<String> = getHostArray()
        val dnsConfig = DnsStrategy.DnsConfig()
        dnsConfig.apply {
            whiteArray = hosts
            setTTL(DNS_TTL)
            preloadHosts = hosts
            setIpRaceEnabled(true)
            setIpRaceTime(DNS_IP_RACE_TIME, TimeUnit.MINUTES)
            // Alternate IPs come from the app's assets through XMLUtil.
            alternateIps = XMLUtil.getAlternateIps(context)
        }
        return DnsStrategy(context, dnsConfig)
    }

    private fun getHostArray(): Array<String> {
        val hostList = ArrayList<String>()
        val requestUrlList: List<String> = listOf(uatHost, dr1Host, dr2Host, dr3Host, dr4Host)
        try {
            for (url: String in requestUrlList) {
                // Strings without a parsable host are skipped, and repeated hosts are kept once.
                // For example, two dr hosts on the same domain add one entry. If an exception
                // occurs, the hosts collected so far are returned.
                val host: String = Uri.parse(url).host ?: continue
                if (!hostList.contains(host)) hostList.add(host)
            }
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "getHostArray error: $e")
        }
        return hostList.toTypedArray()
    }

    private fun getRequestBody(requestTimeStamp: String): String {
        val body = JSONObject().apply {
            put("aaid", aaid)
            put("osVersion", osVersion)
            put("country", country)
            put("language", language)
            put("versionName", versionName)
            // version starts at 0, so it is omitted until a caller sets a positive value.
            if (version > 0) {
                put("version", version)
            }
            /* customAttributes: JSONArray<JSONObject{key: value}> */
            val attrArray = JSONArray()
            // Each map becomes one JSON object in the array, for example [{"k":"v"}]. An empty
            // list still sends "customAttributes": [].
            for (item: Map<String, String> in customAttributes) {
                val jo = JSONObject()
                for ((k, v) in item) {
                    jo.put(k, v)
                }
                attrArray.put(jo)
            }
            put("customAttributes", attrArray)
            // dateTime carries the same timestamp as the header, which also feeds the signature.
            put("dateTime", requestTimeStamp)
        }
        return body.toString()
    }

    private fun getRequestHeaders(requestBody: String, requestTimeStamp: String): Headers {
        // The signature covers requestPath, an empty string, the body, appId, the secret and the
        // timestamp. The body must not change after this call.
        return Headers.Builder()
            .add("appId", appId)
            .add(
                "signature", SecretKeyUtil.calculateSignature(
                    requestPath, "", requestBody, appId,
                    signatureSecret, requestTimeStamp
                )
            )
            .add("timestamp", requestTimeStamp)
            .add("packageName", packageName)
            .add("sdkName", "remote-config-sdk")
            .add("sdkVersion", "100000000000")
            .add("sdkPlatform", "Android")
            .add("sdkPlatformVersion", Build.VERSION.SDK_INT.toString())
            .add("Content-Type", "application/json")
            .build()
    }

    private fun saveVersion(version: Int) {
        // The version is stored per appId under "cacheVersion" and read back by getCacheVersion.
        SharedPreferencesUtil.putInt(mContext, appId, "cacheVersion", version)
    }

    private fun getCacheVersion(): Int {
        // It returns -1 when no version has been saved yet for this appId.
        return SharedPreferencesUtil.getInt(mContext, appId, "cacheVersion", -1)
    }

    /* 调试日志输出（已禁用，不输出任何内容） */
    private fun logd(message: String) {
    }

    /* 成功回调：返回配置项列表与版本号 */
    private var onSuccessExecution: ((List<ConfigItem>, Int) -> Unit)? = null

    /* 失败回调：返回 FailureInfo（HTTP code、服务码、message、异常） */
    private var onFailureExecution: ((FailureInfo) -> Unit)? = null

    /* The suspend fetches share the two listeners above, so they run one at a time. */
    private val fetchMutex = Mutex()

    companion object {
        // These are process-wide pending settings. They apply only to the next getInstance call,
        // which resets them.
        var networkStrategies: CopyOnWriteArrayList<IStrategy> = CopyOnWriteArrayList()
        var envType: EnvType = EnvType.DEFAULT

        /**
         * 添加自定义网络策略。
         * @param strategy RemoteConfigFetchStrategy 网络策略
         */
        @JvmStatic
        fun addNetworkStrategy(strategy: RemoteConfigFetchStrategy): Companion {
            // The strategy is appended to the pending list; the next getInstance consumes it and
            // then clears the list.
            networkStrategies.add(strategy)
            return this
        }

        /**
         * 设置 setEnvType 由外部设置环境，满足功能验证需求。
         * @param type EnvType 应用环境，默认为 EnvType.DEFAULT
         */
        @JvmStatic
        fun setEnvType(type: EnvType): Companion {
            // The chosen environment affects only the next instance created; getInstance then
            // resets it to DEFAULT.
            envType = type
            return this
        }

        /**
         * 创建 RemoteConfigManager 实例。
         * @param context Context 上下文
         * @param appId String 平台注册的 AppId
         * @param versionName String 应用版本名称，用于云端版本管理，例：1.0.0.0
         * @param secret String 应用密钥
         * @param packageName String 应用包名
         * @return RemoteConfigManager
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun getInstance(
            context: Context, appId: String, versionName: String, secret: String,
            packageName: String = context.packageName
        ): RemoteConfigManager {
            // Each call constructs a new manager. The @Synchronized annotation keeps the read and
            // reset of the companion settings together.
            var configManager: RemoteConfigManager
            val countryBean = CountryCodeBean(context, false)
            // Country comes from CountryCodeBean, and language from the first configured locale.
            val language = context.resources.configuration.locales[0].language
            // The `as` cast throws ClassCastException if the application context is not an
            // Application.
            val mContext: Application = context.applicationContext as (Application)
            val strategy = networkStrategies
            configManager = RemoteConfigManager(
                mContext, packageName, appId, secret, versionName, envType,
                countryBean.getCountryCode(), language, strategy
            )
            // The reset happens after construction, so the settings above apply exactly once.
            envType = EnvType.DEFAULT
            networkStrategies.clear()
            return configManager
        }
    }

    /**
     * 应用环境
     */
    enum class EnvType {
        /**
         * DEFAULT请求 DR1 线上地址，走GRS分流
         */
        DEFAULT,

        /**
         * UAT 地址，UAT环境不走GRS分流。
         */
        UAT,

        /**
         * PRD 生产环境地址（DR1），该环境会使用GRS分流。
         */
        PRD,

        /**
         * PRD_DR1 生产环境地址
         */
        PRD_DR1,

        /**
         * PRD_DR2 生产环境地址
         */
        PRD_DR2,

        /**
         * PRD_DR3 生产环境地址
         */
        PRD_DR3,

        /**
         * PRD_DR4 生产环境地址
         */
        PRD_DR4,
    }
}
