package com.hihonor.assistant.servicesbus.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the application class of a module.
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface ModuleApp {
    /**
     * The Module priority.
     *
     * @return priority
     */
    int priority() default 1000;
}
