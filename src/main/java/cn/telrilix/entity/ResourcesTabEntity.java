package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the resource list page and the groups it shows.
 */
public class ResourcesTabEntity {
    private String type = "";
    private String title = "";
    private boolean check;
    private List<Resources2Entity> data = new ArrayList<>();

    public ResourcesTabEntity(String type, String title, boolean check, List<Resources2Entity> data) {
        this.type = type;
        this.title = title;
        this.check = check;
        this.data = data;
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

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<Resources2Entity> getData() {
        return data;
    }

    public void setData(List<Resources2Entity> data) {
        this.data = data;
    }
}
