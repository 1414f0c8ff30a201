/*
 * A door at a fixed position that holds command and param strings; activate plays animation 0,
 * trigger plays animation 1, and render draws it relative to the camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Door {
    public int posX;
    public int posY;
    public String command;
    public String param;
    public Scene scene;

    public void setScene(Scene s) {
        scene = s;
    }

    public void activate() {
        scene.playAnim(0);
    }

    public void trigger() {
        scene.playAnimAt(1, 1, 2);
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
    }
}
