// Stand-in for the bokecc live cloud (not served here): the viewer passes that a backend issued for
// its rooms (the backend stand-in, server.Api.toResource, issues them in this process); the SDK
// stand-in's logins are checked against them.
package com.bokecc.sdk.mobile.live;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveCloud {

    /** One viewer's pass to a room of the account userId: the replay it opens ("" for the live room), and until when (epoch ms) the room streams. */
    public static final class Pass {
        final String roomId, userId, recordId;
        final long streamUntil;

        Pass(String roomId, String userId, String recordId, long streamUntil) {
            this.roomId = roomId;
            this.userId = userId;
            this.recordId = recordId;
            this.streamUntil = streamUntil;
        }
    }

    private static final Map<String, Pass> PASSES = new ConcurrentHashMap<>();

    private LiveCloud() {
    }

    /** A backend issues the viewer token for the room (or, with a recordId, its replay). */
    public static void issue(String roomId, String userId, String token, String recordId, long streamUntil) {
        PASSES.put(token, new Pass(roomId, userId, recordId, streamUntil));
    }

    /** The pass of the token if it was issued for this room, account and replay ("" the live room); else null. */
    public static Pass check(String roomId, String userId, String token, String recordId) {
        Pass p = token == null ? null : PASSES.get(token);
        return p != null && p.roomId.equals(roomId) && p.userId.equals(userId) && p.recordId.equals(recordId == null ? "" : recordId) ? p : null;
    }
}
