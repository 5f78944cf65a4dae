package com.hihonor.assistant.manager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: BusinessAnnotation class
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusinessAnnotation {
    /**
     * channelId
     *
     * @return "string"
     */
    String channelId() default "";

    /**
     * business
     *
     * @return "string"
     */
    String business() default "";

    /**
     * type
     *
     * @return "string"
     */
    String type() default "";

    /**
     * summaryNotificationId
     *
     * @return id of summary notification
     */
    int summaryNotificationId() default 0;
}
