package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for all game objects with positions, scenes, and rendering.
 */
public class Actor {
    public int state;
    /**
     * The spawner stores the spawn's SCORE value here; it indexes AnimationTable's scores.
     */
    public int scoreIndex;
    public int posX;
    public int posY;
    public Scene scene;
    public Level level;
    public int layer;
    public int depth;
    public boolean active;
    public int boundsX;
    public int boundsY;
    public int boundsWidth;
    public int boundsHeight;
    public int frame;
    public int offsetX;
    public int offsetWidth;
    public int offsetHeight;

    public void attach(int layer, int depth, Level level) {
        this.layer = layer;
        this.depth = depth;
        this.level = level;
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Subclasses such as Enemy read state as direction: 1 = left, 2 = right.
     */
    public void faceLeft() {
        state = 1;
    }

    public void faceRight() {
        state = 2;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void onEnter() {
    }

    public void onEvent(int eventId) {
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
    }
}
