/*
 * A pickup actor that is drawn only while active and, once touched, turns itself inactive and
 * hands its variant and position to Hud.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A pickup worth variant stars.
 */
public class Coin extends Actor {
    public int variant;

    public void setVariant(int n) {
        variant = n;
    }

    public void init() {
        active = true;
        boundsX = 0;
        // The box rises 24 pixels above posY, because scenes are drawn anchored at their
        // bottom-left point.
        boundsY = -24;
        boundsWidth = 24;
        boundsHeight = 24;
        scene.playAnim(0);
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        if (active) {
            scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
        }
    }

    public void onEnter() {
        active = false;
        Hud.collectStar(variant, posX, posY);
    }
}
