package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLayer {
    public Image image;
    private int alpha;
    private int x;
    private int y;

    public void setImage(Image image) {
        this.image = image;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics g, long timeMillis) {
        // alpha goes to the anchor argument of drawImage. Hud passes 20, which is TOP|LEFT.
        g.drawImage(image, x, y, alpha);
    }
}
