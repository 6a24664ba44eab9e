package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource group (getResourceList): a title and its resources.
 */
public class Resources2Entity {
    private String type = "";
    private String title = "";
    private List<Resources2DataEntity> list = new ArrayList<>();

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

    public List<Resources2DataEntity> getList() {
        return list;
    }

    public void setList(List<Resources2DataEntity> list) {
        this.list = list;
    }
}
