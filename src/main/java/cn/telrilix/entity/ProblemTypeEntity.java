package cn.telrilix.entity;

/**
 * A feedback problem type (getTypeList).
 */
public class ProblemTypeEntity {
    private String key = "";
    private String label = "";
    private boolean check;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
