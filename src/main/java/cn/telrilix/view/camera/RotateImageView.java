/*
 * Shows one bitmap fitted to this view and rotated about the view's centre, with a white outline
 * around it. addBit computes the scale and the centred target rectangle. onSizeChanged calls
 * addBit again so the layout follows the new size. rotateImage sets the angle and asks for a
 * redraw. draw paints the outline and then the bitmap in the same rotated canvas frame.
 */
package cn.telrilix.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片旋转处理类
 */
public class RotateImageView extends View {

    /**
     * 设置矩阵
     */
    private Matrix matrix = new Matrix();
    /**
     * 旋转围框
     */
    private RectF wrapRect;
    /**
     * 图片资源
     */
    private Bitmap bitmap;
    /**
     * 图片缩放比例
     */
    private float fitScale = 1F;
    /**
     * 旋转角度
     */
    private int rotateAngle;
    /**
     * 源区域
     */
    private Rect srcRect;
    /**
     * 目标区域
     */
    private RectF dstRect;
    /**
     * 最大矩形区域
     */
    private Rect maxRect;
    /**
     * 底层画笔
     */
    private Paint bottomPaint;

    /**
     * 图片原始区域（不旋转的区域）
     */
    private RectF originImageRect;

    public RotateImageView(Context context) {
        super(context);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    {
        // This instance initializer runs before any constructor body, so wrapRect exists before
        // init or calculateWrapBox use it.
        wrapRect = new RectF();
    }

    /**
     * 计算围框（初始图框+旋转（方法））
     */
    private void calculateWrapBox() {
        //初始化RectF
        wrapRect.set(dstRect);
        // The shared matrix is reset first so an earlier rotation does not add to this one;
        // wrapRect ends up as the axis-aligned bounding box of dstRect rotated about the view
        // centre.
        matrix.reset();
        int cx, cy;
        //获取中心点坐标
        cx = getWidth() >> 1;
        cy = getHeight() >> 1;
        //围绕上述x,y坐标进行旋转
        matrix.postRotate(rotateAngle, cx, cy);
        matrix.mapRect(wrapRect);
    }

    /**
     * 初始化资源
     */
    private void init(Context context) {
        srcRect = new Rect();
        dstRect = new RectF();
        maxRect = new Rect();
        bottomPaint = newRotateBottomImagePaint();
        originImageRect = new RectF();
    }

    /**
     * 添加图片资源
     */
    public void addBit(Bitmap bit) {
        // A null bitmap keeps the previous image and layout.
        if (bit == null) {
            return;
        }
        //获取图片资源
        bitmap = bit;
        // Loading a bitmap always clears the rotation, and so does a size change, since
        // onSizeChanged calls this method.
        rotateAngle = 0;
        //计算适配视图的缩放比例（留出边距）
        fitScale = Math.min(1f * getWidth() / bitmap.getWidth(), 1f * getHeight() / bitmap.getHeight()) * .8f;
        //按比例进行缩放
        float scaleWidth = bitmap.getWidth() * fitScale;
        float scaleHeight = bitmap.getHeight() * fitScale;
        
        float left = (getWidth() - scaleWidth) / 2f;
        float top = (getHeight() - scaleHeight) / 2f;
        //设置源区域为原始图片大小
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        //目标区域（经过图片缩放后调整大小）
        dstRect.set(left, top, left + scaleWidth, top + scaleHeight);
        //设置原始区域
        originImageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /**
     * 绘制
     */

    @Override
    public void draw(Canvas canvas) {
        //重载View.draw()
        super.draw(canvas);
        // The black fill comes after super.draw, so it covers the view's own background while a
        // bitmap is set.
        if (bitmap == null) {
            return;
        }
        //填充背景色
        canvas.drawColor(Color.BLACK);
        //预设最大区域
        //最大区域设置为画布大小
        maxRect.set(0, 0, getWidth(), getHeight());
        //计算围框
        calculateWrapBox();
        //标识旋转
        canvas.save();
        //围绕画布中心完成旋转(旋转角度，X轴坐标，Y轴坐标)
        canvas.rotate(rotateAngle, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        //绘制白色围框
        canvas.drawRect(dstRect, bottomPaint);
        //标识不旋转
        canvas.restore();


        //标识旋转  保证下列操作在旋转角度内
        canvas.save();
        //围绕画布中心完成旋转(旋转角度，X轴坐标，Y轴坐标)
        canvas.rotate(rotateAngle, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        /**
         * bitmap 图片资源
         * src   图片大小
         * dst   图片位置
         */
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        //标识不旋转
        canvas.restore();

    }

    /**
     * 获取图片实际绘制区域
     */
    public RectF getDisplayRect() {
        // A copy is returned, so callers cannot move the drawn rectangle.
        return new RectF(dstRect);
    }

    /**
     * 获取缩放比例
     */
    public synchronized float getFitScale() {
        return fitScale;
    }

    /**
     * 获取图片旋转后的矩形区域
     */
    public RectF getImageNewRect() {
        Matrix matrix = new Matrix();
        // 按旋转角度围绕图片中心旋转
        matrix.postRotate(rotateAngle, originImageRect.centerX(), originImageRect.centerY());

        // 计算该矩形点的重新映射（不修改原始区域）
        RectF imageRect = new RectF(originImageRect);
        matrix.mapRect(imageRect);
        return imageRect;
    }

    /**
     * 获取旋转角度
     */
    public synchronized int getRotateAngle() {
        return rotateAngle;
    }

    /**
     * 画笔
     */
    public Paint newRotateBottomImagePaint() {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3f);
        return p;
    }

    /**
     * 界面变化后响应
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            addBit(bitmap);
        }
    }

    /**
     * 重置旋转信息
     */
    public void reset() {
        // The rectangles are not recalculated here, so the drawn size and position stay the same.
        rotateAngle = 0;
        fitScale = 1.0f;
        invalidate();
    }

    /**
     * 设置旋转
     *
     * @param angle 旋转角度
     */
    public void rotateImage(int angle) {
        // The angle is in degrees and replaces the current angle rather than adding to it.
        this.rotateAngle = angle;
        invalidate();
    }
}
