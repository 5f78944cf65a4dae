/*
 * Parcelable container for a list of AwarenessFence objects that can be tested and pruned by key.
 * The list stays null until it is set or read from a parcel. Each reader handles that null case
 * instead of failing.
 */
package com.hihonor.assistant.fence.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.ArrayList;
import java.util.Iterator;

public class PersistentFence implements Parcelable {
    private ArrayList<AwarenessFence> awarenessFenceArrayList;
    /**
     * Parcelable requires this CREATOR; it rebuilds instances through the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<PersistentFence> CREATOR = new Parcelable
            .Creator<PersistentFence>() {

            public PersistentFence createFromParcel(Parcel in) {
                return new PersistentFence(in);
            }

            @Override
            public PersistentFence[] newArray(int size) {
                return new PersistentFence[size];
            }
    };

    public PersistentFence(Parcel in) {
        // Reads the typed list in the same format that writeToParcel writes, so the two must stay
        // in step.
        this.awarenessFenceArrayList = in.createTypedArrayList(AwarenessFence.CREATOR);
    }

    /**
     * Leaves the list null; the getter and the lookup methods treat this as an empty list.
     */
    public PersistentFence() {
    }

    public ArrayList<AwarenessFence> getAwarenessFenceArrayList() {
        // When the list is null, a fresh empty list is returned and not stored, so adding to it is
        // lost. Use updateAwarenessFenceArrayList to install a list.
        return this.awarenessFenceArrayList == null
            ? new ArrayList<>()
            : this.awarenessFenceArrayList;
    }

    /**
     * Linear scan comparing keys with TextUtils.equals; it returns true on the first match and
     * false when the list is null.
     */
    public boolean contains(@NonNull String fenceKey) {
        if (this.awarenessFenceArrayList != null) {
            for (int i = 0; i < this.awarenessFenceArrayList.size(); i++) {
                AwarenessFence fence = this.awarenessFenceArrayList.get(i);
                if (TextUtils.equals(fence.getKey(), fenceKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every fence with a matching key, not only the first. Removing through the iterator
     * avoids ConcurrentModificationException during the loop.
     */
    public void removeAwarenessFence(@NonNull String key) {
        if (this.awarenessFenceArrayList != null) {
            Iterator<AwarenessFence> iterator = this.awarenessFenceArrayList.iterator();
            while (iterator.hasNext()) {
                AwarenessFence fence = iterator.next();
                if (TextUtils.equals(fence.getKey(), key)) {
                    iterator.remove();
                }
            }
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.awarenessFenceArrayList);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the given reference itself, so later changes the caller makes to that list are seen
     * here.
     */
    public void updateAwarenessFenceArrayList(ArrayList<AwarenessFence> awarenessFenceArrayList) {
        this.awarenessFenceArrayList = awarenessFenceArrayList;
    }
}
