/*
 * Builds an unmodifiable raw list through List.of, which rejects null elements.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views;


import java.util.List;

/**
 * 由给定元素创建列表
 *
 */
public final class ListBackport {
    private ListBackport() {}

    public static List toList(Object... objectArray) {
        return List.of(objectArray);
    }
}
