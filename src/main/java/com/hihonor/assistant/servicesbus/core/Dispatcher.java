package com.hihonor.assistant.servicesbus.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The modules can use this annotation to associate IModuleDispatcher.
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface Dispatcher {
    /**
     * Identification file of the Dispatcher.
     *
     * @return key must not be null and unique in all modules
     */
    String key() default "";
}
