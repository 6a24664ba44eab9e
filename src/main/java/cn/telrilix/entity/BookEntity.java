package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A book row of the user's book list. Item type 1 is a book, 2 the "add book" placeholder.
 */
public class BookEntity implements MultiItemEntity {
    private int type;
    private String bookId = "";
    private String bookName = "";
    private String coverImageUrl = "";
    private String author = "";
    private String readCount = "";
    private String videoCount = "";

    public BookEntity() {
        this.type = 1;
    }

    public BookEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
