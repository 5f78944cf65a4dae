package com.hihonor.assistant.cardsortmgr.convert;

/**
 * card convertor
 *
 */
public interface IConvert {
    /**
     *
     * @param callingPkg 调用端包名
     * @param args 调用参数
     * @return  调用结果返回
     * @throws ClassCastException 类型转换异常
     */
    Object[] convert(String callingPkg, Object... args) throws ClassCastException;
}
