package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended section of the home page (getRecommendList) with its goods.
 */
public class HomeEntity {
    private String id = "";
    private String title = "";
    private String styleType = "";
    private List<CommonEntity> goodsList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public List<CommonEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CommonEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
