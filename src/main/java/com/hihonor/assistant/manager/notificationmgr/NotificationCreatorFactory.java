/*
 * Keeps one shared registry that maps a business, with an optional type, to a notification creator
 * class, and builds creators from it on demand. regist reads each class's BusinessAnnotation and
 * fills the class map. getNotificationCreator checks the instance cache first and falls back to
 * the class map. On a fallback it instantiates the class, makes sure its notification channel
 * exists and caches the instance. Both lookups try the "business-type" key before the bare
 * business key. init must supply the NotificationManager before any creator is built, because
 * channel creation uses it.
 */
package com.hihonor.assistant.manager.notificationmgr;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class NotificationCreatorFactory {
    private static final String TAG = "NotificationCreatorFactory";

    /**
     * Holds the registered classes, keyed "business" or "business-type"; only regist fills it.
     */
    private Map<String, Class<? extends NotificationCreatorInterface>> notificationCreatorClazzMap =
            new HashMap<>();
    /**
     * Caches built creators under the same kind of key; only getNotificationCreator fills it.
     */
    private Map<String, NotificationCreatorInterface> notificationCreatorMap = new HashMap<>();
    private NotificationManager notificationManager;

    public static final class NotificationCreatorFactoryHolder {
        /**
         * Created on the first getInstance call, when the JVM initialises this holder class.
         */
        private static final NotificationCreatorFactory HOLDER = new NotificationCreatorFactory();

        private NotificationCreatorFactoryHolder() { }
    }

    public static NotificationCreatorFactory getInstance() {
        return NotificationCreatorFactoryHolder.HOLDER;
    }

    /**
     * regist clazz
     *
     * @param notificationCreatorInterfaceClazz creator clazz
     */
    public void regist(Class<? extends NotificationCreatorInterface> notificationCreatorInterfaceClazz) {
        if (notificationCreatorInterfaceClazz == null) {
            return;
        }
        BusinessAnnotation businessAnnotation =
                notificationCreatorInterfaceClazz.getAnnotation(BusinessAnnotation.class);
        if (businessAnnotation == null) {
            return;
        }
        String business = businessAnnotation.business();
        String type = businessAnnotation.type();
        String creatorName = business;
        // An empty type keeps the bare key: business "bus" with type "" registers as "bus", and
        // with type "x" as "bus-x".
        if (type.length() != 0) {
            creatorName = String.format("%s-%s", business, type);
        }
        // The first class registered under a key wins, and later duplicates are ignored.
        if (!notificationCreatorClazzMap.containsKey(creatorName)) {
            notificationCreatorClazzMap.put(creatorName, notificationCreatorInterfaceClazz);
        }
    }

    /**
     * get notification creator
     *
     * @param business business
     * @param type type
     * @return Optional<NotificationCreatorInterface>
     */
    public Optional<NotificationCreatorInterface> getNotificationCreator(String business, String type) {
        // The key is always "business-type", even for an empty or null type ("bus-" or
        // "bus-null"). Such keys then resolve through the bare business fallback.
        String creatorName = String.format("%s-%s", business, type);
        // 先从映射表取
        Optional<NotificationCreatorInterface> optionalCreator =
                getNotificationCreatorByType(creatorName, business);
        // A creator cached only under the bare business is skipped once a class is registered for
        // the exact "business-type" key, so that more specific class gets built.
        if (optionalCreator.isPresent() && (notificationCreatorMap.containsKey(creatorName)
                || !notificationCreatorClazzMap.containsKey(creatorName))) {
            return Optional.of(optionalCreator.get());
        }
        // map获取失败则从clazz map中获取
        Optional<Class<? extends NotificationCreatorInterface>> optionalClazz =
                getNotificationCreatorClazz(creatorName, business);
        if (!optionalClazz.isPresent()) {
            LogUtil.info(TAG, "cannot find notification creator " + creatorName);
            return Optional.empty();
        }
        try {
            Class<? extends NotificationCreatorInterface> clazz = optionalClazz.get();
            BusinessAnnotation businessAnnotation = clazz.getAnnotation(BusinessAnnotation.class);
            if (businessAnnotation != null) {
                // newInstance needs an accessible no-argument constructor; if it fails, the
                // exception is caught below and an empty result is returned.
                NotificationCreatorInterface creator = clazz.newInstance();
                String channelId = businessAnnotation.channelId();
                int summaryId = businessAnnotation.summaryNotificationId();
                // 创建通知通道
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = creator.getChannel();
                    notificationManager.createNotificationChannel(channel);
                }
                // A creator reached through the business fallback is still cached under the full
                // key for a non-empty type, so the next call hits the exact key.
                if (type == null || type.length() == 0) {
                    notificationCreatorMap.put(business, creator);
                } else {
                    // 生成业务对应的creator并放入map中
                    notificationCreatorMap.put(creatorName, creator);
                }
                return Optional.of(creator);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.info(TAG, creatorName + " notification creator initialize fail");
        }
        return Optional.empty();
    }
    
    /**
     * Tries the exact key, then the bare business key; the result is empty when neither is cached.
     */
    public Optional<NotificationCreatorInterface> getNotificationCreatorByType(String businessType, String business) {
        NotificationCreatorInterface creator = notificationCreatorMap.get(businessType);
        if (creator != null) {
            return Optional.of(creator);
        } else {
            return Optional.ofNullable(notificationCreatorMap.get(business));
        }
    }

    /**
     * Runs the same two-step lookup against the registered classes.
     */
    public Optional<Class<? extends NotificationCreatorInterface>> getNotificationCreatorClazz(
            String businessType, String business) {
        Class<? extends NotificationCreatorInterface> clazz = notificationCreatorClazzMap.get(businessType);
        if (clazz != null) {
            return Optional.of(clazz);
        } else {
            return Optional.ofNullable(notificationCreatorClazzMap.get(business));
        }
    }

    /**
     * init factory
     *
     * @param notificationManager notification manager
     */
    public void init(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }
}
