/*
 * Shows a playback speed picker as a part-shadow popup anchored to a view; it lists six rates and
 * passes the chosen one to a callback. The constructor takes a video width, an end margin and a
 * gravity, and onCreate applies them to the list container. doAttach then sizes and places the
 * content above or below the anchor and posts a one-time show animation. Every dismiss call first
 * runs the optional dismiss callback, and onDismiss clears hasInit1 so the next showing animates
 * again.
 */
package cn.telrilix.view.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.enums.PopupPosition;

import com.lxj.xpopup.interfaces.OnClickOutsideListener;

import app.binding.SpeedPopupBinding;

import cn.telrilix.R;
import cn.telrilix.adapter.SpeedAdapter;
import cn.telrilix.entity.SpeedEntity;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class SpeedPartShadowPopupView extends PartShadowPopupView {

    /**
     * Guards the posted show step so that it runs only once per showing, even if doAttach is
     * called again before dismissal.
     */
    private boolean hasInit1 = false;
    int gravity;
    int toRight;

    int videoWidth;
    private OnSpeedSelectedListener onclickListener;
    private SpeedDismissListener onDismissListener;

    public SpeedPartShadowPopupView(@NonNull Context context, int videoWidth, int toRight, int gravity, OnSpeedSelectedListener onclickListener, SpeedDismissListener onDismissListener) {
        super(context);
        this.gravity = gravity;
        this.onclickListener = onclickListener;
        this.onDismissListener = onDismissListener;
        this.toRight = toRight;
        this.videoWidth = videoWidth;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_speed;
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss call, before the library's own dismiss. Calls come from an outside
        // tap, a list pick, a tap on the frame, or a configuration change.
        if (onDismissListener != null) {
            onDismissListener.onDismissed();
        }
        super.dismiss();
    }

    public void doAttach() {
        // Throws unless the popup was built with an anchor view.
        if (this.popupInfo.atView == null) {
            throw new IllegalArgumentException("atView() must be called before show()！");
        } else {
            MarginLayoutParams params = (MarginLayoutParams) this.getPopupContentView().getLayoutParams();
            Rect rect = this.popupInfo.getAtViewRect();
            int centerY = rect.top + rect.height() / 2;
            View implView = this.getPopupImplView();
            LayoutParams implParams = (LayoutParams) implView.getLayoutParams();
            if (implParams == null) {
                implParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // Example: view height 2000, anchor top 1500 and bottom 1600 give centre 1550, above
            // 1000, so the else branch runs unless popupInfo.popupPosition equals PopupPosition.Bottom, and the content
            // gets height 1500.
            if (centerY <= this.getMeasuredHeight() / 2 && this.popupInfo.popupPosition != PopupPosition.Top || this.popupInfo.popupPosition == PopupPosition.Bottom) {
                params.height = this.getMeasuredHeight() - rect.bottom;
                this.isShowUp = false;
                params.topMargin = rect.bottom;
                implParams.gravity = Gravity.TOP;
                if (this.getMaxHeight() > 0) {
                    // With a positive max height the list is clamped: a measured height of 900
                    // against a max of 600 gives 600.
                    implParams.height = Math.min(implView.getMeasuredHeight(), this.getMaxHeight());
                }
            } else {
                params.height = rect.top;
                // Only the upward branch narrows the content to videoWidth; the downward branch
                // keeps the existing width.
                params.width = videoWidth;
                this.isShowUp = true;
                implParams.gravity = Gravity.BOTTOM;
                if (this.getMaxHeight() > 0) {
                    implParams.height = Math.min(implView.getMeasuredHeight(), this.getMaxHeight());
                }
            }

            this.getPopupContentView().setLayoutParams(params);
            implView.setLayoutParams(implParams);
            // Posted so that it runs after the new layout params are applied; the flag stops a
            // second queued run from replaying the animation.
            this.getPopupContentView().post(new Runnable() {
                public void run() {
                    if (hasInit1) return;
                    hasInit1 = true;
                    SpeedPartShadowPopupView.this.initAnimator();
                    SpeedPartShadowPopupView.this.doShowAnimation();
                    SpeedPartShadowPopupView.this.doAfterShow();
                    SpeedPartShadowPopupView.this.getPopupImplView().setAlpha(1.0F);
                }
            });
            // Touches inside this area are not treated as outside clicks.
            this.attachPopupContainer.notDismissArea = this.popupInfo.notDismissWhenTouchInArea;
            this.attachPopupContainer.setOnClickOutsideListener(new OnClickOutsideListener() {
                @Override
                public void onClickOutside() {
                    // An outside tap closes the popup only when dismiss-on-outside-touch was
                    // enabled when the popup was built.
                    if (SpeedPartShadowPopupView.this.popupInfo.isDismissOnTouchOutside) {
                        SpeedPartShadowPopupView.this.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes on any configuration change, because the sizes set in doAttach came from the old
        // anchor rectangle and view height.
        dismiss();
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(SpeedEntity bean);
    }

    public interface SpeedDismissListener {
        void onDismissed();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        SpeedPopupBinding binding = SpeedPopupBinding.bind(getPopupImplView());

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(R.id.fr).getLayoutParams();
        frameParams.width = videoWidth;

        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) findViewById(R.id.ll).getLayoutParams();
        flParams.gravity = gravity;
        // A toRight of zero or less falls back to 85dp; a positive value is used as pixels.
        flParams.setMarginEnd(toRight <= 0 ? SizeUtils.dp2px(85) : toRight);


        BaseQuickAdapter<SpeedEntity, BaseViewHolder> adapter = new SpeedAdapter((speedEntity, integer) -> {
            // onclickListener is called without a null check, so it must be supplied; after it
            // returns, the popup closes.
            onclickListener.onSpeedSelected(speedEntity);
            dismiss();
            return null;
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
        List<SpeedEntity> list = new ArrayList<>();
        // Ordered from the fastest rate down to half speed; each entry pairs a rate with its
        // label.
        list.add(new SpeedEntity(2f, "2"));
        list.add(new SpeedEntity(1.5f, "1.5"));
        list.add(new SpeedEntity(1.25f, "1.25"));
        list.add(new SpeedEntity(1.0f, "1"));
        list.add(new SpeedEntity(0.75f, "0.75"));
        list.add(new SpeedEntity(0.5f, "0.5"));
        adapter.setNewData(list);
        // A tap on the frame around the list closes the popup.
        binding.frame.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cleared after dismissal so that the next show posts its animation again.
        hasInit1 = false;
    }
}
