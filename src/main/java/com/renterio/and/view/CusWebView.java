/*
 * Renders a WebView with rounded corners. Each draw renders the normal content into an offscreen
 * bitmap and clears the area outside a quarter circle at each corner with a DST_OUT paint. It then
 * copies the bitmap to the real canvas and recycles it. The corner shapes use the size recorded in
 * onMeasure and the current scroll offsets, so the cuts stay on the visible corners as the page
 * scrolls. The radius is 0 until setRadius is called, and then nothing is cut.
 */
package com.renterio.and.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @des 圆角WebView
 */
public class CusWebView extends WebView {
    private Paint maskPaint, xferPaint;// 圆角效果所需要的画笔和paint
    private float radius;// 圆角的尺寸
    private int viewWidth;// view的宽度
    private int viewHeight;// view的高度
    // 滚动的坐标值
    private int scrollX, scrollY;// WebView滚动的距离
    // 内存变量
    private Bitmap cacheBitmap;// 缓存的Bitmap

    public CusWebView(Context context) {
        super(context);
        initPaints(context);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public CusWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        maskPaint = new Paint(); // 清除画笔
        maskPaint.setColor(Color.WHITE); // 初始化画笔颜色为白色
        maskPaint.setAntiAlias(true); // 设置抗锯齿
        // DST_OUT removes destination pixels where the source is opaque, so only the paint's alpha
        // matters, not its white colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        xferPaint= new Paint();
        xferPaint.setXfermode(null);
    }

    /**
     * Takes effect at the next draw; it does not request one.
     */
    public void setRadius(float r){
        this.radius = r;
    }

    /**
     * 测量View大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Kept for draw, which needs the size before creating its bitmap.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 绘制圆角WebView
     */
    @Override
    public void draw(Canvas canvas) {
        scrollX =getScrollX();
        scrollY =getScrollY();
        // Content lands at scroll-offset coordinates, so the bitmap reaches scrollX + viewWidth by
        // scrollY + viewHeight to hold the visible area; ARGB_4444 keeps an alpha channel for the
        // cut corners. Both sums must be above zero or createBitmap throws.
        cacheBitmap=Bitmap.createBitmap(scrollX+ viewWidth, scrollY+viewHeight, Bitmap.Config.ARGB_4444);
        Canvas tempCanvas = new Canvas(cacheBitmap);
        super.draw(tempCanvas);

        drawTopLeftCorner(tempCanvas);
        drawTopRightCorner(tempCanvas);
        drawBottomLeftCorner(tempCanvas);
        drawBottomRightCorner(tempCanvas);

        // The target canvas carries the same scroll translation, so drawing at 0,0 lines the
        // visible part up with the view.
        canvas.drawBitmap(cacheBitmap,0,0,xferPaint);
        // A new bitmap is made on every draw, so its memory is freed right after use.
        cacheBitmap.recycle();
        if(cacheBitmap!=null){
            cacheBitmap=null;
        }
    }

    /**
     * Encloses the area between the square corner and the arc: from the left edge radius below the
     * corner, up to the corner, across by radius, then back along a quarter circle from the top
     * point counterclockwise to the left point.
     */
    private void drawTopLeftCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX,scrollY+radius);
        path.lineTo(scrollX,scrollY);
        path.lineTo(scrollX+radius,scrollY);
        path.arcTo(new RectF(
                        scrollX ,
                        scrollY,
                        scrollX + radius * 2,
                        scrollY+ radius * 2),
                -90,
                -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * Same shape at the bottom left; the arc runs clockwise from the bottom point at 90 degrees to
     * the left point at 180.
     */
    private void drawBottomLeftCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX, scrollY+viewHeight-radius);
        path.lineTo(scrollX,scrollY+viewHeight);
        path.lineTo(scrollX+radius, scrollY+viewHeight);
        path.arcTo(new RectF(
                        scrollX ,
                        scrollY+viewHeight-radius * 2,
                        scrollX + radius * 2,
                        scrollY+ viewHeight),
                90,
                90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs from the right point at 0 degrees to the bottom point at 90.
     */
    private void drawBottomRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX+viewWidth-radius, scrollY+viewHeight);
        path.lineTo(scrollX+viewWidth,scrollY+viewHeight);
        path.lineTo(scrollX+viewWidth, scrollY+viewHeight-radius);
        path.arcTo(new RectF(
                        scrollX+viewWidth - radius * 2 ,
                        scrollY+viewHeight - radius * 2,
                        scrollX+viewWidth,
                        scrollY+ viewHeight),
                0,
                90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * The arc runs from the top point at -90 degrees to the right point at 0.
     */
    private void drawTopRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX+viewWidth, scrollY+radius);
        path.lineTo(scrollX+viewWidth,scrollY);
        path.lineTo(scrollX+viewWidth-radius, scrollY);
        path.arcTo(new RectF(
                        scrollX+viewWidth - radius * 2 ,
                        scrollY,
                        scrollX + viewWidth,
                        scrollY+ radius * 2),
                -90,
                90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }
}
