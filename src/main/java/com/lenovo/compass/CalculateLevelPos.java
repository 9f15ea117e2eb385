/*
 * Keeps a level bubble inside a round plate: given the bubble's top-left corner, the bubble width
 * and the plate width, invalidateIfNotContain picks a case from where the bubble centre lies
 * relative to the plate centre. It moves the corner so the centre sits on the circle of radius
 * backWidth/2 - bubbleWidth/2, then hands the result to invalidate. invalidate stores the position
 * on the LevelView and asks isContain whether a derived point lies within that circle before
 * redrawing. All intermediate and result values live in shared static fields, so each call
 * overwrites what the previous one left.
 */
package com.lenovo.compass;

public class CalculateLevelPos {

    /**
     * Result of the latest invalidateIfNotContain case, as the bubble's top-left corner in plate
     * coordinates; it stays unchanged when no case matches.
     */
    private static int currentX = 0;

    private static int currentY = 0;

    /**
     * Scratch values of the case methods, overwritten on every call; all arithmetic is int, so
     * each division truncates toward zero.
     */
    private static int intercept = 0;

    private static int interceptDx = 0;

    private static int interceptDy = 0;

    private static int interceptDistance = 0;

    private static int moveDistance = 0;

    private static int moveX = 0;

    private static int moveY = 0;

    private CalculateLevelPos() {
    }

    /**
     * Off-axis centres use strict comparisons, so an exact axis value never reaches the quadrant
     * cases. Those cases project onto the circle whether or not the bubble already lies inside it.
     */
    public static void invalidateIfNotContain(int startX, int startY,
            int bubbleWidth, int backWidth, LevelView mLevelView) {
        // Bubble centre from its top-left corner; with an odd bubbleWidth the half width
        // truncates, so 41 gives 20.
        int currentRealX = startX + bubbleWidth / 2;
        int currentRealY = startY + bubbleWidth / 2;

        // On an axis, the circle's rim point is also where the bubble touches the square's edge,
        // so only the crossing coordinate is clamped. These four cases fire only when the bubble
        // passes the plate's bounding square; an on-axis centre still inside matches no case.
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
            calculateUpperLeftAboveDiagonal(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX < backWidth / 2
                && currentRealY < backWidth / 2 && currentRealX < currentRealY) {
            //在level盘的左上部
            calculateUpperLeftBelowDiagonal(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX > backWidth / 2
                && currentRealY < backWidth / 2) {
            //在level盘的右上部
            calculateUpperRight(currentRealX, currentRealY, backWidth, bubbleWidth);
        } else if (currentRealX < backWidth / 2
                && currentRealY > backWidth / 2) {
            //在level盘的左下部
            calculateLowerLeft(currentRealX, currentRealY, backWidth, bubbleWidth);

        } else if (currentRealX > backWidth / 2
                && currentRealY > backWidth / 2 && currentRealX >= currentRealY) {
            //在level盘的右下部
            calculateLowerRightAboveDiagonal(currentRealX, currentRealY, backWidth, bubbleWidth);
        } else if (currentRealX > backWidth / 2
                && currentRealY > backWidth / 2 && currentRealX < currentRealY) {
            //在level盘的右下部
            calculateLowerRightBelowDiagonal(currentRealX, currentRealY, backWidth, bubbleWidth);
        } 

        // Runs for every input; when no case matched, such as a centre exactly at (backWidth/2,
        // backWidth/2), the position passed on is whatever the previous call left in currentX and
        // currentY.
        invalidate(mLevelView, currentX, currentY, bubbleWidth, backWidth);
    }

    /**
     * Upper-left, above the diagonal. intercept is where a line from the plate center through the
     * bubble center meets the top edge. The bubble moves back along that line onto the circle of
     * radius backWidth/2 - bubbleWidth/2. Example: backWidth 200, bubbleWidth 40, center (60, 20)
     * gives intercept 50, interceptDistance 111, moveDistance 31, moveX 13, moveY 27, result
     * (43, 7).
     */
    private static void calculateUpperLeftAboveDiagonal(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        intercept = (currentRealX - currentRealY) * (backWidth / 2)
                / (backWidth / 2 - currentRealY);
        interceptDx = (backWidth / 2 - intercept);
        interceptDistance = (int) Math.sqrt((interceptDx * interceptDx + (backWidth / 2)
                * (backWidth / 2)));
        moveDistance = interceptDistance - ((backWidth / 2) - (bubbleWidth / 2));
        moveX = interceptDx * moveDistance / interceptDistance;
        moveY = (backWidth / 2) * moveDistance / interceptDistance;
        currentX = moveX + intercept - bubbleWidth / 2;
        currentY = moveY - bubbleWidth / 2;

    }

    /**
     * Mirror of calculateUpperLeftAboveDiagonal across the diagonal, using the left-edge
     * intercept.
     */
    private static void calculateUpperLeftBelowDiagonal(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        intercept = (currentRealY - currentRealX) * (backWidth / 2)
                / (backWidth / 2 - currentRealX);
        interceptDy = (backWidth / 2 - intercept);
        interceptDistance = (int) Math.sqrt((interceptDy * interceptDy + (backWidth / 2)
                * (backWidth / 2)));
        moveDistance = interceptDistance - ((backWidth / 2) - (bubbleWidth / 2));
        moveY = interceptDy * moveDistance / interceptDistance;
        moveX = (backWidth / 2) * moveDistance / interceptDistance;
        currentY = moveY + intercept - bubbleWidth / 2;
        currentX = moveX - bubbleWidth / 2;
    }

    /**
     * Upper-right quadrant: intercept is how far the top-edge intercept lies beyond the bubble
     * center, so interceptDx is the intercept's horizontal distance from the plate center.
     */
    private static void calculateUpperRight(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        // Example: backWidth 200, bubbleWidth 40, centre (140, 20) gives intercept 10, interceptDx
        // 50, interceptDistance 111, moveDistance 31, moveX 13, moveY 27 and result (117, 7), the
        // mirror of the upper-left example across x = 100.
        intercept = (currentRealX - backWidth / 2) * (currentRealY)
                / (backWidth / 2 - currentRealY);
        interceptDx = (currentRealX - backWidth / 2 + intercept);
        interceptDistance = (int) Math.sqrt((interceptDx * interceptDx + (backWidth / 2)
                * (backWidth / 2)));
        moveDistance = interceptDistance - ((backWidth / 2) - (bubbleWidth / 2));
        moveX = interceptDx * moveDistance / interceptDistance;
        moveY = (backWidth / 2) * moveDistance / interceptDistance;
        currentX = interceptDx - moveX - bubbleWidth / 2 + backWidth / 2;
        currentY = moveY - bubbleWidth / 2;
    }

    /**
     * Mirror of calculateUpperRight across the diagonal: the intercept lies on the left edge, so x
     * and y swap roles. Example: backWidth 200, bubbleWidth 40, centre (20, 140) gives interceptDy
     * 50, moveY 13, moveX 27 and result (7, 117).
     */
    private static void calculateLowerLeft(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        intercept = (currentRealY - backWidth / 2) * (currentRealX)
                / ((backWidth / 2 - currentRealX));
        interceptDy = (currentRealY - backWidth / 2 + intercept);
        interceptDistance = (int) Math.sqrt(interceptDy * interceptDy + (backWidth / 2)
                * (backWidth / 2));
        moveDistance = interceptDistance - ((backWidth / 2) - (bubbleWidth / 2));
        moveY = interceptDy * moveDistance / interceptDistance;
        moveX = (backWidth / 2) * moveDistance / interceptDistance;
        currentY = interceptDy - moveY - bubbleWidth / 2 + backWidth / 2;
        currentX = moveX - bubbleWidth / 2;
    }

    /**
     * Lower-right half: the top-edge intercept lies behind the center, so the distance to the
     * circle is interceptDistance plus, not minus, the allowed radius.
     */
    private static void calculateLowerRightAboveDiagonal(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        // The denominator is negative here, so intercept is negative and truncates toward zero.
        // Example: backWidth 200, bubbleWidth 40, centre (180, 160) gives intercept -33,
        // interceptDx 133, interceptDistance 166, moveDistance 246, moveX 197, moveY 148 and
        // result (144, 128), whose centre (164, 148) lies 80 from the plate centre.
        intercept = (currentRealX - currentRealY) * (backWidth / 2)
                / (backWidth / 2 - currentRealY);
        interceptDx = (backWidth / 2 - intercept);
        interceptDistance = (int) Math.sqrt((interceptDx * interceptDx + (backWidth / 2)
                * (backWidth / 2)));
        moveDistance = interceptDistance + ((backWidth / 2) - (bubbleWidth / 2));
        moveX = interceptDx * moveDistance / interceptDistance;
        moveY = (backWidth / 2) * moveDistance / interceptDistance;
        currentX = moveX + intercept - bubbleWidth / 2;
        currentY = moveY - bubbleWidth / 2;
    }

    /**
     * Mirror of calculateLowerRightAboveDiagonal across the diagonal, using the left-edge
     * intercept with x and y swapped.
     */
    private static void calculateLowerRightBelowDiagonal(int currentRealX, int currentRealY,
            int backWidth, int bubbleWidth) {
        intercept = (currentRealY - currentRealX) * (backWidth / 2)
                / (backWidth / 2 - currentRealX);
        interceptDy = (backWidth / 2 - intercept);
        interceptDistance = (int) Math.sqrt((interceptDy * interceptDy + (backWidth / 2)
                * (backWidth / 2)));
        moveDistance = interceptDistance + ((backWidth / 2) - (bubbleWidth / 2));
        moveY = interceptDy * moveDistance / interceptDistance;
        moveX = (backWidth / 2) * moveDistance / interceptDistance;
        currentY = moveY + intercept - bubbleWidth / 2;
        currentX = moveX - bubbleWidth / 2;
    }


    /**
     * Stores the position on the view first, then reads it back through the getters to pick a
     * quadrant around backWidth/2. The view is redrawn only if isContain accepts the derived
     * point; otherwise the new position is stored and no invalidate call is made from here.
     */
    public static void invalidate(LevelView mLevelView, int x, int y,
            int bubbleWidth, int backWidth) {
        mLevelView.setCurrentX(x);
        mLevelView.setCurrentY(y);

        // Each quadrant shifts the corner by half a bubble width toward the plate centre before
        // isContain adds its own half width. For x = 43, y = 7 and bubbleWidth 40, this branch
        // tests (83, 47), while the last branch tests the corner itself.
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
     * Takes the circle centre from the view's getStartX and getStartY plus half the plate width,
     * truncated to int. It then compares the Euclidean distance with backWidth/2 - bubbleWidth/2
     * in double arithmetic.
     */
    public static boolean isContain(int x, int y, int bubbleWidth,
            int backWidth, LevelView mLevelView) {
        boolean outside = false;
        int tempx = (int) (x + bubbleWidth / 2.0);
        int tempy = (int) (y + bubbleWidth / 2.0);
        int ox = (int) (mLevelView.getStartX() + backWidth / 2.0);
        int oy = (int) (mLevelView.getStartY() + backWidth / 2.0);
        double d = Math.sqrt((tempx - ox) * (tempx - ox) + (tempy - oy)
                * (tempy - oy));
        // A point exactly on the circle counts as inside.
        if (d > (backWidth / 2.0 - bubbleWidth / 2.0)) {
            outside = true;
        }
        return !outside;
    }

}
