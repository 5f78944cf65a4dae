/*
 * Groups the card size codes M, S and XS as string constants in a nested interface.
 */
package com.hihonor.assistant.cardtemplateplugin.template;

/**
 * 业务模板使用的常量类
 */
public class BusinessTemplateConst {
    /**
     * 卡片尺寸常量
     */
    public interface CardSize {
        String SIZE_M = "M";

        String SIZE_S = "S";

        String SIZE_XS = "XS";
    }
}
