package cn.telrilix.entity;

/**
 * Resource detail (getResourceDetail). audioLrc is the lyric list as JSON text.
 */
public class ResourceDetailEntity {
    private String name = "";
    private String url = "";
    private String size = "";
    private String isDownload = "";
    private String audioLrc = "";
    private String audioType = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String isDownload() {
        return isDownload;
    }

    public void setDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public String getAudioLrc() {
        return audioLrc;
    }

    public void setAudioLrc(String audioLrc) {
        this.audioLrc = audioLrc;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }
}
