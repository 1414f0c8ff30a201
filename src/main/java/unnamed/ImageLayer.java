/*
 * Draws one image at a fixed position with a Graphics anchor set through setters; the anchor stays
 * 0 until setAnchor is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLayer {
    public Image image;
    private int anchor;
    private int x;
    private int y;

    public void setImage(Image image) {
        this.image = image;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics g, long timeMillis) {
        g.drawImage(image, x, y, anchor);
    }
}
