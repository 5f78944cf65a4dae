/*
 * Room entity for one birthday record keyed by rawId, holding user-edited name and appellation
 * strings and an integer relationship code. Each string field starts as an empty string instead of
 * null, and relationship starts at -1, the same value as its column default.
 */
package com.hihonor.assistant.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class BirthdayDataEntity {
    /**
     * Primary key; since it defaults to "", two entities saved without setting rawId share the
     * same key and conflict.
     */
    @PrimaryKey
    @NonNull
    private String rawId = "";

    @NonNull
    private String editName = "";

    @NonNull
    private String editAppellation = "";

    /**
     * The -1 default applies at the schema level as well, so a row written without this column
     * reads back as -1, like a freshly built entity.
     */
    @NonNull
    @ColumnInfo(defaultValue = "-1")
    private int relationship = -1;

    @NonNull
    public String getEditAppellation() {
        return editAppellation;
    }

    @NonNull
    public String getEditName() {
        return editName;
    }

    @NonNull
    public String getRawId() {
        return rawId;
    }

    @NonNull
    public int getRelationship() {
        return relationship;
    }

    public void setEditAppellation(@NonNull String editAppellation) {
        this.editAppellation = editAppellation;
    }

    public void setEditName(@NonNull String editName) {
        this.editName = editName;
    }

    public void setRawId(@NonNull String rawId) {
        this.rawId = rawId;
    }

    public void setRelationship(@NonNull int relationship) {
        this.relationship = relationship;
    }
}
