package cn.telrilix.entity;

/**
 * Latest app version (getAppLastVersion). isUpdate and isForce are "0"/"1" flags.
 */
public class AppVersion {
    private String version = "";
    private String isUpdate = "";
    private String isForce = "";
    private String remarks = "";
    private String downloadType = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String isUpdate() {
        return isUpdate;
    }

    public void setUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String isForce() {
        return isForce;
    }

    public void setForce(String isForce) {
        this.isForce = isForce;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }
}
