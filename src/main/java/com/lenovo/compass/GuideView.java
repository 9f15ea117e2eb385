package com.lenovo.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

	/**
	 * Draws a ring of 60 ticks. Ticks below the progress value grow in to full length, and the
	 * rest are drawn as 2 px stubs at the rim.
	 */
	public class GuideView extends View {
		
		private static final int REFRESH = 0;
		private Paint mPaint = new Paint();
		/**
		 * 屏幕宽度
		 */
		private int screenWidth = 0;
		/**
		 * 圆心 X 坐标
		 */
		private int centerX = 0;
		/**
		 * 圆心 Y 坐标
		 */
		private int centerY = 0;
		/**
		 * 指南针半径
		 */
		private int radius = 0;
		/**
		 * 半径减去大刻度高度
		 */
		private int bigRadius = 0;
		/**
		 * 半径减去小刻度高度
		 */
		private int smallRadius = 0;
		/**
		 * 对应大线条的矩形
		 */
		private Rect bigRect = new Rect();
		/**
		 * 对应小线条的矩形
		 */
		private Rect smallRect = new Rect();
		/**
		 * 进度值，决定完整绘制的刻度数量
		 */
		private float progress = 0;
		/**
		 * 大线条启动线条，动画展示使用
		 */
		private Rect startBigRect = new Rect();
		/**
		 * 小线条启动线条，动画展示使用
		 */
		private Rect startSmallRect = new Rect();

		/**
		 * 动画辅助，指南针支持慢慢绘画效果
		 */
		private Rect tempBigRect = new Rect();
		private Rect tempSmallRect = new Rect();
		
		
		private Handler handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case REFRESH:		
						
						// While the view is visible it redraws every 20 ms, about 50 frames a
						// second. Once it is hidden no message is re-posted, and detaching drops
						// the pending one, so the loop stays stopped until setProgress sends one
						// again.
						if(getVisibility() == View.VISIBLE) {
							GuideView.this.postInvalidate();				
							handler.sendEmptyMessageDelayed(REFRESH, 20);		
						}					
						break;
				}
				return false;
			}
		});

		@Override
		protected void onDetachedFromWindow() {
			handler.removeMessages(REFRESH);
			super.onDetachedFromWindow();
		}

		public GuideView(Context context) {
			super(context);
			init(context);
		}
		
		public GuideView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}
		
		public GuideView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}
		
		private void init(Context context){
			// getWidth() is still 0 while a constructor runs, so this geometry starts from zero
			// and is recomputed through onSizeChanged and changeSize.
			screenWidth = getWidth( );
			// For example, width 600 gives radius 240, centre 300 and a tick top at 300 - 240 = 60
			// px.
			radius = screenWidth * 2 / 5;
			bigRadius = (int)(radius - getResources().getDimension(R.dimen.compass_item_height_big));
			smallRadius = (int)(radius - getResources().getDimension(R.dimen.compass_item_height_small));
			centerX = screenWidth / 2;
			centerY = screenWidth / 2;
			bigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - smallRadius));
			// Start rects are only 2 px tall at the outer rim and mark ticks not yet reached.
			startBigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius + 2));
			tempBigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius + 2));
			smallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - bigRadius));
			startSmallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius + 2));
			tempSmallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius + 2));
			mPaint.setColor(Color.WHITE);
			mPaint.setAntiAlias(true);			
		}
		
		public void setProgress(float progress){
			// Dropping any pending REFRESH first keeps a single 20 ms loop, however often progress
			// is set.
			handler.removeMessages(REFRESH);
			this.progress = progress;			
			handler.sendEmptyMessage(REFRESH);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// 60 个刻度，每 5 个一个大刻度，每个刻度旋转 6 度
			for(int i = 0; i < 60; i ++){
				// With progress 0.5, ticks 0 to 29 grow in to full length. At 1 or more all 60 do,
				// and at 0 only stubs are drawn.
				if(i < 60 * progress){
					if(i % 5 == 0){
						// While the temp bottom is short of the target it grows 2 px per drawn
						// tick. Otherwise it takes bigRect's bounds, staying a Rect of its own.
						if(tempBigRect.bottom < bigRect.bottom){
							tempBigRect.bottom += 2;
						}else{
							tempBigRect.set(bigRect);
						}
						canvas.drawRect(tempBigRect, mPaint);
					}else{
						if(tempSmallRect.bottom < smallRect.bottom){
							tempSmallRect.bottom += 2;
						}else{
							tempSmallRect.set(smallRect);
						}
						canvas.drawRect(tempSmallRect, mPaint);
					}
				}else{
					if(i % 5 == 0){
						canvas.drawRect(startBigRect, mPaint);
					}else{
						canvas.drawRect(startSmallRect, mPaint);
					}
				}				
				// 60 steps of 6 degrees make 360, so the canvas ends in its starting orientation.
				// The tick count and the angle must change together.
				canvas.rotate(6, centerX, centerY);
			}
			
		}
		
	    @Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    	int orgWidth = MeasureSpec.getSize(widthMeasureSpec);
	    	int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    	
	    	// The side is the smaller of the width and two thirds of the height: 1080 x 1920 gives
	    	// min(1080, 1280) = 1080. Both specs keep their original modes.
	    	int orgHeight = MeasureSpec.getSize(heightMeasureSpec) * 2 / 3;
	    	int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    	orgWidth = Math.min(orgWidth, orgHeight);	    	
	    	
	    	widthMeasureSpec= MeasureSpec.makeMeasureSpec(orgWidth, widthMode);
	    	heightMeasureSpec = MeasureSpec.makeMeasureSpec(orgWidth, heightMode);
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
							    
	    }		
	    
	    @Override  
	    public void setVisibility(int visibility) {
	    	super.setVisibility(visibility);
	    	// Hiding resets progress so the ticks start again from stubs, while GONE leaves
	    	// progress as it was.
	    	if(visibility == View.INVISIBLE){
	    		progress = 0;
	    	}
	    }    
	    
	    /**
	     * Scales the compass width by scale. Tick heights scale but tick widths do not, and the
	     * centre comes from the view size, not the scaled width.
	     */
	    private void changeSize(float scale, int width, int height){
			screenWidth = (int) (screenWidth * scale);
			radius = screenWidth * 2 / 5;
			bigRadius = (int)(radius - getResources().getDimension(R.dimen.compass_item_height_big) * scale);
			smallRadius = (int)(radius - getResources().getDimension(R.dimen.compass_item_height_small) * scale);
			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			bigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - smallRadius));
			startBigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius + 2));
			tempBigRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_big)), 
					(screenWidth / 2 - radius + 2));
			smallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - bigRadius));
			startSmallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius + 2));
			tempSmallRect.set((int)(screenWidth / 2.0f - getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius), 
					(int)(screenWidth / 2.0f + getResources().getDimension(R.dimen.compass_item_width_small)), 
					(screenWidth / 2 - radius + 2));
			mPaint.setColor(Color.WHITE);
			mPaint.setAntiAlias(true);	
			
	    }
	    
	    @Override  
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// A zero side leaves the geometry untouched.
			if(w == 0|| h == 0){
				super.onSizeChanged(w, h, oldw, oldh);
				return;
			}
			screenWidth = getWidth( );
			// In landscape scale = h / width, so the compass width becomes the height: 1280 x 720
			// gives 720 and radius 288.
			if (w > h){// 水平方向	
				changeSize(h * 1.0f / screenWidth, w, h);
			}else{// 竖直方向
				changeSize(1, w, h);
			}
			
	         super.onSizeChanged(w, h, oldw, oldh);  
	    }

	}
