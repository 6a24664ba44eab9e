/*
 * Shows a draggable floating audio control that stays expanded at a screen side or collapses into
 * a thin icon at a screen edge, spins a head image while audio plays, and turns taps into playback
 * actions. The constructor's init restores collapse side, playing flag and angle from the
 * FloatingStateManager singleton and registers a listener so several views stay in step. One touch
 * listener drives the drag: ACTION_DOWN records the start position and which child was pressed,
 * ACTION_MOVE clamps the view inside the parent, and ACTION_UP collapses it, snaps it to a side,
 * or dispatches a tap. Every move goes through setPosition, which writes left/top margins with
 * NO_GRAVITY and clamps Y between the status bar and a bottom margin.
 */
package cn.telrilix.view.floating;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import cn.telrilix.R;
import cn.telrilix.base.App;
import cn.telrilix.service.audio.MediaControllerHelper;
import cn.telrilix.ui.resources.ResourcesAudioActivity;

import app.common.PreferenceStore;

/**
 * 全局浮动窗口主视图
 * 使用纯View和FrameLayout布局
 */
public class GlobalFloatingView extends FrameLayout {
    
    // 常量定义
    private static final int ROTATION_DURATION = 5000; // 5秒转一圈
    /**
     * Edge and drag thresholds are in dp and are turned into pixels in init. At density 3 each
     * 20dp threshold becomes 60px and the 40dp bottom reserve becomes 120px.
     */
    private static final int EDGE_COLLAPSE_THRESHOLD = 20; // 边缘折叠阈值（dp）
    private static final int COLLAPSE_TRIGGER_THRESHOLD = 20; // 拖动折叠触发阈值（dp）
    private static final int BOTTOM_MARGIN_THRESHOLD = 40; // 底部预留距离（dp）
    /**
     * Raw pixel distance, not dp, that a finger must move on either axis before a gesture counts
     * as a drag.
     */
    private static final int TOUCH_SLOP = 10; // 触摸滑动阈值
    /**
     * A press that never becomes a drag counts as a tap only if it is released within this many
     * milliseconds; a longer still press does nothing.
     */
    private static final long CLICK_TIME = 200; // 点击时间阈值
    private static final int STATUS_BAR_HEIGHT = 24; // 状态栏高度（dp）
    
    // UI 组件
    private ImageView ivIcon;
    private ImageView ivPlay;
    private ImageView ivClose;
    private ImageView ivHead;
    /**
     * Holds the expanded controls; it is hidden while collapsed and ivIcon is shown instead, and
     * updateViewState always switches the two together.
     */
    private LinearLayout layoutExpanded;
    
    // 动画
    private ValueAnimator rotationAnimator;
    
    // 状态变量
    private boolean isCollapsed = false;
    /**
     * Set in ACTION_MOVE once the slop is passed and reset in ACTION_DOWN; ACTION_UP uses it to
     * choose between the drag branch and the tap branch.
     */
    private boolean isDragging = false;
    private boolean isEdgeCollapsed = false;
    /**
     * Remembers which side the view sits on or collapsed to; it chooses the collapsed icon and, in
     * expandFromEdge, forces an expand toward the left side.
     */
    private boolean isLeftCollapsed = false;
    
    /**
     * Record which child was under the finger at ACTION_DOWN, so a tap fires only when both press
     * and release land on the same child.
     */
    private boolean isClickOnPlay = false;
    private boolean isClickOnClose = false;
    private boolean isClickOnHead = false;
    
    // 窗口尺寸
    private int expandedWidth = dp2px(117); 
    private int expandedHeight = dp2px(43);
    /**
     * The collapsed strip keeps the expanded height, so collapsing never changes the Y bounds that
     * setPosition computes from currentHeight.
     */
    private int collapsedWidth = dp2px(20);
    private int collapsedHeight = dp2px(43);
    /**
     * Size in use right now; updateViewState swaps it between the expanded and collapsed sizes,
     * and the drag bounds, snap targets and Y clamps all read it.
     */
    private int currentWidth = expandedWidth;
    private int currentHeight = expandedHeight;
    
    // 状态跟踪
    private boolean isPlaying = false;
    /**
     * Head angle in degrees. Animator restarts run from this value to this value plus 360, so it
     * can grow past 360 until seekToRotation wraps it back.
     */
    private float currentRotation = 0f;
    
    // 转换后的像素值
    private int edgeCollapseThresholdPx;
    private int collapseTriggerThresholdPx;
    private int bottomMarginThresholdPx;
    /**
     * Smallest Y the view may take, so it never slides under the status bar.
     */
    private int statusBarHeightPx; // 状态栏高度（px）
    
    // 全局状态监听器
    private FloatingStateManager.FloatingStateListener globalStateListener;
    
    // 触摸处理相关变量
    private float downX, downY;
    /**
     * Position of the view at ACTION_DOWN; each move adds the total raw finger offset to it, so
     * rounding does not build up from frame to frame.
     */
    private int startX, startY;
    private long downTime;
    private float lastMoveX;
    /**
     * Last clamped position written during a drag.
     */
    private int lastPositionX; // 记录上次位置用于计算拖动方向
    private int lastPositionY; // 记录上次Y位置
    
    // 监听器
    private FloatingClickListener clickListener;
    private PositionChangeListener positionChangeListener;
    private StateChangeListener stateChangeListener;
    
    // 点击事件监听器接口
    public interface FloatingClickListener {
        /**
         * Reports actions on the floating control; play/pause fires only after the media
         * controller's async call answers.
         */
        void onPlayPauseClick();
        void onCloseClick();
        void onFloatingAreaClick();
        void onHeadClick();
    }
    
    // 位置变化监听器接口
    public interface PositionChangeListener {
        /**
         * Receives the left and top margins after a drag ends or an expand or snap moves the view.
         */
        void onPositionChanged(int x, int y);
    }
    
    // 状态变化监听器接口
    public interface StateChangeListener {
        /**
         * Receives true when the view collapses and false when it expands.
         */
        void onCollapseChanged(boolean isCollapsed);
    }
    
    /**
     * All three constructors call init after the superclass has set up the view.
     */
    public GlobalFloatingView(@NonNull Context context) {
        super(context);
        init(context);
    }
    
    public GlobalFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public GlobalFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Sets up the view in a fixed order: pixel thresholds and status bar height, then the inflated
     * children, the animator, restored global state and a posted UI sync, then the global listener
     * and touch handling. The children must exist before the posted runnable and the listeners
     * touch them.
     */
    private void init(Context context) {
        // 设置背景颜色
        setBackgroundColor(Color.TRANSPARENT);
        
        // 转换dp到px
        edgeCollapseThresholdPx = dp2px(EDGE_COLLAPSE_THRESHOLD);
        collapseTriggerThresholdPx = dp2px(COLLAPSE_TRIGGER_THRESHOLD);
        bottomMarginThresholdPx = dp2px(BOTTOM_MARGIN_THRESHOLD);
        
        // 动态获取状态栏高度（px）
        statusBarHeightPx = getStatusBarHeight(context);
        
        Log.d("GlobalFloatingView", "init: collapseTriggerThresholdPx" + collapseTriggerThresholdPx);
        Log.d("GlobalFloatingView", "init: bottomMarginThresholdPx" + bottomMarginThresholdPx);
        Log.d("GlobalFloatingView", "init: statusBarHeightPx" + statusBarHeightPx);

        // 加载布局
        inflate(context, R.layout.layout_global_floating, this);
        
        // 初始化UI组件
        ivIcon = findViewById(R.id.iv_icon);
        // The inflated layout must hold all five ids; every later call dereferences these fields.
        ivPlay = findViewById(R.id.iv_play);
        ivClose = findViewById(R.id.iv_close);
        ivHead = findViewById(R.id.iv_head);
        layoutExpanded = findViewById(R.id.layout_expanded);

        // 初始化动画
        initRotationAnimator();
        
        // 从全局状态管理器恢复初始状态
        FloatingStateManager stateManager = FloatingStateManager.getInstance();
        // Takes the starting state from the shared manager, so a newly created view opens with the
        // same collapse side, play state and angle as the previous one.
        isCollapsed = stateManager.isCollapsed();
        isLeftCollapsed = stateManager.isLeftCollapsed();
        isPlaying = stateManager.isPlaying();
        currentRotation = stateManager.getRotationAngle();
        
        Log.d("GlobalFloatingView", "init - 从全局状态恢复: isCollapsed=" + isCollapsed + ", isLeftCollapsed=" + isLeftCollapsed + 
                ", isPlaying=" + isPlaying + ", rotationAngle=" + currentRotation);
        
        // 强制更新视图状态，确保与初始状态一致
        post(new Runnable() {
                // Posted so it runs once the view is attached to a parent and has layout params,
                // which updateViewState needs in order to resize the view.
                @Override
                public void run() {
                    // 如果初始状态是折叠的，强制更新图标
                    if (isCollapsed) {
                        updateCollapsedIcon();
                    }
                    
                                    // 更新播放状态
                if (isPlaying) {
                    // While playing the view shows icon_audio_float_play and while paused
                    // icon_audio_float_pause; setPlaying and the global listener use the same
                    // mapping.
                    ivPlay.setImageResource(R.drawable.icon_audio_float_play);
                } else {
                    ivPlay.setImageResource(R.drawable.icon_audio_float_pause);
                }
                
                // 初始化头像旋转角度
                if (ivHead != null) {
                    ivHead.setRotation(currentRotation);
                }
                
                // 确保视图状态与初始状态一致
                updateViewState();
                }
            });
        
        // 添加全局状态变化监听
        globalStateListener = new FloatingStateManager.FloatingStateListener() {
            // Each callback changes a field only when the new value differs, then posts the view
            // update so it runs on the view's UI thread.
            @Override
            public void onCollapsedChanged(boolean collapsed) {
                Log.d("GlobalFloatingView", "GlobalFloatingView - 收到折叠状态变化: " + collapsed);
                // Only the flag and the layout change here; unlike collapse, this path does not
                // call the manager or stateChangeListener again.
                if (isCollapsed != collapsed) {
                    isCollapsed = collapsed;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateViewState();
                        }
                    });
                }
            }
            
            @Override
            public void onPlayingChanged(boolean playing) {
                Log.d("GlobalFloatingView", "GlobalFloatingView - 收到播放状态变化: " + playing);
                // Because setPlaying updates isPlaying before it notifies the manager, a change
                // this view started itself is ignored here.
                if (isPlaying != playing) {
                    isPlaying = playing;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ivPlay.setImageResource(playing ? R.drawable.icon_audio_float_play : R.drawable.icon_audio_float_pause);
                            if (playing) {
                                startHeadRotation();
                            } else {
                                stopHeadRotation();
                            }
                        }
                    });
                }
            }
            
            @Override
            public void onRotationChanged(float angle) {
                // Angles within 0.01 degrees of the stored one are dropped, so an angle this view
                // has just pushed from its own animator does not post another update.
                if (Math.abs(currentRotation - angle) > 0.01f) {
                    currentRotation = angle;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (ivHead != null) {
                                ivHead.setRotation(angle);
                            }
                        }
                    });
                }
            }
            
            @Override
            public void onLeftCollapsedChanged(boolean leftCollapsed) {
                Log.d("GlobalFloatingView", "GlobalFloatingView - 收到折叠方向变化: " + (leftCollapsed ? "左" : "右"));
                // A side change shows up at once only while collapsed; an expanded view picks up
                // the new icon the next time updateViewState runs.
                if (isLeftCollapsed != leftCollapsed) {
                    isLeftCollapsed = leftCollapsed;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // 如果当前是折叠状态，立即更新图标
                            if (isCollapsed) {
                                updateCollapsedIcon();
                            }
                        }
                    });
                }
            }
            
            // Position and visibility changes from the manager are not applied by this view.
            @Override
            public void onPositionChanged(int x, int y) {
            }
            
            @Override
            public void onVisibilityChanged(boolean visible) {
            }
        };
        
        // Registered for the life of the view; onDetachedFromWindow removes it.
        stateManager.addListener(globalStateListener);
        
        // 设置点击事件
        ivIcon.setOnClickListener(v -> {
            // 当折叠时点击图标，展开到边缘
            expandFromEdge();
        });
        
        // 设置触摸事件
        setOnTouchListener(new OnTouchListener() {
                // Returns true for every event, so this view keeps the whole gesture once it has
                // taken the down event.
                @OptIn(markerClass = UnstableApi.class) 
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only DOWN, MOVE and UP are handled; on any other action the view keeps its
                    // position and fires no tap.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录初始触摸位置
                            downX = event.getRawX();
                            // Raw screen coordinates are kept so the drag offset stays correct
                            // while the view itself moves under the finger.
                            downY = event.getRawY();
                            lastMoveX = downX;
                            downTime = System.currentTimeMillis();
                            
                            // 检测点击区域
                            float tx = event.getX();
                            float ty = event.getY();
                            
                            // 检查点击的是哪个区域
                            isClickOnPlay = isPointInView(tx, ty, ivPlay);
                            // getX and getY are relative to this view, which matches the frame
                            // isPointInView tests in.
                            isClickOnClose = isPointInView(tx, ty, ivClose);
                            isClickOnHead = isPointInView(tx, ty, ivHead);
                            
                            // 记录初始位置
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                            // A gravity of 0 equals the NO_GRAVITY that setPosition writes, so
                            // after any setPosition call the margins already hold the absolute
                            // position.
                            if (params != null) {
                                // Otherwise the position is derived from the gravity. For example,
                                // END with a parent width of 1080, currentWidth 351 and
                                // rightMargin 30 gives startX 699. Gravities other than END or
                                // BOTTOM fall back to the left and top margins.
                                if (params.gravity == 0) {
                                    startX = params.leftMargin;
                                    startY = params.topMargin;
                                } else {
                                    // 如果使用的是 gravity 布局，计算实际位置
                                    View parent = (View) getParent();
                                    if (parent != null) {
                                        int parentWidth = parent.getWidth();
                                        int parentHeight = parent.getHeight();
                                        
                                        // 根据 gravity 计算实际位置
                                        if ((params.gravity & Gravity.END) != 0) {
                                            startX = parentWidth - currentWidth - params.rightMargin;
                                        } else if ((params.gravity & Gravity.START) != 0) {
                                            startX = params.leftMargin;
                                        } else {
                                            startX = params.leftMargin;
                                        }
                                        
                                        if ((params.gravity & Gravity.BOTTOM) != 0) {
                                            // With BOTTOM gravity the top edge is the parent
                                            // height minus the view height minus the bottom
                                            // margin.
                                            startY = parentHeight - currentHeight - params.bottomMargin;
                                        } else if ((params.gravity & Gravity.TOP) != 0) {
                                            startY = params.topMargin;
                                        } else {
                                            startY = params.topMargin;
                                        }
                                    } else {
                                        startX = params.leftMargin;
                                        startY = params.topMargin;
                                    }
                                }
                            } else {
                                startX = 0;
                                startY = 0;
                            }
                            // isEdgeCollapsed is reset for each new gesture, and ACTION_UP sets it
                            // again after a drag.
                            isDragging = false;
                            isEdgeCollapsed = false;
                            return true;
                            
                        case MotionEvent.ACTION_MOVE:
                            // 实现拖动
                            if (Math.abs(event.getRawX() - downX) > TOUCH_SLOP ||
                                Math.abs(event.getRawY() - downY) > TOUCH_SLOP) {
                                // Once either axis passes the slop the gesture stays a drag until
                                // release, even if the finger comes back near its start.
                                isDragging = true;
                                
                                // 计算新位置
                                float deltaX = event.getRawX() - downX;
                                float deltaY = event.getRawY() - downY;
                                // Total finger offset since DOWN is added to the start position,
                                // so the view moves one to one with the finger.
                                int newX = startX + (int) deltaX;
                                int newY = startY + (int) deltaY;
                                
                                // 获取父容器
                                View parent = (View) getParent();
                                if (parent != null) {
                                    int parentWidth = parent.getWidth();
                                    int parentHeight = parent.getHeight();
                                    
                                    // 记录当前移动位置
                                    float currentMoveX = event.getRawX();
                                    lastMoveX = currentMoveX; // 记录上次移动位置
                                    
                                    // 计算边界限制
                                    int minX = -collapseTriggerThresholdPx; // 给折叠预留空间
                                    // X may run collapseTriggerThresholdPx past either edge, which
                                    // gives ACTION_UP room to detect an edge collapse. With a
                                    // threshold of 60, parent width 1080 and width 351, the range
                                    // is -60 to 789.
                                    int maxX = parentWidth - currentWidth + collapseTriggerThresholdPx;
                                    
                                    // 限制X位置在折叠范围内
                                    if (newX < minX) newX = minX;
                                    if (newX > maxX) newX = maxX;
                                    
                                    // 计算Y边界限制
                                    int minY = statusBarHeightPx; // 最小Y距离为状态栏高度
                                    // Y runs from the status bar height down to the parent height
                                    // minus the view height minus the bottom reserve. For example
                                    // 2340 - 129 - 120 gives 2091.
                                    int maxY = parentHeight - currentHeight - bottomMarginThresholdPx; // 最大Y位置（预留底部距离）
                                    
                                    // 确保maxY不小于minY
                                    if (maxY < minY) {
                                        // A parent too short for the view makes the range a single
                                        // point at the status bar height instead of an inverted
                                        // range.
                                        maxY = minY;
                                    }
                                    
                                    // 检查Y坐标是否超出边界
                                    if (newY < minY) {
                                        Log.d("GlobalFloatingView", "ACTION_MOVE - 触达上边界，限制在: " + minY);
                                        newY = minY;
                                    }
                                    if (newY > maxY) {
                                        Log.d("GlobalFloatingView", "ACTION_MOVE - 触达下边界，限制在: " + maxY);
                                        newY = maxY;
                                    }
                                    
                                    // 设置位置
                                    setPosition(newX, newY);

                                    // 记录当前位置
                                    lastPositionX = newX;
                                    // setPosition may clamp Y again; these fields keep the values
                                    // passed in, which equal the final ones because the clamps
                                    // above match setPosition's own.
                                    lastPositionY = newY;
                                    
                                    Log.d("GlobalFloatingView", "ACTION_MOVE - 新位置: (" + newX + ", " + newY + 
                                        "), 允许范围: [" + minX + ", " + maxX + "] [" + minY + ", " + maxY + "], " +
                                        "当前宽度: " + currentWidth + ", 当前高度: " + currentHeight);
                                }
                            }
                            break;
                            
                        case MotionEvent.ACTION_UP:
                            // A drag ends in a left or right edge collapse or in a snap to the
                            // nearest side, and then the listener receives the final margins.
                            if (isDragging) {
                                // 根据位置判断是否需要折叠
                                View parent = (View) getParent();
                                if (parent != null) {
                                    int parentWidth = parent.getWidth();
                                    int parentHeight = parent.getHeight();
                                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) getLayoutParams();
                                    if (params2 != null) {
                                        // Reads the margin set by the last move, which is already
                                        // clamped to the drag range.
                                        int currentX = params2.leftMargin;
                                        
                                        // 判断拖动方向：如果向屏幕内侧拖动，不触发折叠
                                        float deltaDrag = event.getRawX() - downX;
                                        // Direction comes from the whole gesture, so a view pushed
                                        // against an edge still collapses only when the net drag
                                        // went toward that edge.
                                        boolean isDraggingLeft = deltaDrag < 0;
                                        boolean isDraggingRight = deltaDrag > 0;
                                        
                                        Log.d("GlobalFloatingView", "ACTION_UP - 当前X: " + currentX + 
                                            ", 向左拖动: " + isDraggingLeft + ", 向右拖动: " + isDraggingRight +
                                            ", 当前宽度: " + currentWidth + ", 屏幕宽度: " + parentWidth);
                                        
                                        // Collapse needs X at the very end of the drag range,
                                        // because ACTION_MOVE never lets X go further. With a 60px
                                        // threshold, left needs X at -60, and right needs X at 789
                                        // for width 1080 and view width 351.
                                        boolean shouldCollapseLeft = false;
                                        boolean shouldCollapseRight = false;
                                        
                                        // 检查是否触发左折叠：向左拖动且超过左边缘20dp
                                        if (isDraggingLeft && currentX <= -collapseTriggerThresholdPx) {
                                            shouldCollapseLeft = true;
                                            Log.d("GlobalFloatingView", "满足左折叠条件: 当前X=" + currentX + " < -" + collapseTriggerThresholdPx);
                                        }
                                        
                                        // 检查是否触发右折叠：向右拖动且超过右边缘20dp
                                        if (isDraggingRight && currentX >= parentWidth - currentWidth + collapseTriggerThresholdPx) {
                                            shouldCollapseRight = true;
                                            Log.d("GlobalFloatingView", "满足右折叠条件: 当前X=" + currentX + " > " + (parentWidth - currentWidth + collapseTriggerThresholdPx));
                                        }
                                        
                                        // Left is tested first, though both can hold only if the
                                        // parent is narrower than the view.
                                        if (shouldCollapseLeft) {
                                            isEdgeCollapsed = true;
                                            edgeCollapseToLeft();
                                        } else if (shouldCollapseRight) {
                                            isEdgeCollapsed = true;
                                            edgeCollapseToRight();
                                        } else {
                                            isEdgeCollapsed = false;
                                            // 自动吸附
                                            autoAdhere();
                                        }
                                        
                                        // 通知位置变化
                                        if (positionChangeListener != null) {
                                            // Margins are read again after the collapse or snap,
                                            // so the listener gets the final position, not the
                                            // drag position.
                                            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) getLayoutParams();
                                            if (params3 != null) {
                                                positionChangeListener.onPositionChanged(params3.leftMargin, params3.topMargin);
                                            }
                                        }
                                    }
                                }
                            } else if (System.currentTimeMillis() - downTime < CLICK_TIME) {
                                // 是点击事件
                                float x = event.getX();
                                // Coordinates of the release point in the view's frame, checked
                                // together with the press flags from ACTION_DOWN.
                                float y = event.getY();
                                
                                // 判断点击的是哪个区域
                                if (isPointInView(x, y, ivPlay) && isClickOnPlay) {
                                    // 点击播放/暂停
                                    if (isPlaying) {
                                        // The icon and state flip only inside the async callback,
                                        // once the controller has answered; setPlaying then
                                        // toggles whatever isPlaying is at that moment.
                                        MediaControllerHelper.Companion.getInstance(getContext()).pausePlayAsync(aBoolean -> {
                                            // The callback argument is not read; any answer flips
                                            // the state.
                                            setPlaying(!isPlaying);
                                            if (clickListener != null) {
                                                clickListener.onPlayPauseClick();
                                            }
                                            return null;
                                        });
                                    } else {
                                        MediaControllerHelper.Companion.getInstance(getContext()).resumePlayAsync(aBoolean -> {
                                            setPlaying(!isPlaying);
                                            if (clickListener != null) {
                                                clickListener.onPlayPauseClick();
                                            }
                                            return null;
                                        });
                                    }
                                } else if (isPointInView(x, y, ivClose) && isClickOnClose) {
                                    // 点击关闭
                                    if (clickListener != null) {
                                        // Close needs a click listener; without one nothing
                                        // happens. onCloseClick runs after the service stop call
                                        // answers.
                                        MediaControllerHelper.Companion.getInstance(getContext()).stopServiceAsync(aBoolean -> {
                                            clickListener.onCloseClick();
                                            return null;
                                        });
                                        // This runs right away, without waiting for the stop
                                        // callback.
                                        App.setFloatingVisible(false);
                                    }
                                } else if (isPointInView(x, y, ivHead) && isClickOnHead) {
                                    // 点击头像，打开音频资源页面
                                    Intent intent = new Intent(getContext(), ResourcesAudioActivity.class);
                                    // Reads the two stored resource ids and passes them with a
                                    // fixed state of "1" to the audio resources screen.
                                    String resourcesAudioID = PreferenceStore.getInstance().getString("resourcesAudio-id");
                                    String resourcesAudioID2 = PreferenceStore.getInstance().getString("resourcesAudio-id2");
                                    intent.putExtra("id", resourcesAudioID);
                                    intent.putExtra("id2", resourcesAudioID2);
                                    intent.putExtra("state", "1");
                                    getContext().startActivity(intent);
                                    if (clickListener != null) {
                                        clickListener.onHeadClick();
                                    }
                                } else if (!isCollapsed) {
                                    // 点击浮动窗口其他区域，且不在折叠状态
                                    performClick();
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    
    /**
     * Truncates toward zero; at density 2.75, 117dp gives 321.75, which becomes 321px.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
    
    /**
     * 获取状态栏高度（px）
     * 动态获取系统状态栏高度，提供适当的后备值
     */
    private int getStatusBarHeight(Context context) {
        // 方法1: 通过系统资源获取
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the platform's status_bar_height dimension when it exists and otherwise falls back
        // to 24dp.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        
        // 方法2: 如果系统资源获取失败，使用默认值
        return dp2px(STATUS_BAR_HEIGHT);
    }
    
    /**
     * Runs 0 to 360 degrees in 5 seconds at a constant rate and loops without end.
     * startHeadRotation and the expand path replace the range so the spin continues from the
     * current angle.
     */
    private void initRotationAnimator() {
        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setDuration(ROTATION_DURATION);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are applied only while playing, so a frame that arrives after playback
                // stops cannot move the head; each applied angle is also pushed to the manager.
                if (ivHead != null && isPlaying) {
                    float angle = (float) animation.getAnimatedValue();
                    currentRotation = angle;
                    ivHead.setRotation(currentRotation);
                    
                    // 通知全局状态管理器
                    FloatingStateManager.getInstance().setRotationAngle(currentRotation);
                }
            }
        });
        // Every animator lifecycle callback is left empty.
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            
            @Override
            public void onAnimationEnd(Animator animation) {}
            
            @Override
            public void onAnimationCancel(Animator animation) {}
            
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }
    
    /**
     * Hit test for a child: hidden or null views never match, so a GONE close button cannot be
     * tapped.
     */
    private boolean isPointInView(float x, float y, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        
        Rect viewRect = new Rect();
        this.getGlobalVisibleRect(viewRect);
        
        // 计算视图在当前悬浮窗中的相对位置
        Rect relativeRect = new Rect();
        // Subtracts this view's screen origin from the child's, giving the child's offset in the
        // same frame as MotionEvent getX and getY.
        relativeRect.left = rect.left - viewRect.left;
        relativeRect.top = rect.top - viewRect.top;
        // The full child size is added instead of the visible rect's right and bottom, so a child
        // clipped at a screen edge still keeps its whole size for hit testing.
        relativeRect.right = relativeRect.left + view.getWidth();
        relativeRect.bottom = relativeRect.top + view.getHeight();
        
        return relativeRect.contains((int)x, (int)y);
    }
    
    /**
     * Applies isCollapsed to the layout: it shows the icon or the expanded controls, sets current
     * and layout sizes, and pauses or resumes the spin. Callers set isCollapsed first, and the Y
     * clamps in later setPosition calls depend on the sizes written here.
     */
    private void updateViewState() {
        Log.d("GlobalFloatingView", "updateViewState - 开始更新, isCollapsed: " + isCollapsed + ", isLeftCollapsed: " + isLeftCollapsed);
        if (isCollapsed) {
            // 折叠状态
            layoutExpanded.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            // Updated before any later setPosition, which clamps Y with currentHeight.
            currentWidth = collapsedWidth;
            currentHeight = collapsedHeight;
            
            // 确保左折叠和右折叠时都使用对应的图标
            updateCollapsedIcon();
            
            // 更新布局参数
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                params.width = collapsedWidth;
                params.height = collapsedHeight;
                setLayoutParams(params);
                Log.d("GlobalFloatingView", "updateViewState - 折叠状态，宽度: " + collapsedWidth + ", 高度: " + collapsedHeight + ", 折叠方向: " + (isLeftCollapsed ? "左" : "右"));
            }
            
            // 暂停旋转动画
            if (isPlaying && rotationAnimator != null && rotationAnimator.isRunning()) {
                // Paused rather than cancelled, so the angle is kept for when the view expands
                // again.
                rotationAnimator.pause();
            }
        } else {
            // 展开状态
            layoutExpanded.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            currentWidth = expandedWidth;
            currentHeight = expandedHeight;
            
            // 更新布局参数
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                params.width = expandedWidth;
                params.height = expandedHeight;
                setLayoutParams(params);
                Log.d("GlobalFloatingView", "updateViewState - 展开状态，宽度: " + expandedWidth + ", 高度: " + expandedHeight);
            }
            
            // 恢复旋转动画
            if (isPlaying) {
                // 延迟恢复动画，确保视图完全布局完成
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the 50ms delay, because a collapse or stop in the
                        // meantime would make a resume wrong.
                        if (isPlaying && !isCollapsed) {
                            if (rotationAnimator != null && !rotationAnimator.isRunning()) {
                                // 动画没有运行，重新启动
                                rotationAnimator.setFloatValues(currentRotation, currentRotation + 360f);
                                rotationAnimator.start();
                                Log.d("GlobalFloatingView", "updateViewState - 展开状态，恢复旋转动画，角度: " + currentRotation);
                            } else if (rotationAnimator != null && rotationAnimator.isPaused()) {
                                // 动画暂停了，恢复动画
                                rotationAnimator.resume();
                            }
                        }
                    }
                }, 50);
            }
        }
    }
    
    /**
     * Starts a new turn from currentRotation when the animator is idle, or resumes it when paused.
     * A paused animator still counts as running, so it reaches the resume branch and continues
     * from its frozen value.
     */
    private void startHeadRotation() {
        if (ivHead != null) {
            if (!rotationAnimator.isRunning()) {
                // 使用当前角度作为起始值，避免跳变
                float startAngle = currentRotation;
                rotationAnimator.setFloatValues(startAngle, startAngle + 360f);
                rotationAnimator.start();
                Log.d("GlobalFloatingView", "startHeadRotation - 开始头像旋转，起始角度: " + startAngle);
            } else if (rotationAnimator.isPaused()) {
                // 动画暂停了，恢复播放
                rotationAnimator.resume();
            }
        }
    }
    
    /**
     * Pauses instead of cancelling so the head keeps its angle and a later startHeadRotation
     * resumes from it.
     */
    private void stopHeadRotation() {
        if (ivHead != null && rotationAnimator != null && rotationAnimator.isRunning()) {
            // 暂停动画，保留当前角度
            rotationAnimator.pause();
            Log.d("GlobalFloatingView", "stopHeadRotation - 停止头像旋转，保留角度: " + currentRotation);
        }
    }
    
    private void edgeCollapseToLeft() {
        // Target X is -collapsedWidth + edgeCollapseThresholdPx, which is 0 at equal 20dp sizes,
        // so the whole strip stays on screen at the left edge. collapse() runs before the move so
        // setPosition clamps Y with the collapsed height.
        View parent = (View) getParent();
        if (parent == null) return;
        
        // 移动到边缘折叠位置
        int targetX = -collapsedWidth + edgeCollapseThresholdPx;
        Log.d("GlobalFloatingView", "edgeCollapseToLeft - 目标X: " + targetX + ", 折叠宽度: " + collapsedWidth + ", 阈值: " + edgeCollapseThresholdPx);
        
        // 设置为折叠状态
        collapse();
        
        // 确保图标设置为左折叠图标
        ivIcon.setImageResource(R.drawable.icon_audio_float_left);
        
        // 更新位置
        setPosition(targetX, getTop());
        isLeftCollapsed = true;
        
        // 通知全局状态管理器
        FloatingStateManager.getInstance().setLeftCollapsed(true);
        
        Log.d("GlobalFloatingView", "左边缘折叠完成，位置: " + targetX + ", isLeftCollapsed设置为true");
        
        if (stateChangeListener != null) {
            stateChangeListener.onCollapseChanged(true);
        }
    }
    
    private void edgeCollapseToRight() {
        View parent = (View) getParent();
        if (parent == null) return;
        
        // Target X is the parent width minus the edge threshold, for example 1080 - 60 = 1020, so
        // a 60px strip of the collapsed view shows at the right edge.
        int parentWidth = parent.getWidth();
        
        // 移动到边缘折叠位置
        int targetX = parentWidth - edgeCollapseThresholdPx;
        Log.d("GlobalFloatingView", "edgeCollapseToRight - 目标X: " + targetX + ", 屏幕宽度: " + parentWidth + ", 折叠宽度: " + collapsedWidth + ", 阈值: " + edgeCollapseThresholdPx);
        
        // 设置为折叠状态
        collapse();
        
        // 确保图标设置为右折叠图标
        ivIcon.setImageResource(R.drawable.icon_audio_float_right);
        
        // 更新位置
        setPosition(targetX, getTop());
        isLeftCollapsed = false;
        
        // 通知全局状态管理器
        FloatingStateManager.getInstance().setLeftCollapsed(false);
        
        Log.d("GlobalFloatingView", "右边缘折叠完成，位置: " + targetX + ", isLeftCollapsed设置为false");
        
        if (stateChangeListener != null) {
            stateChangeListener.onCollapseChanged(true);
        }
    }
    
    /**
     * Picks the left or right edge icon from isLeftCollapsed; the play state is not read.
     */
    private void updateCollapsedIcon() {
        // 根据折叠方向设置对应的资源图标
        Log.d("GlobalFloatingView", "updateCollapsedIcon - isLeftCollapsed: " + isLeftCollapsed);
        if (isLeftCollapsed) {
            ivIcon.setImageResource(R.drawable.icon_audio_float_left);
        } else {
            ivIcon.setImageResource(R.drawable.icon_audio_float_right);
        }
    }
    
    // 公开方法供外部调用
    public void collapse() {
        // Does nothing if already collapsed. Otherwise it resizes through updateViewState, then
        // tells the manager and the state listener; it does not move the view.
        if (!isCollapsed) {
            isCollapsed = true;
            updateViewState();
            // 通知全局状态变化
            FloatingStateManager.getInstance().setCollapsed(true);
            if (stateChangeListener != null) {
                stateChangeListener.onCollapseChanged(true);
            }
        }
    }
    
    /**
     * updateViewState runs here, and expandFromEdge runs it again while it also moves the view off
     * the edge and notifies both listeners.
     */
    public void expand() {
        if (isCollapsed) {
            isCollapsed = false;
            updateViewState();
            expandFromEdge();
            if (stateChangeListener != null) {
                stateChangeListener.onCollapseChanged(false);
            }
        }
    }
    
    /**
     * Moves a collapsed strip back to a full view 10dp inside the nearer edge. A view at X <= 0 or
     * marked left-collapsed goes left; one at X >= width minus threshold goes right; any other
     * view keeps its X. Y is clamped with the expanded height.
     */
    public void expandFromEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) return;
        
        // 记录当前位置
        int currentX = params.leftMargin;
        int currentY = params.topMargin;
        int screenWidth = parent.getWidth();
        int screenHeight = parent.getHeight();
        
        // 检查是否在边缘位置
        boolean isAtLeftEdge = currentX <= 0;
        // For example with width 1080 and threshold 60, any X of 1020 or more counts as the right
        // edge, which matches the X that edgeCollapseToRight sets.
        boolean isAtRightEdge = currentX >= screenWidth - edgeCollapseThresholdPx;
        
        Log.d("GlobalFloatingView", "expandFromEdge - 当前X: " + currentX + 
            ", 屏幕宽度: " + screenWidth + 
            ", 左边缘: " + isAtLeftEdge + 
            ", 右边缘: " + isAtRightEdge + 
            ", isLeftCollapsed: " + isLeftCollapsed + 
            ", 阈值: " + edgeCollapseThresholdPx);
        
        // 定义10dp的间距
        int leftMarginDp = dp2px(10);
        int rightMarginDp = dp2px(10);
        
        int newX = currentX;
        // Left wins when both hold. Left gives X = 10dp, 30px at density 3; right gives 1080 - 351
        // - 30 = 699.
        if (isAtLeftEdge || isLeftCollapsed) {
            // 从左边缘展开，预留10dp空间
            newX = leftMarginDp;
            Log.d("GlobalFloatingView", "从左边缘展开到: " + newX + " (保持10dp间距)");
        } else if (isAtRightEdge) {
            // 从右边缘展开，预留10dp空间
            newX = screenWidth - expandedWidth - rightMarginDp;
            Log.d("GlobalFloatingView", "从右边缘展开到: " + newX + " (保持10dp间距)");
        } else {
            // 如果不在边缘，保持原位置
            Log.d("GlobalFloatingView", "不在边缘，保持原位置: " + newX);
        }
        
        // 计算边界限制
        int statusBarHeight = statusBarHeightPx;
        // Uses expandedHeight instead of currentHeight because the view is about to grow to it; if
        // the parent is too short, the bound falls back to the status bar height.
        int maxY = screenHeight - expandedHeight - this.bottomMarginThresholdPx;
        if (maxY < statusBarHeight) {
            maxY = statusBarHeight;
        }
        
        // 检查Y坐标是否超出边界
        if (currentY < statusBarHeight) {
            currentY = statusBarHeight;
            Log.d("GlobalFloatingView", "expandFromEdge - 位置超过上边界，调整到: " + currentY);
        } else if (currentY > maxY) {
            currentY = maxY;
            Log.d("GlobalFloatingView", "expandFromEdge - 位置超过下边界，调整到: " + currentY);
        }
        
        // 设置展开状态
        isCollapsed = false;
        // The resize must come before setPosition so its Y clamp reads the expanded height.
        updateViewState();
        
        // 设置新位置
        setPosition(newX, currentY);
        
        if (positionChangeListener != null) {
            positionChangeListener.onPositionChanged(newX, currentY);
        }
        
        if (stateChangeListener != null) {
            stateChangeListener.onCollapseChanged(false);
        }
    }
    
    /**
     * Snaps the view 10dp inside the side nearer its centre after a drag that did not collapse,
     * clamps Y, and records that side for later collapse and expand.
     */
    public void autoAdhere() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) return;
        
        View parent = (View) getParent();
        if (parent == null) return;
        
        int screenWidth = parent.getWidth();
        int screenHeight = parent.getHeight();
        
        Log.d("GlobalFloatingView", "autoAdhere - 当前宽度: " + currentWidth + ", 屏幕宽度: " + screenWidth);
        
        // 判断应该吸附到左边还是右边
        int centerX = screenWidth / 2;
        // For example margin 200 and width 351 give a centre of 375, which is below 540 on a 1080
        // screen, so the view snaps left to X 30.
        int itemCenterX = params.leftMargin + currentWidth / 2;
        
        // 定义距离边缘的间距
        int leftMarginDp = dp2px(10);
        int rightMarginDp = dp2px(10);
        
        int targetX;
        if (itemCenterX < centerX) {
            // 吸附到左边缘，预留leftMarginDp空间
            targetX = leftMarginDp;
            // The side is saved even though the view stays expanded, so a later expandFromEdge or
            // collapse uses it.
            isLeftCollapsed = true;
            Log.d("GlobalFloatingView", "吸附到左边缘: " + targetX + " (保持10dp间距)");
        } else {
            // 吸附到右边缘，预留rightMarginDp空间
            targetX = screenWidth - currentWidth - rightMarginDp;
            isLeftCollapsed = false;
            Log.d("GlobalFloatingView", "吸附到右边缘: " + targetX + " (保持10dp间距)");
        }
        
        // 计算边界限制
        int statusBarHeight = statusBarHeightPx;
        // Y is clamped here, and setPosition applies the same clamp again, so both paths end at
        // the same value.
        int maxY = screenHeight - currentHeight - this.bottomMarginThresholdPx;
        if (maxY < statusBarHeight) {
            maxY = statusBarHeight;
        }
        
        // 检查Y坐标是否超出边界
        int targetY = params.topMargin;
        if (targetY < statusBarHeight) {
            targetY = statusBarHeight;
            Log.d("GlobalFloatingView", "autoAdhere - 位置超过上边界，调整到: " + targetY);
        } else if (targetY > maxY) {
            targetY = maxY;
            Log.d("GlobalFloatingView", "autoAdhere - 位置超过下边界，调整到: " + targetY);
        }
        
        // 设置新位置
        setPosition(targetX, targetY);
        
        if (positionChangeListener != null) {
            positionChangeListener.onPositionChanged(targetX, targetY);
        }
        
        // 更新全局状态管理器的折叠方向
        FloatingStateManager.getInstance().setLeftCollapsed(isLeftCollapsed);
    }
    
    /**
     * The single place that writes the position: X is stored unchecked, and Y is clamped between
     * the status bar height and parentHeight - currentHeight - bottom reserve whenever a parent
     * exists.
     */
    public void setPosition(int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            // A view with no layout params gets new wrap-content params, so the first positioning
            // call also attaches sizing params.
            params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }
        
        // 获取父容器
        View parent = (View) getParent();
        if (parent != null) {
            int screenHeight = parent.getHeight();
            
            // 计算边界限制
            int statusBarHeight = statusBarHeightPx; // 使用动态获取的状态栏高度
            // Example: parent 2340, currentHeight 129 and reserve 120 give a maximum of 2091; a
            // request for 2200 becomes 2091.
            int maxY = screenHeight - currentHeight - this.bottomMarginThresholdPx;
            if (maxY < statusBarHeight) {
                maxY = statusBarHeight;
            }
            
            // 检查Y坐标是否超出边界
            if (y < statusBarHeight) {
                y = statusBarHeight;
                Log.d("GlobalFloatingView", "setPosition - 位置超过上边界，调整到: " + y);
            } else if (y > maxY) {
                y = maxY;
                Log.d("GlobalFloatingView", "setPosition - 位置超过下边界，调整到: " + y);
            }
        }
        
        params.leftMargin = x;
        params.topMargin = y;
        // With no gravity the margins are absolute offsets from the parent's top-left, and
        // ACTION_DOWN then reads them directly.
        params.gravity = Gravity.NO_GRAVITY; // 使用 NO_GRAVITY 让 margin 直接作用
        setLayoutParams(params);
        
        Log.d("GlobalFloatingView", "setPosition - 设置位置: (" + x + ", " + y + "), 当前宽度: " + currentWidth + ", 当前高度: " + currentHeight);
    }
    
    /**
     * Returns a new two-element array of left and top margins, or zeros when the view has no
     * layout params.
     */
    public int[] getPosition() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            return new int[]{params.leftMargin, params.topMargin};
        }
        return new int[]{0, 0};
    }
    
    public float getCurrentRotation() {
        return currentRotation;
    }
    
    /**
     * Sets the head, the field and the manager back to 0 degrees and cancels any running spin
     * without restarting it.
     */
    public void resetRotation() {
        currentRotation = 0f;
        if (ivHead != null) {
            ivHead.setRotation(0f);
        }
        // 同步到全局状态管理器
        FloatingStateManager.getInstance().setRotationAngle(0f);
        // Cancel also ends a paused animator, so a later start begins a fresh turn from 0.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }
    }
    
    /**
     * 跳转到指定角度
     */
    public void seekToRotation(float angle) {
        // 确保角度在 0-360 度范围内
        angle = angle % 360f;
        // Java's remainder keeps the sign, so -30 % 360 is -30 and becomes 330, while 725 becomes
        // 5.
        if (angle < 0) {
            angle += 360f;
        }
        
        currentRotation = angle;
        
        if (ivHead != null) {
            ivHead.setRotation(currentRotation);
        }
        
        // 同步到全局状态管理器
        FloatingStateManager.getInstance().setRotationAngle(currentRotation);
        
        // 如果动画正在播放，需要重新设置动画的起始位置
        if (isPlaying && rotationAnimator != null && rotationAnimator.isRunning()) {
            // A running spin is restarted from the new angle; a paused or idle animator is left
            // alone and picks the angle up on its next start.
            rotationAnimator.cancel();
            // 重新启动动画，从当前角度开始
            rotationAnimator.setFloatValues(currentRotation, currentRotation + 360f);
            rotationAnimator.start();
        }
        
        Log.d("GlobalFloatingView", "seekToRotation - 跳转到角度: " + currentRotation);
    }
    
    /**
     * Sets the visibility of the close button
     */
    public void setCloseButtonVisible(boolean visible) {
        // GONE also removes the close button from hit testing, because isPointInView ignores views
        // that are not visible.
        ivClose.setVisibility(visible ? VISIBLE : GONE);
    }
    
    /**
     * Sets the resource for the close icon
     */
    public void setCloseIconResource(int resourceId) {
        ivClose.setImageResource(resourceId);
    }
    
    /**
     * Sets the background resource for the collapsed state
     */
    public void setCollapsedBackgroundResource(int resourceId) {
        ivIcon.setBackgroundResource(resourceId);
    }
    
    /**
     * Sets the background resource for the expanded state
     */
    public void setExpandedBackgroundResource(int resourceId) {
        layoutExpanded.setBackgroundResource(resourceId);
    }
    
    public boolean isCollapsed() {
        return isCollapsed;
    }
    
    /**
     * Sets the icon resource for the collapsed state
     */
    public void setIconResource(int resourceId) {
        ivIcon.setImageResource(resourceId);
    }
    
    public boolean isPlaying() {
        return isPlaying;
    }
    
    /**
     * Sets the play/pause icon resource
     */
    public void setPlayIconResource(int resourceId) {
        ivPlay.setImageResource(resourceId);
    }
    
    /**
     * The icon is set on every call, but the manager and the spin change only when the state
     * really flips, which keeps repeated calls from restarting the animator.
     */
    public void setPlaying(boolean playing) {
        ivPlay.setImageResource(playing ? R.drawable.icon_audio_float_play : R.drawable.icon_audio_float_pause);
        if (playing != isPlaying) {
            isPlaying = playing;
            // 通知全局状态变化
            FloatingStateManager.getInstance().setPlaying(playing);
            if (playing) {
                startHeadRotation();
            } else {
                stopHeadRotation();
            }
        }
    }
    
    public void setOnFloatingClickListener(FloatingClickListener listener) {
        this.clickListener = listener;
    }
    
    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.positionChangeListener = listener;
    }
    
    public void setOnStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }
    
    /**
     * Collapsing through this path leaves the position unchanged, while expanding goes through
     * expandFromEdge and moves the view off the edge.
     */
    public void toggle() {
        if (isCollapsed) {
            expand();
        } else {
            collapse();
        }
    }
    
    /**
     * 更新折叠方向，根据当前位置判断应该折叠到左边还是右边
     */
    public void updateCollapseDirection() {
        // Picks the collapse side from the left margin, not the view's centre, so only an X before
        // the middle chooses left.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) return;
        
        View parent = (View) getParent();
        if (parent == null) return;
        
        // For example X 500 on a 1080 screen is below 540, so the side is left; X 540 or more
        // gives right.
        int currentX = params.leftMargin;
        int screenWidth = parent.getWidth();
        int screenCenter = screenWidth / 2;
        
        // 如果当前X位置在屏幕左半边，则折叠到左边，否则折叠到右边
        isLeftCollapsed = currentX < screenCenter;
        
        Log.d("GlobalFloatingView", "updateCollapseDirection - 当前X: " + currentX + 
            ", 中心X: " + screenCenter + ", 折叠方向: " + (isLeftCollapsed ? "左" : "右"));
        
        // 更新全局状态管理器
        FloatingStateManager.getInstance().setLeftCollapsed(isLeftCollapsed);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 移除全局状态监听器
        if (globalStateListener != null) {
            // Unregistering stops the manager from sending updates to this detached view.
            FloatingStateManager.getInstance().removeListener(globalStateListener);
        }
        // 取消动画
        if (rotationAnimator != null) {
            if (rotationAnimator.isRunning()) {
                rotationAnimator.pause();
            }
            // Cancels the animator and drops its listeners, so nothing left over rotates the head
            // or writes angles to the manager after detach.
            rotationAnimator.cancel();
            rotationAnimator.removeAllUpdateListeners();
            rotationAnimator.removeAllListeners();
        }
    }
}
