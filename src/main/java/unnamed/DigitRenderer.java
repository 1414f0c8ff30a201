package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DigitRenderer {
    /**
     * Draws each digit of text from the w x h cell of that digit in the strip image, left to right
     * from the top-left point (x, y).
     */
    public static void draw(Graphics g, Image image, String text, int x, int y, int w, int h) {
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            g.drawRegion(image, digit * w, 0, w, h, Sprite.TRANS_NONE, x + i * w, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
