// Stand-in for XPopup (not served here): base popup, a FrameLayout laid over the activity's decor view with an optional dim background; handles back press, outside taps, keyboard height and callbacks; shows and hides instantly.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final String TAG = "XPopup";
    private static final int DISMISS = 0;
    private static final int SHOWING = 1;
    private static final int SHOW = 2;
    private static final int DISMISSING = 3;

    public PopupInfo popupInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int status = DISMISS;
    private boolean created;
    private OnBackPressedCallback backCallback;
    private Lifecycle observedLifecycle;
    private LifecycleEventObserver lifecycleObserver;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private int keyboardHeight;
    private float downX;
    private float downY;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Layout inflated into the content container on the first show. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** The container that holds the inflated layout. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The view inflated from getImplLayoutId(). */
    public View getPopupImplView() {
        View content = getPopupContentView();
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return null;
    }

    public boolean isShow() {
        return status != DISMISS;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Adds the popup over the activity's decor view, inflates its layout on the first show (then
     * onCreate), and on the next main-loop turn runs initAnimator, doShowAnimation and doAfterShow
     * (which calls onShow).
     */
    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::show);
            return this;
        }
        if (status != DISMISS) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "show() needs a live Activity context; popup not shown");
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup host = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        status = SHOWING;
        host.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            if (getChildCount() == 0) {
                addView(new FrameLayout(getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            int layoutId = getImplLayoutId();
            View content = getPopupContentView();
            if (layoutId != 0 && content instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) content;
                container.addView(LayoutInflater.from(getContext()).inflate(layoutId, container, false));
            }
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                lifecycleRegistry = new LifecycleRegistry(this);
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        listenBackPress(activity);
        listenLifecycle(activity);
        listenKeyboard();
        initPopupContent();
        return this;
    }

    /** Places the content; by default schedules the (instant) show steps for after layout. */
    protected void initPopupContent() {
        post(() -> {
            if (status != SHOWING) {
                return;
            }
            initAnimator();
            doShowAnimation();
            doAfterShow();
        });
    }

    /** Nothing to prepare: the stand-in does not animate. */
    protected void initAnimator() {
    }

    /** Shows the dim background and puts the content in its final place at once. */
    protected void doShowAnimation() {
        boolean shadow = popupInfo != null && Boolean.TRUE.equals(popupInfo.hasShadowBg);
        setBackgroundColor(shadow ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        View content = getPopupContentView();
        if (content != null) {
            content.setAlpha(1f);
            content.setVisibility(VISIBLE);
        }
    }

    /** Marks the popup shown, focuses its first text field when asked, then onShow and callbacks. */
    protected void doAfterShow() {
        if (status != SHOWING) {
            return;
        }
        status = SHOW;
        focusEditText();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
    }

    /** Detaches the popup, then onDismiss and callbacks; with isDestroyOnDismiss also onDestroy. */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::dismiss);
            return;
        }
        if (status == DISMISS || status == DISMISSING) {
            return;
        }
        status = DISMISSING;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        hideSoftInput();
        detachFromHost();
        status = DISMISS;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroyContent();
        }
    }

    /** Created with the content, resumed while shown, destroyed with the content. */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Return true to keep the popup open on a back press (the press is consumed either way). */
    protected boolean onBackPressed() {
        return false;
    }

    /** Called with the soft keyboard height in pixels, 0 when it hides. */
    protected void onKeyboardHeightChange(int height) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP && popupInfo != null) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) <= slop;
            if (tap && isOutsideContent(event)) {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onClickOutside(this);
                }
                if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                    post(this::dismiss);
                }
            }
        }
        return true;
    }

    private boolean isOutsideContent(MotionEvent event) {
        View content = getPopupContentView();
        if (content != null) {
            Rect bounds = new Rect();
            content.getHitRect(bounds);
            if (bounds.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        if (popupInfo.notDismissWhenTouchInArea != null) {
            for (Rect area : popupInfo.notDismissWhenTouchInArea) {
                if (area.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void handleBackPress() {
        if (status == DISMISS || onBackPressed()) {
            return;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)
                && (callback == null || !callback.onBackPressed(this))) {
            // This stub dismisses on every allowed back press, even while the soft keyboard is
            // open; the XPopup library first only hides an open keyboard and dismisses on a later
            // press.
            dismiss();
        }
    }

    private void listenBackPress(Activity activity) {
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    handleBackPress();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        } else {
            setFocusableInTouchMode(true);
            requestFocus();
            setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    handleBackPress();
                }
                return true;
            });
        }
    }

    private void listenLifecycle(Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        observedLifecycle = ((LifecycleOwner) activity).getLifecycle();
        lifecycleObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The host is going away: detach silently (no onDismiss), then release.
                detachFromHost();
                status = DISMISS;
                destroyContent();
            }
        };
        observedLifecycle.addObserver(lifecycleObserver);
    }

    private void listenKeyboard() {
        keyboardHeight = 0;
        keyboardListener = () -> {
            // the keyboard's height is the window's ime inset
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            int height = insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (height != keyboardHeight) {
                keyboardHeight = height;
                moveUpToKeyboard(height);
                onKeyboardHeightChange(height);
                if (popupInfo != null && popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private void moveUpToKeyboard(int height) {
        View content = getPopupContentView();
        if (content == null) {
            return;
        }
        if (height == 0 || !popupInfo.isMoveUpToKeyboard) {
            content.setTranslationY(0f);
            return;
        }
        int overlap = content.getBottom() - (getHeight() - height);
        content.setTranslationY(overlap > 0 ? -overlap : 0f);
    }

    private void detachFromHost() {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        setOnKeyListener(null);
        if (observedLifecycle != null) {
            observedLifecycle.removeObserver(lifecycleObserver);
            observedLifecycle = null;
            lifecycleObserver = null;
        }
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        View content = getPopupContentView();
        if (content != null) {
            content.setTranslationY(0f);
        }
        setBackgroundColor(Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // during a layout pass (a page's fragment hiding the loading popup) the removal waits
            // for the next main-loop turn, as the library's after-animation removal does
            if (parent.isInLayout()) {
                parent.post(() -> {
                    if (status == DISMISS && getParent() == parent) {
                        parent.removeView(this);
                    }
                });
            } else {
                parent.removeView(this);
            }
        }
    }

    /** onDestroy, then drops the inflated layout so a later show inflates and creates again. */
    private void destroyContent() {
        if (!created) {
            return;
        }
        onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        created = false;
        View content = getPopupContentView();
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).removeAllViews();
        }
    }

    private void focusEditText() {
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        boolean openKeyboard = Boolean.TRUE.equals(popupInfo.autoOpenSoftInput);
        if (popupInfo.autoFocusEditText || openKeyboard) {
            editText.requestFocus();
        }
        if (openKeyboard) {
            editText.post(() -> {
                InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    private void hideSoftInput() {
        View focused = findFocus();
        if (focused instanceof EditText) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
