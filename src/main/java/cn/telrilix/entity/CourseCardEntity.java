package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A course card of a book page. isLast marks the course studied last (the selected card);
 * status "9" means the course expired.
 */
public class CourseCardEntity {
    private String courseId = "";
    private String courseName = "";
    private String alias = "";
    private String status = "";
    private boolean isLast;
    private String liveStatus = "";
    private String liveStartTime = "";
    private String videoCount = "";
    private String articleId = "";
    private String articleName = "";
    private String articleUrl = "";
    private String articleMpOriginId = "";
    private String articleReadCount = "";
    private List<VideoEntity> videos = new ArrayList<>();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getArticleMpOriginId() {
        return articleMpOriginId;
    }

    public void setArticleMpOriginId(String articleMpOriginId) {
        this.articleMpOriginId = articleMpOriginId;
    }

    public String getArticleReadCount() {
        return articleReadCount;
    }

    public void setArticleReadCount(String articleReadCount) {
        this.articleReadCount = articleReadCount;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }
}
