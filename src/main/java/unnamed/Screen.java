package unnamed;

/**
 * The size of the Canvas; Game sets it at the start.
 */
public class Screen {
    public static int width;
    public static int height;
}
