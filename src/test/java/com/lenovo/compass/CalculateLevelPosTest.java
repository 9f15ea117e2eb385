/*
 * Checks CalculateLevelPos against a LevelView built without a layout. Positions are top-left
 * corners, the level spot is (80, 80), and the allowed region is a circle of radius 80 around it.
 * So an off-plate position on an axis stops at 0 or 160, and a diagonal one lands about 80 from
 * the spot.
 */
package com.lenovo.compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plate 200 wide and a bubble 40 wide, as in CalculateLevelPos's worked example. */
@RunWith(RobolectricTestRunner.class)
public class CalculateLevelPosTest {

    private LevelView level;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real Activity supplies the Context, and the null attribute set leaves the view with
        // its defaults; invalidateIfNotContain writes its result into this view.
        level = new LevelView(activity, null);
    }

    /** Pulls the bubble whose top-left corner is at x, y back onto the rim. */
    private int[] rim(int x, int y) {
        CalculateLevelPos.invalidateIfNotContain(x, y, 40, 200, level);
        return new int[] { level.getCurrentX(), level.getCurrentY() };
    }

    @Test
    public void offThePlateOnAnAxisStopsAtThatEdge() {
        assertArrayEquals(new int[] { 80, 160 }, rim(80, 190)); // below
        assertArrayEquals(new int[] { 80, 0 }, rim(80, -10)); // above
        assertArrayEquals(new int[] { 160, 80 }, rim(190, 80)); // right
        assertArrayEquals(new int[] { 0, 80 }, rim(-10, 80)); // left
    }

    @Test
    public void offThePlateInAQuadrantMovesBackTowardsTheCentre() {
        // Mirrored cases swap x and y in the answer. Each expected point lies within about two
        // pixels of the radius-80 circle; for example, (43, 7) is 37 left and 73 up, about 82 out.
        assertArrayEquals(new int[] { 43, 7 }, rim(40, 0)); // upper left, above the diagonal
        assertArrayEquals(new int[] { 7, 43 }, rim(0, 40)); // upper left, below the diagonal
        assertArrayEquals(new int[] { 117, 7 }, rim(120, 0)); // upper right
        assertArrayEquals(new int[] { 7, 117 }, rim(0, 120)); // lower left
        assertArrayEquals(new int[] { 151, 115 }, rim(160, 120)); // lower right, above the diagonal
        assertArrayEquals(new int[] { 115, 151 }, rim(120, 160)); // lower right, below the diagonal
    }

    @Test
    public void aBubbleExactlyOnTheLimitIsContained() {
        // 160 across at centre height is exactly 80 from the spot, so it is still inside; one
        // pixel further is not.
        assertTrue(CalculateLevelPos.isContain(160, 80, 40, 200, level));
        assertFalse(CalculateLevelPos.isContain(161, 80, 40, 200, level));
    }
}
