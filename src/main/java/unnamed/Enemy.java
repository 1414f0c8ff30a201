/*
 * Runs a patrolling enemy through its phases. init puts it on patrol facing left, and render moves
 * and draws it each frame. onEnter awards the score and plays the hit animation, the scene's
 * callback for that animation calls start, and fall then drops the enemy along a parabola until it
 * is below the level bottom. The direction in state also picks the animation set, because the
 * left-facing animations sit 4 indices after the right-facing ones.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Enemy that patrols along platforms and, once hit, falls off along a parabola.
 * Phases: 0=inactive, 1=patrol, 2=playing hit animation, 3=falling.
 * Direction (state): 1=left, 2=right.
 */
public class Enemy extends Actor implements EventListener {

    private int phase;
    private SpeedCurve speedCurve;
    private int leftLowerProbeX, leftLowerProbeY;
    private int leftUpperProbeX, leftUpperProbeY;
    private int rightLowerProbeX, rightLowerProbeY;
    private int rightUpperProbeX, rightUpperProbeY;
    private int waypointCount;
    private int[][] jumpOffsets;
    private int[][] landOffsets;

    // Fall state
    private int startY;
    private long elapsedMs;
    private int initialVelocity;
    private int gravity;
    private SpeedCurve fallCurve;

    /**
     * faceLeft() sets state to 1, so every init starts the enemy moving left and in patrol, whatever
     * direction was set before.
     */
    public void init() {
        active = true;
        faceLeft();
        activate();

        boundsX = 0;
        boundsY = -30;
        boundsWidth = 24;
        boundsHeight = 30;
        frame = 0;
        offsetX = -30;
        offsetWidth = 24;
        offsetHeight = 12;

        speedCurve = SpeedCurve.create(55);

        leftLowerProbeX = 0;
        leftLowerProbeY = 5;
        leftUpperProbeX = 0;
        leftUpperProbeY = -5;
        // The right probes sit at x 24, matching boundsWidth, and every probe is 5 px above or
        // below posY.
        rightLowerProbeX = 24;
        rightLowerProbeY = 5;
        rightUpperProbeX = 24;
        rightUpperProbeY = -5;

        waypointCount = 2;
        jumpOffsets = new int[waypointCount][2];
        landOffsets = new int[waypointCount][2];

        jumpOffsets[0][0] = 5;
        jumpOffsets[0][1] = 5;
        jumpOffsets[1][0] = 5;
        jumpOffsets[1][1] = -5;
        landOffsets[0][0] = 18;
        landOffsets[0][1] = 5;
        landOffsets[1][0] = 18;
        landOffsets[1][1] = -5;

        // Death fall parameters
        int height = 48;   // total jump height in px
        long time = 300;   // gravity timing in ms

        // v0 and g for parabolic fall: time to apex = time
        gravity = (int) (height * 2 * 1000 * 1000 / time / time);
        // With 48 and 300, gravity is 96000000/300/300 = 1066 px/s² (truncated) and
        // initialVelocity is 96000/300 = 320 px/s. The apex therefore comes about 320/1066 s ≈ 300
        // ms after the start, roughly 48 px above startY.
        initialVelocity = (int) (height * 2 * 1000 / time);
        fallCurve = SpeedCurve.create(80);
    }

    public void activate() {
        phase = 1;
        playAnim(1);
    }

    public void deactivate() {
        phase = 0;
        active = false;
    }

    /**
     * The trigger type becomes the direction: 1 drifts left and 2 right. Any other value gives no
     * drift and plays no animation. The score was already given by onEnter.
     */
    public void start(int triggerType) {
        state = triggerType;
        phase = 3;
        playAnim(3);

        active = false;
        // startY anchors the parabola in fall, so the arc is measured from where the enemy was
        // hit.
        startY = posY;
        elapsedMs = 0;
        fallCurve.reset();
    }

    public void onEvent(int triggerType) {
        start(triggerType);
    }

    public void onEvent(int animationIndex, int loopCount, int frameIndex, int sequenceIndex, String eventName) {
        // Only the first callback argument is forwarded, so the animation index reported by the
        // scene becomes the trigger type and thus the fall direction; the remaining arguments are
        // ignored.
        onEvent(animationIndex);
    }

    public void onEnter() {
        active = false;
        phase = 2;
        // Registering this object on the scene lets the scene's callback reach onEvent, which
        // begins the fall once the hit animation has played.
        scene.setListener(2, this);
        playAnimAt(2, 1, 1);

        int score = AnimationTable.getScore(scoreIndex);
        ScorePopups.showScore(score, posX, posY);
        Hud.addScore(score);
    }

    public void playAnim(int anim) {
        // Example: facing left, playAnim(1) plays scene animation 5; facing right, it plays
        // animation 1; with any other state it plays nothing.
        if (state == 1) {
            scene.playAnim(anim + 4);
        } else if (state == 2) {
            scene.playAnim(anim);
        }
    }

    public void playAnimAt(int anim, int loops, int endMode) {
        if (state == 1) {
            scene.playAnimAt(anim + 4, loops, endMode);
        } else if (state == 2) {
            scene.playAnimAt(anim, loops, endMode);
        }
    }

    private void patrol(long deltaMs) {
        if (state == 1) {
            // Facing left, if the level reports no solid between the two left probes at the new x,
            // the enemy turns and keeps its old x. Otherwise it moves, turns if the upper probe is
            // blocked, and else re-snaps posY through alignToTile.
            int newX = posX - speedCurve.getOffset(deltaMs);
            if (!level.containsSolid(
                    newX + leftUpperProbeX, posY + leftUpperProbeY,
                    newX + leftLowerProbeX, posY + leftLowerProbeY)) {
                turnAround();
            } else {
                posX = newX;
                if (level.isBlocked(posX + leftUpperProbeX, posY + leftUpperProbeY)) {
                    turnAround();
                } else {
                    posY = level.alignToTile(posY + level.getTileHeight() / 2);
                }
            }
        } else if (state == 2) {
            int newX = posX + speedCurve.getOffset(deltaMs);
            if (level.containsSolid(
                    newX + rightUpperProbeX, posY + rightUpperProbeY,
                    newX + rightLowerProbeX, posY + rightLowerProbeY)) {
                posX = newX;
                if (level.isBlocked(posX + rightUpperProbeX, posY + rightUpperProbeY)) {
                    turnAround();
                    return;
                }
            } else {
                turnAround();
            }
            posY = level.alignToTile(posY + level.getTileHeight() / 2);
        }
    }

    private void turnAround() {
        if (state == 1) {
            state = 2;
            playAnim(1);
        } else if (state == 2) {
            state = 1;
            playAnim(1);
        }
    }

    /**
     * Death fall: gravity-based vertical + SpeedCurve horizontal drift.
     *   y = startY - v0*t/1000 + g*t*t/1000/1000/2
     */
    private void fall(long deltaMs) {
        elapsedMs += deltaMs;
        long t = elapsedMs;
        // The long casts keep gravity*t*t from overflowing int. At t = 300 ms: 320*300/1000 = 96
        // and 1066*300*300/1000/1000/2 = 47, so posY = startY - 49.
        posY = (int) (startY - (long) initialVelocity * t / 1000
                + (long) gravity * t * t / 1000 / 1000 / 2);

        if (state == 1) {
            posX -= fallCurve.getOffset(deltaMs);
        } else if (state == 2) {
            posX += fallCurve.getOffset(deltaMs);
        }

        // Death boundary: Y > levelBottom + 30
        if (posY > level.getBottom() + 30) {
            // Phase stays 3 until this point, even though start already cleared active; phase 0
            // then stops render from moving or drawing the enemy.
            deactivate();
        }
    }

    public void render(Graphics g, long deltaMs, int cameraX, int cameraY) {
        if (phase == 0) return;

        if (phase == 1) {
            // Movement happens inside render, so the enemy patrols only on frames in which render
            // is called for it.
            patrol(deltaMs);
            scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
        } else if (phase == 2) {
            scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
        } else if (phase == 3) {
            fall(deltaMs);
            scene.render(g, deltaMs, posX - cameraX, posY - cameraY);
        }
    }

    public void onMessage(int senderType, int p1, int p2, int p3, String text) {
        // A message from sender type 2 removes the enemy at once, whatever its phase.
        if (senderType == 2) {
            deactivate();
        }
    }
}
