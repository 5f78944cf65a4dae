/*
 * Abstract base for the card config models; it holds only a package-private version string.
 */
package com.hihonor.assistant.cardmgrsdk.config.model;

/**
 * 卡片的配置基类
 */
public abstract class CardConfig {
    String versionCode;
}
