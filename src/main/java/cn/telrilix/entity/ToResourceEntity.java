package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a catalog entry leads (toResource): type "1" video, "2" live room, "3" replay.
 */
public class ToResourceEntity {
    private String type = "";
    private String videoUrl = "";
    private String videoMd5 = "";
    private String code = "";
    private String token = "";
    private String isM3u8Play = "";
    private List<SwitchVideoModel> players = new ArrayList<>();
    private String roomId = "";
    private String ccUserId = "";
    private String viewerName = "";
    private String viewerToken = "";
    private String playbackId = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String isM3u8Play() {
        return isM3u8Play;
    }

    public void setM3u8Play(String isM3u8Play) {
        this.isM3u8Play = isM3u8Play;
    }

    public List<SwitchVideoModel> getPlayers() {
        return players;
    }

    public void setPlayers(List<SwitchVideoModel> players) {
        this.players = players;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCcUserId() {
        return ccUserId;
    }

    public void setCcUserId(String ccUserId) {
        this.ccUserId = ccUserId;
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

    public String getPlaybackId() {
        return playbackId;
    }

    public void setPlaybackId(String playbackId) {
        this.playbackId = playbackId;
    }
}
