// Stand-in for the bokecc live SDK (not served here): parameters of a replay login.
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Plain settable fields of a replay login; DWLiveReplay.startLogin checks all but viewerName
 * against LiveCloud.
 */
public class ReplayLoginInfo {

    private String roomId;
    private String userId;
    private String viewerName;
    private String viewerToken;
    private String recordId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
