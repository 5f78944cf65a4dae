package com.hihonor.assistant.setting.map;

import com.amap.api.services.core.PoiItem;
import com.hihonor.assistant.setting.bean.AddressInfo;

import java.util.ArrayList;

/**
 * 地图数据回调接口
 */
public interface IMapHandler {
    /**
     * 地址回调
     *
     * @param address address
     */
    void handleAddress(AddressInfo address);

    /**
     * 列表回调
     *
     * @param addressSet address
     */
    void handlePoiList(ArrayList<PoiItem> addressSet);
}
