package com.hihonor.assistant.qrcode.model;

import com.hihonor.assistant.model.BrandInfo;

/**
 * The BrandInfo part of a metro app info entry; it carries the same fields as the common BrandInfo.
 */
public class MetroBrandInfo extends BrandInfo {
}
