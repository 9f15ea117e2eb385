/*
 * Draws a spirit-level bubble as a filled circle with a small cross, over a fixed white centre
 * cross. All sizes come from the display width when the view is built. Callers move the bubble
 * with setCurrentX and setCurrentY, then call refresh. refresh starts a Handler loop that redraws
 * every 20 ms while the view is visible, and the loop stops on hiding or detaching.
 */
package com.lenovo.compass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class LevelView extends View{

	private static final int REFRESH = 0;
	private Paint bubblePaint = new Paint(), centerPaint = new Paint(), crossPaint = new Paint();
	private int startX = 0, startY = 0;
	private int backWidth = 0;
	private int bubbleWidth = 0, screenWidth = 0;
	private int lineLen = 0;
	
	private int currentX, currentY;
	
	/**
	 * Each REFRESH message re-posts itself only while the view is VISIBLE, so a hidden view ends
	 * the loop.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH:		
					
					if(getVisibility() == View.VISIBLE) {
						LevelView.this.postInvalidate();				
						handler.sendEmptyMessageDelayed(REFRESH, 20);		
					}					
					break;
			}
			return false;
		}
	});
	

	
	/**
	 * The context is cast to Activity in init, so any other context type throws ClassCastException
	 * here.
	 */
	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}
	
	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}
	
	public int getCurrentX() {
		return currentX;
	}

	public void setCurrentX(int currentX) {
		this.currentX = currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public void setCurrentY(int currentY) {
		this.currentY = currentY;
	}

	public int getBackWidth() {
		return backWidth;
	}

	public void setBackWidth(int backWidth) {
		this.backWidth = backWidth;
	}

	public int getBubbleWidth() {
		return bubbleWidth;
	}

	public void setBubbleWidth(int bubbleWidth) {
		this.bubbleWidth = bubbleWidth;
	}

	/**
	 * On a 1080 px wide display, backWidth is 360, bubbleWidth 135 and lineLen 180.
	 */
	private void init(Context context){		
		screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		backWidth = screenWidth / 3;
		bubbleWidth = screenWidth / 8;
		lineLen = screenWidth / 6;
		
		// startX and startY are still 0 here, so the bubble begins at 225, flush with the
		// bottom-right corner. Calling setStartX later does not move it.
		currentX = startX + backWidth - bubbleWidth;
		currentY = startY + backWidth - bubbleWidth;

		bubblePaint.setColor(context.getResources().getColor(R.color.level_bubble));
		bubblePaint.setAntiAlias(true);
		centerPaint.setColor(Color.WHITE);
		centerPaint.setAntiAlias(true);
		centerPaint.setStrokeWidth(2);
		crossPaint.setColor(context.getResources().getColor(R.color.level_cross));
		crossPaint.setAntiAlias(true);
		crossPaint.setStrokeWidth(1);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		
		// 气泡及其十字
		canvas.drawCircle(currentX + bubbleWidth / 2f, currentY + bubbleWidth / 2f, bubbleWidth / 2f, bubblePaint);		
		// Each bubble cross arm reaches 25 px either side of the bubble centre, shifted 1 px.
		canvas.drawLine(currentX + bubbleWidth / 2f - 25, currentY+ bubbleWidth / 2f + 1, currentX + bubbleWidth / 2f + 25, currentY+ bubbleWidth / 2f + 1, crossPaint);
		canvas.drawLine(currentX + bubbleWidth / 2f + 1, currentY+ bubbleWidth / 2f - 25, currentX + bubbleWidth / 2f + 1, currentY+ bubbleWidth / 2f + 25, crossPaint);
		// 中心十字
		canvas.drawLine((backWidth - lineLen) / 2f, backWidth / 2f + 1, (backWidth + lineLen) / 2f, backWidth / 2f + 1, centerPaint);
		// With backWidth 360 and lineLen 180, each centre line runs from 90 to 270, crossing near
		// 181.
		canvas.drawLine(backWidth / 2f + 1, (backWidth - lineLen) / 2f, backWidth / 2f + 1, (backWidth + lineLen) / 2f, centerPaint);
	}
	
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are overridden, so the view is always a backWidth square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(backWidth,backWidth);   
						    
    }	
    
	
	/**
	 * Starts the same single 20 ms redraw loop. It stops once the view is hidden or detached and
	 * needs another call to restart.
	 */
	public void refresh(){
		handler.removeMessages(REFRESH);
		handler.sendEmptyMessage(REFRESH);	
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(REFRESH);
		super.onDetachedFromWindow();
	}
	
}
