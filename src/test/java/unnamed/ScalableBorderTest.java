/*
 * Loads the border from /ui/border.txt, tiles it into a 44x36 image and checks one pixel per
 * piece. The corners sit at the outermost pixels. Each edge is sampled once in a whole repeat and
 * once where the last repeat is cut short, and the interior is sampled for its fill colour
 * 0x202048.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScalableBorderTest {
    @Test
    public void tiledImageHasEveryPieceInPlace() {
        TestDevice.install();
        ScalableBorder border = new ScalableBorder();
        border.load("/ui/border.txt");
        Image image = border.createTiledImage(44, 36);
        int[][] expected = {
                {0, 0, 0xE0E0FF}, {43, 0, 0xE0FFE0}, {0, 35, 0xFFE0E0}, {43, 35, 0xFFFFE0},   // corners
                {12, 0, 0x8080C0}, {34, 0, 0x8080C0},                                       // top, whole and cut
                {12, 35, 0xC0C080}, {34, 35, 0xC0C080},                                     // bottom
                {0, 12, 0x80C080}, {0, 26, 0x80C080},                                       // left
                {43, 12, 0xC08080}, {43, 26, 0xC08080},                                     // right
                {20, 16, 0x202048}, {33, 25, 0x202048}                                      // ground
        };
        for (int i = 0; i < expected.length; i++) {
            // The pixel helper drops the alpha byte, so only the RGB value is compared.
            assertEquals("pixel " + expected[i][0] + "," + expected[i][1], expected[i][2], TestDevice.pixel(image, expected[i][0], expected[i][1]));
        }
    }
}
