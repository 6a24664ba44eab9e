/*
 * Shows a caller-supplied list of video choices as a part-shadow popup anchored to a view, and
 * reports the picked entry plus a second integer to a callback. It follows the speed picker's
 * flow: onCreate sizes and aligns the list container from the constructor arguments. doAttach
 * places the content above or below the anchor and posts a one-time show animation. Every dismiss
 * call runs the optional dismiss callback first, and hasInit1 is reset on dismissal so each new
 * showing animates.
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
import cn.telrilix.adapter.SwitchVideoAdapter;
import cn.telrilix.entity.SwitchVideoModel;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class SwitchVideoPopupView extends PartShadowPopupView {

    private boolean hasInit1 = false;
    int gravity;
    int toRight;

    int videoWidth;
    private OnVideoSelectedListener onclickListener;
    private SwitchDismissListener onDismissListener;

    /**
     * Replaced by the constructor argument; the caller's list object is handed to the adapter, so
     * its contents at onCreate time are what appear.
     */
    private List<SwitchVideoModel> list = new ArrayList<>();

    public SwitchVideoPopupView(@NonNull Context context, int videoWidth, int toRight, List<SwitchVideoModel> list, int gravity, OnVideoSelectedListener onclickListener, SwitchDismissListener onDismissListener) {
        super(context);
        this.gravity = gravity;
        this.onclickListener = onclickListener;
        this.onDismissListener = onDismissListener;
        this.toRight = toRight;
        this.list = list;
        this.videoWidth = videoWidth;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_switch_video;
    }

    @Override
    public void dismiss() {
        // Invoked on every dismiss call, before the library's dismiss. Calls come from outside
        // taps, picks, frame taps and configuration changes.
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

            // Example: view height 2000, anchor 1500 to 1600 gives centre 1550, past the midpoint
            // 1000, so unless popupInfo.popupPosition equals PopupPosition.Bottom the content goes above with height
            // 1500.
            if (centerY <= this.getMeasuredHeight() / 2 && this.popupInfo.popupPosition != PopupPosition.Top || this.popupInfo.popupPosition == PopupPosition.Bottom) {
                params.height = this.getMeasuredHeight() - rect.bottom;
                this.isShowUp = false;
                params.topMargin = rect.bottom;
                implParams.gravity = Gravity.TOP;
                if (this.getMaxHeight() > 0) {
                    // A positive max height clamps the list: a measured height of 700 against a
                    // max of 500 gives 500.
                    implParams.height = Math.min(implView.getMeasuredHeight(), this.getMaxHeight());
                }
            } else {
                params.height = rect.top;
                // Only the upward placement narrows the content to videoWidth.
                params.width = videoWidth;
                this.isShowUp = true;
                implParams.gravity = Gravity.BOTTOM;
                if (this.getMaxHeight() > 0) {
                    implParams.height = Math.min(implView.getMeasuredHeight(), this.getMaxHeight());
                }
            }

            this.getPopupContentView().setLayoutParams(params);
            implView.setLayoutParams(implParams);
            // Runs after the params above are applied; hasInit1 keeps a second queued run from
            // restarting the animation.
            this.getPopupContentView().post(new Runnable() {
                public void run() {
                    if (hasInit1) return;
                    hasInit1 = true;
                    SwitchVideoPopupView.this.initAnimator();
                    SwitchVideoPopupView.this.doShowAnimation();
                    SwitchVideoPopupView.this.doAfterShow();
                    SwitchVideoPopupView.this.getPopupImplView().setAlpha(1.0F);
                }
            });
            // Touches inside this area do not count as outside clicks.
            this.attachPopupContainer.notDismissArea = this.popupInfo.notDismissWhenTouchInArea;
            this.attachPopupContainer.setOnClickOutsideListener(new OnClickOutsideListener() {
                @Override
                public void onClickOutside() {
                    if (SwitchVideoPopupView.this.popupInfo.isDismissOnTouchOutside) {
                        SwitchVideoPopupView.this.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes on any configuration change, because the placement came from the old anchor
        // rectangle and view height.
        dismiss();
    }

    public interface OnVideoSelectedListener {
        void onVideoSelected(SwitchVideoModel bean, int shape);
    }

    public interface SwitchDismissListener {
        void onDismissed();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Binds the speed popup's binding class to this layout, so popup_switch_video must contain
        // views with the ids that binding expects, or bind throws.
        SpeedPopupBinding binding = SpeedPopupBinding.bind(getPopupImplView());

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(R.id.fr).getLayoutParams();
        frameParams.width = videoWidth;

        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) findViewById(R.id.ll).getLayoutParams();
        flParams.gravity = gravity;
        // A toRight of zero or less falls back to 45dp; a positive value is used as pixels.
        flParams.setMarginEnd(toRight <= 0 ? SizeUtils.dp2px(45) : toRight);


        BaseQuickAdapter<SwitchVideoModel, BaseViewHolder> adapter = new SwitchVideoAdapter((speedEntity, integer) -> {
            // The adapter's second callback value is passed on as shape; onclickListener is used
            // unchecked and must be non-null.
            onclickListener.onVideoSelected(speedEntity, integer);
            dismiss();
            return null;
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
        adapter.setNewData(list);
        // A tap on the surrounding frame closes the popup.
        binding.frame.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Reset so that the next show runs its posted animation step again.
        hasInit1 = false;
    }
}
