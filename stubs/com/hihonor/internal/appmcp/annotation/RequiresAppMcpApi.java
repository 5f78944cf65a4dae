package com.hihonor.internal.appmcp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the MCP compat library's annotation RequiresAppMcpApi: the MCP API level a method needs (read at run time). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface RequiresAppMcpApi {
    int appMcpApiLevel() default 1;
}
