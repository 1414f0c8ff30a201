/*
 * Builds Door objects from spawn data, copying their COMMAND and PARAM strings (empty when
 * absent), and draws them all without culling. Each door gets its own scene loaded from the fixed
 * door paths and is started on animation 0. clear() must run before addDoor or render, because it
 * creates the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DoorManager {
    private Vector doors;

    public void clear() {
        if (doors == null) doors = new Vector();
        doors.removeAllElements();
    }

    public void addDoor(ObjectData spawn, int x, int y) {
        Door door = new Door();
        door.posX = x;
        door.posY = y;
        door.command = spawn.getString("COMMAND", "");
        door.param = spawn.getString("PARAM", "");
        Scene scene = ResourceLoader.loadScene("/actor/door.sprite", "/actor/door.png");
        door.setScene(scene);
        door.activate();
        doors.addElement(door);
    }

    public Vector getDoors() {
        return doors;
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        for (int i = 0; i < doors.size(); i++) {
            Door door = (Door) doors.elementAt(i);
            door.render(g, deltaMs, cameraX, cameraY);
        }
    }
}
