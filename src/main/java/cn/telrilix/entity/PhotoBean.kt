package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.luck.picture.lib.entity.LocalMedia

/**
 * A row of the photo picker list: type 1 is a picked photo, type 2 the "add" slot.
 */
class PhotoBean : MultiItemEntity {
    var type: Int = 0
    lateinit var photo: LocalMedia

    override fun getItemType(): Int = type
}
