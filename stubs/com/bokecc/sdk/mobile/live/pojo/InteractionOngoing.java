// Stand-in for the bokecc live SDK (not served here): an interaction (vote, shop, ...) running in the room.
package com.bokecc.sdk.mobile.live.pojo;

public class InteractionOngoing {

    private final String id;
    private final int type;

    public InteractionOngoing(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
