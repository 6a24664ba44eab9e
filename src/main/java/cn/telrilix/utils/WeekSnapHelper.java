/*
 * A PagerSnapHelper that picks the snap page from the sign of the horizontal fling velocity alone
 * and tells a listener which week is shown. findTargetSnapPosition calls the listener with no null
 * check, so setListener must be called before the first fling.
 */
package cn.telrilix.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 周滚动帮助类
 * 功能：根据水平滑动方向切换到上一周或下一周，并通知监听器
 */
public class WeekSnapHelper extends androidx.recyclerview.widget.PagerSnapHelper {

    /**
     * 查找目标滚动位置的重写方法，用于确定在滚动时应将视图定位到的位置
     * 通过检查布局管理器的类型和水平滚动速度来决定滚动的目标位置
     *
     * @param layoutManager 布局管理器，用于定位和滚动内容
     * @param velocityX 水平方向的滚动速度，用于判断滚动的方向
     * @param velocityY 垂直方向的滚动速度（未使用）
     * @return 返回目标滚动位置的索引值，如果布局管理器不是线性布局管理器，则返回-1
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // 检查layoutManager是否为LinearLayoutManager类型，如果不是，则直接返回-1
        if (!(layoutManager instanceof LinearLayoutManager)) return -1;


        // 根据velocityX的正负决定滚动到上一个或下一个页面
        int currentPosition =  ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // 计算下一个位置
        if (velocityX > 0) {
            // 滚动到下一个页面
            listener.onWeekChanged(false, currentPosition + 1);
            new StringBuilder().append("findTargetSnapPosition: 显示下一周").append(velocityX).append("currentPosition :").append(currentPosition + 1);
            // For example, if the first visible position is 4 and the velocity is positive, the
            // listener gets (false, 5) and the list snaps to 5.
            return currentPosition + 1;

        //上周的话就返回第一个可见的位置
        } else if (velocityX < 0) {
            // 滚动到上一个页面
            listener.onWeekChanged(true, currentPosition);
            new StringBuilder().append("findTargetSnapPosition: 显示上一周").append(velocityX).append("currentPosition :").append(currentPosition);
            // On a backward fling the previous page is partly visible, so the first visible item
            // is already the target. For example, dragging back from 5 gives first visible 4, the
            // listener gets (true, 4), and the list snaps to 4.
            return currentPosition ;
        }



        // 如果velocityX为0，则不滚动，返回当前位置

        new StringBuilder().append("findTargetSnapPosition: 不变").append(velocityX);

        // Zero velocity snaps to the first visible item and does not notify the listener.
        return currentPosition;
    }

    public void setListener(OnWeekChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Public and null until setListener is called.
     */
    public OnWeekChangeListener listener;

    public interface OnWeekChangeListener {
        /**
         * isPrevious is true for a backward fling, and newPosition is the adapter position being
         * snapped to.
         */
        void onWeekChanged(boolean isPrevious, int newPosition);
    }
}
