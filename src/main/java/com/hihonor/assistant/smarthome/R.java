package com.hihonor.assistant.smarthome;

public final class R {
    public static final class dimen {
        private dimen() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class string {
        private string() {
        }
    }

}
