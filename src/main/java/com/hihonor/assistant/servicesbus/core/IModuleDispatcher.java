package com.hihonor.assistant.servicesbus.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.assistant.servicesbus.IDispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;

/**
 * 模块各自分发器的抽象类
 */
public abstract class IModuleDispatcher implements IDispatcher {

    /**
     * 各模块自定义分发处理逻辑
     *
     * @param context 启动其他模块应用的上下文
     * @param namePrefix 各模块自定义前缀名，用以区分多个模块
     * @param action 被调用模块的动作
     * @param param 调用被调用模块动作所需的数据参数
     * @param iModuleDispatcherCallback 调用该动作返回结果的回调接口
     */
    public abstract void dispatch(@NonNull final Context context, final String namePrefix,
                                  final String action, final String param, final IModuleDispatcherCallback iModuleDispatcherCallback);
}
