package com.hihonor.android.mcp.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the device maker's annotation McpProperty: describes a parameter of an MCP tool. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface McpProperty {
    String desc() default "";

    String[] enums() default {};
}
