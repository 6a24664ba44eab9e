/*
 * Binds each TabEntity to an item_main_tab row: the name as text, getImgUrl's value as a drawable
 * resource id, the container's selected state, and two badge views whose visibility follows isRed
 * and isNew.
 */
package cn.telrilix.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.entity.TabEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainTabAdapter extends BaseQuickAdapter<TabEntity, BaseViewHolder> {

    public MainTabAdapter() {
        super(R.layout.item_main_tab);
    }

    @Override
    public void convert(BaseViewHolder holder, TabEntity item) {

        holder.setText(R.id.tv, item.getName());
        holder.setImageResource(R.id.iv, item.getImgUrl());

        ConstraintLayout clItem = holder.getView(R.id.cl_item);
        // Selection is set on both branches because rows are recycled, so a reused row must not
        // keep the previous tab's selected state.
        if (item.isSelect()) {
            clItem.setSelected(true);
        } else {
            clItem.setSelected(false);
        }

        holder.setGone(R.id.iv_red, item.isRed());
        holder.setGone(R.id.iv_new, item.isNew());

    }
}
