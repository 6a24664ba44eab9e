package cn.telrilix.entity;

/**
 * A playable source of a video: type, label shown to the user, isDefault "1" for the
 * source chosen first, and the url.
 */
public class SwitchVideoModel {
    private String type = "";
    private String label = "";
    private String isDefault = "";
    private String url = "";

    public SwitchVideoModel() {
    }

    public SwitchVideoModel(String type, String label, String isDefault, String url) {
        this.type = type;
        this.label = label;
        this.isDefault = isDefault;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String isDefault() {
        return isDefault;
    }

    public void setDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
