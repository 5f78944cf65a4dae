package com.hihonor.assistant;

public final class R {
    public static final class string {
        private string() {
        }
    }

    public static final class style{
        private style(){

        }
    }
}
