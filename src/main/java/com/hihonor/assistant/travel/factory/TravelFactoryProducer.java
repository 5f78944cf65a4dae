/*
 * Creates a provider of the given class by reflection and delegates card building to it, turning
 * any instantiation failure into an empty Optional.
 */
package com.hihonor.assistant.travel.factory;

import android.widget.RemoteViews;

import com.hihonor.assistant.travel.api.RemoteViewsProvider;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 桌面卡片构造工厂类
 */
public class TravelFactoryProducer {
    public static final String TAG = "TravelFactoryProducer";

    /**
     * 根据具体的服务方创建桌面卡片的实现
     *
     * @param travefactory 不同服务方工厂
     * @param businessId cardId
     * @param sizeDescribe 卡片大小
     * @return RemoteViews
     */
    public static <T extends RemoteViewsProvider> Optional<RemoteViews> generateView(Class<T> travefactory,
            String businessId, String sizeDescribe) {
        try {
            // newInstance needs an accessible no-argument constructor. Each call builds a fresh
            // instance, so its remoteViews field starts empty.
            T factory =  travefactory.newInstance();
            if (factory == null) {
                return Optional.empty();
            }
            return factory.generateRemoteViews(businessId, sizeDescribe);
        } catch (IllegalAccessException | InstantiationException e) {
            // A class that is abstract, is an interface or lacks an accessible no-argument
            // constructor ends here and yields no view.
            LogUtil.error(TAG, "generateView is error");
            return Optional.empty();
        }
    }
}
