package cn.telrilix.entity;

import java.util.ArrayList;

/**
 * One day of the lesson calendar: date is "yyyy-MM-dd", showTime "MM-dd", day the weekday name.
 */
public class DayEntity {
    private String date = "";
    private String day = "";
    private String showTime = "";
    private boolean check;
    private ArrayList<DayVideoEntity> videoList = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<DayVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<DayVideoEntity> videoList) {
        this.videoList = videoList;
    }
}
