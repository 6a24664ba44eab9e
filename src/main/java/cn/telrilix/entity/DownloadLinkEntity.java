package cn.telrilix.entity;

/**
 * Download link of a resource (getDownloadLink) and its expiry text.
 */
public class DownloadLinkEntity {
    private String url = "";
    private String expire = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
