/*
 * Each update moves the player one axis at a time: first walking, which stops at the sides of
 * blocks and solid tiles, then vertical motion under gravity, where rising can strike a block
 * overhead and falling lands on the first tile or block top under either foot. After moving, it
 * checks overlap with the level's actors and enemies and sets hurt for Game to read. init must run
 * before update, since it creates walkCurve.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The player: posX is the left edge, posY the feet. Walks with a SpeedCurve, jumps and falls,
 * lands on tiles and blocks, hits blocks from below and touches the level's actors.
 */
public class Player extends Actor {
    public static final int WIDTH = 20;
    public static final int HEIGHT = 30;
    private static final int GRAVITY = 1200;     //像素/秒²
    private static final int JUMP_SPEED = 480;   //像素/秒
    private static final int BOUNCE_SPEED = 300;
    /**
     * Caps a fall at 24 pixels in a 50 ms step, one tile height.
     */
    private static final int MAX_FALL_SPEED = 480;

    private SpeedCurve walkCurve;
    private int speedY;
    public boolean onGround;
    //碰到了敌人
    public boolean hurt;

    public void init() {
        active = true;
        walkCurve = SpeedCurve.create(90);
        speedY = 0;
        onGround = false;
        hurt = false;
    }

    /**
     * direction is -1 left, 1 right or 0.
     */
    public void update(long deltaMs, int direction, boolean jump) {
        if (direction == 0) {
            // Releasing the direction drops the carried fraction, so the next walk starts from
            // zero.
            walkCurve.reset();
        } else {
            // At 90 px/s a 33 ms step gives 2970 thousandths: a 2-pixel move with 970 carried, so
            // the next step gives 3940, which is 3 pixels with 940 carried.
            walk(direction * walkCurve.getOffset(deltaMs));
        }
        // Jumping needs onGround, which the previous update's fall set.
        if (jump && onGround) {
            speedY = -JUMP_SPEED;
        }
        // From rest, a 50 ms step adds 1200 x 50 / 1000 = 60 px/s; a jump from -480 becomes -420.
        // Only downward speed is capped.
        speedY = (int) Math.min(speedY + GRAVITY * deltaMs / 1000, MAX_FALL_SPEED);
        int oldY = posY;
        int dy = (int) (speedY * deltaMs / 1000);
        // Only land sets onGround again, so walking off a ledge leaves it false and the player
        // falls.
        onGround = false;
        // dy == 0 takes the fall path, so a player standing still lands again and keeps onGround.
        if (dy < 0) {
            rise(posY + dy);
        } else {
            fall(posY + dy);
        }
        touchActors(level.actors.getActors(), oldY);
        touchActors(level.actors.getEnemies(), oldY);
    }

    //左右移动, 在图块与方块的侧面停下
    private void walk(int step) {
        int newX = posX + step;
        // Probe rows lie 1 pixel inside the body's bottom and top.
        int feet = posY - 1;
        int head = posY - HEIGHT + 1;
        BlockManager blocks = level.blocks;
        if (step > 0) {
            int front = newX + WIDTH;
            // A block snaps the player against its edge; tiles then back the player off pixel by
            // pixel, never behind the old posX, so a player already overlapping stays put.
            if (blocks.isBlockAt(front, feet)) newX = blocks.getBlockLeft(front, feet) - WIDTH;
            else if (blocks.isBlockAt(front, head)) newX = blocks.getBlockLeft(front, head) - WIDTH;
            while (newX > posX && (level.isBlocked(newX + WIDTH, feet) || level.isBlocked(newX + WIDTH, head))) newX--;
        } else if (step < 0) {
            // Per BlockManagerTest, getBlockLeft and getBlockRight give the first x outside the
            // block on each side, so the player ends just touching it.
            if (blocks.isBlockAt(newX, feet)) newX = blocks.getBlockRight(newX, feet);
            else if (blocks.isBlockAt(newX, head)) newX = blocks.getBlockRight(newX, head);
            while (newX < posX && (level.isBlocked(newX, feet) || level.isBlocked(newX, head))) newX++;
        }
        posX = newX;
    }

    //上升: 头顶碰到方块就撞击它, 碰到图块就停下
    private void rise(int newY) {
        // head is the body's top edge after the move; hitBlock returns the struck block's bottom,
        // or 0 when nothing is hit.
        int head = newY - HEIGHT;
        int bottom = level.blocks.hitBlock(posX + WIDTH / 2, head);
        // The centre is probed first, then points 2 pixels inside each side.
        if (bottom == 0) bottom = level.blocks.hitBlock(posX + 2, head);
        if (bottom == 0) bottom = level.blocks.hitBlock(posX + WIDTH - 2, head);
        if (bottom != 0) {
            // The head is put at the block's bottom and upward speed stops.
            newY = bottom + HEIGHT;
            speedY = 0;
        } else if (level.isBlocked(posX + 1, head) || level.isBlocked(posX + WIDTH - 1, head)) {
            // The head is put at the bottom of the tile it hit, e.g. head at 50 gives 48 + 24 =
            // 72, so the feet end at 102.
            newY = level.alignToTile(head) + level.getTileHeight() + HEIGHT;
            speedY = 0;
        }
        posY = newY;
    }

    //下落: 落在图块或方块的顶上
    private void fall(int newY) {
        // One probe 1 pixel inside each side of the body.
        int[] feetX = new int[]{posX + 1, posX + WIDTH - 1};
        for (int i = 0; i < feetX.length; i++) {
            int top = level.alignToTile(newY);
            // Lands only when the feet started at or above the top, e.g. falling from 90 to 100
            // gives top 96, and 90 <= 96, so the feet end at 96; feet already inside a tile do not
            // snap up.
            if (level.isBlocked(feetX[i], newY) && posY <= top) {
                land(top);
                return;
            }
            if (level.blocks.isBlockAt(feetX[i], newY)) {
                top = level.blocks.getBlockTop(feetX[i], newY);
                if (posY <= top) {
                    land(top);
                    return;
                }
            }
        }
        // Neither foot found ground, so the move is taken whole.
        posY = newY;
    }

    private void land(int top) {
        posY = top;
        speedY = 0;
        onGround = true;
    }

    /**
     * Falling onto an enemy stomps it and bounces; any other touch of an enemy hurts. Any other
     * actor is entered.
     */
    private void touchActors(Vector actors, int oldY) {
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = (Actor) actors.elementAt(i);
            // The actor's box is its position plus its bounds offsets.
            int left = actor.posX + actor.boundsX;
            int top = actor.posY + actor.boundsY;
            // Touching edges do not count as overlap; inactive actors are skipped, so a collected
            // Coin is not entered twice.
            if (!actor.active || posX + WIDTH <= left || posX >= left + actor.boundsWidth
                    || posY <= top || posY - HEIGHT >= top + actor.boundsHeight) {
                continue;
            }
            if (!(actor instanceof Enemy)) {
                actor.onEnter();
            } else if (speedY > 0 && oldY <= top) {
                actor.onEnter();
                // The bounce is set at once, so any further enemy touched in the same loop finds
                // speedY negative and hurts.
                speedY = -BOUNCE_SPEED;
            } else {
                hurt = true;
            }
        }
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
    }
}
