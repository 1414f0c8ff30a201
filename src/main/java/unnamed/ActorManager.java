/*
 * Keeps two lists for a level: actors built from spawn data by loadActor, and a pool of Snail
 * enemies created or reused by spawnEnemy. clear() creates the lists on first use and empties
 * them, so it must run before any spawn, get or render call. setLevel must run before spawning,
 * because each new object is attached to that level. render draws the spawned actors only when
 * they are near the camera, then draws every Snail in the pool.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ActorManager {
    /**
     * Holds the Coin, Bat, Enemy and Gem objects made by loadActor; render casts each element to
     * Actor.
     */
    private Vector actors;
    private Level level;
    /**
     * Holds only Snail objects; spawnEnemy and render cast every element to Snail.
     */
    private Vector enemies;

    public void setLevel(Level level) {
        this.level = level;
    }

    public void clear() {
        if (actors == null) actors = new Vector();
        actors.removeAllElements();
        if (enemies == null) enemies = new Vector();
        enemies.removeAllElements();
    }

    public Vector getActors() {
        return actors;
    }

    public Vector getEnemies() {
        return enemies;
    }

    public void spawnEnemy(int direction, int x, int y, Scene template) {
        // Try to reuse an inactive enemy
        for (int i = 0; i < enemies.size(); i++) {
            Snail existing = (Snail) enemies.elementAt(i);
            if (!existing.active) {
                if (direction == 1) existing.faceLeft();
                else if (direction == 2) existing.faceRight();
                existing.setPosition(x, y);
                existing.init();
                return;
            }
        }
        // Create new
        Snail snail = new Snail();
        snail.attach(2, 3, level);
        if (direction == 1) snail.faceLeft();
        else if (direction == 2) snail.faceRight();
        snail.setPosition(x, y);
        Scene scene = ResourceLoader.loadScene("/actor/snail1.sprite", "/actor/snail1.png");
        snail.setScene(scene);
        snail.init();
        enemies.addElement(snail);
    }

    public void loadActor(ObjectData spawn, int x, int y) {
        int typeId = spawn.getInt("TYPE_ID", 0);

        // TYPE_ID picks the class: 4, 5 and 6 are Coin variants 1, 2 and 3, 2 is Bat, 7 is Enemy
        // and 8 is Gem; any other id adds nothing. The id is also passed to attach as the depth.
        if (typeId == 4) {
            Coin coin = new Coin();
            coin.setVariant(1);
            coin.setPosition(x, y);
            coin.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            coin.setScene(scene);
            coin.init();
            // This is assigned after init, so during init a new coin still has scoreIndex 0.
            coin.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(coin);
        } else if (typeId == 6) {
            Coin coin = new Coin();
            coin.setVariant(3);
            coin.setPosition(x, y);
            coin.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            coin.setScene(scene);
            coin.init();
            coin.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(coin);
        } else if (typeId == 5) {
            Coin coin = new Coin();
            coin.setVariant(2);
            coin.setPosition(x, y);
            coin.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            coin.setScene(scene);
            coin.init();
            coin.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(coin);
        } else if (typeId == 2) {
            Bat bat = new Bat();
            bat.setPosition(x, y);
            bat.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            bat.setScene(scene);
            bat.init();
            bat.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(bat);
        } else if (typeId == 7) {
            Enemy enemy = new Enemy();
            enemy.setPosition(x, y);
            enemy.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            enemy.setScene(scene);
            enemy.init();
            enemy.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(enemy);
        } else if (typeId == 8) {
            Gem gem = new Gem();
            gem.setPosition(x, y);
            gem.attach(2, typeId, level);
            Scene scene = ResourceLoader.loadScene(spawn.getString("SPRITE", ""), spawn.getString("PNG", ""));
            gem.setScene(scene);
            gem.init();
            gem.scoreIndex = spawn.getInt("SCORE", 0);
            actors.addElement(gem);
        }
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        // Render actors near the visible area
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = (Actor) actors.elementAt(i);
            // Culling is horizontal only. With Screen.width 240 and cameraX 1000, actors with posX
            // from 880 to 1360 are drawn. Actors outside that range are neither drawn nor updated
            // this frame, because objects such as Enemy move inside render.
            if (actor.posX >= cameraX - Screen.width / 2 && actor.posX <= cameraX + Screen.width * 3 / 2) {
                actor.render(g, deltaMs, cameraX, cameraY);
            }
        }
        // Render enemies
        for (int i = 0; i < enemies.size(); i++) {
            // Snails are drawn without the camera range check.
            Snail snail = (Snail) enemies.elementAt(i);
            snail.render(g, deltaMs, cameraX, cameraY);
        }
    }
}
