package com.hihonor.assistant.recommend.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * an app the user asked not to be recommended: package name and its type (main app or app twin)
 *
 */
@Entity
public class AppInfoEntity {
    // hash of the package name and type joined as one string
    @PrimaryKey
    private int id;

    private String packageName;

    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
