package cn.telrilix.entity;

/**
 * One guide page: portrait and landscape backgrounds, label image, and two texts.
 */
public class GuideEntity {
    private int img;
    private int imgLand;
    private int img2;
    private String title = "";
    private String content = "";

    public GuideEntity(int img, int imgLand, int img2, String title, String content) {
        this.img = img;
        this.imgLand = imgLand;
        this.img2 = img2;
        this.title = title;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImgLand() {
        return imgLand;
    }

    public void setImgLand(int imgLand) {
        this.imgLand = imgLand;
    }

    public int getImg2() {
        return img2;
    }

    public void setImg2(int img2) {
        this.img2 = img2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
