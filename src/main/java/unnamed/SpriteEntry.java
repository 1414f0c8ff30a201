/*
 * Holds one sprite at a world position and draws it shifted by the camera offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteEntry {
    public int x;
    public int y;

    public Scene sprite;

    public SpriteEntry() {}

    public void draw(Graphics g, long timeMillis, int offsetX, int offsetY) {
        sprite.draw(g, timeMillis, x - offsetX, y - offsetY);
    }
}
