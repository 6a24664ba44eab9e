package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Book detail (bookDetail). isOwn is "1" when the user owns the book.
 */
public class BookDetailsEntity {
    private String bookId = "";
    private String bookName = "";
    private String coverImageUrl = "";
    private String type = "";
    private String isOwn = "";
    private String qrcodeFree = "";
    private String classUrl = "";
    private String mpOriginId = "";
    private String videoCount = "";
    private String readCount = "";
    private String price = "";
    private String sellPrice = "";
    private List<TabItem> tabList = new ArrayList<>();
    private List<CourseCardEntity> courses = new ArrayList<>();

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String isOwn() {
        return isOwn;
    }

    public void setOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getQrcodeFree() {
        return qrcodeFree;
    }

    public void setQrcodeFree(String qrcodeFree) {
        this.qrcodeFree = qrcodeFree;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public String getMpOriginId() {
        return mpOriginId;
    }

    public void setMpOriginId(String mpOriginId) {
        this.mpOriginId = mpOriginId;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public List<TabItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabItem> tabList) {
        this.tabList = tabList;
    }

    public List<CourseCardEntity> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseCardEntity> courses) {
        this.courses = courses;
    }

    /** One tab of the book page: type "3" courses, "4" resources, other types a content page. */
    public static class TabItem {
        private String id = "";
        private String type = "";
        private String title = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
