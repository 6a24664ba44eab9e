/*
 * Lays out five TimeChooseView children in a horizontal row and drives them together through one
 * draw. setData gives every child the same entry list. start starts the children with values from
 * 72 to 96 in steps of 6. stop tells each child which position to stop on and which entry to show,
 * putting winners first and filling the rest from the stored list. A started flag guards both
 * calls: start is ignored while the flag is set, and stop is ignored while it is clear. The flag
 * is cleared by reset or once every child has reported its scroll end.
 */
package com.bokecc.livemodule.live.function.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.sdk.mobile.live.pojo.LotteryUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SlotMachineView extends LinearLayout {
    /**
     * The same five children in row order, matching the order of addView.
     */
    private ArrayList<TimeChooseView> mTimeChooseViews = new ArrayList<>();
    private TimeChooseView mTimeChooseView1;
    private TimeChooseView mTimeChooseView2;
    private TimeChooseView mTimeChooseView3;
    private TimeChooseView mTimeChooseView4;
    private TimeChooseView mTimeChooseView5;
    /**
     * True from start until either reset or the last child's scroll end.
     */
    private boolean mStarted;
    /**
     * Number of children that have reported their scroll end since the last start.
     */
    private int mEndCount;

    private OnClickMoreListener onClickMoreListener;
    /**
     * Shared entry list from setData. getDataIndex may append winners to it.
     */
    private ArrayList<LotteryUserInfo> userInfos;

    public interface OnClickMoreListener {
        void onClickMore();
    }


    public SlotMachineView(Context context) {
        super(context);
        init();
    }

    public SlotMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlotMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each child adds its scroll end to mEndCount. When the count reaches the child count (5, all
     * added in init), the draw counts as finished and mStarted is cleared.
     */
    private TimeChooseView buildItem() {
        TimeChooseView timeChooseView = new TimeChooseView(getContext());
        timeChooseView.setAutoScrollEndListener(new TimeChooseView.AutoScrollEndListener() {
            @Override
            public void onScrollEnd() {
                mEndCount++;
                if (mEndCount == getChildCount()) {
                    onShaiEnd();
                }
            }
        });
        return timeChooseView;
    }

    /**
     * Every child gets wrap-content size and a 4 dp top margin; the flag argument does not change
     * the result.
     */
    private LayoutParams buildLayoutParam(boolean isDivider) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtil.dp2px(getContext(), 4);
        return lp;
    }

    /**
     * Returns the position in userInfos of the first entry whose user id is non-empty and equal to
     * the given one's. An empty user id on either side never matches. When nothing matches, the
     * winner is appended to the shared list, the list is set again on the given child only, and
     * the new last index is returned. A null winner or a null list gives 0.
     */
    private synchronized int getDataIndex(LotteryUserInfo lotteryUserInfo, TimeChooseView timeChooseView) {
        if (lotteryUserInfo == null || userInfos == null) return 0;
        for (int i = 0; i < userInfos.size(); i++) {
            if (!TextUtils.isEmpty(userInfos.get(i).getUserId())
                    && !TextUtils.isEmpty(lotteryUserInfo.getUserId())
                    && userInfos.get(i).getUserId().equals(lotteryUserInfo.getUserId())) {
                return i;
            }
        }
        userInfos.add(lotteryUserInfo);
        timeChooseView.setItems(userInfos);
        return userInfos.size() - 1;
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTimeChooseView1 = buildItem();
        mTimeChooseView2 = buildItem();
        mTimeChooseView3 = buildItem();
        mTimeChooseView4 = buildItem();
        mTimeChooseView5 = buildItem();
        mTimeChooseViews.add(mTimeChooseView1);
        mTimeChooseViews.add(mTimeChooseView2);
        mTimeChooseViews.add(mTimeChooseView3);
        mTimeChooseViews.add(mTimeChooseView4);
        mTimeChooseViews.add(mTimeChooseView5);
        addView(mTimeChooseView1, buildLayoutParam(false));
        addView(mTimeChooseView2, buildLayoutParam(false));
        addView(mTimeChooseView3, buildLayoutParam(false));
        addView(mTimeChooseView4, buildLayoutParam(false));
        addView(mTimeChooseView5, buildLayoutParam(false));
        mTimeChooseView5.setOnClickMoreListener(new TimeChooseView.OnClickMoreListener() {
            @Override
            public void clickMore() {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore();
                }
            }
        });
    }

    /**
     * The list is kept by reference, so later appends by getDataIndex change this same list.
     */
    public void setData(ArrayList<LotteryUserInfo> userInfos) {
        this.userInfos = userInfos;
        mTimeChooseView1.setItems(userInfos);
        mTimeChooseView2.setItems(userInfos);
        mTimeChooseView3.setItems(userInfos);
        mTimeChooseView4.setItems(userInfos);
        mTimeChooseView5.setItems(userInfos);
    }

    /**
     * Ignored without data or while a run is in progress. It resets the end counter, so the
     * finished callback fires after exactly five more scroll ends.
     */
    public void start() {
        if(userInfos == null || userInfos.size() == 0){
            return;
        }
        if (mStarted) {
            return;
        }

        mStarted = true;
        mEndCount = 0;
        mTimeChooseView1.start(72);
        mTimeChooseView2.start(78);
        mTimeChooseView3.start(84);
        mTimeChooseView4.start(90);
        mTimeChooseView5.start(96);
    }

    /**
     * Only clears the flag; it does not stop the children.
     */
    public void reset() {
        mStarted = false;
    }

    /**
     * Does nothing unless the machine is started and given at least one winner. The first min(n,
     * 5) children stop on the winners' positions. The remaining children stop on 0, 1, 2 and so
     * on, and show the first entries of the stored list. Example with 2 winners: children 1 and 2
     * show the winners, and children 3 to 5 stop at 0, 1, 2 and show stored entries 0 to 2. When
     * the list comes from OneArmHanditStartPopup, those are local icon entries.
     */
    public void stop(List<LotteryUserInfo> userInfos) {
        if (!mStarted) {
            return;
        }
        if (userInfos == null || userInfos.size() == 0) {
            return;
        }

        // With one winner, the other four children use stored positions 0 to 3, so the stored list
        // needs at least four entries.
        if (userInfos.size() == 1) {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(0);
            mTimeChooseView3.stop(1);
            mTimeChooseView4.stop(2);
            mTimeChooseView5.stop(3);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(this.userInfos.get(0));
            mTimeChooseView3.setItem(this.userInfos.get(1));
            mTimeChooseView4.setItem(this.userInfos.get(2));
            mTimeChooseView5.setItem(this.userInfos.get(3));
        } else if (userInfos.size() == 2) {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            int index2 = getDataIndex(userInfos.get(1), mTimeChooseView2);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(index2);
            mTimeChooseView3.stop(0);
            mTimeChooseView4.stop(1);
            mTimeChooseView5.stop(2);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(userInfos.get(1));
            mTimeChooseView3.setItem(this.userInfos.get(0));
            mTimeChooseView4.setItem(this.userInfos.get(1));
            mTimeChooseView5.setItem(this.userInfos.get(2));;
        } else if (userInfos.size() == 3) {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            int index2 = getDataIndex(userInfos.get(1), mTimeChooseView2);
            int index3 = getDataIndex(userInfos.get(2), mTimeChooseView3);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(index2);
            mTimeChooseView3.stop(index3);
            mTimeChooseView4.stop(0);
            mTimeChooseView5.stop(1);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(userInfos.get(1));
            mTimeChooseView3.setItem(userInfos.get(2));
            mTimeChooseView4.setItem(this.userInfos.get(0));
            mTimeChooseView5.setItem(this.userInfos.get(1));
        } else if (userInfos.size() == 4) {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            int index2 = getDataIndex(userInfos.get(1), mTimeChooseView2);
            int index3 = getDataIndex(userInfos.get(2), mTimeChooseView3);
            int index4 = getDataIndex(userInfos.get(3), mTimeChooseView4);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(index2);
            mTimeChooseView3.stop(index3);
            mTimeChooseView4.stop(index4);
            mTimeChooseView5.stop(0);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(userInfos.get(1));
            mTimeChooseView3.setItem(userInfos.get(2));
            mTimeChooseView4.setItem(userInfos.get(3));
            mTimeChooseView5.setItem(this.userInfos.get(0));;
        } else if (userInfos.size() == 5) {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            int index2 = getDataIndex(userInfos.get(1), mTimeChooseView2);
            int index3 = getDataIndex(userInfos.get(2), mTimeChooseView3);
            int index4 = getDataIndex(userInfos.get(3), mTimeChooseView4);
            int index5 = getDataIndex(userInfos.get(4), mTimeChooseView5);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(index2);
            mTimeChooseView3.stop(index3);
            mTimeChooseView4.stop(index4);
            mTimeChooseView5.stop(index5);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(userInfos.get(1));
            mTimeChooseView3.setItem(userInfos.get(2));
            mTimeChooseView4.setItem(userInfos.get(3));
            mTimeChooseView5.setItem(userInfos.get(4));
        } else {
            int index1 = getDataIndex(userInfos.get(0), mTimeChooseView1);
            int index2 = getDataIndex(userInfos.get(1), mTimeChooseView2);
            int index3 = getDataIndex(userInfos.get(2), mTimeChooseView3);
            int index4 = getDataIndex(userInfos.get(3), mTimeChooseView4);
            Tools.log("SlotMachine stop ? index1 =" + index1 + "&index2 =" + index2 + "&index3 =" + index3 + "&index4 =" + index4 + "&index5 =" + 4);
            mTimeChooseView1.stop(index1);
            mTimeChooseView2.stop(index2);
            mTimeChooseView3.stop(index3);
            mTimeChooseView4.stop(index4);
            mTimeChooseView5.stop(4);
            mTimeChooseView1.setItem(userInfos.get(0));
            mTimeChooseView2.setItem(userInfos.get(1));
            mTimeChooseView3.setItem(userInfos.get(2));
            mTimeChooseView4.setItem(userInfos.get(3));
            mTimeChooseView5.setItem(this.userInfos.get(4));
        }
    }

    /**
     * Runs after every child has reported its scroll end. Clearing the flag lets the next start
     * run.
     */
    private void onShaiEnd() {
        mStarted = false;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

}
