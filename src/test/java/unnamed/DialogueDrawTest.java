/*
 * Draws text with DialogueDraw into a black 240x60 image and checks where text pixels land, line
 * by line. The escape backslash-n starts a new line, backslash-c[3] turns the text after it red,
 * and an unknown escape drops everything from it on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DialogueDrawTest {
    /**
     * One text row is one default-font height, the same height given to the dialogue.
     */
    private int line = Font.getDefaultFont().getHeight();

    private Image draw(String text) {
        TestDevice.loadHud();
        DialogueDraw dialogue = new DialogueDraw();
        dialogue.setBox(0, 0);
        dialogue.setBoxWidth(200);
        dialogue.setBoxHeight(60);
        dialogue.setLineHeight(line);
        dialogue.setText(text);
        // State 2 is the state Game uses to show level text.
        dialogue.setState(2);
        Image image = Image.createImage(240, 60);
        Graphics g = image.getGraphics();
        g.setColor(0);
        // A black background makes any bright pixel a text pixel.
        g.fillRect(0, 0, 240, 60);
        dialogue.draw(g, 0);
        return image;
    }

    /**
     * Counts the text pixels in a box: grey ones (white text, smoothed) or red ones (colour 3).
     */
    private int count(Image image, int x, int y, int w, int h, boolean red) {
        int n = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                int rgb = TestDevice.pixel(image, i, j);
                int r = rgb >> 16, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                // Red means a bright red channel well above green; grey means equal bright
                // channels, as smoothed white text gives.
                if (red ? r > 0x80 && r - g > 0x60 : r > 0x80 && r == g && g == b) n++;
            }
        }
        return n;
    }

    @Test
    public void lineBreaksAndColourEscapesReachThePixels() {
        // "AB" is white on the first row; on the second row "C" is white and "D", after C's width,
        // is red.
        Image image = draw("AB\\nC\\c[3]D");
        assertTrue(count(image, 0, 0, 200, line, false) > 0);
        assertEquals(0, count(image, 0, 0, 200, line, true));
        int c = Font.getDefaultFont().stringWidth("C");
        assertTrue(count(image, 0, line, c, line, false) > 0);
        assertEquals(0, count(image, 0, line, c, line, true));
        assertTrue(count(image, c, line, 200 - c, line, true) > 0);
        assertEquals(0, count(image, c, line, 200 - c, line, false));
    }

    @Test
    public void aBadEscapeKeepsOnlyTheTextBeforeIt() {
        int width = Font.getDefaultFont().stringWidth("AB");
        Image image = draw("AB\\qCD");
        assertTrue(count(image, 0, 0, width, line, false) > 0);
        // Nothing is drawn after "AB" on either row.
        assertEquals(0, count(image, width, 0, 200 - width, 2 * line, false));
    }
}
