package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list: the rows, the total count as text, and a list flag.
 */
public class BaseListEntity<T> {
    private List<T> rows = new ArrayList<>();
    private String total = "";
    private String flag = "";

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
