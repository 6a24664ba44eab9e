package cn.telrilix.entity;

/**
 * Count of orders waiting to be received (getToBeReceived), as text.
 */
public class BeReceivedBean {
    private String count = "";

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
