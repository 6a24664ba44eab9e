package cn.telrilix.entity;

/**
 * A catalog entry of a book or course (getCatalogDetail). type "1" is a chapter, "3"/"4"/"5"
 * are playable leaves; isLast marks the path to the entry studied last.
 */
public class VideoEntity {
    private String id = "";
    private String bookId = "";
    private String courseId = "";
    private String path = "";
    private String type = "";
    private String title = "";
    private String isFree = "";
    private String isDownload = "";
    private boolean isLast;
    private boolean showCurrent;
    private String liveStatus = "";
    private String liveTime = "";
    private String videoReadCount = "";
    private String videoDuration = "";
    private String videoCoverImg = "";
    private float videoSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String isFree() {
        return isFree;
    }

    public void setFree(String isFree) {
        this.isFree = isFree;
    }

    public String isDownload() {
        return isDownload;
    }

    public void setDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean getShowCurrent() {
        return showCurrent;
    }

    public void setShowCurrent(boolean showCurrent) {
        this.showCurrent = showCurrent;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getVideoReadCount() {
        return videoReadCount;
    }

    public void setVideoReadCount(String videoReadCount) {
        this.videoReadCount = videoReadCount;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public float getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(float videoSize) {
        this.videoSize = videoSize;
    }
}
