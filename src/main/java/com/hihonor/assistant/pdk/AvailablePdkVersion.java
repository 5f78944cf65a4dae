package com.hihonor.assistant.pdk;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注类从哪个pdk版本开始可用
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface AvailablePdkVersion {
    /**
     * 可用的pdk版本号
     *
     * @return 版本号，如 6.0.4.019
     */
    String value();
}
