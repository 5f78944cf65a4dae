package com.hihonor.assistant.servicesbus.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The modules marked with this annotation will be treated as main modules.
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface MainApp {
}
