package com.hihonor.assistant.cardbaseservice;

/**
 * 资源类
 */
public final class R {
}
