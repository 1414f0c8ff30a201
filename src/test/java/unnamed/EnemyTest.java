/*
 * Checks how the enemy and the two snails of the test level move, turn, get stomped and get
 * reused. Each test starts from a fresh HUD with score 0, a newly loaded level and a 240x200 image
 * to draw on. Actors are advanced only by calling render over and over. The tests then check
 * positions, states, the HUD digits and pixel colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The test level: ground from x 48 at y 48, a wall tile at x 144..167 above it, an enemy at 72
 * and two snails at 96, one facing each way.
 */
public class EnemyTest {
    private Hud hud;
    private Level level;
    private Image image;
    private Graphics g;

    @Before
    public void setUp() {
        hud = TestDevice.loadHud();
        level = new Level();
        level.load("/level/test.txt");
        image = Image.createImage(240, 200);
        g = image.getGraphics();
    }

    @Test
    public void enemyTurnsAtTheLedgeAndTheWallThenFallsAwayWhenStomped() {
        // The first actor is the enemy, and it starts in state 1.
        Enemy enemy = (Enemy) level.actors.getActors().elementAt(0);
        assertEquals(1, enemy.state);
        int steps = 0;
        while (enemy.state == 1 && steps++ < 200) enemy.render(g, 10, 0, 0);
        // The ground starts at x 48, so turning at the ledge leaves posX within one pixel of 48.
        assertTrue("turned at the ledge, x " + enemy.posX, enemy.posX >= 47 && enemy.posX <= 49);
        while (enemy.state == 2 && steps++ < 400) enemy.render(g, 10, 0, 0);
        // The right side of the 24-wide enemy meets the wall tile at 144, which means posX ends at
        // 120.
        assertEquals("turned at the wall", 144, enemy.posX + 24);
        assertEquals(48, enemy.posY);

        enemy.onEnter();
        assertFalse(enemy.active);
        // A stomp adds 200 points and no stars.
        assertEquals("00000200 00", TestDevice.readHud(hud));
        EffectManager.drawScoreEffects(g, 10, 0, 0);
        // The score popup is looked for in a 24x36 area at the enemy's x, starting at y 12.
        assertTrue("score popup", TestDevice.count(image, enemy.posX, 12, 24, 36, 0xC0FFC0) > 0);

        for (int i = 0; i < 300; i++) enemy.render(g, 10, 0, 0);
        assertTrue(enemy.posY > level.getBottom() + 30);
        Image after = Image.createImage(240, 200);
        enemy.render(after.getGraphics(), 10, 0, 0);
        // The enemy is drawn alone on a fresh image, so no 0xA02080 pixel can come from anything
        // else.
        assertEquals("gone", 0, TestDevice.count(after, 0, 0, 240, 200, 0xA02080));
    }

    @Test
    public void snailsWalkTheWayTheyWereSpawnedAndAnInactiveOneIsReused() {
        Vector snails = level.actors.getEnemies();
        // A single render call with 200 moves both snails off x 96, each in the direction it was
        // spawned facing.
        level.actors.render(g, 200, 0, 0);
        Snail left = (Snail) snails.elementAt(0);
        Snail right = (Snail) snails.elementAt(1);
        assertTrue(left.posX < 96);
        assertTrue(right.posX > 96);

        right.deactivate();
        // The right snail is inactive, so the spawn reuses it: the vector keeps 2 snails and the
        // reused one is reset to state 1 at x 120.
        level.actors.spawnEnemy(1, 120, 48, null);
        assertEquals(2, snails.size());
        assertTrue(right.active);
        assertEquals(1, right.state);
        assertEquals(120, right.posX);
    }
}
