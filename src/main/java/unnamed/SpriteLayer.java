/*
 * Holds the level's decorative sprites as SpriteEntry records, created from ObjectData. Each entry
 * reads SPRITE and PNG paths, which default to empty strings. The layer draws only entries near
 * the camera. init must run before clear, addSprite or draw, because it creates the vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SpriteLayer {
    private Vector entries;

    public void init() {
        if (entries == null) {
            entries = new Vector();
        }
        entries.removeAllElements();
    }

    public void clear()
    {
        // Assumes init has already created the vector.
        this.entries.removeAllElements();
    }

    public void addSprite(ObjectData object, int x, int y) {
        SpriteEntry entry = new SpriteEntry();

        entry.x = x;
        entry.y = y;

        String spritePath = object.getString("SPRITE", "");
        String texturePath = object.getString("PNG", "");
        entry.sprite = ResourceLoader.loadSprite(spritePath, texturePath);

        entries.addElement(entry);
    }

    public void draw(Graphics g, long timeMillis, int offsetX, int offsetY) {
        for (int i = 0; i < entries.size(); i++) {
            SpriteEntry entry = (SpriteEntry) entries.elementAt(i);
            // Horizontal culling by x alone: with offsetX 300 on a 240-wide screen, entries at x
            // 60..540 are drawn, and y is never checked.
            if ((entry.x >= offsetX - Screen.width) && (entry.x <= offsetX + Screen.width))
                entry.draw(g, timeMillis, offsetX, offsetY);
        }
    }
}
