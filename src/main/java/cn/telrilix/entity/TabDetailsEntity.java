package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a book or course tab (getBookTabDetail, getCourseTabDetail): a text or H5 page
 * (type "1" is text), resource nodes, course cards or videos.
 */
public class TabDetailsEntity {
    private String type = "";
    private String content = "";
    private String h5Url = "";
    private List<ResourcesEntity> resourceList = new ArrayList<>();
    private List<CourseCardEntity> courseList = new ArrayList<>();
    private List<VideoEntity> videos = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public List<ResourcesEntity> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourcesEntity> resourceList) {
        this.resourceList = resourceList;
    }

    public List<CourseCardEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseCardEntity> courseList) {
        this.courseList = courseList;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }
}
