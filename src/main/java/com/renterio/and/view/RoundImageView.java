/*
 * Clips an ImageView's drawing to a rounded rectangle. A white rounded-rect mask is painted into
 * an offscreen layer, and the view's normal drawing is then composited over it with SRC_IN, so
 * only pixels inside the mask remain. The bounds are reset to the view's size on each layout, and
 * the corner radius starts at 5dp.
 */
package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renterio.and.util.ViewUtils;

/**
 * 圆角
 * 
 */
public class RoundImageView extends ImageView {
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RoundImageView(Context context) {
		super(context);
		init();
	}
	
	private final RectF rect = new RectF();
	private float radius = 5f;
	private final Paint imagePaint = new Paint();
    private final Paint maskPaint = new Paint();
	
	private void init(){
		//Bitmap画笔  
		imagePaint.setAntiAlias(true);
		// SRC_IN keeps the source only where the destination, here the mask, is already opaque.
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		//Mask画笔  
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(0xFFFFFFFF);
		// Replaces the 5f field default with 5dp converted to pixels.
		radius = ViewUtils.dip2px(getContext(), 5f);
	}
	
	
	/**
	 * Takes pixels, unlike the dip value set in init; invalidate redraws with the new corners.
	 */
	public void setRectAdius(float radius){
		this.radius = radius;
		this.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		final int w = this.getWidth();
        final int h = this.getHeight();  
        
        // In local coordinates, this rect bounds both layers and the mask drawn in draw.
        rect.set(0, 0, w, h);
	}
	
	@Override
	public void draw(Canvas canvas) {
		/* 画遮罩层 */
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        //draw mask  
        canvas.drawRoundRect(rect, radius, radius, maskPaint);

        //draw bitmap  
        canvas.saveLayer(rect, imagePaint, Canvas.ALL_SAVE_FLAG);  
        // Everything the ImageView draws lands in the SRC_IN layer, so it is cut to the mask.
        super.draw(canvas);

        canvas.restore();
	}


}
