/*
 * Small numeric helpers for scaling to fit, clamping, interpolation and power-of-two rounding.
 */
package app.util;

public class MathUtil {

    public static float epsilon = 0.08f;

    /**
     * Scales wh in place by the smaller ratio so that both sides fit. For example, {200,100} into
     * 100x100 gives scale 0.5 and wh {100,50}; the compound assignments truncate. Invalid input
     * returns 0 and leaves wh unchanged.
     */
    public static float scaleToFit(int[] wh, int targetWidth, int targetHeight) {
        if (wh.length < 2 || wh[0] <= 0 || wh[1] <= 0)
            return 0;

        float scaleX = (float) targetWidth / wh[0];
        float scaleY = (float) targetHeight / wh[1];
        float scale = Math.min(scaleX, scaleY);
        wh[0] *= scale;
        wh[1] *= scale;
        return scale;
    }

    /**
     * Example: 5 has ceiling 8, which is not 5, so it halves to 4; 8 stays 8.
     */
    public static int floorPowerOfTwo(int value) {
        int highestOne = ceilPowerOfTwo(value);
        return isPowerOfTwo(value) ? highestOne : highestOne >>> 1;
    }

    /**
     * Gives 3x² - 2x³, which is 0 at 0, 0.5 at 0.5 and 1 at 1; x is not clamped.
     */
    public static float smoothStep(float x) {
        return x * x * (3 - 2 * x);
    }

    public static float clampFloat(float value, float min, float max) {
        if (min > max) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        if (value < min)
            return min;
        else if (value > max)
            return max;
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (min > max) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        if (value < min)
            return min;
        else if (value > max)
            return max;
        return value;
    }

    /**
     * -x & x keeps only the lowest set bit, which equals x only when a single bit is set; 0 and
     * Integer.MIN_VALUE also pass.
     */
    public static boolean isPowerOfTwo(int x) {
        return (-x & x) == x;
    }

    public static float lerp(float start, float end, float ratio) {
        return start + ratio * (end - start);
    }

    /**
     * Subtracting 1 keeps exact powers unchanged, and the shifts copy the top set bit into every
     * lower bit. Example: 5 becomes 4 (100), then 111, then 8; 8 becomes 7, then 8.
     */
    public static int ceilPowerOfTwo(int value) {
        value -= 1;
        value |= value >>> 16;
        value |= value >>> 8;
        value |= value >>> 4;
        value |= value >>> 2;
        value |= value >>> 1;
        return value + 1;
    }
}
