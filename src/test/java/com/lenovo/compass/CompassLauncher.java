/*
 * Builds the activity against an added orientation sensor and reports the chosen accuracy before
 * the reading. It then advances the main looper in 20 ms steps, redraws the whole window after
 * each step, and writes the final bitmap as a PNG. NATIVE graphics mode makes the canvas draw real
 * pixels, so the file shows the actual rendering.
 */
package com.lenovo.compass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start command (README): runs CompassActivity under Robolectric, whose sensor manager
 * stands in for the device's, feeds it one reading from -Dazimuth, -Dpitch, -Droll and -Daccuracy,
 * and saves the window as target/compass.png. Surefire's plain run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassLauncher {

    @Test
    public void start() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Added before buildActivity so that onCreate finds it.
        shadowOf(sensorManager).addSensor(sensor);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // Without -Daccuracy this is HIGH and the guide stays hidden; -Daccuracy=1 shows it a
        // third filled. Integer.getInteger also falls back to HIGH when the value is not a number.
        activity.onAccuracyChanged(sensor, Integer.getInteger("accuracy",
                SensorManager.SENSOR_STATUS_ACCURACY_HIGH));
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(System.nanoTime())
                .setValues(new float[] { reading("azimuth"), reading("pitch"), reading("roll") })
                .build());

        View window = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size from setup(), and that size fixes the
        // picture.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 5; frame++) { // one frame per 20 ms refresh, as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each frame paints over the same bitmap, so the file holds the fifth frame.
            window.draw(new Canvas(picture));
        }
        // The path is relative to the working directory; if target does not exist, the stream
        // cannot be opened and the run fails.
        File file = new File("target/compass.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static float reading(String name) {
        // A missing property reads as 0; a non-numeric one throws NumberFormatException and fails
        // the run.
        return Float.parseFloat(System.getProperty(name, "0"));
    }
}
