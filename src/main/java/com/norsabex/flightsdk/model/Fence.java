/*
 * Describes one fence entry for a flight as a Parcelable value, which CREATOR rebuilds from a
 * Parcel. Identity rests only on flightId and fenceId, because equals and hashCode ignore type and
 * state. A state above zero marks the fence as triggered.
 */
package com.norsabex.flightsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Fence implements Parcelable {
    private String flightId;
    private String fenceId;
    private String type;
    private int state;

    public Fence(String flightId, String fenceId, String type, int state) {
        this.flightId = flightId;
        this.fenceId = fenceId;
        this.type = type;
        this.state = state;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them: three strings, then one int.
     * Changing only one of the two orders shifts every later field.
     */
    public Fence(Parcel in) {
        flightId = in.readString();
        fenceId = in.readString();
        type = in.readString();
        state = in.readInt();
    }

    public static final Creator<Fence> CREATOR = new Creator<Fence>() {
        @Override
        public Fence createFromParcel(Parcel in) {
            return new Fence(in);
        }

        @Override
        public Fence[] newArray(int size) {
            return new Fence[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightId);
        dest.writeString(fenceId);
        dest.writeString(type);
        dest.writeInt(state);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Fence other = (Fence) obj;
        // Type and state are left out of equality, so Fence("f1","a","t",0) equals
        // Fence("f1","a","t",1). Adding the second fence to a HashSet that already holds the first
        // keeps the old state.
        if (Objects.equals(flightId, other.flightId) && Objects.equals(fenceId, other.fenceId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(flightId, fenceId);
    }

    public boolean fenceHasTriggered() {
        // A state of 1 or more counts as triggered; 0 and negative values do not.
        return state > 0;
    }

    /**
     *
     * @return 返回一个当前的围栏ID
     */
    public String getFenceId() {
        return fenceId;
    }

    /**
     *
     * @return 返回当前访问围栏所对应的航班Id
     */
    public String getFlightId() {
        return flightId;
    }

    /**
     *
     * @return 如果大于0，说明围栏已经触发了
     */
    public int getState() {
        return state;
    }

    /**
     *
     * @return 返回当前围栏的类型
     */
    public String getType() {
        return type;
    }

    /**
     * Changing fenceId or flightId changes the hash code. A fence stored in a hash-based
     * collection cannot be found after either setter runs.
     */
    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
