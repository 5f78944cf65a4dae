/*
 * Plain data holder with a getter and setter for each of two string keys, teddyKey and fanliKey;
 * both are null until set.
 */
package com.hihonor.assistant.magictext.model;

/**
 *第三方聚合key实体类
 *
 */
public class TripartiteKeyBean {
    private String teddyKey;
    private String fanliKey;

    public String getTeddyKey() {
        return teddyKey;
    }

    public void setTeddyKey(String teddyKey) {
        this.teddyKey = teddyKey;
    }

    public String getFanliKey() {
        return fanliKey;
    }

    public void setFanliKey(String fanliKey) {
        this.fanliKey = fanliKey;
    }
}
