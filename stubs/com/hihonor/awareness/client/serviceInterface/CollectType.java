package com.hihonor.awareness.client.serviceInterface;

/** Stand-in for the awareness SDK's CollectType: where a collect runs. */
public enum CollectType {
    LOCAL_COLLECT(0);

    private final int type;

    CollectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
