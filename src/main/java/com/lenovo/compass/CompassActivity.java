/*
 * Wires the orientation sensor to four views. Each reading turns the dial and its labels by the
 * negated azimuth and places the bubble from pitch and roll, while accuracy changes show or hide
 * the calibration guide. The views are looked up once in onCreate, the listener lives only between
 * onResume and onPause, and the background's bitmap is released in onDestroy.
 */
package com.lenovo.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the compass dial, its labels, the bubble level and the calibration guide, all driven by
 * the device's orientation sensor.
 */
public class CompassActivity extends Activity implements SensorEventListener {

    private SensorManager sensorManager;

    private Sensor orientationSensor;

    private BackgroundView backgroundView;

    private CompassView compassView;

    private CompassTextView compassTextView;

    private LevelView levelView;

    private GuideView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        backgroundView = findViewById(R.id.view_compass);
        compassView = findViewById(R.id.CompassPoint);
        compassTextView = findViewById(R.id.CompassText);
        levelView = findViewById(R.id.Level);
        guideView = findViewById(R.id.guide_view);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so readings arrive only while the activity is in
        // the foreground; SENSOR_DELAY_UI asks for a rate suited to redrawing views.
        sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_UI);
        levelView.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the background's bitmap; after this the view measures 0 wide, so it belongs at the
        // very end of the activity's life.
        backgroundView.onRecycleBitmap();
    }

    /**
     * values[0] is the azimuth, degrees clockwise from north; turning the dial by its negative
     * keeps north on north and puts the heading at the top. values[1] (pitch) and values[2] (roll)
     * move the bubble towards the raised edge, reaching the rim at 45 degrees of tilt.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        compassView.updateDirection(-event.values[0]);
        compassTextView.updateDirection(-event.values[0]);

        int bubbleWidth = levelView.getBubbleWidth();
        int backWidth = levelView.getBackWidth();
        // Positions are the bubble's top-left corner in plate pixels: with a 200 plate and a 40
        // bubble the level spot is 80, and 45 degrees of tilt adds or removes all 80, reaching 0
        // or 160.
        float center = (backWidth - bubbleWidth) / 2f;
        int x = (int) (center + center * event.values[2] / 45);
        // Worked: pitch -10 gives y = 80 - 80 * 10 / 45 = 62.2, cast to 62; the cast truncates
        // towards zero, so a negative raw value such as -26.7 becomes -26.
        int y = (int) (center + center * event.values[1] / 45);
        if (CalculateLevelPos.isContain(x, y, bubbleWidth, backWidth, levelView)) {
            CalculateLevelPos.invalidate(levelView, x, y, bubbleWidth, backWidth);
        } else {
            // Positions outside the plate are pulled back onto the rim, about center pixels from
            // the level spot.
            CalculateLevelPos.invalidateIfNotContain(x, y, bubbleWidth, backWidth, levelView);
        }
    }

    /**
     * Below high accuracy the guide covers the dial, its ring filled by the accuracy's share of
     * high; at high it hides, which resets its progress.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            guideView.setVisibility(View.VISIBLE);
            // Accuracy LOW (1) gives 1/3, MEDIUM (2) gives 2/3 and UNRELIABLE (0) an empty ring.
            guideView.setProgress(accuracy / (float) SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        } else {
            guideView.setVisibility(View.INVISIBLE);
        }
    }

}
