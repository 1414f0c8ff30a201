package unnamed;

/**
 * Turns a speed in pixels per second into whole pixels per step; the part of a pixel left over is
 * carried to the next step.
 */
public class SpeedCurve {
    private int pixelsPerSecond;
    private long remainder;

    public static SpeedCurve create(int pixelsPerSecond) {
        SpeedCurve curve = new SpeedCurve();
        curve.pixelsPerSecond = pixelsPerSecond;
        return curve;
    }

    public int getOffset(long deltaMs) {
        long total = remainder + pixelsPerSecond * deltaMs;
        remainder = total % 1000;
        return (int) (total / 1000);
    }

    public void reset() {
        remainder = 0;
    }
}
