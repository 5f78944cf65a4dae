package com.hihonor.assistant.qrcode.model;

import com.hihonor.assistant.model.JumpAppInfo;

/**
 * The JumpAppInfo part of a metro app info entry; it carries the same fields as the common JumpAppInfo.
 */
public class MetroJumpAppInfo extends JumpAppInfo {
}
