/*
 * Draws a compass dial's text ring: twelve degree labels and four direction names, placed on
 * circles around the view centre and turned clockwise by the latest heading. updateDirection
 * stores the heading and starts a handler loop that keeps invalidating, so onDraw reads mDirection
 * on each pass. Radii, text sizes and offset come from the display width in init and are
 * recomputed from the laid-out size in onSizeChanged.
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

public class CompassTextView extends View {

    private Paint mPaint = new Paint();

    private Paint direPaint = new Paint();

    private int screenWidth = 0;

    private int centerX = 0;

    private int centerY = 0;

    private int radius = 0;

    private int direRadius = 0;

    private float mDirection = 0;

    /**
     * Label i sits at i * 30 degrees, and every third label also gets directionText[i / 3]. The
     * direction_north, east, south and west strings therefore land at 0, 90, 180 and 270.
     */
    private String[] angleText = { "0", "30", "60", "90", "120", "150", "180",
            "210", "240", "270", "300", "330" };

    private String[] directionText = new String[4];

    private int offset = 0;

    private double x, y;

    private double radian;

    private static final int REFRESH = 0;

    public CompassTextView(Context context) {
        super(context);
        init(context);
    }

    public CompassTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompassTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        radius = (int) (screenWidth * 2f / 5f + getResources().getDimension(
                R.dimen.compass_text_gap_big));
        direRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_text_gap_small));
        centerX = screenWidth / 2;
        centerY = screenWidth / 2;

        directionText[0] = context.getString(R.string.direction_north);
        directionText[1] = context.getString(R.string.direction_east);
        directionText[2] = context.getString(R.string.direction_south);
        directionText[3] = context.getString(R.string.direction_west);

        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getResources().getDimension(
                R.dimen.compass_text_size_small));
        mPaint.setTextAlign(Paint.Align.CENTER);

        direPaint.setColor(Color.WHITE);
        direPaint.setAntiAlias(true);
        direPaint.setTextSize(getResources().getDimension(
                R.dimen.compass_text_size_big));
        direPaint.setTextAlign(Paint.Align.CENTER);

        offset = (int) getResources().getDimension(R.dimen.compass_text_offset);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < angleText.length; i++) {
            // Using sin for x and minus cos for y puts 0 degrees at the top and turns clockwise in
            // screen coordinates. With mDirection 0, label 3 goes to (centerX + radius, centerY +
            // offset / 2), the half offset lowering the text baseline.
            radian = Math.toRadians(i * 30 + mDirection);
            x = centerX + radius * Math.sin(radian);
            y = centerY - radius * Math.cos(radian) + offset / 2f;
            canvas.drawText(angleText[i], (int) x, (int) y, mPaint);
            if (i % 3 == 0) {
                x = centerX + direRadius * Math.sin(radian);
                y = centerY - direRadius * Math.cos(radian) + offset / 2f;
                canvas.drawText(directionText[i / 3], (int) x, (int) y,
                        direPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The view is square, sized to the smaller of the width and two thirds of the height. For
        // example, 1080 by 1920 yields 1080 by 1080, with the incoming modes kept.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) * 2 / 3;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int final_Size = Math.min(widthSize, heightSize);

        super.onMeasure(MeasureSpec.makeMeasureSpec(final_Size, widthMode),
                MeasureSpec.makeMeasureSpec(final_Size, heightMode));

    }

    public void updateDirection(float direction) {
        // Clearing pending refresh messages first keeps a single refresh loop running however
        // often headings arrive.
        this.handler.removeMessages(REFRESH);
        this.mDirection = direction;
        this.handler.sendEmptyMessage(REFRESH);

    }

    /**
     * Reposts itself every 20 ms while visible, so redraws continue without new headings; once
     * hidden or detached, the loop stops until the next updateDirection.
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
        // A zero dimension would give a zero scale or width, so resizing is skipped.
        if (w == 0 || h == 0) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        screenWidth = getWidth();

        // In landscape the dial is scaled to fit the height: w 1920, h 1080 gives scale 0.5625 and
        // a working width of 1080. Otherwise sizes follow the full width.
        if (w > h) {
            changeSize((float) h / screenWidth, w, h);
        } else {
            changeSize(1, w, h);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void changeSize(float scale, int w, int h) {

        screenWidth = (int) (screenWidth * scale);
        // screenWidth is already scaled, so only the gaps take the scale.
        radius = (int) (screenWidth * 2f / 5f + getResources().getDimension(
                R.dimen.compass_text_gap_big) * scale);
        direRadius = (int) (radius - getResources().getDimension(
                R.dimen.compass_text_gap_small) * scale);
        // The centre follows the view's actual size rather than the width used for the radii.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        mPaint.setTextSize(getResources().getDimension(
                R.dimen.compass_text_size_small)
                * scale);

        direPaint.setTextSize(getResources().getDimension(
                R.dimen.compass_text_size_big)
                * scale);

        offset = (int) (getResources().getDimension(R.dimen.compass_text_offset) * scale);

    }

}
