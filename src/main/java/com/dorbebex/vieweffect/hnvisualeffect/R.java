package com.dorbebex.vieweffect.hnvisualeffect;

public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }
    }
}
