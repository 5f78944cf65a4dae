package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.voicekit.voiceservice.common.Session;

import java.util.Map;

/**
 * VoiceControlInterface
 *
 */
public interface VoiceControlInterface {
    /**
     * 初始化接口
     *
     * @param params   init入参
     * @param listener listener
     */
    void init(Intent params, VoiceControlListener listener);

    /**
     * 启动录音识别
     *
     * @param prefixVoiceContext 前缀上屏数据
     */
    void recognizeVoice(Intent prefixVoiceContext);

    /**
     * 启动纯文本识别
     *
     * @param params 纯文本业务入参
     */
    void recognizeText(Intent params);

    /**
     * 中止识别
     */
    void stopRecognize();

    /**
     * 中止识别+中止业务
     */
    void cancelRecognizeAndBusiness();

    /**
     * 取消识别
     */
    void cancelRecognize();

    /**
     * 中止业务
     *
     * @param params 业务中止入参
     */
    void stopBusiness(Intent params);

    /**
     * 更新会话
     *
     * @param params 更新会话入参
     */
    void renewSession(Intent params);

    /**
     * 上传poi信息
     *
     * @param params   poi信息
     * @param callback 回调
     */
    void uploadPoiInfo(Bundle params, UploadCallback callback);

    /**
     * 取消本次uploadPoiInfo
     */
    void cancelUploadPoiInfo();

    /**
     * 上传热词信息
     *
     * @param params 热词信息
     */
    void uploadHotWords(Bundle params);

    /**
     * 通讯录/联系人上传
     *
     * @param contactInfo 通讯录/联系人信息
     */
    void uploadContactInfo(Bundle contactInfo);

    /**
     * 删除通讯录
     */
    void deleteContactInfo();

    /**
     * 释放内部资源
     */
    void release();

    /**
     * 语音服务是否可用
     *
     * @return 语音服务是否可用
     */
    boolean isReady();

    /**
     * 是否正在进行识别
     *
     * @return 是否正在进行识别
     */
    boolean isRecognizing();

    /**
     * 获取识别唯一id
     *
     * @return 识别唯一id
     */
    long getDialogId();

    /**
     * 获取语音控制交互id
     *
     * @return 语音控制交互id
     */
    int getInteractionId();

    /**
     * 语义结果处理完成
     *
     * @param session 会话数据
     */
    void handleBusinessFinished(Session session);

    /**
     * 写入录音数据
     *
     * @param buffer 要写入的数据
     * @param offset 在字节数据中的开始位置
     * @param count  写入的字节数
     */
    void writeAudio(byte[] buffer, int offset, int count);

    /**
     * 更新开关状态
     *
     * @param params 开关状态入参
     */
    void updateSwitch(Intent params);

    /**
     * 上传应用信息
     *
     * @param appInfo app应用信息
     */
    void uploadAppInfo(String appInfo);

    /**
     * 删除应用信息
     */
    void deleteAppInfo();

    /**
     * 主动刷新语音控制数据
     *
     * @param params 主动刷新语音控制数据
     */
    void refreshData(Intent params);

    /**
     * 删除语音控制上下文
     */
    void clearContext();

    /**
     * 取消流式返回结果
     */
    void cancelStreamResult();

    /**
     * 透传event上报消息
     *
     * @param voiceEvent 透传event上报
     */
    void updateVoiceEvent(String voiceEvent);

    /**
     * 透传context上报消息
     *
     * @param voiceContext 透传context上报
     */
    void updateVoiceContext(String voiceContext);

    /**
     * 更新词库内容
     *
     * @param lexicon 要同步的词库
     */
    void updateLexicon(Map<String, String> lexicon);

    /**
     * 更新NLU场景热词
     *
     * @param qluesceneword 场景热词内容
     */
    void updateNluSceneHotwords(String qluesceneword);

    /**
     * 切换识别引擎
     *
     * @param params 切换识别引擎入参
     */
    void switchRecognizeEngine(Intent params);

    /**
     * 上传数据到OBS，结果异步回调
     *
     * @param url      url
     * @param header   header
     * @param dataInfo dataInfo
     * @param callback callback
     */
    void uploadDataToObs(String url, Map<String, String> header, String dataInfo, VoicekitCallback callback);

    /**
     * 上传客户端信息
     *
     * @param session    session
     * @param clientInfo clientInfo
     */
    void uploadClientInfo(Session session, String clientInfo);

    /**
     * 发送自定义消息
     *
     * @param params   发送自定义消息
     * @param callback callback
     */
    void postOperationMessage(Intent params, VoicekitCallback callback);
}
