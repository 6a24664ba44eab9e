/*
 * Holds the floating window's position, collapse flags, playing flag, visibility and rotation in
 * one shared object, and pushes each real change to registered listeners. Each setter first
 * compares with the current value. It then stores the new value, copies the four boolean flags
 * into static saved fields, and calls the matching notify method, so a listener that reads the
 * getters already sees the new value. The static saved fields outlive any single instance:
 * initState reads them back when an instance is built, which carries collapse, side, visibility
 * and playing over to a new instance in the same process. Rotation is never saved and restarts at
 * 0.
 */
package cn.telrilix.view.floating;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 悬浮窗状态管理器，使用观察者模式管理悬浮窗的所有状态
 */
public class FloatingStateManager {
    /**
     * 状态变化监听器接口
     */
    public interface FloatingStateListener {
        /**
         * Each callback runs synchronously on the thread that called the setter, after the field
         * has been updated and saved.
         */
        void onRotationChanged(float angle);
        void onPositionChanged(int x, int y);
        void onCollapsedChanged(boolean collapsed);
        void onLeftCollapsedChanged(boolean isLeftCollapsed);
        void onPlayingChanged(boolean isPlaying);
        void onVisibilityChanged(boolean visible);
    }

    // 单例实例
    public static volatile FloatingStateManager instance;
    /**
     * Read when the class is first loaded; initState places the default position by measuring back
     * from these values.
     */
    public static int screenWidth = ScreenUtils.getAppScreenWidth();
    public static int screenHeight = ScreenUtils.getAppScreenHeight();

    /**
     * Static snapshot written by saveState and read by initState; visible starts false here, so a
     * fresh instance starts hidden even though the instance field below defaults to true.
     */
    public static boolean savedCollapsed = false; // 是否折叠
    public static boolean savedVisible = false; // 是否可见
    public static boolean savedLeftCollapsed = false; // 是否左侧折叠
    public static boolean savedPlaying = false;

    // 所有状态变量
    public int positionX = 0;
    public int positionY = 0;
    public boolean collapsed = false;
    public boolean visible = true;
    public boolean leftCollapsed = false;
    public boolean playing = false;
    public float rotationAngle = 0f;
    
    // 监听器集合
    public final Set<FloatingStateListener> listeners = new CopyOnWriteArraySet<>();
    
    /**
     * 获取单例实例
     */
    public static FloatingStateManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads that both saw null from
        // each creating one.
        if (instance == null) {
            synchronized (FloatingStateManager.class) {
                if (instance == null) {
                    instance = new FloatingStateManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Field initializers run before this body, so the values initState copies in replace them.
     */
    public FloatingStateManager() {
        // 初始化默认状态
        initState();
    }
    
    /**
     * 注册状态变化监听器
     */
    public void addListener(FloatingStateListener listener) {
        // The set is copy-on-write, so registering the same listener twice keeps one entry, and a
        // callback can add or remove listeners without disturbing the loop in progress, which
        // iterates a snapshot.
        listeners.add(listener);
    }
    
    /**
     * 移除状态变化监听器
     */
    public void removeListener(FloatingStateListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * 更新旋转角度
     */
    public void setRotationAngle(float angle) {
        // Changes of 0.01 or less are dropped without saving or notifying: from 10.0, a call with
        // 10.005 differs by 0.005 and is ignored, while 10.02 is stored and sent.
        if (Math.abs(this.rotationAngle - angle) > 0.01F) { // 添加阈值判断
            this.rotationAngle = angle;
            // 保存数据state
            saveState();
            notifyRotation(angle);
        }

    }
    
    /**
     * 获取当前旋转角度
     */
    public float getRotationAngle() {
        return rotationAngle;
    }
    
    /**
     * 设置悬浮窗位置
     */
    public void setPosition(int x, int y) {
        // A change on either axis counts, and listeners always receive both coordinates together.
        if (positionX != x || positionY != y) {
            positionX = x;
            positionY = y;
            saveLastPosition();
            notifyPosition(x, y);
        }
    }
    
    /**
     * 设置是否折叠
     */
    public void setCollapsed(boolean collapsed) {
        // All the boolean setters follow this pattern: repeated calls with an unchanged value do
        // nothing and never reach listeners.
        if (this.collapsed != collapsed) {
            this.collapsed = collapsed;
            saveState();
            notifyCollapsed(collapsed);
        }
    }
    
    /**
     * 设置是否左侧折叠
     */
    public void setLeftCollapsed(boolean isLeftCollapsed) {
        if (this.leftCollapsed != isLeftCollapsed) {
            this.leftCollapsed = isLeftCollapsed;
            saveState();
            notifyLeftCollapsed(isLeftCollapsed);
        }
    }
    
    /**
     * 设置是否正在播放
     */
    public void setPlaying(boolean isPlaying) {
        if (this.playing != isPlaying) {
            this.playing = isPlaying;
            saveState();
            notifyPlaying(isPlaying);
        }
    }
    
    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            saveState();
            notifyVisibility(visible);
        }
    }
    
    /**
     * 获取X坐标
     */
    public int getPositionX() {
        return positionX;
    }
    
    /**
     * 获取Y坐标
     */
    public int getPositionY() {
        return positionY;
    }
    
    /**
     * 是否折叠
     */
    public boolean isCollapsed() {
        return collapsed;
    }
    
    /**
     * 是否左侧折叠
     */
    public boolean isLeftCollapsed() {
        return leftCollapsed;
    }
    
    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }
    
    /**
     * 是否可见
     */
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * 初始化状态
     */
    public final void initState() {
        // The default spot is measured back from the far corner: with screenWidth 1080 and 127dp
        // at density 3 (381px), x is 699; y is screenHeight minus 225dp in the same way.
        positionX = screenWidth - SizeUtils.dp2px(127);
        positionY = screenHeight - SizeUtils.dp2px(225);;
        collapsed = savedCollapsed;
        visible = savedVisible;
        leftCollapsed = savedLeftCollapsed;
        playing = savedPlaying;
        // Rotation is always restarted here, not restored.
        rotationAngle = 0f;
    }
    
    /**
     * 通知左侧折叠状态监听器
     */
    public final void notifyLeftCollapsed(boolean isLeftCollapsed) {
        // Calling a notify method directly sends the value without changing or saving any field,
        // so listeners may then disagree with the getters.
        for (FloatingStateListener listener : listeners) {
            listener.onLeftCollapsedChanged(isLeftCollapsed);
        }
    }
    
    /**
     * 通知折叠状态监听器
     */
    public final void notifyCollapsed(boolean collapsed) {
        for (FloatingStateListener listener : listeners) {
            listener.onCollapsedChanged(collapsed);
        }
    }
    
    /**
     * 通知播放状态监听器
     */
    public final void notifyPlaying(boolean isPlaying) {
        for (FloatingStateListener listener : listeners) {
            listener.onPlayingChanged(isPlaying);
        }
    }
    
    /**
     * 通知位置变化监听器
     */
    public final void notifyPosition(int x, int y) {
        for (FloatingStateListener listener : listeners) {
            listener.onPositionChanged(x, y);
        }
    }
    
    /**
     * 通知旋转角度变化监听器
     */
    public final void notifyRotation(float angle) {
        for (FloatingStateListener listener : listeners) {
            listener.onRotationChanged(angle);
        }
    }
    
    /**
     * 通知可见性变化监听器
     */
    public final void notifyVisibility(boolean visible) {
        for (FloatingStateListener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }
    }
    
    /**
     * 重置所有状态到默认值
     */
    public void reset() {
        // Goes through the setters, so only values that differ are saved and announced; visible
        // becomes false, and the position becomes (10, 300) rather than the corner that initState
        // computes.
        setPosition(10, 300);
        setCollapsed(false);
        setVisible(false);
        setLeftCollapsed(false);
        setPlaying(false);
        setRotationAngle(0f);
    }
    
    /**
     * 打印当前状态（用于调试）
     */
    public void dumpState() {
        // Writes to standard output, not to the Android log.
        System.out.println("=== FloatingStateManager State ===");
        System.out.println("Position: (" + positionX + ", " + positionY + ")");
        System.out.println("Collapsed: " + collapsed);
        System.out.println("Left Collapsed: " + leftCollapsed);
        System.out.println("Playing: " + playing);
        System.out.println("Rotation Angle: " + rotationAngle);
        System.out.println("Visible: " + visible);
        System.out.println("Listeners: " + listeners.size());
    }
    
    /**
     * 获取监听器数量
     */
    public int getListenerCount() {
        return listeners.size();
    }

    public final void saveState() {
        // Only the four flags are copied; position and rotation are not part of this snapshot.
        savedCollapsed = collapsed;
        savedVisible = visible;
        savedLeftCollapsed = leftCollapsed;
        savedPlaying = playing;
    }

    public final void saveLastPosition(){
        FloatingStateManager.screenWidth = positionX;
        FloatingStateManager.screenHeight = positionY;
    }
}
