package com.autonavi.minimap.sdk.magic.text;

public final class R {
    private R() {
    }
}
