/*
 * Wraps a VideoEntity as an expandable row for a multi-type list adapter, with its nesting depth,
 * its position and some per-row display flags. The data constructor picks the row type once from
 * the entity's type string, and setType can change it later. getLevel and getItemType read the
 * stored levelNum and type fields, so setter calls after construction change what the adapter is
 * told.
 */
package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class Level0Item extends AbstractExpandableItem<Level0Item> implements MultiItemEntity {
    private boolean emptyFlag;
    private boolean endFlag;
    private boolean firstFlag;
    private boolean isLoad;
    /**
     * Starts as a fresh entity so getData on an instance built with the no-arg constructor returns
     * an object rather than null, unless setData later passes null.
     */
    private cn.telrilix.entity.VideoEntity data = new cn.telrilix.entity.VideoEntity();
    private int levelNum;
    private int index;
    private int type;
    
    /**
     * Depth comes from levelNum, which is set by the data constructor's level argument or by
     * setLevelNum.
     */
    @Override()
    public int getLevel() {
        return levelNum;
    }
    
    public final cn.telrilix.entity.VideoEntity getData() {
        return data;
    }
    
    public final void setData(cn.telrilix.entity.VideoEntity data) {
        this.data = data;
    }
    
    public final boolean getEmptyFlag() {
        return emptyFlag;
    }
    
    public final void setEmptyFlag(boolean emptyFlag) {
        this.emptyFlag = emptyFlag;
    }
    
    public final boolean getEndFlag() {
        return endFlag;
    }
    
    public final void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }
    
    public final boolean getFirstFlag() {
        return firstFlag;
    }
    
    public final void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }
    
    public final int getLevelNum() {
        return levelNum;
    }
    
    public final void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }
    
    public final int getIndex() {
        return index;
    }
    
    public final void setIndex(int index) {
        this.index = index;
    }
    
    public final boolean isLoad() {
        return isLoad;
    }
    
    public final void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setType(int type) {
        this.type = type;
    }
    
    /**
     * Returns the same field as getType, so setType changes the view type the adapter uses for
     * this row.
     */
    @Override()
    public int getItemType() {
        return type;
    }
    
    public Level0Item() {
        super();
    }
    
    /**
     * data must not be null, because its type string is read right away to choose the row type.
     */
    public Level0Item(cn.telrilix.entity.VideoEntity data, int level, int index) {
        this();
        this.data = data;
        this.levelNum = level;
        this.index = index;
        // item type: 0 for type "1", 2 for types "3"/"4"/"5", 1 otherwise
        if ("1".equals(data.getType())) {
            type = 0;
        } else if (!"3".equals(data.getType()) && !"4".equals(data.getType()) && !"5".equals(data.getType())) {
            type = 1;
        } else {
            type = 2;
        }
    }
}
