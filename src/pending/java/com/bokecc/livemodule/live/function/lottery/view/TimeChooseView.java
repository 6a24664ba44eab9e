/*
 * Shows lottery users as a wheel built on ListView that is one item high. A main-looper Handler
 * scrolls it every 16 ms by a speed set in start(), and stop() eases it onto a chosen index.
 * start() turns on loop mode, where the inner WheelAdapter reports Integer.MAX_VALUE rows and maps
 * each row to data by modulo, then restarts the WHAT_SCROLL tick. stop() turns looping off and
 * animates the speed down to MIN_SCROLL_SPEED. WHAT_DECREASE ticks then cover the measured
 * distance to the target, and a WHAT_END tick scrolls the remainder and calls
 * AutoScrollEndListener. Scroll callbacks recompute the centred position, mark the matching item
 * view selected and notify OnWheelChangeListener, while an idle state nudges the list toward
 * alignment and reports the minute.
 */
package com.bokecc.livemodule.live.function.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bokecc.common.utils.Tools;
import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.sdk.mobile.live.pojo.LotteryUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TimeChooseView extends ListView implements
        AbsListView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Called from the WHAT_END tick, once the eased stop has covered its whole distance.
     */
    private AutoScrollEndListener mAutoScrollListener;
    /**
     * Held per instance, so each view calls only the listener set on it.
     */
    private OnClickMoreListener onClickMoreListener;
    /**
     * Starts with an empty list; setData copies items into the adapter's own list, while the list
     * field below keeps the caller's reference.
     */
    private WheelAdapter mAdapter = new WheelAdapter(getContext(), new ArrayList<LotteryUserInfo>());
    private int itemHeightPixels = 0;
    /**
     * -1 means no centred position has been computed yet; getCurrentPosition reports it as 0, and
     * start() resets it to 0.
     */
    private int mCurrentPosition = -1;
    private OnScrollFinishedListener mListener;
    private OnScrollUiFinishedListener mUiFinishedListener;
    private Handler mHandler;
    /**
     * Pixels scrolled per tick; written by start(), by the stop animator through mUpdateListener
     * and by the WHAT_DECREASE easing.
     */
    private int mCrtScrollSpeed;
    /**
     * Unrounded easing speed, so the per-tick decrement mDelta is not lost to integer rounding.
     */
    private float mFloatSpeed;
    private int mMaxScrollSpeed;
    private OnWheelChangeListener mOnWheelChangeListener;
    /**
     * Sum of the pixels scrolled by WHAT_DECREASE ticks, compared with mDistance in WHAT_END.
     */
    private int mActualDistance;
    private int mFinalIndex;
    private ValueAnimator mScrollSpeedAnimator;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mCrtScrollSpeed = (int) animation.getAnimatedValue();
        }
    };
    /**
     * -1 until the first WHAT_DECREASE tick after stop() measures the pixel distance to
     * mFinalIndex; stop() resets it, so each stop measures again.
     */
    private int mDistance = -1;
    private static final int MAX_STOP_SPEED = 0;
    private static final int DECREASE_SPEED_DURATION = 400;
    private static final int WHAT_SCROLL = 1;
    private static final int WHAT_DECREASE = 2;
    private static final int WHAT_END = 3;
    /**
     * Speed the stop animator ends at and the easing starts from, in pixels per tick.
     */
    private static final int MIN_SCROLL_SPEED = 72;

    /**
     * Width and height of the view in dp; HEIGHT is also each item's height, so exactly one item
     * fits.
     */
    private static final int WIDTH = 60;
    private static final int HEIGHT = 85;

    public TimeChooseView(Context context) {
        super(context);
        init();
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Caller's list, read by handleOnLayout for the height and by getListViewScrollY, which finds
     * the top item with indexOf (equals-based).
     */
    private List<LotteryUserInfo> list;
    // 填充列表源数据
    private void _setItems(List<LotteryUserInfo> list) {
        Tools.log("setLotteryAction", "_setItems list == " + ((list == null || list.size() == 0) ? "null":list.size()));
        // setItem and setItems assign the list field before this check, so the field keeps null or
        // empty data even when this throws.
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("data are empty");
        }
        mAdapter.setData(list);
    }

    /**
     * 校验偏移量，只允许1到3之间的值
     *
     * @param count 偏移量
     */
    public void setOffset(int count) {
        // Only validates: a count from 1 to 3 returns with nothing stored, and any other value
        // throws.
        if (count >= 1 && count <= 3)
            return;
        throw new IllegalArgumentException("Offset must between 1 and 3");
    }

    public static final int SMOOTH_SCROLL_DURATION = 1200;


    // 选中结果的回调函数
    private void callScrollFinished(int selectMinute) {
        if (mListener != null) {
            mListener.onScrollFinished(selectMinute);
        }
    }

    // 选中结果的回调函数
    private void callScrollUiFinished() {
        if (mUiFinishedListener != null) {
            mUiFinishedListener.onScrollUiFinished();
        }
    }

    public void setAutoScrollEndListener(AutoScrollEndListener listener) {
        mAutoScrollListener = listener;
    }

    private int getIndexByMinute(int selectMinute) {
        // Five minutes per index starting at 5: 15 minutes gives index 2, and getMinuteByIndex(2)
        // gives 15 back.
        return (selectMinute / 5) - 1;
    }

    private int getMinuteByIndex(int mCurrentPosition) {
        return (mCurrentPosition + 1) * 5;
    }

    /**
     * 指定开始的位置
     *
     * @param position 指定的位置
     */
    public void setSelectedIndex(int position) {
        // getRealPosition returns the position unchanged, or 0 for an empty adapter; the selection
        // and recomputation run SECTION_DELAY (300 ms) later on the view's queue.
        final int finalPosition = getRealPosition(position);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TimeChooseView.super.setSelection(finalPosition);
                refreshCurrentPosition();
            }
        }, SECTION_DELAY);
    }

    private int getRealPosition(int position) {
        if (mAdapter.getRealCount() == 0) return 0;
        int i = 0;
        if (mAdapter.isLoop()) {
            i = Integer.MAX_VALUE / 2 / mAdapter.getRealCount();
        }
        return position;
    }

    /**
     * 指定选择第几秒的item
     * @param currentDuration 秒数
     */
    public void setSelectedIndexBySecond(long currentDuration) {
        // Seconds become whole minutes, then an index: 900 seconds is 15 minutes and index 2,
        // while anything under 5 minutes gives -1.
        setSelectedIndex(getIndexByMinute((int) (currentDuration / 60)));
    }

    public int getCurrentPosition() {
        return mCurrentPosition == -1 ? 0 : mCurrentPosition;
    }

    private int crtSpeed() {
        return mCrtScrollSpeed;
    }

    private void init() {
        // Bound to the main looper, so scrollListBy and every listener call run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Endless spin: each tick scrolls by the current speed and posts itself again
                // after 16 ms until the message is removed.
                if (msg.what == WHAT_SCROLL) {
                    scrollListBy(crtSpeed());
                    sendEmptyMessageDelayed(WHAT_SCROLL, 16);
                } else if (msg.what == WHAT_DECREASE) {
                    // First easing tick: choose a constant decrement so the speeds 72, 72-mDelta,
                    // … sum to the distance d. With n = 2d/72 - 1 and mDelta = 72/n, the sum is
                    // (n+1)*72/2 = d; for d = 720, n = 19 and mDelta ≈ 3.79, and 19 ticks scroll
                    // 720.
                    if (mDistance == -1) {
                        mDistance = getListViewScrollY(TimeChooseView.this, mFinalIndex);
                        float divisor = (2 * mDistance / (float) MIN_SCROLL_SPEED) - 1;
                        if (divisor > 0) {
                            mDelta = (MIN_SCROLL_SPEED) / divisor;
                            mFloatSpeed = mCrtScrollSpeed;
                        } else {
                            // Too close to ease in; WHAT_END covers the remaining distance.
                            mFloatSpeed = 0;
                            mCrtScrollSpeed = 0;
                        }
                    }

                    // Counts what is actually scrolled, rounding included, so WHAT_END can make up
                    // the difference.
                    mActualDistance += mCrtScrollSpeed;

                    scrollListBy(mCrtScrollSpeed);
                    // The check comes before the decrement, so the tick that brings mFloatSpeed to
                    // zero still posts one more WHAT_DECREASE, which scrolls the last rounded
                    // speed before WHAT_END.
                    if (mFloatSpeed > 0) {
                        mFloatSpeed -= mDelta;
                        mCrtScrollSpeed = Math.round(mFloatSpeed);
                        sendEmptyMessageDelayed(WHAT_DECREASE, 16);
                    } else {
                        sendEmptyMessageDelayed(WHAT_END, 16);
                    }
                } else if (msg.what == WHAT_END) {
                    // Scrolls the gap between measured and scrolled distance, so the total equals
                    // mDistance and the target item ends at the top.
                    scrollListBy(mDistance - mActualDistance);
                    new StringBuilder().append("mDistance = ")
                            .append(mDistance).append("_ mActualDistance")
                            .append(mActualDistance).append("_finalIndex + ")
                            .append(mFinalIndex);

                    if (mAutoScrollListener != null) {
                        mAutoScrollListener.onScrollEnd();
                    }
                }
            }
        };
        // The tick loop runs from construction with speed 0, so it scrolls nothing until start()
        // sets a speed.
        mHandler.sendEmptyMessage(WHAT_SCROLL);
        // Get rid of scroll bars
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        // Disable fading Edges if we have items(TextView)
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        // Set onScroll listener
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setOnScrollListener(this);
        setNestedScrollingEnabled(true);
        if (!isInEditMode()) {
            // The listener removes itself in its first call, so handleOnLayout runs from it once.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        super.setAdapter(mAdapter);
        // Loop mode is on from the start, so the adapter reports Integer.MAX_VALUE rows.
        setCanLoop(true);
    }

    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        handleOnLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel() fires onAnimationEnd, which posts WHAT_DECREASE; clearing the handler
        // afterwards drops that message along with the tick loop, which stays stopped until
        // start() or stop() posts again.
        if (mScrollSpeedAnimator != null) {
            mScrollSpeedAnimator.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    // 处理layout
    private void handleOnLayout() {
        // Runs its body once: after the item height is stored, this guard returns.
        if (getChildCount() <= 0 || itemHeightPixels != 0) {
            return;
        }
        itemHeightPixels = getChildAt(0).getHeight();
        if (itemHeightPixels == 0) {
            return;
        }
        int realCount = mAdapter.getRealCount();
        // 按item高度设置列表高度，只需初始化一次
        getLayoutParams().height = itemHeightPixels * list.size();
        int firstPosition = getFirstVisiblePosition();
        // Centre is half the real count past the current position; with 5 items and position 0
        // that gives centre 2 and 2 rows on each side.
        int centerPosition = getCurrentPosition() + (realCount / 2);
        refreshVisibleItems(firstPosition, centerPosition, realCount / 2);
    }

    @Override
    public LotteryUserInfo getSelectedItem() {
        return mAdapter.getItem(getCurrentPosition());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // if scroll finished, update ui and callback
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            View viewChild = getChildAt(0);
            if (viewChild == null) {
                return;
            }
            float currentY = viewChild.getY();
            // A first child at y 0 is aligned, so nothing is snapped or reported.
            if ((int) currentY == 0) return;
            if (itemHeightPixels == 0) return;
            // Less than half an item out: scroll back toward the first child, otherwise forward to
            // the next. Only part of the gap moves: with 85 px items, y -30 gives -5 and y -60
            // gives (85-60)/6 = 4.
            if (Math.abs(currentY) < itemHeightPixels / 2) {
                smoothScrollBy(obtainSmoothDistance(currentY), SMOOTH_SCROLL_DURATION);
            } else {
                smoothScrollBy(obtainSmoothDistance(itemHeightPixels + currentY), SMOOTH_SCROLL_DURATION);
            }
            // The minute is reported at once and the UI-finished callback SMOOTH_SCROLL_DURATION
            // later; any non-idle state before then cancels that runnable.
            removeCallbacks(mScrollFinishRunnable);
            int currentPosition = getCurrentPosition();
            callScrollFinished(getMinuteByIndex(currentPosition));
            postDelayed(mScrollFinishRunnable, SMOOTH_SCROLL_DURATION);
        } else {
            // cancel runnable
            removeCallbacks(mScrollFinishRunnable);
        }
    }

    private Runnable mScrollFinishRunnable = new Runnable() {
        @Override
        public void run() {
            callScrollUiFinished();
        }
    };


    /**
     * Damps one snap step: up to 2 px is taken whole, under 12 px moves 2 px in its direction, and
     * larger offsets move a truncated sixth.
     */
    private int obtainSmoothDistance(float offset) {
        if (Math.abs(offset) <= 2) {
            return (int) offset;
        }
        if (Math.abs(offset) < 12) {
            return offset > 0 ? 2 : -2;
        } else {
            return (int) (offset / 6);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are built from the constants, so the view is always 60 by 85 dp whatever the
        // parent offers.
        int i = DensityUtil.dp2px(getContext(), WIDTH);
        int i1 = DensityUtil.dp2px(getContext(), HEIGHT);
        super.onMeasure(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(i1, MeasureSpec.EXACTLY));
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount == 0) {
            return;
        }
        refreshCurrentPosition();
    }

    // 更新当前位置，禁止循环位置，该位置是child在父view中间的位置
    private void refreshCurrentPosition() {
        if (getChildAt(0) == null || itemHeightPixels == 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        // At list row 0 in loop mode nothing is recomputed.
        if (mAdapter.isLoop() && firstVisiblePosition == 0) {
            return;
        }
        int centerPos = firstVisiblePosition;
        // 第一个item滑出超过一半时取下一个
        if (Math.abs(getChildAt(0).getY()) > itemHeightPixels / 2) {
            centerPos++;
        }
        // Example: 5 real items, first visible 12 and first child y -50 with 85 px items; 50 > 42,
        // so the centre is 13, plus PAGE_COUNT 2 is 15, and the loop position is 15 % 5 = 0.
        int PAGE_COUNT = (mAdapter.getRealCount() - 1) / 2;
        centerPos += PAGE_COUNT;
        refreshVisibleItems(firstVisiblePosition, centerPos, PAGE_COUNT);
        int position = centerPos;
        if (mAdapter.isLoop()) {
            if (mAdapter.getRealCount() == 0) position = 0;
            else position = position % mAdapter.getRealCount();
        } else {
            // Without looping, the position is the first visible row, plus one when that row is
            // more than half out.
            position = centerPos - PAGE_COUNT;
        }
        // The listener fires only when the centred position changes.
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        onSelectedCallback();
    }

    // 更新当前text和选中的text
    private void refreshVisibleItems(int firstVisiblePosition, int centerPos, int offset) {
        // 当前中央item所在的position
        for (int i = centerPos - offset; i <= centerPos + offset; i++) {
            // Child index is relative to the first visible row; rows without a child give null and
            // are skipped.
            View itemView = getChildAt(i - firstVisiblePosition);
            // 对应的itemView可能还不存在
            if (itemView == null || !(itemView instanceof TimeChooseItemView)) {
                continue;
            }
            refreshTextView(i, centerPos, (TimeChooseItemView) itemView);
        }
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        onClickMoreListener = listener;
    }

    public void setItem(LotteryUserInfo lotteryUserInfo) {
        List<LotteryUserInfo> lotteryUserInfoList = new ArrayList<>();
        lotteryUserInfoList.add(lotteryUserInfo);
        list = lotteryUserInfoList;
        _setItems(lotteryUserInfoList);
    }


    public void setItems(List<LotteryUserInfo> list) {
        this.list = list;
        _setItems(list);
    }

    private void refreshTextView(int itemIndex, int mPosition, TimeChooseItemView itemView) {
        // Only the row at the centre is marked selected, and every other visited row is cleared.
        itemView.setItemSelected(mPosition == itemIndex);
    }

    private void onSelectedCallback() {
        int currentPosition = getCurrentPosition();
        LotteryUserInfo currentItem = getSelectedItem();
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onItemSelected(currentPosition, currentItem);
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    private float mDelta;

    /**
     * 自动滚动到结束
     * @param finalIndex
     */
    public void stop(int finalIndex) {
        Tools.log("setLotteryAction", "stop list == " + ((list == null || list.size() == 0) ? "null":list.size()));
        // Leaving loop mode makes the adapter report 2n-1 rows; mDistance -1 makes the first
        // WHAT_DECREASE measure again.
        setCanLoop(false);
        mDistance = -1;
        mFinalIndex = finalIndex;
        if (mScrollSpeedAnimator != null) {
            // Listeners are removed before cancel, so the old animator's end callback does not
            // post a second WHAT_DECREASE.
            mScrollSpeedAnimator.removeUpdateListener(mUpdateListener);
            mScrollSpeedAnimator.removeAllListeners();
            mScrollSpeedAnimator.cancel();
        }
        // Speed falls from start()'s speed to 72 over 400 ms while WHAT_SCROLL keeps ticking with
        // it; the end callback then swaps the tick loop for the easing.
        mScrollSpeedAnimator = ValueAnimator.ofInt(mMaxScrollSpeed, MIN_SCROLL_SPEED);
        mScrollSpeedAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHandler.removeMessages(WHAT_SCROLL);
                mHandler.sendEmptyMessage(WHAT_DECREASE);
            }
        });
        mScrollSpeedAnimator.addUpdateListener(mUpdateListener);
        mScrollSpeedAnimator.setDuration(DECREASE_SPEED_DURATION);
        mScrollSpeedAnimator.start();
        // Pending WHAT_SCROLL messages are dropped before one is posted, so ticks do not pile up
        // into parallel chains.
        mHandler.removeMessages(WHAT_SCROLL);
        mHandler.sendEmptyMessage(WHAT_SCROLL);
    }

    public void setOnScrollFinishListener(OnScrollFinishedListener mListener) {
        this.mListener = mListener;
    }

    public void setOnScrollUiFinishListener(OnScrollUiFinishedListener listener) {
        mUiFinishedListener = listener;
    }

    private void setCanLoop(boolean canLoop) {
        mAdapter.setLoop(canLoop);
    }

    public void start(int scrollSpeed) {
        Tools.log("setLotteryAction", "start list == " + ((list == null || list.size() == 0) ? "null":list.size()));
        setCanLoop(true);
        mCurrentPosition = 0;
        mActualDistance = 0;
        mMaxScrollSpeed = scrollSpeed;
        mCrtScrollSpeed = mMaxScrollSpeed;
        // Clearing every message also drops any easing or end tick left from an earlier stop().
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(WHAT_SCROLL);
    }

    private int getListViewScrollY(ListView listView, int finalIndex) {
        // Pixel distance that brings item finalIndex to the top, counting forward from the first
        // child and wrapping past the end of list.
        TimeChooseItemView childAt = (TimeChooseItemView) listView.getChildAt(0);
        int top = childAt.getTop();

        LotteryUserInfo tag = childAt.getData();

        int indexOf = list.indexOf(tag);

        // Item height in px, matching the height set on each item view in getView.
        int i = DensityUtil.dp2px(getContext(), HEIGHT);
        int dis = 0;
        int realFinalIndex = 0;
        // First child at or below the top: top scrolls it to 0, then one height per step; with
        // size 10, index 8 and target 2 that is 4 steps.
        if (top >= 0) {
            if (finalIndex >= indexOf) {
                realFinalIndex = finalIndex - indexOf;
                dis = top + realFinalIndex * i;
            } else {
                realFinalIndex = list.size() - indexOf + finalIndex;
                dis = top + realFinalIndex * i;
            }
        } else {
            // First child partly above: top + h brings the next item up, so one step fewer is
            // counted; top -30, h 100, index 3 and target 6 give -30 + 100 + 200 = 270.
            if (finalIndex > indexOf) {
                realFinalIndex = finalIndex - indexOf - 1;
                dis = top + i + realFinalIndex * i;
            } else {
                realFinalIndex = list.size() - 1 - indexOf + finalIndex;
                dis = top + i + realFinalIndex * i;
            }
        }
        return dis;
    }

    /**
     * Maps list rows to items: looping takes the position modulo the data size, and otherwise the
     * data rows are padded with hidden rows.
     */
    public class WheelAdapter extends BaseAdapter {
        private Context mContext;
        private List<LotteryUserInfo> data = new ArrayList<LotteryUserInfo>();
        private boolean isLoop = false;

        public WheelAdapter(Context context, List<LotteryUserInfo> list) {
            this.data = list;
            mContext = context;
        }

        @Override
        public final int getCount() {
            // Without looping, n items give 2n-1 rows (5 give 9), and empty data gives 0.
            return isLoop ? Integer.MAX_VALUE :
                    (data.size() > 0 ? (data.size() + (data.size() - 1)) : 0);
        }

        @Override
        public final long getItemId(int position) {
            return isLoop ? (data.size() > 0 ? (position % data.size()) : position) : position;
        }

        public final int getRealCount() {
            return data.size();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int i = 0;
            if (isLoop) {
                i = data.size() != 0 ? (position % data.size()) : 0;
            } else {
                // Non-loop rows below n/2, or at n/2+n and above, are padding: for n = 5, rows 0-1
                // and 7-8 are hidden and rows 2-6 show items 0-4.
                if (position < data.size() / 2 || position >= data.size() / 2 + data.size())
                    i = -1;//无效数据
                else
                    i = position - data.size() / 2;
            }
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = new TimeChooseItemView(parent.getContext());
                ((TimeChooseItemView) convertView).setItemHeight(DensityUtil.dp2px(mContext, HEIGHT));
                holder.itemView = (TimeChooseItemView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!isLoop) {
                // 不在有效范围内的item隐藏
                int visibility = i == -1 ? View.INVISIBLE : View.VISIBLE;
                holder.itemView.setVisibility(visibility);
            }
            if (i == -1) {
                // 无效位置取第一个数据填充
                i = 0;
            }
            if (data != null && data.size() != 0) {
                final int finalPosition = i;
                holder.itemView.setData(data.get(finalPosition));
                // A new listener is attached on each bind, so a recycled view clicks through to
                // its current item; only an item whose local avatar is icon_local_more triggers
                // clickMore.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickMoreListener != null) {
                            if (data.get(finalPosition).getLocalavatar() != 0 && data.get(finalPosition).getLocalavatar() == R.mipmap.icon_local_more) {
                                onClickMoreListener.clickMore();
                            }

                        }
                    }
                });
            }
            return convertView;
        }

        public final WheelAdapter setLoop(boolean isLoop) {
            // Notifies only on an actual change, so repeated start() or stop() calls do not
            // rebuild the rows.
            if (isLoop != this.isLoop) {
                this.isLoop = isLoop;
                super.notifyDataSetChanged();
            }
            return this;
        }

        public final WheelAdapter setData(List<LotteryUserInfo> data) {
            // Clears and copies into the adapter's own list, so later changes to the caller's list
            // do not reach the adapter.
            this.data.clear();
            if (data != null)
                this.data.addAll(data);
            Tools.log("setLotteryAction", "WheelAdapter setData data ==" + this.data.size());
            super.notifyDataSetChanged();
            return this;
        }

        public final LotteryUserInfo getItem(int position) {
            if (isLoop) {
                return data.size() > 0 ? data.get(position % data.size()) : null;
            } else {
                // Non-loop positions past the end are clamped to the last item.
                int pos = data.size() <= position ? (data.size() - 1) : position;
                return data.get(pos);
            }
        }

        public List<LotteryUserInfo> getData() {
            return data;
        }

        public boolean isLoop() {
            return isLoop;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so the ListView gives no item click or selection of its
            // own; clicks arrive only through the listener set in getView.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        public class ViewHolder {
            TimeChooseItemView itemView;

            private ViewHolder() {
            }
        }
    }

    /**
     * 激活滚轮停止选项后的 自定义接口
     */
    public static interface OnScrollUiFinishedListener {
        // 此方法中可改变控件样式等展示
        void onScrollUiFinished();
    }

    /**
     * 激活滚轮停止选项后的 自定义接口
     */
    public static interface OnScrollFinishedListener {
        // 滚动停止后回调选中的分钟数
        void onScrollFinished(int selectMinute);
    }

    /**
     * 滚轮 监听接口
     */
    public interface OnWheelChangeListener {
        // 移动中调用
        void onItemSelected(int position, LotteryUserInfo currentItem);
    }

    public static interface AutoScrollEndListener {
        void onScrollEnd();
    }

    public static interface OnClickMoreListener {
        void clickMore();
    }


    // 设置选中项前的延迟
    public static final int SECTION_DELAY = 300;
}
