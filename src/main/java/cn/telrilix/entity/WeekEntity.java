package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One week page of the lesson calendar. time is the date its data is loaded for;
 * havaData is set once that load succeeded.
 */
public class WeekEntity {
    private int pos;
    private String time = "";
    private String currentTime = "";
    private boolean havaData;
    private List<DayEntity> list = new ArrayList<>();

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean getHavaData() {
        return havaData;
    }

    public void setHavaData(boolean havaData) {
        this.havaData = havaData;
    }

    public List<DayEntity> getList() {
        return list;
    }

    public void setList(List<DayEntity> list) {
        this.list = list;
    }
}
