/*
 * Decodes one raw drawable into a bitmap when the view is built, sizes the view to that bitmap and
 * draws it at the top-left corner. The stream and bitmap stay in fields until onRecycleBitmap
 * closes and frees them, after which the view draws nothing and uses default measuring.
 */
package com.lenovo.compass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class BackgroundView extends View{
	private Bitmap background = null;	  
	private BitmapFactory.Options opts = null;
	private InputStream  backIs = null;
	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		opts = new BitmapFactory.Options();
		// These flags let the system drop the decoded pixels under memory pressure and decode them
		// again from the kept input.
		opts.inPurgeable = true;  
		opts.inInputShareable = true;  		
		initBitmap();
	}
	public void initBitmap(){
		backIs = getResources().openRawResource(R.drawable.hander_compass_bg);		
	    background = BitmapFactory.decodeStream(backIs, null, opts);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background != null) {					
			canvas.drawBitmap(background, 0, 0, null);
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (background != null) {			
			// Replaces the parent's proposed size with the bitmap's pixel size, so a 300x300 image
			// gives a 300x300 view.
			setMeasuredDimension(background.getWidth(), background.getHeight());						
		}
	}	
	public void onRecycleBitmap(){
		if(backIs != null){
			try {
				backIs.reset();
				backIs.close();
				backIs = null;
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		if (background != null) {
			background.recycle();
			background = null;
		}		
	}
	
}
