package com.hihonor.assistant.report;

/**
 * 基于训练上报的builder
 *
 */
public interface ITrainingReportEventBuilder extends IReportEventBuilder {
    /**
     * 上报数据类型
     *
     */
    @interface ReportType {
        /**
         * 训练事件上报
         */
        String TRAIN = "train";
        /**
         * 手机操作上报
         */
        String OPERATION = "operation";
        /**
         * 其他上报
         */
        String OTHER = "";
    }

    /**
     * 设置事件上报参数
     *
     * @param reportType 上报类型
     * @return trainBuilder
     */
    ITrainingReportEventBuilder setReportType(@ReportType String reportType);

    /**
     * 设置是否立即上报
     *
     * @param reportNow 是否立即
     * @return trainBuilder
     */
    ITrainingReportEventBuilder setReportNow(boolean reportNow);

    /**
     * 训练上报的重载函数, 添加事件的参数
     *
     * @param key   参数key值
     * @param value 参数内容
     * @return 构建器
     */
    @Override
    ITrainingReportEventBuilder putString(String key, String value);
}
