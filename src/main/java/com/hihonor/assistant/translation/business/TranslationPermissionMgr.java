package com.hihonor.assistant.translation.business;

/**
 * 权限依赖管理类
 */
public class TranslationPermissionMgr extends ComponMgr {
}
