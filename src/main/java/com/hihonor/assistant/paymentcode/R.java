package com.hihonor.assistant.paymentcode;

/**
 * 资源类
 */
public final class R {
    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }

    public static final class id {
        private id() {
        }
    }
}
