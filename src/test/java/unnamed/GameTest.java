/*
 * Plays level 1 by giving the canvas key codes for game actions and advancing it through tick(40)
 * calls, then reads the result back from the player, the level and the painted screen. Each test
 * installs the emulated device, resets the score and creates a Game, then presses FIRE once to
 * close the opening text panel. The score and star digits are read from the painted HUD, so these
 * tests cover drawing as well as game state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays level 1 through the Game canvas as the start joins it: keys given to the canvas, frames
 * stepped 40 ms at a time. The level's ground top is at y 240.
 */
public class GameTest {
    private Game game;

    @Before
    public void setUp() {
        TestDevice.install();
        Hud.resetScore();
        game = new Game();
        press(Canvas.FIRE, 1);
    }

    private void press(int action, int frames) {
        // The key stays held for the given number of frames and is released afterwards.
        game.keyPressed(game.getKeyCode(action));
        step(frames);
        game.keyReleased(game.getKeyCode(action));
    }

    private void step(int frames) {
        for (int i = 0; i < frames; i++) game.tick(40);
    }

    private Image screen() {
        Image image = Image.createImage(Screen.width, Screen.height);
        game.paint(image.getGraphics());
        return image;
    }

    private String hud() {
        Image image = screen();
        // This reads 8 score digits at x 90 and 2 star digits 25 pixels in from the right edge,
        // both at y 6.
        return TestDevice.readDigits(image, ResourceLoader.loadImage("/ui/numberW.png"), 90, 6, 8) + " "
                + TestDevice.readDigits(image, ResourceLoader.loadImage("/ui/numberY.png"), Screen.width - 25, 6, 2);
    }

    private void placePlayer(int x, int y) {
        game.player.setPosition(x, y);
        // One frame runs after the move, so collisions, pickups and falls at the new position take
        // effect before the test asserts.
        step(1);
    }

    @Test
    public void opensWithTheTextInItsPanelAndFireClosesIt() {
        // A new Game without the FIRE press keeps the opening panel, whose colour 0x202048 then
        // covers more than 1000 pixels.
        game = new Game();
        step(1);
        assertTrue(game.textShown);
        assertTrue(TestDevice.count(screen(), 0, 0, Screen.width, Screen.height, 0x202048) > 1000);
        assertEquals("00000000 00", hud());
        press(Canvas.FIRE, 1);
        assertFalse(game.textShown);
        assertEquals(0, TestDevice.count(screen(), 0, 0, Screen.width, Screen.height, 0x202048));
    }

    @Test
    public void walksStopsAtWallsAndBlockSidesAndJumpsOntoABlock() {
        press(Canvas.LEFT, 20);
        // Column 0's wall tiles end at x 24.
        assertEquals("stopped at the wall tiles of column 0", 24, game.player.posX);
        press(Canvas.RIGHT, 100);
        // 292 is 20 pixels left of the block's side at 312.
        assertEquals("stopped at the iron block at 312", 292, game.player.posX);
        assertEquals(240, game.player.posY);
        // RIGHT is held through the jump press and 8 more frames, which carries the player over
        // the block; 216 is one 24-pixel tile above the ground at 240.
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        press(Canvas.UP, 1);
        step(8);
        game.keyReleased(game.getKeyCode(Canvas.RIGHT));
        step(20);
        assertTrue(game.player.onGround);
        assertEquals("on the block's top", 216, game.player.posY);
    }

    @Test
    public void aJumpUnderANormalBlockBreaksIt() {
        // Standing at x 98 puts the player under the block that covers (108, 180).
        placePlayer(98, 240);
        assertTrue(game.level.blocks.isBlockAt(108, 180));
        press(Canvas.UP, 1);
        step(20);
        assertFalse(game.level.blocks.isBlockAt(108, 180));
        assertEquals(240, game.player.posY);
    }

    @Test
    public void coinsAddTheirStarsAndAGemItsScore() {
        placePlayer(340, 240);
        press(Canvas.RIGHT, 45);
        // Three coins give 3×100 points and 1+2+3 = 6 stars, and the gem adds 400, so the HUD
        // shows 700 and 06.
        assertEquals("3 coins: 300 and 1+2+3 stars; the gem: 400", "00000700 06", hud());
    }

    @Test
    public void stompingAnEnemyScoresAndItFallsAway() {
        Enemy enemy = (Enemy) game.level.actors.getActors().elementAt(4);
        // The player is dropped from y 150 straight above the fifth actor.
        placePlayer(enemy.posX, 150);
        for (int i = 0; i < 20 && enemy.active; i++) step(1);
        assertFalse(enemy.active);
        assertEquals(3, Hud.getLives());
        assertEquals("00000200 00", hud());
        // 40 more frames let the enemy fall past the bottom, and the unchanged score shows the
        // stomp scored only once.
        step(40);
        assertTrue(enemy.posY > game.level.getBottom());
        assertEquals("scored once", "00000200 00", hud());
    }

    @Test
    public void touchingAnEnemyOrFallingCostsALifeAndTheLastStartsOver() {
        Enemy enemy = (Enemy) game.level.actors.getActors().elementAt(4);
        // Touching the enemy from the side at y 225 takes a life and restarts the level at x 48
        // with the panel shown.
        placePlayer(enemy.posX - 10, 225);
        assertEquals(2, Hud.getLives());
        assertEquals("restarted", 48, game.player.posX);
        assertTrue(game.textShown);
        press(Canvas.FIRE, 1);

        // Falling at x 540 costs a life. Losing the last one resets the lives to 3 and wipes the
        // 500 points added here.
        Hud.addScore(500);
        placePlayer(540, 240);
        step(20);
        assertEquals(1, Hud.getLives());
        press(Canvas.FIRE, 1);
        placePlayer(540, 240);
        step(20);
        assertEquals(3, Hud.getLives());
        assertEquals("00000000 00", hud());
    }

    @Test
    public void downAtADoorOpensItAndLoadsTheOtherLevel() {
        placePlayer(206, 240);
        press(Canvas.DOWN, 1);
        // Just after DOWN the 70-tile level is still loaded. About 20 frames later the 30-tile
        // level replaces it, with the player at x 48.
        assertEquals(70 * 24, game.level.getWidth());
        step(20);
        assertEquals(30 * 24, game.level.getWidth());
        assertEquals(48, game.player.posX);
    }
}
