/*
 * Chooses the watermark image URL for a room, user and session.
 */
package com.bokecc.sdk.mobile.live.live.watermark;

import com.bokecc.sdk.mobile.live.common.util.DocUtils;

/**
 * 水印链接构建
 */

public class WaterMarkUrlBuilder {

    private final String roomId;
    private final String sessionId;
    private final String userId;
    private final int mode;

    public WaterMarkUrlBuilder(int mode, String roomId, String userId, String sessionId) {
        this.mode = mode;
        this.roomId = roomId;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public String buildWaterMarkUrl(int flag, String watermark, String from, int formatId) {
        String waterUrl;
        // Only when both flag and mode are 0 is the given watermark used as it is; flag 0 with
        // mode 1, for example, builds a URL through DocUtils.
        if (flag == 0 && mode == 0) {
            waterUrl = watermark;
        } else {
            waterUrl = DocUtils.getLiveImageWaterUrl(flag, roomId, userId, from, formatId, sessionId);
        }
        return waterUrl;
    }
}
