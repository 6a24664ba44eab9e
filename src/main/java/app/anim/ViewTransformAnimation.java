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
    public static final boolean legacyApi = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    public static final WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap();
    public float alpha;
    public final Camera camera;
    public boolean hasPivot;
    public final Matrix matrix;
    public final RectF newBounds;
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
        if (viewTransformAnimation == null || viewTransformAnimation != view.getAnimation()) {
            viewTransformAnimation = new ViewTransformAnimation(view);
            instances.put(view, viewTransformAnimation);
        }
        return viewTransformAnimation;
    }

    public final void buildMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        float px = this.hasPivot ? this.pivotX : width / 2.0f;
        float py = this.hasPivot ? this.pivotY : height / 2.0f;
        float valueX = this.rotationX;
        float valueY = this.rotationY;
        float valueZ = this.rotationZ;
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

    public final void captureBounds() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.oldBounds, view);
        }
    }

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

    public final void invalidateParent() {
        View view = (View)this.viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF rectF = this.newBounds;
            this.computeBounds(rectF, view);
            rectF.union(this.oldBounds);
            ((View)view.getParent()).invalidate((int)Math.floor(rectF.left), (int)Math.floor(rectF.top), (int)Math.ceil(rectF.right), (int)Math.ceil(rectF.bottom));
        }
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        View view = (View)this.viewRef.get();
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

    public int getScrollX() {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return 0;
        }
        return view.getScrollX();
    }

    public int getScrollY() {
        View view = (View)this.viewRef.get();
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

    public float getX() {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return this.translationX + (float)view.getLeft();
    }

    public float getY() {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return 0.0f;
        }
        return this.translationY + (float)view.getTop();
    }

    public void setAbsoluteX(float f) {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return;
        }
        this.setTranslationX(f - (float)view.getLeft());
    }

    public void setAbsoluteY(float f) {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return;
        }
        this.setTranslationY(f - (float)view.getTop());
    }

    public void setAlpha(float f) {
        if (this.alpha != f) {
            this.alpha = f;
            View view = (View)this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setPivotX(float f) {
        if (!this.hasPivot || this.pivotX != f) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotX = f;
            this.invalidateParent();
        }
    }

    public void setPivotY(float f) {
        if (!this.hasPivot || this.pivotY != f) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotY = f;
            this.invalidateParent();
        }
    }

    public void setRotationZ(float f) {
        if (this.rotationZ != f) {
            this.captureBounds();
            this.rotationZ = f;
            this.invalidateParent();
        }
    }

    public void setRotationX(float f) {
        if (this.rotationX != f) {
            this.captureBounds();
            this.rotationX = f;
            this.invalidateParent();
        }
    }

    public void setRotationY(float f) {
        if (this.rotationY != f) {
            this.captureBounds();
            this.rotationY = f;
            this.invalidateParent();
        }
    }

    public void setScaleX(float f) {
        if (this.scaleX != f) {
            this.captureBounds();
            this.scaleX = f;
            this.invalidateParent();
        }
    }

    public void setScaleY(float f) {
        if (this.scaleY != f) {
            this.captureBounds();
            this.scaleY = f;
            this.invalidateParent();
        }
    }

    public void setScrollX(int n) {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(n, view.getScrollY());
    }

    public void setScrollY(int n) {
        View view = (View)this.viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(view.getScrollX(), n);
    }

    public void setTranslationX(float f) {
        if (this.translationX != f) {
            this.captureBounds();
            this.translationX = f;
            this.invalidateParent();
        }
    }

    public void setTranslationY(float f) {
        if (this.translationY != f) {
            this.captureBounds();
            this.translationY = f;
            this.invalidateParent();
        }
    }
}
