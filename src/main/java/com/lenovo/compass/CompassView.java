/*
 * Draws a compass dial's tick ring and a marker bitmap, all turned by the latest heading around
 * the view centre. init and changeSize fix two tick rectangles at the 12 o'clock position and set
 * the marker's position; onDraw rotates the canvas to stamp one rectangle every 6 degrees.
 * updateDirection stores the heading and starts a handler loop that keeps invalidating, which is
 * how new headings reach onDraw. Geometry starts from the display width and is rebuilt from the
 * laid-out size in onSizeChanged.
 */
package com.lenovo.compass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CompassView extends View {

    private Paint mPaint = new Paint();

    private int screenWidth = 0;

    private int centerX = 0;

    private int centerY = 0;

    private int radius = 0;

    /**
     * Inner radii derived from the two item heights. bigRect ends at smallRadius and smallRect at
     * bigRadius, so bigRect is compass_item_height_small tall and smallRect
     * compass_item_height_big tall, both reaching inward from the rim.
     */
    private int bigRadius = 0;

    private int smallRadius = 0;

    private Rect bigRect = new Rect();

    private Rect smallRect = new Rect();

    private float mDirection = 0;

    private int offset = 0;

    private Bitmap bitmap = null;

    private float bitMapLeft = 0;

    private float bitMapTop = 0;

    private static final int REFRESH = 0;

    public CompassView(Context context) {
        super(context);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        radius = screenWidth * 2 / 5;
        bigRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_item_height_big));
        smallRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_item_height_small));
        centerX = screenWidth / 2;
        centerY = screenWidth / 2;

        // The rectangles are built once at 12 o'clock, centred on x = screenWidth / 2 and twice
        // the item width wide. onDraw reaches the other positions by rotating the canvas, not by
        // moving them.
        bigRect.set((int) (screenWidth / 2f - getResources().getDimension(
                R.dimen.compass_item_width_big)), screenWidth / 2 - radius,
                (int) (screenWidth / 2f + getResources().getDimension(
                        R.dimen.compass_item_width_big)), screenWidth / 2
                        - smallRadius);
        smallRect.set((int) (screenWidth / 2f - getResources().getDimension(
                R.dimen.compass_item_width_small)), screenWidth / 2 - radius,
                (int) (screenWidth / 2f + getResources().getDimension(
                        R.dimen.compass_item_width_small)), screenWidth / 2
                        - bigRadius);

        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);

        offset = (int) getResources().getDimension(R.dimen.compass_text_offset);

        // The tip bitmap is decoded once here and reused on every draw; a failure to close the
        // stream is only printed.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream tipIs = getResources().openRawResource(R.drawable.tip);
        bitmap = BitmapFactory.decodeStream(tipIs, null, opts);
        try {
            tipIs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The marker is centred horizontally on bigRect's left edge, and its top sits seven
        // offsets below bigRect's bottom edge at the centre minus smallRadius.
        bitMapLeft = screenWidth / 2f
                - getResources().getDimension(R.dimen.compass_item_width_big)
                - bitmap.getWidth() / 2f;
        bitMapTop = screenWidth / 2 - smallRadius + offset * 7;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating by the heading first makes the bitmap and every tick share it. Sixty turns of 6
        // degrees add up to 360, and i % 5 == 0 draws bigRect at twelve positions 30 degrees
        // apart, the first in the same rotation as the bitmap.
        canvas.rotate(mDirection, centerX, centerY);
        canvas.drawBitmap(bitmap, bitMapLeft, bitMapTop, null);
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                canvas.drawRect(bigRect, mPaint);
            } else {
                canvas.drawRect(smallRect, mPaint);
            }
            canvas.rotate(6, centerX, centerY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Same square sizing as CompassTextView: the smaller of the width and two thirds of the
        // height.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) * 2 / 3;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int final_Size = Math.min(widthSize, heightSize);

        super.onMeasure(MeasureSpec.makeMeasureSpec(final_Size, widthMode),
                MeasureSpec.makeMeasureSpec(final_Size, heightMode));

    }

    public void updateDirection(float direction) {
        // Removing pending messages first keeps a single refresh loop running however often
        // headings arrive.
        this.handler.removeMessages(REFRESH);
        this.mDirection = direction;
        this.handler.sendEmptyMessage(REFRESH);

    }

    /**
     * Reposts every 20 ms while visible; once hidden or detached, it stops until the next
     * updateDirection.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH:
                if (getVisibility() == View.VISIBLE) {
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(REFRESH, 20);
                }
                break;
            default:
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

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero dimension is skipped, since it would yield a zero scale or width.
        if (w == 0 || h == 0) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        screenWidth = getWidth();

        // Landscape scales the dial to the height: w 1920, h 1080 gives scale 0.5625, so the
        // working width becomes 1080 and the radius 432.
        if (w > h) {
            changeSize(h / (float) screenWidth, w, h);
        } else {
            changeSize(1, w, h);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void changeSize(float scale, int w, int h) {

        screenWidth = (int) (screenWidth * scale);
        // The radius is 2/5 of the scaled width, and the tick heights are scaled by the same
        // factor.
        radius = screenWidth * 2 / 5;
        bigRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_item_height_big)
                * scale);
        smallRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_item_height_small)
                * scale);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        bigRect.set((int) (screenWidth / 2f - getResources().getDimension(
                R.dimen.compass_item_width_big)), screenWidth / 2 - radius,
                (int) (screenWidth / 2f + getResources().getDimension(
                        R.dimen.compass_item_width_big)), screenWidth / 2
                        - smallRadius);

        smallRect.set((int) (screenWidth / 2f - getResources().getDimension(
                R.dimen.compass_item_width_small)), screenWidth / 2 - radius,
                (int) (screenWidth / 2f + getResources().getDimension(
                        R.dimen.compass_item_width_small)), screenWidth / 2
                        - bigRadius);

        offset = (int) (getResources().getDimension(R.dimen.compass_text_offset) * scale);

        // Only the marker's position is recomputed; the bitmap keeps its decoded size.
        bitMapLeft = screenWidth / 2f
                - getResources().getDimension(R.dimen.compass_item_width_big)
                * scale - bitmap.getWidth() / 2f;
        bitMapTop = screenWidth / 2 - smallRadius + offset * 7;

    }

}
