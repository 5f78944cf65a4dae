/*
 * Room row mapping a string code, the primary key, to an int wait time. The code starts as "" so
 * the non-null key holds even before setCode is called.
 */
package com.hihonor.assistant.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 机场等待时长DB实体，以机场三字码为主键
 */
@Entity
public class WaitTimeEntity {
    @PrimaryKey
    @NonNull
    private String code = "";

    private int time;

    @NonNull
    public String getCode() {
        return code;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
