/*
 * Shows guide pages in a RecyclerView, one item_guide layout per entry of items. Each bind sets
 * the foreground image from getImg2 and picks the background image by device form and orientation.
 */
package ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;
import cn.telrilix.entity.GuideEntity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @describe： 引导页
 */
public final class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NotNull
    public ArrayList<GuideEntity> items;

    /**
     * The given list is stored as it is, so later changes to it show up once the adapter is
     * notified.
     */
    public GuideAdapter(@NotNull ArrayList<GuideEntity> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    @NotNull
    public final ArrayList<GuideEntity> getItems() {
        return this.items;
    }

    /**
     * Swaps the list without calling any notify method.
     */
    public final void setItems(@NotNull ArrayList<GuideEntity> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");

        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Views are looked up on every bind, since GuideViewHolder keeps no references to them.
        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);
        ImageView iv_bg = (ImageView) holder.itemView.findViewById(R.id.iv_bg);

        iv.setImageResource(this.items.get(position).getImg2());

        // Tablets in landscape use the landscape background
        if (DeviceUtils.isTablet() && ScreenUtils.isLandscape()){
            iv_bg.setImageResource(this.items.get(position).getImgLand());
        }else{
            // Phones, and tablets in portrait, use the default background from getImg.
            iv_bg.setImageResource(this.items.get(position).getImg());
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView adds the view itself; viewType is ignored, as
        // there is one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        return (RecyclerView.ViewHolder) (new GuideViewHolder(view));
    }
}
