/*
 * Emulates per-view transform properties (alpha, pivot, rotation, scale, translation) by attaching
 * a zero-duration, fill-after Animation to a view and rebuilding its matrix on each draw.
 * getInstance keeps at most one cached instance per view in a weak map, and replaces it once the
 * view's current animation is no longer that instance. The pivot, rotation, scale and translation
 * setters each record the old on-screen bounds, change the field, then invalidate the union of old
 * and new bounds in the parent. That order must hold, or the area the view leaves is not redrawn.
 */
package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation
extends Animation {
    /**
     * Parsed from the string form of the SDK level, so it is true for API levels below 11.
     */
    public static final boolean legacyApi = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    /**
     * Keys are weak, and each value reaches its view only through viewRef, so a cached animation
     * does not keep its own key alive.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap();
    public float alpha;
    public final Camera camera;
    /**
     * While false, buildMatrix uses the view centre and ignores both pivot fields. Setting only
     * pivotX turns it on with pivotY still 0, so the vertical pivot jumps from the centre to the
     * top edge.
     */
    public boolean hasPivot;
    /**
     * Scratch matrix that every computeBounds call resets and refills, so its contents hold only
     * until the next call.
     */
    public final Matrix matrix;
    public final RectF newBounds;
    /**
     * Parent-space bounds captured just before a transform field changes; newBounds gets the
     * bounds after the change and then the union of both.
     */
    public final RectF oldBounds;
    public float pivotX;
    public float pivotY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public final WeakReference<View> viewRef;

    /**
     * Duration 0 with fill-after makes the animation finish at once but keep applying its
     * transformation, so each draw uses the current field values. Alpha and scale start at 1 and
     * every other transform at 0, which is the identity.
     */
    public ViewTransformAnimation(View view) {
        this.camera = new Camera();
        this.oldBounds = new RectF();
        this.newBounds = new RectF();
        this.matrix = new Matrix();
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<View>(view);
    }

    public static ViewTransformAnimation getInstance(View view) {
        ViewTransformAnimation viewTransformAnimation = instances.get(view);
        // A cached instance is replaced when the view has since been given a different animation
        // or none. The new instance starts from identity values, so earlier transform values are
        // not carried over.
        if (viewTransformAnimation == null || viewTransformAnimation != view.getAnimation()) {
            viewTransformAnimation = new ViewTransformAnimation(view);
            instances.put(view, viewTransformAnimation);
        }
        return viewTransformAnimation;
    }

    /**
     * Appends rotation about the pivot, then scale about the pivot, then translation. Example: a
     * 100x50 view with no pivot and scaleX 2 gets px 50, and the x shift is -(200-100)*(50/100) =
     * -50. The left edge 0 maps to -50 and the right edge 100 maps to 150, so the centre stays at
     * 50.
     */
    public final void buildMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        float px = this.hasPivot ? this.pivotX : width / 2.0f;
        float py = this.hasPivot ? this.pivotY : height / 2.0f;
        float valueX = this.rotationX;
        float valueY = this.rotationY;
        float valueZ = this.rotationZ;
        // Camera rotates about the origin, so translating by minus the pivot before and plus the
        // pivot after makes it turn about the pivot. getMatrix overwrites the target, replacing
        // whatever the matrix held.
        if (valueX != 0.0f || valueY != 0.0f || valueZ != 0.0f) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(valueX);
            camera.rotateY(valueY);
            camera.rotateZ(-valueZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }
        valueX = this.scaleX;
        valueY = this.scaleY;
        if (valueX != 1.0f || valueY != 1.0f) {
            matrix.postScale(valueX, valueY);
            matrix.postTranslate(-(valueX * width - width) * (px / width), -(valueY * height - height) * (py / height));
        }
        matrix.postTranslate(this.translationX, this.translationY);
    }

    /**
     * Must run before a field changes, so that oldBounds holds where the view was last drawn.
     */
    public final void captureBounds() {
        View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.oldBounds, view);
        }
    }

    /**
     * Resets the scratch matrix first because buildMatrix appends to it. The local rect is mapped,
     * then offset by left and top into parent coordinates, and its edges are reordered so that
     * left <= right and top <= bottom.
     */
    public final void computeBounds(RectF rectF, View view) {
        rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        this.buildMatrix(matrix, view);
        matrix.mapRect(rectF);
        rectF.offset(view.getLeft(), view.getTop());
        float first = rectF.right;
        float second = rectF.left;
        if (first < second) {
            rectF.right = second;
            rectF.left = first;
        }
        if ((second = rectF.bottom) < (first = rectF.top)) {
            rectF.top = second;
            rectF.bottom = first;
        }
    }

    /**
     * Example: translationX going from 0 to 30 on a view at left 10, width 20 gives old bounds
     * 10..30 and new bounds 40..60, so 10..60 is invalidated. floor and ceil round outward so
     * fractional edges are covered. With no parent nothing is invalidated.
     */
    public final void invalidateParent() {
        View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF rectF = this.newBounds;
            this.computeBounds(rectF, view);
            rectF.union(this.oldBounds);
            ((View)view.getParent()).invalidate((int)Math.floor(rectF.left), (int)Math.floor(rectF.top), (int)Math.ceil(rectF.right), (int)Math.ceil(rectF.bottom));
        }
    }

    /**
     * interpolatedTime is ignored: alpha and the matrix come only from the current fields. Once
     * the view has been collected, the transformation is left untouched.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            this.buildMatrix(transformation.getMatrix(), view);
        }
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getRotationZ() {
        return this.rotationZ;
    }

    public float getRotationX() {
        return this.rotationX;
    }

    public float getRotationY() {
        return this.rotationY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    /**
     * Returns 0 once the view has been collected.
     */
    public int getScrollX() {
        View view = this.viewRef.get();
        if (view == null) {
            return 0;
        }
        return view.getScrollX();
    }

    public int getScrollY() {
        View view = this.viewRef.get();
        if (view == null) {
            return 0;
        }
        return view.getScrollY();
    }

    public float getTranslationX() {
        return this.translationX;
    }

    public float getTranslationY() {
        return this.translationY;
    }

    /**
     * Left edge plus translation only, with pivot, rotation and scale not taken into account; 0
     * once the view is gone.
     */
    public float getX() {
        View view = this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return this.translationX + (float)view.getLeft();
    }

    public float getY() {
        View view = this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return this.translationY + (float)view.getTop();
    }

    /**
     * Inverse of getX: with view left 40, a value of 100 sets translationX to 60. Nothing happens
     * once the view is gone.
     */
    public void setAbsoluteX(float value) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        this.setTranslationX(value - (float)view.getLeft());
    }

    public void setAbsoluteY(float value) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        this.setTranslationY(value - (float)view.getTop());
    }

    /**
     * Alpha leaves the bounds unchanged, so it skips the bounds capture and invalidates only the
     * view itself.
     */
    public void setAlpha(float value) {
        if (this.alpha != value) {
            this.alpha = value;
            View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Also runs when the value is unchanged but no pivot was set, because turning hasPivot on
     * moves the pivot away from the centre.
     */
    public void setPivotX(float value) {
        if (!this.hasPivot || this.pivotX != value) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotX = value;
            this.invalidateParent();
        }
    }

    public void setPivotY(float value) {
        if (!this.hasPivot || this.pivotY != value) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotY = value;
            this.invalidateParent();
        }
    }

    public void setRotationZ(float value) {
        if (this.rotationZ != value) {
            this.captureBounds();
            this.rotationZ = value;
            this.invalidateParent();
        }
    }

    public void setRotationX(float value) {
        if (this.rotationX != value) {
            this.captureBounds();
            this.rotationX = value;
            this.invalidateParent();
        }
    }

    public void setRotationY(float value) {
        if (this.rotationY != value) {
            this.captureBounds();
            this.rotationY = value;
            this.invalidateParent();
        }
    }

    public void setScaleX(float value) {
        if (this.scaleX != value) {
            this.captureBounds();
            this.scaleX = value;
            this.invalidateParent();
        }
    }

    public void setScaleY(float value) {
        if (this.scaleY != value) {
            this.captureBounds();
            this.scaleY = value;
            this.invalidateParent();
        }
    }

    public void setScrollX(int value) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(value, view.getScrollY());
    }

    public void setScrollY(int value) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(view.getScrollX(), value);
    }

    public void setTranslationX(float value) {
        if (this.translationX != value) {
            this.captureBounds();
            this.translationX = value;
            this.invalidateParent();
        }
    }

    public void setTranslationY(float value) {
        if (this.translationY != value) {
            this.captureBounds();
            this.translationY = value;
            this.invalidateParent();
        }
    }
}
