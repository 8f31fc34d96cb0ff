/*
 * Shows a picture scaled to the view's size and marks found differences by drawing straight into
 * that picture's bitmap through mCanvas, which onDraw then paints. setBitmap must run before
 * drawRectF, drawCircle or the size and pixel getters, since they all use the bitmap or canvas it
 * creates.
 */
package org.vv.find.difference.dora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GameView extends View
{	
	Bitmap bitmap;
	Canvas mCanvas;
	
	private Paint paint;
	private Paint framePaint;
	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public GameView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);//锯齿
		paint.setDither(true);// 防抖动 
		paint.setStrokeJoin(Paint.Join.ROUND);// 笔刷接头样式 
		paint.setStrokeCap(Paint.Cap.ROUND);// 笔刷图形样式 
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(3);//线宽
		paint.setAlpha(255);
		
		framePaint = new Paint();
		framePaint.setAntiAlias(true);//锯齿
		framePaint.setDither(true);// 防抖动 
		framePaint.setColor(0xFFFF6B00);
		framePaint.setStrokeJoin(Paint.Join.ROUND);// 笔刷接头样式 
		framePaint.setStrokeCap(Paint.Cap.ROUND);// 笔刷图形样式 
		framePaint.setStyle(Paint.Style.STROKE); //设置空心
		framePaint.setStrokeWidth(2);//线宽
		framePaint.setAlpha(255);
	}
	
	protected void onDraw(android.graphics.Canvas canvas) 
	{
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
		super.onDraw(canvas);
	}
	
	/**
	 * Uses whatever colour drawRectF last set on paint.
	 */
	public void drawCircle(float x,float y,float radius)
	{
		mCanvas.drawCircle(x, y, radius, paint);
		invalidate();
	}
	
	public void drawRectF(RectF rectF,int color)
	{
		paint.setColor(color);
		mCanvas.drawRect(rectF, paint);
		invalidate();
	}

	/**
	 * Scales to the view's current width and height, so the view must already be laid out with a
	 * nonzero size; the orange frame is drawn into the bitmap itself.
	 */
	public void setBitmap(Bitmap bm) 
	{
		bitmap = Bitmap.createScaledBitmap(bm, this.getWidth(), this.getHeight(), true);
		mCanvas = new Canvas();
		mCanvas.setBitmap(bitmap);
		mCanvas.drawRect(0, 0, this.getWidth(), this.getHeight(), framePaint);
		invalidate();
	}

	public int getBitmapWidth() 
	{
		return bitmap.getWidth();
	}
	
	public int getBitmapHeight() 
	{
		return bitmap.getHeight();
	}
	
	/**
	 * Returns -1 for x at or beyond the bitmap width, while y goes straight to Bitmap.getPixel.
	 * Outlines are drawn into the bitmap, so reads inside a box return outline colours.
	 */
	public int getPixel(int x,int y)
	{
		if (x <bitmap.getWidth()) {
			return bitmap.getPixel(x, y);
		}
		return -1;
	}
}
