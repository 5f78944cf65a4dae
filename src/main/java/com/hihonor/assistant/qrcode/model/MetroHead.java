package com.hihonor.assistant.qrcode.model;

import com.hihonor.assistant.model.Head;

/**
 * The Head part of a metro app info entry; it carries the same fields as the common Head.
 */
public class MetroHead extends Head {
}
