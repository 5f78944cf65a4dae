package com.hihonor.internal.appmcp;

import android.os.Bundle;

import com.hihonor.android.mcp.McpUtils;

/**
 * Mcp工具类
 *
 */
public class McpUtilsCompat {
    /**
     * 从值缓存中获取指定key对应的value，该值必须存在缓存中，如果不存在，则抛出非法参数异常
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param <T> 需要转换的参数类型
     * @return 返回Mcp请求入参值;
     *  不存在，则抛出非法参数异常
     * @throws IllegalArgumentException 非法参数异常，一般是没有在缓存中找到对应的key
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T getRequiredParameterValue(Bundle mcpRequest, String key, Class<T> clazz)
        throws IllegalArgumentException, AppMcpNotSupportedException {
        // This delegates with required=true and a null fallback, so a missing value is handled by
        // the required path instead of the fallback.
        return McpUtilsCompat.getParameterValue(mcpRequest, key, clazz, true, null);
    }

    /**
     * 从值缓存中获取指定key对应的value，如果不存在，则返回默认值
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param fallbackValue  参数默认值，缓存中不存在时，返回此默认值
     * @param <T> 需要转换的参数类型
     * @return 返回Mcp请求参数值
     * @throws IllegalArgumentException 非法参数异常，一般是fallbackValue为null，或者类型转换错误时使用
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T getNoneRequiredParameterValue(Bundle mcpRequest, String key, Class<T> clazz,
        T fallbackValue) throws IllegalArgumentException, AppMcpNotSupportedException {
        // This delegates with required=false, so the given fallbackValue is used when the key is
        // absent.
        return McpUtilsCompat.getParameterValue(mcpRequest, key, clazz, false, fallbackValue);
    }

    /**
     * 从值缓存中获取指定key对应的value
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param required  值是否必须存在代码
     * @param fallbackValue  参数默认值，缓存中不存在且required为false时，返回此默认值
     * @param <T> 需要转换的参数类型
     * @return 返回Mcp请求参数值
     * @throws IllegalArgumentException 非法参数异常，当required为true时，值为null，或者类型错误使用
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T getParameterValue(Bundle mcpRequest,
        String key, Class<T> clazz, boolean required, T fallbackValue)
        throws IllegalArgumentException, AppMcpNotSupportedException {
        // Unlike the compat wrappers, which return null, an unsupported platform is reported here
        // with a checked exception on every call.
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support getParameterValue");
        }
        // Missing-key and type-mismatch handling come from McpUtils; this method adds only the
        // support check.
        return McpUtils.getParameterValue(mcpRequest, key, clazz, required, fallbackValue);
    }

    /**
     * 从值缓存中获取指定key对应的Parcelable[], 该值必须存在缓存中，如果不存在，则抛出非法参数异常
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param <T> 需要转换的参数类型
     * @return 返回Mcp请求入参值
     * @throws IllegalArgumentException 非法参数异常，其中的某个元素不是Parcelable对象
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T[] getRequiredParcelableArray(Bundle mcpRequest, String key, Class<T> clazz)
        throws IllegalArgumentException, AppMcpNotSupportedException {
        // This delegates with required=true.
        return McpUtilsCompat.getParcelableArray(mcpRequest, key, clazz, true);
    }

    /**
     * 从值缓存中获取指定key对应的Parcelable[], 如果不存在，则返回null
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param <T> 需要转换的参数类型
     * @return 返回Mcp请求入参值，若对应的key不存在，则返回null
     * @throws IllegalArgumentException 非法参数异常，其中的某个元素不是Parcelable对象
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T[] getNoneRequiredParcelableArray(Bundle mcpRequest, String key,
        Class<T> clazz) throws IllegalArgumentException, AppMcpNotSupportedException {
        // This delegates with required=false; per the contract above, an absent key gives null.
        return McpUtilsCompat.getParcelableArray(mcpRequest, key, clazz, false);
    }

    /**
     * 从值缓存中获取指定key对应的Parcelable[]
     *
     * @param mcpRequest 待取入参的Mcp请求
     * @param key 参数关键字
     * @param clazz  参数类型，用于类型转换和校验
     * @param required 参数是否必须存在
     * @param <T> 需要转换的参数类型
     * @return 若参数存在，则返回参数值; 若参数不存在，则根据required参数，抛出异常或返回null
     * @throws IllegalArgumentException 当required为true，且参数不存在时，抛出该异常
     *  或，参数存在，但参数中包含非Parcelable对象
     * @throws AppMcpNotSupportedException 当前不支持AppMcp，则抛出此异常
     */
    public static <T> T[] getParcelableArray(Bundle mcpRequest, String key, Class<T> clazz,
        boolean required) throws IllegalArgumentException, AppMcpNotSupportedException {
        // The support check runs before any access to McpUtils, so unsupported devices never reach
        // that class.
        if (!ApiCompat.isSupportAppMcp()) {
            throw new AppMcpNotSupportedException("not support getParcelableArray");
        }
        return McpUtils.getParcelableArray(mcpRequest, key, clazz, required);
    }
}
