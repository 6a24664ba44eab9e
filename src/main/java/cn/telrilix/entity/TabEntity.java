package cn.telrilix.entity;

/**
 * A tab of the main bottom bar: label, icon resources and badge flags.
 */
public class TabEntity {
    private String name = "";
    private int imgUrl;
    private int selectImgUrl;
    private boolean isSelect;
    private boolean isRed;
    private boolean isNew;

    public TabEntity(String name, int imgUrl, int selectImgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.selectImgUrl = selectImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(int selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean isRed) {
        this.isRed = isRed;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
