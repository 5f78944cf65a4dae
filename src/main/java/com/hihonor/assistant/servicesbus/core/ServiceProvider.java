package com.hihonor.assistant.servicesbus.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The modules can use this annotation to provide services.
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface ServiceProvider {
    /**
     * You can specify a name for the service, and then get it based on the name
     *
     * @return value
     */
    String value() default "__services_bus_default";
}
