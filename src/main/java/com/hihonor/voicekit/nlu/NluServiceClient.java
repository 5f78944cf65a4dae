/*
 * Exposes a client for a remote natural-language-understanding service: the caller connects
 * through init or initSpecifiedMethod, calls feature methods that each send a fixed function key
 * plus a request string, and later calls destroy. Most feature methods delegate to
 * executeNluService, which checks the connection and then forwards the request through the shared
 * NluServiceClientManager singleton to either the voice-engine or the AI-plugin service API,
 * depending on the manager's engine type. Larger payloads (contact data, images) travel instead as
 * a MemoryFile-backed ParcelFileDescriptor. Every entry point returns an empty string rather than
 * throwing when the client is unconnected, the input is empty, or the call fails.
 */
package com.hihonor.voicekit.nlu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voicekit.nlu.interfaces.NLUResultListener;
import com.hihonor.voicekit.nlu.service.NLUResultListenerAdapter;
import com.hihonor.voicekit.nlu.utils.util.ImageUitl;
import com.hihonor.voicekit.nlu.utils.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Nlu服务客户端.
 * 客户端向服务端请求nlu接口的入口，提供初始化、调用方法、销毁接口。
 */
public class NluServiceClient {
    public static final String TAG = NluServiceClient.class.getSimpleName();

    public static final int REQUEST_GATEWAY = 3;

    /**
     * Set by init and initSpecifiedMethod and cleared by destroy; destroy treats null here as
     * "already destroyed", so this field doubles as the lifecycle marker.
     */
    public NluServiceConnectCallback nluServiceConnectCallback;

    public static final String HAS_NOT_CONNECT_SERVER = "client is not init or service is unbind";

    /**
     * check is connect server
     *
     * @return ture or false
     */
    public boolean hasConnected() {
        // Both the local flag and the manager's connection must hold, so a client that never
        // called init reports false even while another client keeps the shared manager connected.
        return isInit && NluServiceClientManager.getInstance().hasConnected();
    }

    /**
     * 用户初始化Nlu服务
     *
     * @param context Android上下文
     * @param serviceConnectCallback 服务连接回调
     * @return 服务初始化是否成功
     */
    public boolean init(Context context, NluServiceConnectCallback serviceConnectCallback) {
        // Neither argument may be null; on rejection no state changes and no connection is
        // attempted.
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null." );
            return false;
        }
        nluServiceConnectCallback = serviceConnectCallback;

        // The flag is raised before the connect call and stays true even if connectService returns
        // false, so hasConnected then depends only on the manager's own connection state.
        isInit = true;
        // Connects with the fixed target "common"; the returned boolean is the connect result, not
        // the flag.
        return NluServiceClientManager.getInstance().connectService(this, "common",
                context);
    }

    public boolean isInit = false;

    /**
     * 用户初始化指定Nlu服务的方法
     *
     * @param context 安卓上下文
     * @param methodName 指定的服务方法
     * @param serviceConnectCallback 服务连接回调
     * @return 服务初始化是否成功
     */
    public boolean initSpecifiedMethod(Context context, String methodName,
                                       NluServiceConnectCallback serviceConnectCallback) {
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null." );
            return false;
        }
        nluServiceConnectCallback = serviceConnectCallback;
        // The method name is passed to the manager in the package-name position of connectService.
        String packageName = methodName;

        // Unlike init, the flag here mirrors the connect result, so a failed connect leaves
        // hasConnected false.
        isInit = NluServiceClientManager.getInstance().connectService(this,
                packageName, context);
        return isInit;
    }

    /**
     * 预启动远程服务
     *
     * @param methodName 指定的服务方法
     */
    public void preStartService(String methodName) {
        LogUtil.debug(TAG, "start preStartService");
        // Sends methodName as the request attribute, so a null or empty methodName makes
        // executeNluService return before contacting the service.
        executeNluService("INIT_SOURCE", methodName);
    }

    /**
     * Destroy service.
     * 销毁服务
     */
    public void destroy() {
        // A second destroy, or destroy before any init, only logs a warning and skips
        // disconnecting.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        NluServiceClientManager.getInstance().disconnectService(this);
        isInit = false;
        nluServiceConnectCallback = null;
    }

    /**
     * 检查NLU图库定制符号表是否存在
     *
     * @return true 存在，false 不存在
     */
    public boolean checkGalleryCustomData() {
        LogUtil.info(TAG, "checkGalleryCustomData start.");
        // The service is asked with its own key as the non-empty attribute; any reply other than
        // exactly "SUCCESS", including the empty string returned when unconnected, yields false.
        String stringResponse = executeNluService("CHECK_GALLERY_CUSTOM_DATA", "CHECK_GALLERY_CUSTOM_DATA");
        return "SUCCESS".equals(stringResponse);
    }

    /**
     * 将NLU图库定制数据导入到服务
     *
     * @param path 图库定制数据
     */
    public void importGalleryCustomData(String path) {
        LogUtil.info(TAG, "start importGalleryCustomData.");
        // The service response is discarded, so the caller gets no signal of success or failure.
        executeNluService("IMPORT_GALLERY_CUSTOM_DATA", path);
    }

    /**
     * 图库自然语言理解
     *
     * @param data json字符串参数
     * @return json字符串返回值
     */
    public String analyzeGalleryIntention(String data) {
        LogUtil.debug(TAG, "analyzeGalleryIntention start.");
        return executeNluService("ANALYZE_GALLERY", data);
    }

    /**
     * 分析短信
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String analyzeMessageText(String data) {
        LogUtil.info(TAG, "start analyzeMessageText.");
        return executeNluService("ANALYZE_SMS", data);
    }

    /**
     * 短信场景的事件提取
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String eventExtraction(String data) {
        LogUtil.info(TAG, "start eventExtraction.");
        return executeNluService("EVENT_EXTRACTION", data);
    }

    /**
     * 获取实体
     *
     * @param data 请求数据
     * @return json字符串格式的结果
     */
    public String getEntity(String data) {
        LogUtil.debug(TAG, "start getEntity.");
        return executeNluService("GET_ENTITY", data);
    }

    /**
     * 获取分词结果
     *
     * @param data 请求数据
     * @return json字符串格式的结果
     */
    public String getWordSegment(String data) {
        LogUtil.debug(TAG, "start getWordSegment.");
        return executeNluService("GET_WORDSEGMENT", data);
    }

    /**
     * 获取命令词
     *
     * @param data 文本指令
     * @return json字符串格式的结果
     */
    public String getCommand(String data) {
        LogUtil.debug(TAG, "start getCommand.");
        return executeNluService("GET_COMMAND", data);
    }

    /**
     * 获取XY配置的版本号
     *
     * @return json字符串格式的结果
     */
    public String getXYVersion() {
        LogUtil.info(TAG, "start getXYVersion.");
        // The attribute repeats the key only because executeNluService rejects an empty attribute.
        return executeNluService("GET_XY_VERSION", "GET_XY_VERSION");
    }

    /**
     * 获取输入文本的各词在语言模型下的ppl值
     *
     * @param data 待处理文本
     * @return json字符串格式的结果
     */
    public String getWordPerplexity(String data) {
        LogUtil.debug(TAG, "start getWordPerplexity.");
        return executeNluService("GET_WORD_PPL", data);
    }

    /**
     * 匹配词表
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String isVocabMatch(String data) {
        LogUtil.info(TAG, "start isVocabMatch.");
        return executeNluService("MATCH_VOCAB", data);
    }

    /**
     * 获取指定领域的实体内容
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getEntityForMagicText(String data) {
        LogUtil.info(TAG, "start getEntityForMagicText");
        return executeNluService("GET_ENTITY_FOR_MAGIC_TEXT", data);
    }

    /**
     * 自然语言通用信息提取
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String extractInformation(String data) {
        LogUtil.info(TAG, "start extractInformation.");
        return executeNluService("EXTRACT_INFORMATION", data);
    }

    /**
     * 个人标签抽取
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String extractForPersonalLabel(String data) {
        LogUtil.info(TAG, "start extractForPersonalLabel.");
        return executeNluService("EXTRACT_FOR_PERSONAL_LABEL", data);
    }

    /**
     * 提取图库实体
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    @Deprecated
    public String extractGallerySlot(String data) {
        LogUtil.debug(TAG, "start extractGallerySlot.");
        return executeNluService("EXTRACT_GALLERY_SLOT", data);
    }

    /**
     * 对话场景文本分析
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String analyzeDialog(String data) {
        LogUtil.debug(TAG, "start analyzeDialog.");
        return executeNluService("ANALYZE_DIALOG", data);
    }

    /**
     * 中文数字正规化
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String normalizeChinese(String data) {
        LogUtil.info(TAG, "start normalizeChinese.");
        return executeNluService("GET_NORMALIZECHINESE", data);
    }

    /**
     * 词性获取
     *
     * @param data json字符串
     * @return json字符串格式返回其对应词性标记
     */
    public String getWordPos(String data) {
        return executeNluService("GET_WORDPOS", data);
    }

    /**
     * getWordPosWithCust
     *
     * @param data json字符串
     * @return json字符串格式返回其对应词性标记
     */
    public String getWordPosWithCust(String data) {
        return executeNluService("GET_WORDPOS_WITH_CUST", data);
    }

    /**
     * 初始化助手资源
     */
    public void initAssistant() {
        // Uses the fixed attribute "init" to pass the empty-attribute check; the response is
        // ignored.
        executeNluService("INIT_ASSISTANT", "init");
    }

    /**
     * 助手语义理解
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String analyzeAssistant(String data) {
        return executeNluService("ANALYZE_ASSISTANT", data);
    }

    /**
     * 获取通讯录实体等
     *
     * @param data json字符串
     * @return json格式返回处理后的结果
     */
    public String participleContact(String data) {
        // Goes through the shared-memory path, which always targets the voice-engine API.
        return executeNluServiceByPfd("PARTICIPLE_CONTACT", data);
    }

    /**
     * 取服务侧结果.
     *
     * @param functionKey  functionKey
     * @param functionAttr functionAttr
     * @return result
     */
    public final String executeNluService(String functionKey, String functionAttr) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", functionKey));
        // Connection is checked first, so an unconnected client returns "" even for valid input.
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return "";

        }
        // Null or empty input short-circuits without a remote call, which is why no-argument
        // callers pass a placeholder.
        if (TextUtils.isEmpty(functionAttr)) {
            return "";
        }
        HashMap<String, String> extras = new HashMap<>();
        // A fresh extras map carrying the SDK version accompanies every request.
        extras.put("nlu-sdk-version", "1.2.3");
        String stringResponse = "";

        NluServiceClientManager serviceClientManager = NluServiceClientManager.getInstance();
        String callingPkg = serviceClientManager.getCallingPkgFromContext();
        // The engine type decides which remote API receives the call; any type other than
        // VOICE_ENGINE, including null, routes to the AI-plugin API.
        if (NluConstants.EngineType.VOICE_ENGINE.equals(serviceClientManager.getEngineType())) {
            // 调用远程语音引擎NLU服务
            stringResponse = serviceClientManager.executeNluService(serviceClientManager.getVoiceNluServiceApi(),
                    functionKey, functionAttr, callingPkg, extras);
        } else {
            // 调用远程AI插件NLU服务
            stringResponse = serviceClientManager.executeNluService(serviceClientManager.getAiPluginNluServiceApi(),
                    functionKey, functionAttr, callingPkg, extras);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", functionKey));
        return stringResponse;
    }

    /**
     * 入参为jsonBytes, 获取返回的PFD中的String
     *
     * @param functionKey 服务名
     * @param functionAttr 请求json
     * @return 结果字符串
     */
    public final String executeNluServiceByPfd(String functionKey, String functionAttr) {
        // Sends the request as a shared-memory file and reads the reply from a returned
        // descriptor, unlike executeNluService, and always uses the voice-engine API regardless of
        // engine type.
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluServiceByPfd start, serviceName is %s.",
                functionKey));
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(functionAttr)) {
            LogUtil.error(TAG, "executeNluServiceByPfd, jsonText is empty");
            return "";
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("nlu-sdk-version", "1.2.3");
        String stringResponse = "";

        NluServiceClientManager serviceClientManager = NluServiceClientManager.getInstance();
        String callingPkg = serviceClientManager.getCallingPkgFromContext();
        MemoryFile memoryFile = null;
        ParcelFileDescriptor sendJsonPfd = null;
        ParcelFileDescriptor resultPfd = null;
        try {
            // getBytes uses the platform default charset, and the MemoryFile is sized to exactly
            // this byte count.
            byte[] inputByte = functionAttr.getBytes();
            memoryFile = new MemoryFile(callingPkg, inputByte.length);
            memoryFile.writeBytes(inputByte, 0, 0, inputByte.length);
            // MemoryFile's descriptor getter is fetched by reflection; if it is unavailable the
            // exception lands in the catch below and the method returns "".
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            // The duplicated descriptor is the one handed across the process boundary; it and the
            // MemoryFile are both closed in finally.
            sendJsonPfd = ParcelFileDescriptor.dup(fd);
            // 调用远程语音引擎NLU服务
            resultPfd = serviceClientManager.executeNluServiceByPfd(serviceClientManager.getVoiceNluServiceApi(),
                    functionKey, sendJsonPfd, callingPkg, extras);
            // A null reply descriptor returns "" immediately, though finally still closes the
            // outgoing descriptor and memory file.
            if (resultPfd == null) {
                LogUtil.error(TAG, "executeNluServiceByPfd, resultPfd is empty");
                return "";
            }
            FileDescriptor fdResult = resultPfd.getFileDescriptor();
            try (BufferedReader reader = new BufferedReader(new FileReader(fdResult))) {
                // Only the first line of the reply is read, so the service is expected to answer
                // with single-line JSON; anything after the first line break is dropped.
                String line = reader.readLine();
                LogUtil.debug(TAG, "executeNluServiceByPfd result is: " + line);
                if (StringUtils.isEmpty(line)) {
                    LogUtil.error(TAG, "executeNluServiceByPfd, result is empty");
                    return "";
                }
                stringResponse = line;
                LogUtil.info(TAG, "executeNluServiceByPfd result length is: " + line.length());
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "executeNluServiceByPfd error:" + e.getMessage());
        } finally {
            // All three resources are released here on every exit path, including the early
            // returns above.
            try {
                if (resultPfd != null) {
                    resultPfd.close();
                }
                if (sendJsonPfd != null) {
                    sendJsonPfd.close();
                }
                if (memoryFile != null) {
                    memoryFile.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "executeNluServiceByPfd close error:" + e.getMessage());
            }
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluServiceByPfd end, serviceName is %s.",
                functionKey));
        return stringResponse;
    }

    public final String executeNluService(String functionKey, String functionAttr,
                                     NLUResultListener nluResultListener) {
        // Same checks as the two-argument overload; the listener only matters on the voice-engine
        // route.
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", functionKey));
        if (!hasConnected()) {
            LogUtil.error(TAG, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(functionAttr)) {
            return "";
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("nlu-sdk-version", "1.2.3");
        String stringResponse = "";

        NluServiceClientManager serviceClientManager = NluServiceClientManager.getInstance();
        String callingPkg = serviceClientManager.getCallingPkgFromContext();
        // On the voice-engine route the listener is wrapped in an adapter and the calling package
        // and extras are not sent; on the AI-plugin route the listener is ignored and the call
        // matches the two-argument overload.
        if (NluConstants.EngineType.VOICE_ENGINE.equals(serviceClientManager.getEngineType())) {
            // 调用远程语音引擎NLU服务
            stringResponse = serviceClientManager.executeNluService(serviceClientManager.getVoiceNluServiceApi(),
                    functionKey, functionAttr, new NLUResultListenerAdapter(nluResultListener));
        } else {
            // 调用远程AI插件NLU服务
            stringResponse = serviceClientManager.executeNluService(serviceClientManager.getAiPluginNluServiceApi(),
                    functionKey, functionAttr, callingPkg, extras);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", functionKey));
        return stringResponse;
    }

    /**
     * Masks personal fields in a result JSON object and returns the re-serialized object, or "" if
     * the text is not valid JSON.
     */
    public final String hidePersonalInformation(String result) {
        try {
            JsonObject resultJson = JsonParser.parseString(result).getAsJsonObject();
            // Only entries whose itemKey is one of these four names are masked; others pass
            // through unchanged.
            List<String> hiddenText = new ArrayList<>(Arrays.asList("name_arr", "seat_arr", "flightnum",
                    "seat_train_arr"));
            // A result without contentArr is returned re-serialized but otherwise untouched.
            if (resultJson.has("contentArr")) {
                JsonArray contentArr = (JsonArray) resultJson.get("contentArr");
                for (JsonElement element : contentArr) {
                    JsonObject content = (JsonObject) element;
                    String itemKey = content.get("itemKey").getAsString();
                    if (hiddenText.contains(itemKey)) {
                        // The value is replaced in place with "***", e.g.
                        // {"itemKey":"flightnum","itemValue":"X"} becomes
                        // {"itemKey":"flightnum","itemValue":"***"}.
                        content.addProperty("itemValue", "***");
                    }
                }
            }
            return resultJson.toString();
        } catch (JsonSyntaxException ignored) {
            return "";
        }
    }

    /**
     * 获取日程信息
     *
     * @param data 日程信息
     * @return json字符串格式的结果
     */
    public String getSchedule(String data) {
        LogUtil.info(TAG, "start getSchedule.");
        return executeNluService("GET_SCHEDULE", data);
    }

    /**
     * 日程信息提取
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getLLMSchedule(String data) {
        LogUtil.info(TAG, "getLLMSchedule start.");
        return executeNluService("GET_LLM_SCHEDULE", data);
    }

    /**
    * 获取图片的多模态日程抽取结果
    *
    * <p>data中"text"字段为图片uri，会被替换为图片的base64编码后发送给服务
    *
    * @param data json
    * @return json string
    */
    public String getMultiModalSchedule(String data) {
        // Replaces the image URI in the request's "text" field with the image's base64 text and
        // sends the rewritten JSON through a shared-memory file to the voice-engine API under
        // GET_PIC_SCHEDULE.
        String tag = TAG;
        LogUtil.info(tag, "getMultiModalSchedule start");
        LogUtil.debug(tag, "data is:" + data);
        // The context comes from the manager, so without a prior successful init this returns ""
        // at once; unlike executeNluService, hasConnected is not checked.
        Context context = NluServiceClientManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String extractText;
        try {
            JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
            // The "text" field must hold a content or file URI string that the context's resolver
            // can open.
            String picUri = jsonObject.get("text").getAsString();
            LogUtil.debug(tag, "picUri:" + picUri);
            String converBase64 = bitmapToBase64(context, picUri);
            // An unreadable or undecodable image yields "" and no remote call is made.
            if (StringUtils.isEmpty(converBase64)) {
                return "";
            }
            LogUtil.debug(tag, "bitmapToBase64:" + converBase64 + "length:" + converBase64.length());
            // Overwrites the URI with the encoded image, so the service receives image data
            // instead of a path.
            jsonObject.addProperty("text", converBase64);
            extractText = jsonObject.toString();
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "parse data exception:");
            extractText = "";
        }
        if (StringUtils.isEmpty(extractText)) {
            return "";
        }

        HashMap<String, String> extras = new HashMap<>();
        extras.put("nlu-sdk-version", "1.2.3");
        String stringResponse = "";
        String callingPkg = NluServiceClientManager.getInstance().getCallingPkgFromContext();
        MemoryFile memoryFile = null;
        ParcelFileDescriptor sendJsonPfd = null;
        // Same shared-memory handoff as executeNluServiceByPfd, but the reply comes back directly
        // as a string rather than through a descriptor.
        try {
            byte[] inputByte = extractText.getBytes();
            memoryFile = new MemoryFile(callingPkg, inputByte.length);
            memoryFile.writeBytes(inputByte, 0, 0, inputByte.length);
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            sendJsonPfd = ParcelFileDescriptor.dup(fd);
            // 调用远程语音引擎NLU服务
            stringResponse = NluServiceClientManager.getInstance().getVoiceNluServiceApi()
                    .executeNluServiceByFile("GET_PIC_SCHEDULE", sendJsonPfd, callingPkg, extras);
        } catch (Exception e) {
            // Any failure leaves stringResponse as "".
            LogUtil.error(TAG, "executeNluService error: " + e.getMessage());
        } finally {
            // Outgoing descriptor and memory file are released on every path.
            try {
                if (sendJsonPfd != null) {
                    sendJsonPfd.close();
                }
                if (memoryFile != null) {
                    memoryFile.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "getMultiModalSchedule close error:" + e.getMessage());
            }
        }
        return stringResponse;
    }

    /**
     * Opens the URI through the content resolver, decodes it to a Bitmap, and base64-encodes it
     * with ImageUitl; returns "" on any failure.
     */
    public final String bitmapToBase64(Context context, String picUri) {
        Uri uri = Uri.parse(picUri);
        if (uri == null) {
            return "";
        }
        String converBase64 = "";
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            converBase64 = ImageUitl.bitmapToBase64(bitmap);
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, "uri to inputStream exception:" + e.getMessage());
        }
        if (StringUtils.isEmpty(converBase64)) {
            return "";
        }
        // Line breaks are stripped so the encoded image is one unbroken string, e.g. "QUJD\nREVG"
        // becomes "QUJDREVG".
        converBase64 = converBase64.replace("\n", "");
        converBase64 = converBase64.replace("\r", "");
        return converBase64;
    }

    /**
     * 垂域分类
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getVerticalDomain(String data) {
        LogUtil.info(TAG, "getVerticalDomain start.");
        return executeNluService("GET_VERTICAL_DOMAIN", data);
    }

    /**
     * 图片日程分析
     *
     * @param uri picUri
     * @return json字符串格式的结果
     */
    public String getPicSchedule(String uri) {
        // Sends only the raw base64 image, not wrapped in JSON, under the same GET_PIC_SCHEDULE
        // key that getMultiModalSchedule uses.
        String tag = TAG;
        LogUtil.info(tag, "getPicSchedule start");
        LogUtil.debug(tag, "uri is :" + uri);
        // Requires the manager to hold a context from a prior init; the connection itself is not
        // checked here.
        Context context = NluServiceClientManager.getInstance().getContext();
        if (context == null) {
            LogUtil.warning(tag, "context is null, please init");
            return "";
        }

        String converBase64 = bitmapToBase64(context, uri);
        if (StringUtils.isEmpty(converBase64)) {
            return "";
        }

        HashMap<String, String> extras = new HashMap<>();
        extras.put("nlu-sdk-version", "1.2.3");
        String stringResponse = "";
        String callingPkg = NluServiceClientManager.getInstance().getCallingPkgFromContext();
        LogUtil.debug(tag, "bitmapToBase64:" + converBase64 + "length:" + converBase64.length());
        MemoryFile memoryFile = null;
        ParcelFileDescriptor sendJsonPfd = null;
        try {
            byte[] inputByte = converBase64.getBytes();
            memoryFile = new MemoryFile(callingPkg, inputByte.length);
            memoryFile.writeBytes(inputByte, 0, 0, inputByte.length);
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
            sendJsonPfd = ParcelFileDescriptor.dup(fd);
            // 调用远程语音引擎NLU服务
            stringResponse = NluServiceClientManager.getInstance().getVoiceNluServiceApi()
                    .executeNluServiceByFile("GET_PIC_SCHEDULE", sendJsonPfd, callingPkg, extras);
            LogUtil.info(TAG, "getPicSchedule end");
            // Returning inside try still runs finally, so the descriptor and memory file are
            // closed before the caller sees the result.
            return stringResponse;
        } catch (Exception e) {
            LogUtil.error(TAG, "executeNluServiceByFile error: " + e.getMessage());
        } finally {
            try {
                if (sendJsonPfd != null) {
                    sendJsonPfd.close();
                }
                if (memoryFile != null) {
                    memoryFile.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "getPicSchedule close error:" + e.getMessage());
            }
        }
        // Reached only after an exception, with stringResponse still "".
        return stringResponse;
    }

    /**
     * 获取归一化扩展实体
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getNormalizedExtendEntity(String data) {
        String tag = TAG;
        LogUtil.info(tag, "getNormalizedExtendEntity start:");
        // These early checks repeat the ones in executeNluService, and just log them under this
        // method's own messages.
        if (!hasConnected()) {
            LogUtil.error(tag, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String stringResponse = executeNluService("GET_NORMALIZED_EXTEND_ENTITY", data);
        LogUtil.info(TAG, "getNormalizedExtendEntity Exit");
        return stringResponse;
    }

    /**
     * 获取平滑处理后的文本
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getSmoothText(String data) {
        String tag = TAG;
        LogUtil.info(tag, "getSmoothText start:");
        if (!hasConnected()) {
            LogUtil.error(tag, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // The full result is logged at debug level before being returned.
        String result = executeNluService("GET_SMOOTH_TEXT", data);
        LogUtil.debug(tag, "getSmoothText result: " + result);
        return result;
    }

    /**
     * 时间推理
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String timeInferring(String data) {
        String tag = TAG;
        LogUtil.info(tag, "timeInferring start:");
        if (!hasConnected()) {
            LogUtil.error(tag, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // The full result is logged at debug level before being returned.
        String result = executeNluService("TIME_INFERRING", data);
        LogUtil.debug(tag, "timeInferring result: " + result);
        return result;
    }

    /**
     * extractForYOYO
     *
     * @param data json字符串
     * @param nluResultListener 结果回调
     * @return json字符串格式的结果
     */
    public String extractForYOYO(String data, NLUResultListener nluResultListener) {
        String tag = TAG;
        LogUtil.info(tag, "extractForYOYO start:");
        if (!hasConnected()) {
            LogUtil.error(tag, HAS_NOT_CONNECT_SERVER);
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Uses the listener overload, so on the voice-engine route results may also be delivered
        // through nluResultListener.
        String result = executeNluService("EXTRACT_FOR_YOYO", data, nluResultListener);
        LogUtil.debug(tag, "extractForYOYO result: " + result);
        return result;
    }

    /**
     * 获取事件标签
     *
     * @param data json字符串
     * @return json字符串格式的结果
     */
    public String getEventLabel(String data) {
        LogUtil.info(TAG, "getEventLabel start.");
        return executeNluService("GET_EVENT_LABEL", data);
    }

    /**
     * 获取服务连接回调
     *
     * @return 服务连接回调
     */
    public NluServiceConnectCallback getServiceConnectCallback() {
        // Returns null after destroy or before any init.
        return nluServiceConnectCallback;
    }
}
