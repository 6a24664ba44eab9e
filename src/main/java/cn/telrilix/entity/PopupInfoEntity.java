package cn.telrilix.entity;

/**
 * Popup settings (getPopupInfo). periodType "1" shows every time, "0" once per period
 * (seconds).
 */
public class PopupInfoEntity {
    private String isPopup = "";
    private String periodType = "";
    private long period;
    private String backgroundUrl = "";

    public String isPopup() {
        return isPopup;
    }

    public void setPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
