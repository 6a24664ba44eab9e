package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * A course row of the user's course list. Item type 1 is a course, 2 the placeholder row.
 */
public class CourseEntity implements MultiItemEntity {
    private int type;
    private String courseId = "";
    private String name = "";
    private String classHours = "";
    private String updatedClassHours = "";
    private boolean isEnd;
    private String liveStatus = "";
    private String startTime = "";
    private String validityType = "";
    private String expiryTime = "";
    private List<TeacherEntity> teachers = new ArrayList<>();

    public CourseEntity() {
        this.type = 1;
    }

    public CourseEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getClassHours() {
        return classHours;
    }

    public void setClassHours(String classHours) {
        this.classHours = classHours;
    }

    public String getUpdatedClassHours() {
        return updatedClassHours;
    }

    public void setUpdatedClassHours(String updatedClassHours) {
        this.updatedClassHours = updatedClassHours;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public List<TeacherEntity> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherEntity> teachers) {
        this.teachers = teachers;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
