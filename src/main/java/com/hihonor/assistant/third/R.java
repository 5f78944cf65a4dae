package com.hihonor.assistant.third;

public final class R {

    private R() {

    }

    public static final class id {
        private id() {

        }
    }

    public static final class layout {
        private layout() {

        }
    }

    public static final class string {
        private string() {

        }
    }
}
