package cn.telrilix.entity;

/**
 * A word book of the user (getCurrentWordBook); isKao "1" marks the exam-prep book.
 */
public class WordEntity {
    private String isKao = "";
    private String kaoCodeUrl = "";

    public String isKao() {
        return isKao;
    }

    public void setKao(String isKao) {
        this.isKao = isKao;
    }

    public String getKaoCodeUrl() {
        return kaoCodeUrl;
    }

    public void setKaoCodeUrl(String kaoCodeUrl) {
        this.kaoCodeUrl = kaoCodeUrl;
    }
}
