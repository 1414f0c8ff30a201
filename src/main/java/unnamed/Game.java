/*
 * Runs the game on its own thread: run calls tick with the elapsed time, sleeping 30 ms between
 * ticks. tick applies the key flags that keyPressed and keyReleased set, moves the player, follows
 * it with the camera and redraws the off-screen frame, which paint then copies. A level change
 * goes through a door: enterDoor starts the door and listens for its end, onEvent stores the next
 * level path, and the following tick loads it. While level text is on screen the world stands
 * still until fire dismisses the text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen. Each tick reads the keys, moves the player and paints the whole scene into an
 * off-screen frame, which paint shows.
 */
public class Game extends Canvas implements Runnable, EventListener {
    private static final String FIRST_LEVEL = "/level/1.txt";

    private Hud hud;
    public Level level;
    public Player player;
    private DialogueDraw dialogue;
    private Image panel;
    private int panelX;
    private int panelY;
    private Image frame;

    private String levelPath;
    private String nextLevel;   //门打开后要载入的关卡
    /**
     * Set while a door's animation plays; tick skips player input and movement until onEvent
     * clears it.
     */
    private Door openingDoor;
    /**
     * True while the level's text panel is up; tick then freezes movement and passes zero time to
     * draw, so animations hold.
     */
    public boolean textShown;

    private boolean left;
    private boolean right;
    private boolean up;
    private boolean down;
    private boolean fire;

    private boolean running;
    private int cameraX;
    private int cameraY;

    public Game() {
        setFullScreenMode(true);
        // Screen must be filled first, since the frame, the background clip and the panel below
        // are all sized from it.
        Screen.width = getWidth();
        Screen.height = getHeight();
        frame = Image.createImage(Screen.width, Screen.height);

        hud = new Hud();
        hud.load();
        ScorePopups.loadAll();

        StripedBackground.setClip(0, 0, Screen.width, Screen.height);
        StripedBackground.setBackgroundColor(0x9CD6F0);
        StripedBackground.setStripe(0x8CCBE8, 16, 16);

        ScalableBorder border = new ScalableBorder();
        border.load("/ui/border.txt");
        panelX = 4;
        // The panel is 64 pixels high with 4 pixels below it, e.g. a 320-pixel-high screen puts it
        // at y=252.
        panelY = Screen.height - 68;
        panel = border.createTiledImage(Screen.width - 8, 64);
        dialogue = new DialogueDraw();
        dialogue.setBox(panelX + 10, panelY + 8);
        // The text box sits 10 pixels inside the panel on each side: the panel is width - 8 wide,
        // minus 2 x 10 gives width - 28.
        dialogue.setBoxWidth(Screen.width - 28);
        dialogue.setBoxHeight(48);
        dialogue.setLineHeight(Font.getDefaultFont().getHeight());

        level = new Level();
        player = new Player();
        player.setScene(ResourceLoader.loadScene("/actor/player.sprite", "/actor/player.png"));
        // loadLevel attaches the player to the level, so the player and its scene must exist
        // before this call.
        loadLevel(FIRST_LEVEL);
    }

    /**
     * Clears any pending door state, reloads the level, then puts the player at the level's start
     * with fresh movement state; the text panel gets state 2 when the level has TEXT, else state
     * 1.
     */
    private void loadLevel(String path) {
        levelPath = path;
        nextLevel = null;
        openingDoor = null;
        level.load(path);
        player.attach(2, 0, level);
        player.setPosition(level.playerX, level.playerY);
        player.init();
        textShown = level.text != null;
        if (textShown) {
            dialogue.setText(level.text);
            dialogue.setState(2);
        } else {
            dialogue.setState(1);
        }
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    public void stop() {
        running = false;
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            // The step is capped, so after a stall the world moves at most 50 ms worth, e.g. a 400
            // ms gap counts as 50.
            tick(Math.min(now - last, 50));
            last = now;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good.
                return;
            }
        }
    }

    /**
     * One frame: keys, player, lives, camera, then the picture.
     */
    public void tick(long deltaMs) {
        // loadLevel clears nextLevel, so each level stored by onEvent is loaded only once.
        if (nextLevel != null) {
            loadLevel(nextLevel);
        }
        if (textShown) {
            if (fire) {
                dialogue.setState(1);
                textShown = false;
                // Clearing fire keeps the same press from also counting as a jump on the next
                // tick, since update takes up or fire as the jump.
                fire = false;
            }
        } else if (openingDoor == null) {
            // Holding both left and right gives direction 0.
            player.update(deltaMs, (right ? 1 : 0) - (left ? 1 : 0), up || fire);
            if (down) {
                enterDoor();
            }
            // Touching an enemy other than by a stomp, or falling below the map's lower edge,
            // costs a life.
            if (player.hurt || player.posY > level.getBottom()) {
                loseLife();
            }
        }
        // Centres the player and clamps the camera to the level, e.g. with a 240-wide screen and a
        // 960-wide level, a player at x=100 gives 100 + 10 - 120 = -10, clamped to 0; a level
        // narrower than the screen also gives 0. Vertically, the map's lower edge meets the
        // screen's lower edge.
        cameraX = Math.max(0, Math.min(player.posX + Player.WIDTH / 2 - Screen.width / 2, level.getWidth() - Screen.width));
        cameraY = level.getBottom() - Screen.height;
        draw(frame.getGraphics(), textShown ? 0 : deltaMs);
        repaint();
    }

    private void enterDoor() {
        Vector doors = level.doors.getDoors();
        for (int i = 0; i < doors.size(); i++) {
            Door door = (Door) doors.elementAt(i);
            // The player must overlap the door's 24-pixel width and stand at exactly the door's y.
            if (player.posX + Player.WIDTH > door.posX && player.posX < door.posX + 24 && player.posY == door.posY) {
                openingDoor = door;
                door.trigger();
                // Listener index 0 is handed back to onEvent once the door's counted animation
                // ends.
                door.scene.setListener(0, this);
                return;
            }
        }
    }

    //门的打开动画播放完毕
    public void onEvent(int animationIndex, int loopCount, int frameIndex, int sequenceIndex, String eventName) {
        // Only a LEVEL command loads a level; any other command just hands control back. With the
        // constant on the left, a null command does not throw.
        if ("LEVEL".equals(openingDoor.command)) {
            nextLevel = openingDoor.param;
        }
        openingDoor = null;
    }

    /**
     * With lives left the current level reloads; at zero the Hud is reloaded, the score reset and
     * play restarts from the first level.
     */
    private void loseLife() {
        Hud.setLives(Hud.getLives() - 1);
        if (Hud.getLives() > 0) {
            loadLevel(levelPath);
            return;
        }
        hud.release();
        hud.load();
        Hud.resetScore();
        loadLevel(FIRST_LEVEL);
    }

    /**
     * Layers are painted back to front, so each later call covers the ones before it: the HUD and
     * text panel end up on top of the world.
     */
    private void draw(Graphics g, long deltaMs) {
        g.setClip(0, 0, Screen.width, Screen.height);
        StripedBackground.draw(g, deltaMs);
        level.sprites.draw(g, deltaMs, cameraX, cameraY);
        level.draw(g, cameraX, cameraY);
        level.blocks.draw(g, deltaMs, cameraX, cameraY);
        level.doors.render(g, deltaMs, cameraX, cameraY);
        level.actors.render(g, deltaMs, cameraX, cameraY);
        EffectManager.drawBlockEffects(g, deltaMs, cameraX, cameraY);
        player.render(g, deltaMs, cameraX, cameraY);
        EffectManager.drawScoreEffects(g, deltaMs, cameraX, cameraY);
        hud.draw(g, deltaMs);
        if (textShown) {
            g.drawImage(panel, panelX, panelY, Graphics.TOP | Graphics.LEFT);
            dialogue.draw(g, deltaMs);
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode) {
        setKey(getGameAction(keyCode), true);
    }

    protected void keyReleased(int keyCode) {
        setKey(getGameAction(keyCode), false);
    }

    private void setKey(int action, boolean pressed) {
        // getGameAction maps device keys to actions; any action other than these five is ignored.
        if (action == LEFT) left = pressed;
        else if (action == RIGHT) right = pressed;
        else if (action == UP) up = pressed;
        else if (action == DOWN) down = pressed;
        else if (action == FIRE) fire = pressed;
    }
}
