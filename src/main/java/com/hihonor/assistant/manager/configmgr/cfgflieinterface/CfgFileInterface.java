/*
 * Contract for strategies that turn a list of DisplayBiz entries and the full business list into
 * visible, invisible, default-on and default-off business lists. It also covers a sub-business
 * status map. LowMinStandardStrategy and ScalableStandardStrategy implement it with different
 * visibility rules.
 */
package com.hihonor.assistant.manager.configmgr.cfgflieinterface;

import com.hihonor.assistant.manager.configmgr.LightWeightData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置文件接口
 *
 */
public interface CfgFileInterface {
    /**
     * 获取不可见的业务开关
     *
     * @param displayBiz    配置文件中的业务开关策略信息
     * @param allBusiness   所有业务开关
     * @return 不可见的业务开关
     */
    List<String> getInVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness);

    /**
     * 获取需要关闭的业务开关
     *
     * @param displayBiz         配置文件中的业务开关策略信息
     * @param mAllBusiness       所有业务开关
     * @return 需要关闭的业务开关
     */
    List<String> getAllOffBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> mAllBusiness);

    /**
     * The default returns a new empty map, so an implementation that does not override it reports
     * no sub-business defaults.
     */
    default Map<String, Integer> getSizBiz(List<LightWeightData.DisplayBiz> displayBiz) {
        return new HashMap<>();
    }

    List<String> getAllOnBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> mAllBusiness);

    List<String> getVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness);
}
