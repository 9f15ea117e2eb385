/*
 * Drives CompassActivity under Robolectric through the shadow sensor manager. setUp registers an
 * orientation sensor, launches the activity through the app's launch intent and runs it to
 * resumed, and send() delivers one reading, then drains the main looper. Each test then checks one
 * view by its measured size, by its position getters, or by drawing it onto a bitmap canvas and
 * reading back the shadow's history of text, rectangles and rotations.
 */
package com.lenovo.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    private SensorManager sensorManager;
    private Sensor sensor;
    private ActivityController<CompassActivity> controller;
    private CompassActivity activity;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added before the activity is built, because onCreate asks for the
        // default orientation sensor only once.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(sensor);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms the manifest makes CompassActivity the launcher entry, not merely that it can
        // be built.
        assertEquals(CompassActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and the first layout, so the listener is already
        // registered and the views have sizes.
        controller = Robolectric.buildActivity(CompassActivity.class, launch).setup();
        activity = controller.get();
    }

    private void send(float azimuth, float pitch, float roll) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(1)
                .setValues(new float[] { azimuth, pitch, roll }).build());
        // Runs whatever the views posted to the main looper in reaction to the reading, so the
        // assertions see the updated state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithItsViewsAndListensToTheSensor() {
        assertTrue(activity.findViewById(R.id.view_compass) instanceof BackgroundView);
        assertTrue(activity.findViewById(R.id.CompassPoint) instanceof CompassView);
        assertTrue(activity.findViewById(R.id.CompassText) instanceof CompassTextView);
        assertTrue(activity.findViewById(R.id.Level) instanceof LevelView);
        // No accuracy has been reported yet, so the guide is still hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.guide_view).getVisibility());
        assertTrue(shadowOf(sensorManager).hasListener(activity, sensor));
    }

    /** Records the first turn that a view gives the canvas. */
    private static class TurnCanvas extends Canvas {
        Float turn;

        TurnCanvas() {
            super(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void rotate(float degrees) {
            // Later rotations within the same draw, or in a later draw on this canvas, leave the
            // first value in place.
            if (turn == null) {
                turn = degrees;
            }
            super.rotate(degrees);
        }
    }

    @Test
    public void headingTurnsTheDialAndPutsItsLabelAtTheTop() {
        String[][] headings = { { "90", "E" }, { "180", "S" } };
        for (String[] heading : headings) {
            send(Float.parseFloat(heading[0]), 0, 0);
            TurnCanvas canvas = new TurnCanvas();
            activity.findViewById(R.id.CompassText).draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            String top = null, topName = null;
            float topY = Float.MAX_VALUE, topNameY = Float.MAX_VALUE;
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
                // One-letter labels are direction names such as E; every other string is a degree
                // number.
                boolean name = text.text.length() == 1 && Character.isLetter(text.text.charAt(0));
                // The smallest baseline y is the highest text, that is, the label at the top of
                // the dial.
                if (name && text.y < topNameY) {
                    topName = text.text;
                    topNameY = text.y;
                } else if (!name && text.y < topY) {
                    top = text.text;
                    topY = text.y;
                }
            }
            // With azimuth 90 the topmost number must read 90 and the topmost letter E; 180 gives
            // S.
            assertEquals(heading[0], top);
            assertEquals(heading[1], topName);

            activity.findViewById(R.id.CompassPoint).draw(canvas);
            // A heading of 90 expects a first turn of exactly -90.
            assertEquals(-Float.parseFloat(heading[0]), canvas.turn, 0);
        }
    }

    @Test
    public void dialAndLabelsMeasureSquareAndKeepTheirRingsInLandscape() {
        for (int id : new int[] { R.id.CompassPoint, R.id.CompassText }) {
            View view = activity.findViewById(id);
            // Given exactly 720 by 900, each view answers 600 square rather than taking the full
            // width.
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            assertEquals(600, view.getMeasuredWidth()); // two thirds of the height
            assertEquals(600, view.getMeasuredHeight());
        }

        View text = activity.findViewById(R.id.CompassText);
        text.layout(0, 0, 800, 400); // landscape scales by 400 / 800; the dial's radius is 160
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        text.draw(canvas);
        // Halved because each label is expected half a gap beyond the ring it sits on.
        float gapBig = activity.getResources().getDimension(R.dimen.compass_text_gap_big) / 2;
        float gapSmall = activity.getResources().getDimension(R.dimen.compass_text_gap_small) / 2;
        // The canvas centre y is 200, so the first label's baseline sits 160 + gapBig/2 above it
        // and the second sits gapSmall/2 closer, each within 3 px.
        assertEquals(160 + gapBig, 200 - shadowOf(canvas).getDrawnTextEvent(0).y, 3); // "0"
        assertEquals(160 + gapBig - gapSmall, 200 - shadowOf(canvas).getDrawnTextEvent(1).y, 3);
    }

    @Test
    public void tiltMovesTheBubbleTowardsTheRaisedEdgeAndKeepsItOnThePlate() {
        LevelView level = activity.findViewById(R.id.Level);
        // Integer division here matches the activity's float centre cast to int; for example, a
        // spare width of 161 gives 80.5 there and 80 here, and both place the bubble at 80.
        int center = (level.getBackWidth() - level.getBubbleWidth()) / 2;
        send(0, 0, 0);
        assertEquals(center, level.getCurrentX());
        assertEquals(center, level.getCurrentY());

        // Roll +10 moves x right and pitch -10 moves y up, and 10 degrees stays well inside the
        // 45-degree rim.
        send(0, -10, 10); // top and right edges raised
        assertTrue(level.getCurrentX() > center && level.getCurrentY() < center);
        assertTrue(CalculateLevelPos.isContain(level.getCurrentX(), level.getCurrentY(),
                level.getBubbleWidth(), level.getBackWidth(), level));

        // 60 degrees overshoots the rim: with a centre of 80 the raw corner is (-26, 186), so the
        // bubble must be pulled back to about centre pixels from the level spot, still on the
        // lower-left side.
        send(0, 60, -60); // far past the rim towards the lower left
        double off = Math.hypot(level.getCurrentX() - center, level.getCurrentY() - center);
        assertEquals(center, off, 2);
        assertTrue(level.getCurrentX() < center && level.getCurrentY() > center);
    }

    private static ShadowCanvas drawGuide(GuideView guide) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888));
        // Calling onDraw directly skips draw()'s visibility check, so the ticks are drawn even
        // while the guide is hidden, and the count reflects its progress alone.
        guide.onDraw(canvas);
        return shadowOf(canvas);
    }

    private static int fullTicks(GuideView guide) {
        ShadowCanvas drawn = drawGuide(guide);
        int full = 0;
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent tick = drawn.getDrawnRect(i);
            // Rectangles taller than 2 px count as filled ticks; shorter ones are empty or still
            // growing.
            if (tick.bottom - tick.top > 2) {
                full++;
            }
        }
        return full;
    }

    @Test
    public void accuracyBelowHighShowsTheGuideFilledInStep() {
        GuideView guide = activity.findViewById(R.id.guide_view);
        activity.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(View.VISIBLE, guide.getVisibility());
        ShadowCanvas.RectPaintHistoryEvent first = drawGuide(guide).getDrawnRect(0);
        // LOW is a third of HIGH and fills 20 ticks; MEDIUM, two thirds, fills 40.
        assertEquals(20, fullTicks(guide));

        activity.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals(40, fullTicks(guide));
        ShadowCanvas.RectPaintHistoryEvent grown = drawGuide(guide).getDrawnRect(0);
        // The same first tick is taller on a later draw, so a filled tick reaches its full height
        // over several frames.
        assertTrue(first.bottom - first.top < grown.bottom - grown.top); // the ticks grow in
        guide.layout(0, 0, 600, 600);
        // A new size does not change how many ticks are filled.
        assertEquals(40, fullTicks(guide));

        activity.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(View.INVISIBLE, guide.getVisibility());
        // Hiding at HIGH also clears the progress, so nothing is filled even when the guide is
        // drawn.
        assertEquals(0, fullTicks(guide));
    }

    @Test
    public void backgroundTakesTheImageSizeAndIsFreedOnDestroy() {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the image's dimensions into outWidth and outHeight, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(activity.getResources()
                .openRawResource(R.drawable.hander_compass_bg), null, size);
        BackgroundView background = activity.findViewById(R.id.view_compass);
        assertEquals(size.outWidth, background.getMeasuredWidth());
        assertEquals(size.outHeight, background.getMeasuredHeight());

        controller.pause().stop().destroy();
        // With the bitmap released, the view has no size to report and measures 0.
        background.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(0, background.getMeasuredWidth());
    }

    @Test
    public void destroyStopsTheRefreshLoops() {
        send(90, 0, 0);
        activity.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        controller.pause().stop().destroy();
        // A reading and a LOW accuracy come first, so both the dial views and the guide have been
        // driven. After destroy and a second of idling, the queue must hold no scheduled task,
        // which getNextScheduledTaskTime reports as ZERO.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
