/*
 * Sends text-to-speech requests as JSON over OkHttp and turns the multipart reply into listener
 * events. speak() marks the instance busy, stores the request and a weakly held listener, and
 * posts with a new callback; only the latest callback's response is handled. A successful response
 * is read as a JSON status part followed by audio parts. Each audio part becomes one onEvent, and
 * an end event with code "1" and no audio follows. Failures go through onError, which clears the
 * busy flag and reports nothing once cancel() has set the interrupted flag, while delete() posts a
 * separate request whose reply goes straight to its own listener.
 */
package com.hihonor.intelligent.tts.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizeDeleteRequest;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.fileupload.MultipartStream;

/**
 * TTS Impl 调用者拿到此实例，并设置 listener结果回调合成的语音
 */
public class SpeechSynthesizerImpl implements SpeechSynthesizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechSynthesizerImpl.class);
    /**
     * Buffer size handed to MultipartStream when it reads the response body.
     */
    private static final int DEFAULT_BYTE_SIZE = 4096;
    private static final String TEXT_TO_AUDIO_EVENT = "/aicloud/voice/tts/v1/text2audio";
    /**
     * Multipart boundary the response is expected to use; parseResponse turns it into bytes for
     * MultipartStream.
     */
    private static final String BOUNDARY = "boundary";
    /**
     * Matched with contains() against each later part's headers, so any audio media type is
     * accepted as voice data.
     */
    private static final String APPLICATION_AUDIO = "audio/";
    private static final String SPEECH_SYNTHESIZE_DELETE_URL = "/aicloud/voice/tts/v1/delete";
    /**
     * Formats every error text sent to listeners; for example code 2 and "is speaking now" give
     * "error code: 2 , is speaking now".
     */
    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";
    /**
     * Set once in the constructor and copied into every speak and delete request; delete() may
     * overwrite its device id, which then also applies to later speak() calls.
     */
    private Endpoint endpoint;

    private OkHttpUtils okHttpUtils;

    private SpeechSynthesizerRequest speechSynthesizerRequest;

    /**
     * True from the moment speak() accepts a request until onEnd, onError, the finally block of
     * parsing or cancel() clears it; speak() refuses new requests while it is set.
     */
    private AtomicBoolean speaking = new AtomicBoolean(false);

    /**
     * Set by cancel() and reset by speak(); while it is set, onError, onEvent and onEnd deliver
     * nothing to the listener.
     */
    private AtomicBoolean interrupted = new AtomicBoolean(false);

    /**
     * Fixed headers built in the constructor and sent with every request.
     */
    private Headers headers;

    /**
     * Held weakly so this instance does not keep the caller's listener alive; once it is
     * collected, results are dropped with a log line.
     */
    private WeakReference<EventListener<SpeechSynthesizerResult>> weakListener;

    /**
     * Callback of the latest speak(); responses of earlier calls are ignored.
     */
    private volatile Callback currentCallback;

    /**
     * A null requestParams gives empty fixed headers and a null endpoint.
     */
    public SpeechSynthesizerImpl(RequestParams requestParams) {
        this.okHttpUtils = OkHttpUtils.getInstance();
        Headers.Builder builder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = builder.build();
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }


    @Override
    public void speak(SpeechSynthesizerRequest request, Map<String, String> headers, EventListener<SpeechSynthesizerResult> listener) {
        LOG.info("execute tts speak");
        // With no listener there is nowhere to report, so the call only logs and returns.
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }

        if (request == null) {
            LOG.error("speechSynthesizerRequest is null");
            listener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "speechSynthesizerRequest is null"));
            return;
        }

        if (isSpeaking()) {
            LOG.error("is speaking now");
            listener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "is speaking now"));
            return;
        }

        // Cleared before the new call so that an earlier cancel() does not silence this call's
        // results.
        interrupted.set(false);
        weakListener = new WeakReference<>(listener);
        // The endpoint is set before serialization so that it goes into the JSON body.
        request.setEndpoint(endpoint);
        String json = (new Gson()).toJson(request);
        // The instance is marked busy before posting, so a second speak() that arrives while this
        // one is in flight gets error 2.
        speaking.set(true);

        // Kept so that parseMultipartStream can copy the request id into each result.
        speechSynthesizerRequest = request;
        Callback callback = getCallback();
        // Published before posting, so the response of an earlier, cancelled call is recognised as
        // stale by its own callback and dropped.
        currentCallback = callback;
        String url = AccessUrlUtil.getAccessUrl() + TEXT_TO_AUDIO_EVENT;
        // The per-call map only picks the overload; the fixed headers from the constructor are the
        // ones sent as headers, and with dns_timeout or connect_timeout present the map is passed
        // along as well.
        if (headers == null || (!headers.containsKey("dns_timeout") && !headers.containsKey("connect_timeout"))) {
            OkHttpUtils.getInstance().postWithJson(url, json, this.headers, callback);
        } else {
            OkHttpUtils.getInstance().postWithJson(url, json, this.headers, callback, headers);
        }
    }

    private Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A stale callback belongs to an earlier speak(); reporting from it would reach
                // the current listener after speak() has reset the interrupted flag.
                if (currentCallback != this) {
                    LOG.info("earlier tts call ignored");
                    return;
                }
                //  IOException 网络问题
                LOG.error("speak_postWithJson_onFailure.");
                // Code 1 is used for transport failures and HTTP errors alike.
                onError(1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LOG.debug("speak_postWithJson_onResponse.");
                if (currentCallback != this) {
                    LOG.info("earlier tts call ignored");
                    // Closing the unused response releases its connection, as OkHttp requires for
                    // every response.
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {
                    //成功
                    try (ResponseBody successBody = response.body()) {
                        parseResponse(successBody.byteStream());
                    }
                } else {
                    //返回错误
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole error body, which is both reported and passed
                        // with the status code to ClearTokenUtil.
                        String errorBody = body.string();
                        onError(1, errorBody);
                        ClearTokenUtil.clearToken(response.code(), errorBody);
                    } else {
                        onError(1, response.message());
                    }
                }
            }
        };
    }

    @Override
    public boolean isSpeaking() {
        return speaking.get();
    }

    @Override
    public void cancel() {
        LOG.debug("speak is cancel");
        //取消
        interrupted.set(true);
        speaking.set(false);
    }

    @Override
    public void delete(String deviceNo, EventListener<ExecuteResult> eventListener) {
        LOG.debug("tts data delete");
        if (eventListener == null) {
            LOG.error("EventListener<ExecuteResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_SYNTHESIZE_DELETE_URL;
        // A non-null deviceNo replaces the device id inside the shared endpoint before it is
        // serialized.
        if (deviceNo != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceNo);
        }
        CommonRequest request = new SpeechSynthesizeDeleteRequest();
        request.setEndpoint(endpoint);
        String json = (new Gson()).toJson(request);
        // The reply reaches eventListener through CallbackAdapter with ExecuteResult as the target
        // type; the speaking and interrupted flags play no part.
        okHttpUtils.postWithJson(url, json, this.headers, new CallbackAdapter(eventListener, ExecuteResult.class));
    }

    private boolean isInterrupted() {
        return interrupted.get();
    }


    private void parseResponse(InputStream inputStream) {
        byte[] boundary;
        try {
            boundary = BOUNDARY.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsupported) {
            onError(4, unsupported.getMessage());
            return;
        }

        // The null progress notifier means no read progress is tracked.
        MultipartStream multipartStream = new MultipartStream(inputStream, boundary, DEFAULT_BYTE_SIZE, null);
        parseMultipartStream(multipartStream);
    }

    /**
     * 解析多段数据
     *
     * @param multipartStream multipartStream
     */
    private void parseMultipartStream(MultipartStream multipartStream) {
        // One result object is reused for every audio part, and each part replaces the audio
        // before it is delivered.
        SpeechSynthesizerResult result = new SpeechSynthesizerResult();
        if (speechSynthesizerRequest != null) {
            result.setId(speechSynthesizerRequest.getId());
        }
        try {
            // The first part's headers are read only to move the stream to its body; their content
            // is not checked.
            String header = multipartStream.readHeaders();
            //第一段数据，TTS结果的json
            ExecuteResult exeResult = parseResult(multipartStream);
            // Gson returns null for an empty body, so an empty JSON part ends here with error 2.
            if (exeResult == null) {
                onError("parse json error : result is null");
                return;
            }
            // A non-zero service code stops parsing with error 2 that carries that code and
            // message, and no audio is read.
            if (!"0".equals(exeResult.getCode())) {
                onError(2,
                        String.format(Locale.ROOT, ERROR_CODE_FORMAT, exeResult.getCode(), exeResult.getMessage()));
                return;
            } else {
                result.setCode(exeResult.getCode());
                result.setMessage(exeResult.getMessage());
            }

            // Moves past the boundary after the JSON part; false means no audio part follows and
            // the loop is skipped.
            boolean nextPart = multipartStream.skipPreamble();
            //第二段数据，二进制语音
            while (nextPart) {
                header = multipartStream.readHeaders();
                // Each audio part must carry headers; a part without them, or whose headers name
                // no audio type, stops parsing with error 2.
                if (header == null || header.isEmpty()) {
                    onError("parse multipartStream error : header is null");
                    return;
                }
                if (header.contains(APPLICATION_AUDIO)) {
                    byte[] audio = parseVoice(multipartStream);
                    result.setAudio(audio);
                    //返回合成后的内容
                    onEvent(result);
                } else {
                    onError(String.format(Locale.ROOT, "unknown header: %s", header));
                    return;
                }
                //获取下一段
                nextPart = multipartStream.readBoundary();
            }


        } catch (IOException e) {
            //网络连接断开
            onError(1, e.getMessage());
        } catch (JsonSyntaxException e) {
            // Malformed JSON in the first part is reported as error 4.
            onError(4, e.getMessage());
        } finally {
            // A result code of "0" with no later error means the stream completed, so the end
            // marker is sent. Otherwise only the speaking flag is cleared, since onError already reported.
            if ("0".equals(result.getCode()) && isSpeaking()) {
                onEnd();
            } else {
                // After a cancel() the code may still be "0", but speaking is already false, so no
                // end event is sent and only the flag is cleared again.
                speaking.set(false);
            }
        }
    }

    /**
     * 解析 multipartStream 中的 result
     *
     * @param multipartStream multipartStream
     * @return result
     * @throws IOException IOException
     * @throws JsonSyntaxException JsonSyntaxException
     */
    private ExecuteResult parseResult(MultipartStream multipartStream) throws IOException, JsonSyntaxException {
        //第一段数据，TTS结果的json
        ByteArrayOutputStream jsonOutputStream = new ByteArrayOutputStream();
        multipartStream.readBodyData(jsonOutputStream);
        // toString() decodes the bytes with the platform default charset.
        String json = jsonOutputStream.toString();
        //提取返回的json
        ExecuteResult result = new Gson().fromJson(json, ExecuteResult.class);
        jsonOutputStream.flush();
        jsonOutputStream.close();
        return result;
    }

    /**
     * 解析 multipartStream 中的语音数据
     *
     * @param multipartStream multipartStream
     * @return audio
     * @throws IOException IOException
     */
    private byte[] parseVoice(MultipartStream multipartStream) throws IOException {
        ByteArrayOutputStream audioOutputStream = new ByteArrayOutputStream();
        // The whole audio part is buffered in memory before it is returned.
        multipartStream.readBodyData(audioOutputStream);
        byte[] audio = audioOutputStream.toByteArray();
        audioOutputStream.flush();
        audioOutputStream.close();
        return audio;
    }

    /**
     * 错误处理
     *
     * @param msg msg
     */
    private void onError(String msg) {
        // Protocol and parsing problems that have no code of their own default to error 2.
        onError(2, msg);
    }

    /**
     * 错误处理
     *
     * @param errorCode errorCode
     * @param msg msg
     */
    private void onError(int errorCode, String msg) {
        LOG.error(msg);
        // Speaking is cleared before the interrupted check, so even a cancelled call leaves the
        // instance ready for the next speak().
        speaking.set(false);
        EventListener<SpeechSynthesizerResult> listener = getListener();
        if (isInterrupted()) {
            LOG.info("is interrupted");
            return;
        }
        // 报错调用 onError
        if (listener != null) {
            listener.onError(errorCode, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, msg));
        }
    }

    /**
     * 接收事件
     *
     * @param result result
     */
    private void onEvent(SpeechSynthesizerResult result) {
        EventListener<SpeechSynthesizerResult> listener = getListener();
        if (isInterrupted()) {
            LOG.info("is interrupted");
            return;
        }
        if (listener != null) {
            // 合成后的语音
            if (!"0".equals(result.getCode())) {
                // A result code other than "0" goes out as error 2 with the service code and
                // message instead of as audio.
                listener.onError(2,
                        String.format(Locale.ROOT, ERROR_CODE_FORMAT, result.getCode(), result.getMessage()));
            } else {
                listener.onEvent(result);
            }
        }
    }

    /**
     * 通知合成结束
     */
    private void onEnd() {
        // Speaking is cleared first, so a listener may start a new speak() from inside the end
        // event.
        speaking.set(false);
        EventListener<SpeechSynthesizerResult> listener = getListener();
        // 传结束的标识
        if (listener != null && !isInterrupted()) {
            // Code "1" with null audio lets listeners tell the end apart from audio events, which
            // carry code "0".
            SpeechSynthesizerResult endResult = new SpeechSynthesizerResult();
            endResult.setCode("1");
            endResult.setAudio(null);
            listener.onEvent(endResult);
        }
    }

    /**
     * Returns null when no speak() has stored a listener yet or the listener has been garbage
     * collected; callers then skip delivery.
     */
    private EventListener<SpeechSynthesizerResult> getListener() {
        if (weakListener == null) {
            LOG.error("weak listener is null");
            return null;
        }

        EventListener<SpeechSynthesizerResult> listener = weakListener.get();

        if (listener == null) {
            LOG.error("listener is null");
            return null;
        }

        return listener;
    }
}
