package com.hihonor.assistant.recommend.business;

/**
 * 通信接口
 */
public interface ICardInterface {

    /**
     * 设置调用者包名
     *
     * @param callingPackage 调用者包名
     */
    void setCallingPackage(String callingPackage);
}
