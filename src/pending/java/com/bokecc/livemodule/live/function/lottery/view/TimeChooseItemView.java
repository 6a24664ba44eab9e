/*
 * Renders one entry as a fixed-height cell with an avatar and a name, inflated from a bundled
 * layout. The height comes from setItemHeight and is forced in onMeasure. setData loads the avatar
 * with Glide and keeps the entry for getData.
 */
package com.bokecc.livemodule.live.function.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.sdk.mobile.live.pojo.LotteryUserInfo;
import com.bumptech.glide.Glide;

public class TimeChooseItemView extends FrameLayout {
    /**
     * Zero until setItemHeight is called, so the cell measures at zero height before that.
     */
    private int mHeight;
    private ImageView imageView;
    private TextView name;
    private LotteryUserInfo mLotteryUserInfo;

    public TimeChooseItemView(Context context) {
        super(context);
        init();
    }

    public TimeChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.item_dialog_tiger_img, this);
        imageView = (ImageView) this.findViewById(R.id.user_image);
        name = (TextView) findViewById(R.id.userName);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured as requested, while height is always exactly mHeight. setItemHeight
        // does not request a layout, so a new height takes effect only at the next measure pass.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public void setItemSelected(boolean isSelected) {

    }

    /**
     * Uses the remote avatar URL when it is non-empty; otherwise it loads the entry's local icon
     * resource as a bitmap. Both paths show the default head drawable while loading and on error.
     * data must not be null, since its getters are called directly.
     */
    public void setData(LotteryUserInfo data) {
        this.mLotteryUserInfo = data;
        if(!TextUtils.isEmpty(data.getUserAvatar())) {
            Glide.with(getContext().getApplicationContext())
                    .load(data.getUserAvatar())
                    .placeholder(R.drawable.head_view_publisher)
                    .error(R.drawable.head_view_publisher)
                    .centerCrop()
                    .into(imageView);
        }else {
            Glide.with(getContext().getApplicationContext()).asBitmap()
                    .load(data.getLocalavatar())
                    .placeholder(R.drawable.head_view_publisher)
                    .error(R.drawable.head_view_publisher)
                    .centerCrop()
                    .into(imageView);
        }
        if (!TextUtils.isEmpty(data.getUserName())) {
            name.setText(data.getUserName());
        } else {
            // Clears any earlier name, so this cell never keeps a previous entry's name.
            name.setText("");
        }
    }

    public LotteryUserInfo getData() {
        return mLotteryUserInfo;
    }

    public void setItemHeight(int mHeight) {
        this.mHeight = mHeight;
    }
}
