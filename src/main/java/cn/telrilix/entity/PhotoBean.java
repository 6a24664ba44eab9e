package cn.telrilix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * A row of the photo picker list: type 1 is a picked photo, type 2 the "add" slot.
 */
public class PhotoBean implements MultiItemEntity {
    private int type;
    private LocalMedia photo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LocalMedia getPhoto() {
        return photo;
    }

    public void setPhoto(LocalMedia photo) {
        this.photo = photo;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
