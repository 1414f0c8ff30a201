/*
 * Tests BlockManager through its public calls. Each setUp gets a Hud from TestDevice, a fresh
 * manager and a 240x200 image to draw into. Blocks are added from TYPE_ID pairs at a bottom-left
 * point and hit with hitBlock at a point inside; results are read back through isBlockAt, effect
 * pixels and the Hud text that TestDevice reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class BlockManagerTest {
    private Hud hud;
    private BlockManager blocks;
    private Graphics g;

    @Before
    public void setUp() {
        hud = TestDevice.loadHud();
        blocks = new BlockManager();
        blocks.init();
        g = Image.createImage(240, 200).getGraphics();
    }

    private void add(int type, int x, int y) {
        blocks.addBlock(new ObjectData("TYPE_ID=" + type), x, y);
    }

    @Test
    public void eachBlockTypeReactsToAHitFromBelow() {
        // By the checks below, type 1 at x 0 is the star block, type 2 at 48 breaks, type 4 at 96
        // holds and type 7 at 144 is the reward block; each has its bottom at y 100.
        add(1, 0, 100);
        add(2, 48, 100);
        add(4, 96, 100);
        add(7, 144, 100);

        // normal: gone at once, and its breaking effect shows
        assertEquals(100, blocks.hitBlock(60, 90));
        assertFalse(blocks.isBlockAt(60, 90));
        Image effects = Image.createImage(240, 200);
        EffectManager.drawBlockEffects(effects.getGraphics(), 10, 0, 0);
        // The effect is sought in the broken block's own 24x24 cell: x 48, y 100 - 24 = 76.
        assertTrue(TestDevice.count(effects, 48, 76, 24, 24, 0xD87858) > 0);

        // iron: reports its bottom and holds
        assertEquals(100, blocks.hitBlock(110, 90));
        assertTrue(blocks.isBlockAt(110, 90));

        // star: raises, counts a star, and is iron once the raise has played
        assertEquals(100, blocks.hitBlock(10, 90));
        assertFalse(blocks.isBlockAt(10, 90));
        // Drawing 1000 ms lets the raise play out, so the block is found again.
        blocks.draw(g, 1000, 0, 0);
        assertTrue(blocks.isBlockAt(10, 90));
        assertEquals("00000100 01", TestDevice.readHud(hud));
        blocks.hitBlock(10, 90);
        // The second hit leaves the Hud text unchanged.
        assertEquals("00000100 01", TestDevice.readHud(hud));

        // reward: seven hits, a star each, then iron
        for (int i = 0; i < 7; i++) {
            assertTrue(blocks.isBlockAt(150, 90));
            assertEquals(100, blocks.hitBlock(150, 90));
            // Each draw lets that hit's animation finish before the next hit.
            blocks.draw(g, 1000, 0, 0);
        }
        blocks.hitBlock(150, 90);
        // Seven hits take both fields from "00000100 01" to "00000800 08", 100 and 1 for each hit;
        // the eighth changes neither.
        assertEquals("00000800 08", TestDevice.readHud(hud));
    }

    @Test
    public void lookupsUseTheEdgesOfTheBlockBox() {
        // By these checks a block at x 48 with bottom 100 is found for 48 < x <= 72 and 76 <= y <
        // 100; type 3 at 96 is found nowhere.
        add(2, 48, 100);
        add(3, 96, 100);
        assertFalse(blocks.isBlockAt(48, 90));
        assertTrue(blocks.isBlockAt(72, 90));
        assertFalse(blocks.isBlockAt(73, 90));
        assertTrue(blocks.isBlockAt(60, 76));
        assertFalse(blocks.isBlockAt(60, 75));
        assertFalse(blocks.isBlockAt(60, 100));
        assertFalse(blocks.isBlockAt(110, 90));
        assertEquals(76, blocks.getBlockTop(60, 80));
        assertEquals(48, blocks.getBlockLeft(60, 80));
        assertEquals(73, blocks.getBlockRight(60, 80));
        // A miss gives 0 from getBlockTop and hitBlock.
        assertEquals(0, blocks.getBlockTop(60, 100));
        assertEquals(0, blocks.hitBlock(60, 100));
        assertEquals(0, blocks.hitBlock(110, 90));
    }
}
