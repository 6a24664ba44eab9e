package cn.telrilix.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of saveVideoViewRecord: the watch records and the upload type.
 */
public class RecordDataEntity {
    private String type = "";
    private List<RecordEntity> records = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RecordEntity> getRecords() {
        return records;
    }

    public void setRecords(List<RecordEntity> records) {
        this.records = records;
    }
}
