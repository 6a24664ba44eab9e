package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Course detail (courseDetail). isOwn is "1" when the user owns the course. isAgreement "1" means
 * the course needs a signed agreement before its lessons play. saleType "2" means the course is
 * only unlocked with an activation code (no in-app purchase). tabList drives the tab pager of the
 * course screen: type "2" catalogue, "3" the details HTML, "4" resources, other types a tab page.
 */
public class CourseDetailsEntity {
    private String courseId = "";
    private String name = "";
    private String coverImg = "";
    private String isOwn = "";
    private String price = "";
    private String sellPrice = "";
    private String studyCount = "";
    private String videoCount = "";
    private String expiryTime = "";
    private String qrcodeFree = "";
    private String classUrl = "";
    private String mpOriginId = "";
    private String isAgreement = "";
    private String saleType = "";
    private String details = "";
    private List<BookDetailsEntity.TabItem> tabList = new ArrayList<>();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String isOwn() {
        return isOwn;
    }

    public void setOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getQrcodeFree() {
        return qrcodeFree;
    }

    public void setQrcodeFree(String qrcodeFree) {
        this.qrcodeFree = qrcodeFree;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public String getMpOriginId() {
        return mpOriginId;
    }

    public void setMpOriginId(String mpOriginId) {
        this.mpOriginId = mpOriginId;
    }

    public String isAgreement() {
        return isAgreement;
    }

    public void setAgreement(String isAgreement) {
        this.isAgreement = isAgreement;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<BookDetailsEntity.TabItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<BookDetailsEntity.TabItem> tabList) {
        this.tabList = tabList;
    }
}
