/*
 * Carries one authorization state as an event; the Boolean may be null.
 */
package com.hihonor.assistant.flight.model;

/**
 *  极简卡授权状态发生变化
 */
public class AuthChangeEvent {
    public Boolean isAuth;

    public AuthChangeEvent(Boolean isAuth) {
        this.isAuth = isAuth;
    }

    public Boolean isAuth() {
        return isAuth;
    }
}
