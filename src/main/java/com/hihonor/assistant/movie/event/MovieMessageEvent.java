package com.hihonor.assistant.movie.event;

/**
 * EventBus message of the movie business: what names the account/bind result (1000, 1001, 1005, 1011, ...).
 */
public class MovieMessageEvent {
    private int what;

    public int getWhat() {
        return this.what;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
