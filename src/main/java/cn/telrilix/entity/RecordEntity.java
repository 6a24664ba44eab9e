package cn.telrilix.entity;

/**
 * Watch record of one resource: total seconds watched and furthest position in seconds.
 */
public class RecordEntity {
    private String customerId = "";
    private String resourceId = "";
    private int viewSumDuration;
    private int viewDuration;

    public RecordEntity() {
    }

    public RecordEntity(String customerId, String resourceId, int viewSumDuration, int viewDuration) {
        this.customerId = customerId;
        this.resourceId = resourceId;
        this.viewSumDuration = viewSumDuration;
        this.viewDuration = viewDuration;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getViewSumDuration() {
        return viewSumDuration;
    }

    public void setViewSumDuration(int viewSumDuration) {
        this.viewSumDuration = viewSumDuration;
    }

    public int getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(int viewDuration) {
        this.viewDuration = viewDuration;
    }
}
