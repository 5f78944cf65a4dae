/*
 * Resolves hosts through a remote HTTP DNS service in one of two modes set by the factory methods.
 * In HTTPS mode the host list and an auth token go in the query string; in HTTP mode the
 * comma-joined host list is encrypted with AES or DES and the response is decrypted with the same
 * cipher. multiLookup builds the URL, sends a GET with the configured timeout, and parses the text
 * answer into type 2 DnsData records. Any failure yields an empty list rather than an exception.
 */
package com.hihonor.hm.httpdns.tencent;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * TencentDns
 *
 */

public class TencentDns implements IDns {

    public static final String TAG = "TencentDns";

    /**
     * Set by the factories; it picks the URL builder, the built-in server and whether responses
     * are decrypted.
     */
    public boolean useHttps;

    @NonNull
    public static final String IP_HTTP;

    @NonNull
    public static final String IP_HTTPS;

    @NonNull
    public static final String DNS_SERVICE_SECRET_HTTP_IP = "MTB1LsE2VuE7Jni9";

    @NonNull
    public static final String DNS_SERVICE_SECURE_HTTPS_IP = "MTE5LjI5LjI5Ljk5";

    public static final int DNS_TYPE = 2;

    public static final int TIME_OUT = 2 * 1000;

    static {
        // Both built-in server hosts are decoded from Base64 once, when the class loads.
        IP_HTTP = new String(Base64.decode(DNS_SERVICE_SECRET_HTTP_IP, Base64.NO_WRAP), StandardCharsets.UTF_8);
        IP_HTTPS = new String(Base64.decode(DNS_SERVICE_SECURE_HTTPS_IP, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Applied to both the connect and the read timeout of each request.
     */
    public int timeoutMillis = TIME_OUT;

    /**
     * When non-empty, it replaces the built-in server in every URL and in each record's server IP.
     */
    public String customServerIp;

    public String token;

    public String id;

    public String aesKey;

    public String desKey;

    /**
     * True only when createByHttp received a non-empty aesKey; otherwise HTTP mode uses DES with
     * desKey.
     */
    public boolean useAes;

    /**
     * 使用 HTTPS 创建服务商 DNS
     *
     * @param token 鉴权参数
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttps(@NonNull String token) {
        return createByHttps(token, TIME_OUT);
    }

    /**
     * 使用 HTTPS 创建服务商 DNS
     *
     * @param token 鉴权参数
     * @param timeout 超时时间
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttps(@NonNull String token, int timeout) {
        return createByHttps(token, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * 使用 HTTPS 创建服务商 DNS
     *
     * @param token 鉴权参数
     * @param timeout 超时时间
     * @param timeUnit 时间单位
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttps(@NonNull String token,
            int timeout, @NonNull TimeUnit timeUnit) {
        // If the conversion throws, e.g. for a null unit, the 2000 ms default is kept and only a
        // warning is logged.
        int timeoutMillis = TIME_OUT;
        try {
            timeoutMillis = (int) timeUnit.toMillis(timeout);
        } catch (Exception e) {
            DnsLog.w(TAG, e.getMessage());
        }
        TencentDns tencentDns = new TencentDns();
        tencentDns.useHttps = true;
        tencentDns.token = token;
        tencentDns.timeoutMillis = timeoutMillis;
        return tencentDns;
    }

    /**
     * 使用 HTTP 创建服务商 DNS
     *
     * @param id Id
     * @param aesKey AES Key
     * @param desKey DES Key
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttp(@NonNull String id,
            @NonNull String aesKey, @NonNull String desKey) {
        return createByHttp(id, aesKey, desKey, TIME_OUT);
    }

    /**
     * 使用 HTTP 创建服务商 DNS
     *
     * @param id Id
     * @param aesKey AES Key
     * @param desKey DES Key
     * @param timeout 超时时间
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttp(@NonNull String id,
            @NonNull String aesKey, @NonNull String desKey, int timeout) {
        return createByHttp(id, aesKey, desKey, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * 使用 HTTP 创建服务商 DNS
     *
     * @param id Id
     * @param aesKey AES Key
     * @param desKey DES Key
     * @param timeout 超时时间
     * @param timeUnit 时间单位
     * @return TencentDns
     */
    @NonNull
    public static TencentDns createByHttp(@NonNull String id, @NonNull String aesKey,
            @NonNull String desKey, int timeout, @NonNull TimeUnit timeUnit) {
        int timeoutMillis = TIME_OUT;
        try {
            timeoutMillis = (int) timeUnit.toMillis(timeout);
        } catch (Exception e) {
            DnsLog.w(TAG, e.getMessage());
        }
        TencentDns tencentDns = new TencentDns();
        tencentDns.useHttps = false;
        tencentDns.id = id;
        tencentDns.aesKey = aesKey;
        tencentDns.desKey = desKey;
        tencentDns.timeoutMillis = timeoutMillis;

        // An empty aesKey leaves useAes false, so DES is chosen; the alg parameter and response
        // decryption both follow this flag.
        if (aesKey != null && aesKey.length() > 0) {
            tencentDns.useAes = true;
        }
        return tencentDns;
    }

    /**
     * 获取服务商 DNS 信息
     *
     * @return 服务商信息
     */
    public String getDnsServerInfo() {
        String host = "";
        // A custom server IP takes precedence; otherwise the built-in host for the current mode is
        // used.
        if (TextUtils.isEmpty(customServerIp)) {
            if (useHttps) {
                host = IP_HTTPS;
            } else {
                host = IP_HTTP;
            }
        } else {
            host = customServerIp;
        }

        return host;
    }

    /**
     * 设置服务商 DNS ip
     *
     * @param serverIp 服务商 ip
     */
    public void setDnsServerIp(@NonNull String serverIp) {
        customServerIp = serverIp;
    }

    public final String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Reads in 1024-byte chunks until end of stream and closes the stream. The whole body is
        // then decoded as UTF-8 in one step, so multibyte characters split across chunks stay
        // intact.
        while ((len = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.close();
        stream.close();

        return baos.toString("UTF-8");
    }

    /**
     * https 请求 url
     *
     * @param hosts hosts
     * @return https 请求 url
     */
    public final String getHttpsQueryUrl(List<String> hosts) {
        String queryHosts = getQueryHosts(hosts);
        // No hosts means no request: returning null here makes multiLookup return an empty list.
        if (TextUtils.isEmpty(queryHosts)) {
            return null;
        }

        // The token is appended last, which lets multiLookup cut the URL at "&token=" for logging.
        return "https://" + getDnsServerInfo() + "/d?dn=" + queryHosts
                + "&token=" + token + "&ttl=1";
    }

    /**
     * http 请求 url
     *
     * @param hosts hosts
     * @return http 请求 url
     */
    public final String getHttpQueryUrl(List<String> hosts) {
        String queryHosts = getQueryHosts(hosts);
        try {
            // The whole comma-joined host list is encrypted as one string. With null or empty
            // hosts, getQueryHosts returns null, encryption throws, and the catch returns null.
            queryHosts = encrypt(queryHosts);

            // alg tells the server which cipher the request used, the same one decrypt later
            // applies to the response.
            String alg = "des";
            if (useAes) {
                alg = "aes";
            }
            return "http://" + getDnsServerInfo()
                    + "/d?dn=" + queryHosts
                    + "&ttl=1&alg=" + alg
                    + "&id=" + id;
        } catch (Exception e) {
            DnsLog.d(TAG, "getHttpQueryUrl error!", e);
            return null;
        }
    }

    /**
     * 解密
     *
     * @param input 待解密数据
     * @return 解密后的数据
     * @throws Exception 异常
     */
    public final String decrypt(String input)
            throws Exception {
        // Uses the same flag and keys as encrypt, so the response is decoded with the cipher named
        // in the request's alg parameter.
        if (useAes) {
            input = EncryptUtil.decryptAES(input, aesKey);
        } else {
            input = EncryptUtil.decryptDES(input, desKey);
        }

        return input;
    }

    /**
     * 加密
     *
     * @param input 待加密数据
     * @return 加密后的数据
     * @throws Exception Exception
     */
    public final String encrypt(String input) throws Exception {
        if (useAes) {
            input = EncryptUtil.encryptAES(input, aesKey);
        } else {
            input = EncryptUtil.encryptDES(input, desKey);
        }

        return input;
    }

    public final String getQueryHosts(List<String> host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Each host gets a leading comma that substring(1) then drops, e.g. [a.com, b.com] gives
        // ",a.com,b.com" and then "a.com,b.com".
        for (String ssid : host) {
            sb.append(",").append(ssid);
        }
        return sb.substring(1);
    }

    public final List<DnsData> getDnsListFromStr(List<String> hosts, String dns) {
        if (dns == null || dns.length() == 0) {
            return Collections.emptyList();
        }
        List<DnsData> resultList = new ArrayList<>();
        // 单条解析
        if (hosts.size() == 1) {
            // With one host, the whole response is that host's answer, with no host prefix.
            DnsData dnsData = getDnsFromStr(hosts.get(0), dns);
            if (dnsData != null) {
                resultList.add(dnsData);
            }
        } else {
            // With several hosts, each response line should carry one host prefix and its answer;
            // lines that do not split into exactly two parts are skipped.
            String[] messageArray = dns.split("\n");
            for (String str : messageArray) {
                // The separator is the regex ".:", any character followed by a colon, so
                // "a.com.:ip1;ip2,60" splits into "a.com" and "ip1;ip2,60".
                String[] parts = str.split(".:");
                if (parts.length == 2) {
                    DnsData dnsData = getDnsFromStr(parts[0], parts[1]);
                    if (dnsData != null) {
                        resultList.add(dnsData);
                    }
                }
            }
        }
        return resultList;
    }

    public final DnsData getDnsFromStr(String host, String dns) {
        if (dns == null || dns.length() == 0) {
            return null;
        }
        // An answer has the form "ips,ttl"; anything that does not split into exactly two comma
        // parts is rejected.
        String[] parts = dns.split(",");
        if (parts.length != 2) {
            return null;
        }
        String ip = parts[0];
        String ttl = parts[1];
        // ip 为 0 表示 服务商 dns 不能解析该域名
        if (ip == null || ip.equals("0")) {
            return null;
        }
        DnsData.Builder builder = new DnsData.Builder(host);
        builder.setType(DNS_TYPE);
        // A non-numeric TTL throws NumberFormatException, which multiLookup's catch turns into an
        // empty list.
        builder.setTtl(Integer.parseInt(ttl));
        builder.setModifyTime(System.currentTimeMillis());
        // Multiple IPs are separated by semicolons, e.g. "ip1;ip2,60" gives two IPs and TTL 60.
        builder.setIps(Arrays.asList(parts[0].split(";")));
        String dnsServerInfo = getDnsServerInfo();
        builder.setServerIp(dnsServerInfo);
        return builder.build();
    }

    @Override
    public DnsData lookup(String host) {
        List<DnsData> dnsList = multiLookup(Collections.singletonList(host));
        // An empty list from multiLookup is returned as null; otherwise the first record is
        // returned.
        return dnsList == null || dnsList.isEmpty() ? null : dnsList.get(0);
    }

    @Override
    public List<DnsData> multiLookup(List<String> host) {
        DnsLog.d(TAG, ">> start load Tencent HttpDns");
        String url;
        if (useHttps) {
            url = getHttpsQueryUrl(host);
        } else {
            url = getHttpQueryUrl(host);
        }

        if (url == null) {
            return Collections.emptyList();
        }

        // the token must not appear in logs
        String logUrl = useHttps ? url.substring(0, url.indexOf("&token=")) : url;
        DnsLog.d(TAG, ">> request url:" + logUrl);
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            // Only http and https URLs are opened; anything else is logged and answered with an
            // empty list.
            if (!protocol.equalsIgnoreCase("http")
                    && !protocol.equalsIgnoreCase("https")) {
                DnsLog.e(TAG, "The url: <" + logUrl + "> is invalid.");
                return Collections.emptyList();
            }
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("GET");
            conn.connect();
            // Only HTTP 200 responses are read; other codes fall through to the empty list below,
            // after finally disconnects.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String result = streamToString(conn.getInputStream());

                // In HTTP mode the body is ciphertext and must be decrypted before parsing; a
                // decryption error ends in the catch.
                if (!useHttps) {
                    result = decrypt(result);
                }

                DnsLog.d(TAG, ">> response:" + result);
                return getDnsListFromStr(host, result);
            }

            DnsLog.d(TAG, ">> response is failed !");
        } catch (Exception e) {
            DnsLog.d(TAG, ">> response is failed with exception !", e);
            return Collections.emptyList();
        } finally {
            // The disconnect runs on success, on failure and on early return alike.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return Collections.emptyList();
    }

    @Override
    public int getDnsType() {
        return DNS_TYPE;
    }
}
