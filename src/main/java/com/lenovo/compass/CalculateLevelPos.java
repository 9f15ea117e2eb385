package com.lenovo.compass;

/**
 * Static helper that pulls the level bubble back inside the round plate and repaints the view.
 * Every result passes through the shared static fields, so calls must not overlap.
 */
public class CalculateLevelPos {

    private static int currentX = 0;

    private static int currentY = 0;

    private static int delay = 0;

    private static int tempA = 0;

    private static int tempB = 0;

    private static int tempC = 0;

    private static int temp = 0;

    private static int delayA = 0;

    private static int delayB = 0;

    private CalculateLevelPos() {
    }

    public static void invalidateIfNotContain(int startX, int startY,
            int bubbleWidth, int backWidth, LevelView mLevelView) {
        // Bubble center; startX and startY are the top-left corner of a square bubbleWidth wide.
        int currentRealX = startX + bubbleWidth / 2;
        int currentRealY = startY + bubbleWidth / 2;

        // The four exact-axis cases are tested before the quadrant cases, because the quadrant
        // cases use strict comparisons. A center on an axis but inside the plate, or exactly in
        // the middle, matches no branch and keeps the previous currentX and currentY.
        if (currentRealX == backWidth / 2 && startY + bubbleWidth > backWidth) {
            //在level盘的下面，露出level盘下面的部分
            currentX = startX;
            currentY = backWidth - bubbleWidth;
        } else if (currentRealX == backWidth / 2 && startY < 0) {
            //在level盘的上面，露出level盘上面的部分
            currentX = startX;
            currentY = 0;
        } else if (currentRealY == backWidth / 2 && startX + bubbleWidth > backWidth) {
            //在level盘的右侧，露出level盘右侧的部分
            currentX = backWidth - bubbleWidth;
            currentY = startY;
        } else if (currentRealY == backWidth / 2 && startX < 0) {
            //在level盘的左侧， 露出level盘左侧的部分
            currentX = 0;
            currentY = startY;
        } else if (currentRealX < backWidth / 2
                && currentRealY < backWidth / 2 && currentRealX >= currentRealY) {
            //在level盘的左上部
            calculator1(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX < backWidth / 2
                && currentRealY < backWidth / 2 && currentRealX < currentRealY) {
            //在level盘的左上部
            calculator2(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX > backWidth / 2
                && currentRealY < backWidth / 2) {
            //在level盘的右上部
            calculator3(currentRealX, currentRealY, backWidth, bubbleWidth);
        } else if (currentRealX < backWidth / 2
                && currentRealY > backWidth / 2) {
            //在level盘的左下部
            calculator4(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX > backWidth / 2
                && currentRealY > backWidth / 2 && currentRealX >= currentRealY) {
            //在level盘的右下部
            calculator5(currentRealX, currentRealY, backWidth, bubbleWidth);
        } else if (currentRealX > backWidth / 2
                && currentRealY > backWidth / 2 && currentRealX < currentRealY) {
            //在level盘的右下部
            calculator6(currentRealX, currentRealY, backWidth, bubbleWidth);
        } 

        invalidate(mLevelView, currentX, currentY, bubbleWidth, backWidth);
    }

    /**
     * Upper-left, above the diagonal. delay is where the line from the plate center through the
     * bubble center meets the top edge. The bubble moves back along that line onto the circle of
     * radius backWidth/2 - bubbleWidth/2. Example: backWidth 200, bubbleWidth 40, center (60, 20)
     * gives delay 50, tempC 111, temp 31, delayA 13, delayB 27, result (43, 7).
     */
    private static void calculator1(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        // Each branch condition keeps this divisor nonzero; integer division truncates every step.
        delay = (currentRealX - currentRealY) * (backWidth / 2)
                / (backWidth / 2 - currentRealY);
        tempA = (backWidth / 2 - delay);
        tempC = (int) Math.sqrt((tempA * tempA + (backWidth / 2)
                * (backWidth / 2)));
        temp = tempC - ((backWidth / 2) - (bubbleWidth / 2));
        delayA = tempA * temp / tempC;
        delayB = (backWidth / 2) * temp / tempC;
        currentX = delayA + delay - bubbleWidth / 2;
        currentY = delayB - bubbleWidth / 2;

    }

    /**
     * Mirror of calculator1 across the diagonal, using the left-edge intercept.
     */
    private static void calculator2(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        delay = (currentRealY - currentRealX) * (backWidth / 2)
                / (backWidth / 2 - currentRealX);
        tempB = (backWidth / 2 - delay);
        tempC = (int) Math.sqrt((tempB * tempB + (backWidth / 2)
                * (backWidth / 2)));
        temp = tempC - ((backWidth / 2) - (bubbleWidth / 2));
        delayB = tempB * temp / tempC;
        delayA = (backWidth / 2) * temp / tempC;
        currentY = delayB + delay - bubbleWidth / 2;
        currentX = delayA - bubbleWidth / 2;
    }

    /**
     * Upper-right quadrant: delay extends the top-edge intercept past the center, so tempA is the
     * intercept's horizontal distance from the center.
     */
    private static void calculator3(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        delay = (currentRealX - backWidth / 2) * (currentRealY)
                / (backWidth / 2 - currentRealY);
        tempA = (currentRealX - backWidth / 2 + delay);
        tempC = (int) Math.sqrt((tempA * tempA + (backWidth / 2)
                * (backWidth / 2)));
        temp = tempC - ((backWidth / 2) - (bubbleWidth / 2));
        delayA = tempA * temp / tempC;
        delayB = (backWidth / 2) * temp / tempC;
        currentX = tempA - delayA - bubbleWidth / 2 + backWidth / 2;
        currentY = delayB - bubbleWidth / 2;
    }

    private static void calculator4(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        delay = (currentRealY - backWidth / 2) * (currentRealX)
                / ((backWidth / 2 - currentRealX));
        tempB = (currentRealY - backWidth / 2 + delay);
        tempC = (int) Math.sqrt(tempB * tempB + (backWidth / 2)
                * (backWidth / 2));
        temp = tempC - ((backWidth / 2) - (bubbleWidth / 2));
        delayB = tempB * temp / tempC;
        delayA = (backWidth / 2) * temp / tempC;
        currentY = tempB - delayB - bubbleWidth / 2 + backWidth / 2;
        currentX = delayA - bubbleWidth / 2;
    }

    /**
     * Lower-right half: the top-edge intercept lies behind the center, so the distance to the
     * circle is tempC plus, not minus, the allowed radius.
     */
    private static void calculator5(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        delay = (currentRealX - currentRealY) * (backWidth / 2)
                / (backWidth / 2 - currentRealY);
        tempA = (backWidth / 2 - delay);
        tempC = (int) Math.sqrt((tempA * tempA + (backWidth / 2)
                * (backWidth / 2)));
        temp = tempC + ((backWidth / 2) - (bubbleWidth / 2));
        delayA = tempA * temp / tempC;
        delayB = (backWidth / 2) * temp / tempC;
        currentX = delayA + delay - bubbleWidth / 2;
        currentY = delayB - bubbleWidth / 2;
    }

    private static void calculator6(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        delay = (currentRealY - currentRealX) * (backWidth / 2)
                / (backWidth / 2 - currentRealX);
        tempB = (backWidth / 2 - delay);
        tempC = (int) Math.sqrt((tempB * tempB + (backWidth / 2)
                * (backWidth / 2)));
        temp = tempC + ((backWidth / 2) - (bubbleWidth / 2));
        delayB = tempB * temp / tempC;
        delayA = (backWidth / 2) * temp / tempC;
        currentY = delayB + delay - bubbleWidth / 2;
        currentX = delayA - bubbleWidth / 2;
    }


    /**
     * The position is stored on the view before the containment test, so a rejected position still
     * replaces the old one; only the repaint is skipped.
     */
    public static void invalidate(LevelView mLevelView, int x, int y,
            int bubbleWidth, int backWidth) {
        mLevelView.setCurrentX(x);
        mLevelView.setCurrentY(y);

        if ((mLevelView.getCurrentX() <= backWidth / 2)
                && (mLevelView.getCurrentY() <= backWidth / 2)) {
            if (isContain(mLevelView.getCurrentX() + bubbleWidth / 2,
                    mLevelView.getCurrentY() + bubbleWidth / 2, bubbleWidth,
                    backWidth, mLevelView)) {
                mLevelView.invalidate();
            }
        } else if ((mLevelView.getCurrentX() > backWidth / 2)
                && (mLevelView.getCurrentY() <= backWidth / 2)) {
            if (isContain(mLevelView.getCurrentX() - bubbleWidth / 2,
                    mLevelView.getCurrentY() + bubbleWidth / 2, bubbleWidth,
                    backWidth, mLevelView)) {
                mLevelView.invalidate();
            }
        } else if ((mLevelView.getCurrentX() <= backWidth / 2)
                && mLevelView.getCurrentY() > backWidth / 2) {
            if (isContain(mLevelView.getCurrentX() + bubbleWidth / 2,
                    mLevelView.getCurrentY() - bubbleWidth / 2, bubbleWidth,
                    backWidth, mLevelView)) {
                mLevelView.invalidate();
            }
        } else {
            if (isContain(mLevelView.getCurrentX() - bubbleWidth / 2,
                    mLevelView.getCurrentY() - bubbleWidth / 2, bubbleWidth,
                    backWidth, mLevelView)) {
                mLevelView.invalidate();
            }
        }

    }
    
    /**
     * True when the point, shifted by half a bubble, lies within backWidth/2 - bubbleWidth/2 of
     * the plate center; a point exactly on that limit counts as inside.
     */
    public static boolean isContain(int x, int y, int bubbleWidth,
            int backWidth, LevelView mLevelView) {
        boolean outside = false;
        int tempx = (int) (x + bubbleWidth / 2.0);
        int tempy = (int) (y + bubbleWidth / 2.0);
        // Plate center, offset by the level view's start position.
        int ox = (int) (mLevelView.getStartX() + backWidth / 2.0);
        int oy = (int) (mLevelView.getStartY() + backWidth / 2.0);
        double d = Math.sqrt((tempx - ox) * (tempx - ox) + (tempy - oy)
                * (tempy - oy));
        if (d > (backWidth / 2.0 - bubbleWidth / 2.0)) {
            outside = true;
        }
        return !outside;
    }

}
