package com.hihonor.assistant.third.config;

/**
 * 三方业务卡片参数提供接口
 *
 */
public interface IBusinessParameterProvider {
    /**
     * @param key     服务标识
     * @param subType 子标识，可传 null
     * @return 卡片过期时间，未配置时为 0，具体参考 DefaultParameterConst
     */
    long getEndTime(String key, String subType);

    /**
     * @param key     服务标识
     * @param subType 子标识，可传 null
     * @return 卡片排序参数，未配置时为空串，具体参考 DefaultParameterConst
     */
    String getSortParameter(String key, String subType);
}
