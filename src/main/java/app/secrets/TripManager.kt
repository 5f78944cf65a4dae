/*
 * Exposes the trip SDK's request calls. Each public method checks that the SDK has a corpId and
 * that the required arguments are non-empty, logging and returning early if not. It then fills a
 * Requeset params object and passes it to buildRequest, which RSA-encrypts openId, signs the
 * payload with MD5 and wraps it in a Requeset envelope. NetClient calls return their result
 * through parseResponse, which decrypts the secret and travel data and hands the listener a (code,
 * payload) pair. NetClientNoEncrypt calls go through postRequest, which sends the request and
 * handles no response.
 */
package app.secrets

import app.crypto.AesCtrCipher
import app.crypto.GsonFactory
import app.crypto.Logger2
import app.crypto.Md5Hasher
import app.crypto.RsaCipher
import app.crypto.SegmentReorderer
import com.telsalia.secret.bean.Requeset
import com.telsalia.tripsdk.NetClient
import com.telsalia.tripsdk.NetClientNoEncrypt
import com.telsalia.tripsdk.trip.TripSdk
import org.json.JSONObject

/**
 * TripManager: 对外 API
 */
object TripManager {

    /**
     * If any guard fails, the method only logs and returns, so the listener is never called and
     * callers get no error callback.
     */
    fun fetchTrips(token: String, openid: String, client: NetClient, listener: (String, String) -> Unit) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (openid.isEmpty()) { Logger2.log(LOG, "openId is null"); return }

        val p = Requeset.Params().apply { openId = openid }
        // buildRequest is not wrapped in try here, so an exception from encryption or
        // serialization reaches the caller, unlike postRequest, which turns it into an empty
        // string.
        val req = buildRequest(p, token)
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        // The listener gets result[0] as the status ("200" or "-1") and result[1] as the decrypted
        // payload or an error code ("1001" for a blank body, "1002" for a decode failure).
        client.requestByPost(req) { data ->
            val result = parseResponse(data)
            listener(result[0], result[1])
        }
    }

    /**
     * Sends through NetClientNoEncrypt with no listener; the response is not read here.
     */
    fun queryTrainList(token: String, date: String, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (date.isEmpty()) { Logger2.log(LOG, "date is null"); return }

        val p = Requeset.TrainListParams().apply {
            this.date = date
            corpId = TripSdk.Config.corpId
        }
        postRequest(p, token, client)
    }

    fun addChild(token: String, openid: String, addQueue: Boolean?, client: NetClient, listener: (String, String) -> Unit) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (openid.isEmpty()) { Logger2.log(LOG, "openId is null"); return }

        val p = Requeset.AddChildParams().apply {
            openId = openid
            // A null addQueue counts as false.
            isAddQueue = addQueue == true
        }
        val req = buildRequest(p, token)
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        client.requestByPost(req) { data ->
            val result = parseResponse(data)
            listener(result[0], result[1])
        }
    }

    fun setLogEnabled(enabled: Boolean) { Logger2.setEnabled(enabled) }

    fun fetchTravelDetail(token: String, openid: String, travelId: String, client: NetClient, listener: (String, String) -> Unit) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (openid.isEmpty()) { Logger2.log(LOG, "openId is null"); return }

        val p = Requeset.Params().apply {
            openId = openid
            this.travelId = travelId
        }
        val req = buildRequest(p, token)
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        client.requestByPost(req) { data ->
            val result = parseResponse(data)
            listener(result[0], result[1])
        }
    }

    fun fetchUserTravels(token: String, openid: String, client: NetClient, listener: (String, String) -> Unit) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (openid.isEmpty()) { Logger2.log(LOG, "openId is null"); return }

        val p = Requeset.Params().apply { openId = openid }
        val req = buildRequest(p, token)
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        client.requestByPost(req) { data ->
            val result = parseResponse(data)
            listener(result[0], result[1])
        }
    }

    fun queryChild(token: String, openid: String, type: Int, station: String?, app: String?, client: NetClient, listener: (String, String) -> Unit) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        // Only type 1, 2 or 3 is accepted, and this is checked before token and openid.
        if (type !in 1..3) { Logger2.log(LOG, "type error"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (openid.isEmpty()) { Logger2.log(LOG, "openId is null"); return }

        val p = Requeset.ChildParams().apply {
            this.type = type
            this.appName = app
            this.stationName = station
            this.openId = openid
            // This timestamp is stored inside the params and is separate from the envelope
            // timestamp that buildRequest takes later.
            this.timeStamp = System.currentTimeMillis().toString()
        }
        val req = buildRequest(p, token)
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        client.requestByPost(req) { data ->
            val result = parseResponse(data)
            listener(result[0], result[1])
        }
    }

    fun queryVersion(token: String, version: String, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (version.isEmpty()) { Logger2.log(LOG, "version is null"); return }

        val p = Requeset.VersionParams().apply { this.version = version }
        postRequest(p, token, client)
    }

    fun querySchedule(token: String, trainNumber: String, date: String, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (trainNumber.isEmpty()) { Logger2.log(LOG, "trainNumber is null"); return }
        if (date.isEmpty()) { Logger2.log(LOG, "date is null"); return }

        val p = Requeset.ScheduleParams().apply {
            this.trainNumber = trainNumber
            this.date = date
        }
        postRequest(p, token, client)
    }

    fun queryScheduleList(token: String, list: List<Requeset.TrainEntityParams>, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        // An empty list is refused, but its entries are not checked.
        if (list.isEmpty()) { Logger2.log(LOG, "trainNumberList is null"); return }

        val p = Requeset.ScheduleListParams().apply {
            trainNumberList = list
            this.corpId = TripSdk.Config.corpId
        }
        postRequest(p, token, client)
    }

    fun queryTrainRunInfo(token: String, trainNumber: String, start: String, arrive: String, startDate: String, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        if (trainNumber.isEmpty()) { Logger2.log(LOG, "trainNumber is null"); return }
        if (start.isEmpty()) { Logger2.log(LOG, "startStation is null"); return }
        if (arrive.isEmpty()) { Logger2.log(LOG, "arriveStation is null"); return }
        if (startDate.isEmpty()) { Logger2.log(LOG, "startDate is null"); return }

        val p = Requeset.TrainRunInfoParams().apply {
            this.corpId = TripSdk.Config.corpId
            this.trainNumber = trainNumber
            this.startStation = start
            this.arriveStation = arrive
            this.startDate = startDate
        }
        postRequest(p, token, client)
    }

    fun queryStationScreen(token: String, stationName: String, city: String, type: String, client: NetClientNoEncrypt) {
        if (TripSdk.Config.corpId.isEmpty()) { Logger2.log(LOG, "SDK not init!"); return }
        if (token.isEmpty()) { Logger2.log(LOG, "token is null"); return }
        // At least one of stationName or city must be non-empty; type is still required.
        if (stationName.isEmpty() && city.isEmpty()) { Logger2.log(LOG, "stationName & city all null"); return }
        if (type.isEmpty()) { Logger2.log(LOG, "type is null"); return }

        val p = Requeset.ScreenParams().apply {
            this.stationName = stationName
            this.city = city
            this.type = type
            this.corpId = TripSdk.Config.corpId
        }
        postRequest(p, token, client)
    }

    // 加密 openId，按 corpId + token + 时间戳 + 参数 + secret 计算签名并组装请求
    private fun buildRequest(params: Requeset.Params, token: String): String {
        // This mutates the caller's params in place, so building twice from the same object would
        // encrypt an already encrypted openId.
        val encryptedXOpenId = RsaCipher.rsaEncryptString(params.openId, SecretStrings.getXWithKey())
        params.openId = encryptedXOpenId
        params.corpId = TripSdk.Config.corpId

        // para is serialized after openId is encrypted and corpId is set, so the signature covers
        // the encrypted form.
        val para = GsonFactory.createGson().toJson(params)
        val time = System.currentTimeMillis().toString()
        // The field order must match the server's check, for example corpId "c1", token "t", time
        // "123" and para "{}" give "c1t123{}" followed by the secret. Reordering any part changes
        // the MD5.
        val src = TripSdk.Config.corpId + token + time + para + TripSdk.Config.secret
        val md5 = Md5Hasher.md5Hex(src)

        return Requeset().apply {
            corpId = TripSdk.Config.corpId
            sign = md5
            timeStamp = time
            this.token = token
            // The envelope holds the params object itself, not the para string, and the whole
            // envelope is serialized again below.
            this.params = params
        }.let { GsonFactory.createGson().toJson(it).toString() }
    }

    // 解密返回的 secret 得到密钥，再用其解密 userTravelData
    private fun parseResponse(data: String): Array<String> {
        // A blank body returns ["-1", "1001"] without parsing.
        if (data.isBlank()) return arrayOf("-1", "1001")
        return try {
            val root = JSONObject(data)
            // optJSONObject returns null when "data" is missing or is not an object, which skips
            // decryption.
            val has = root.optJSONObject("data")

            var plain = ""
            // isNull is true for a missing key or a JSON null. If either field is absent, the
            // result is ["200", ""], a success with an empty payload.
            if (has != null && !has.isNull("secret") && !has.isNull("userTravelData")) {
                // The RSA-decrypted secret is not the AES key itself; SegmentReorderer rearranges
                // it to get the key for the CTR decryption.
                val secret = RsaCipher.rsaDecryptString(has.optString("secret"), SecretStrings.getXSecret())
                val key = SegmentReorderer.reorder(secret)
                val travel = has.optString("userTravelData")
                plain = AesCtrCipher.decrypt(key, travel)
                // This return exits parseResponse directly from inside the try, giving ["-1",
                // "1002"] for an empty key or an empty plaintext.
                if (key.isBlank() || plain.isEmpty()) return arrayOf("-1", "1002")
            }
            arrayOf("200", plain)
        } catch (e: Exception) {
            // Malformed JSON or a failure in either cipher also ends up as ["-1", "1002"], so
            // callers cannot tell these causes apart.
            arrayOf("-1", "1002")
        }
    }

    private fun postRequest(params: Requeset.Params, token: String, client: NetClientNoEncrypt) {
        // Any exception from buildRequest becomes "" here, so it is logged and dropped instead of
        // being thrown.
        val req = try { buildRequest(params, token) } catch (e: Exception) { "" }
        if (req.isEmpty()) { Logger2.log(LOG, "参数para错误"); return }
        // The request is posted without a callback, so callers of the NetClientNoEncrypt methods
        // get nothing back from this object.
        client.requestByPost(req)
    }

    /**
     * Prefix added to every log line from this object.
     */
    private const val LOG = "Tripco->TripManager:"
}
