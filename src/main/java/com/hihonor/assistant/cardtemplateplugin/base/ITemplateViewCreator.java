/*
 * Builds template views from parsed data for a list of size strings. BaseCardTemplate configures
 * and renders every view returned.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import java.util.List;

/**
 * 模板创建基类
 *
 */
public interface ITemplateViewCreator<T> {
    List<BaseCardTemplateView<T>> generateView(T data, List<String> sizeList);
}
