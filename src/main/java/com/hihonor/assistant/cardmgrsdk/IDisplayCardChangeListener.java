package com.hihonor.assistant.cardmgrsdk;

/**
 * {@link IDisplayCardChangeListener}
 */
public interface IDisplayCardChangeListener {
    /**
     * 取到的推荐应用列表信息
     * @param recommendAppsList 该参数值为一个jsonArray的字符串形式，示例：
     * [
     *   {
     *      "pkgName": "com.example.demo1",
     *      "className": "com.example.demo1.MainActivity"
     *   }
     * ]
     * @param description 本次调用execCode的含义，code为0时，该参数为空
     */
    public void onChange(String recommendAppsList, String description);
}
