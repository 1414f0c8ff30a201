/*
 * The constructor reads cell size, frame time and the ANIM_n lists, stopping at the first missing
 * index, and starts animation 0 looping. draw advances time by the elapsed ms, picks the frame
 * from the total time, and draws the cell with its bottom-left at (x, y). A counted play (loops >
 * 0) ends once loops x frames x frameMs have passed; the scene then holds its last cell or hides,
 * and the listener given to setListener is told once.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animated sprite. Its .sprite file gives WIDTH and HEIGHT of a cell (cells lie left to right
 * in the image), FRAME_MS, and ANIM_0, ANIM_1, ... each a comma-separated list of cell numbers.
 */
public class Scene {
    private Image image;
    private int cellWidth;
    private int cellHeight;
    private int frameMs;
    private int[][] animations;

    private int animation;
    private int loops;      //播放次数, 0 为循环播放
    private int endMode;    //播放结束后: 1 不再显示, 2 停在最后一帧
    private long time;
    private boolean finished;
    private boolean visible;

    private int listenerIndex;
    private EventListener listener;

    public Scene(ObjectData data, Image image) {
        this.image = image;
        cellWidth = data.getInt("WIDTH", 0);
        cellHeight = data.getInt("HEIGHT", 0);
        frameMs = data.getInt("FRAME_MS", 100);
        Vector list = new Vector();
        String frames;
        // A gap ends the list, e.g. ANIM_0 and ANIM_2 without ANIM_1 give one animation.
        while ((frames = data.getString("ANIM_" + list.size(), null)) != null) {
            Vector cells = new Vector();
            int start = 0;
            // The loop runs while start <= length, so the text after the last comma also becomes a
            // cell: "3,4,5" gives 3, 4 and 5.
            while (start <= frames.length()) {
                int comma = frames.indexOf(',', start);
                if (comma == -1) comma = frames.length();
                cells.addElement(frames.substring(start, comma));
                start = comma + 1;
            }
            int[] animationCells = new int[cells.size()];
            for (int i = 0; i < animationCells.length; i++) {
                animationCells[i] = Integer.parseInt((String) cells.elementAt(i));
            }
            list.addElement(animationCells);
        }
        animations = new int[list.size()][];
        list.copyInto(animations);
        playAnim(0);
    }

    //循环播放动画
    public void playAnim(int anim) {
        // loops 0 never finishes, so endMode 2 is never reached.
        setAnimation(anim, 0, 2);
    }

    //播放动画 loops 次, 结束后通知监听者
    public void setAnimation(int anim, int loops, int endMode) {
        animation = anim;
        this.loops = loops;
        this.endMode = endMode;
        // A new play starts at its first cell; visible is set again in case an earlier endMode 1
        // play hid the scene.
        time = 0;
        finished = false;
        visible = true;
    }

    public void playAnimAt(int anim, int loops, int endMode) {
        setAnimation(anim, loops, endMode);
    }

    public void setListener(int index, EventListener listener) {
        listenerIndex = index;
        this.listener = listener;
    }

    public void update(long ms) {
        // Once finished, time stops, so the listener is called only once per play.
        if (finished) return;
        time += ms;
        int frameCount = animations[animation].length;
        // E.g. 2 loops of 4 frames at 100 ms end at 800 ms; the long cast keeps the product from
        // overflowing int.
        if (loops > 0 && time >= (long) loops * frameCount * frameMs) {
            // The end state is set first, so a listener may start another animation at once.
            finished = true;
            if (endMode == 1) visible = false;
            if (listener != null) listener.onEvent(listenerIndex, loops, frameCount - 1, animation, null);
        }
    }

    public void draw(Graphics g, long ms, int x, int y) {
        update(ms);
        if (!visible) return;
        int[] cells = animations[animation];
        // While running, frame = time / frameMs mod count, e.g. 250 ms at 100 ms over 3 cells
        // gives frame 2; a finished play shows the last cell.
        int frame = finished ? cells.length - 1 : (int) (time / frameMs % cells.length);
        // Cell n is taken from x = n x cellWidth in a single row of the image.
        g.drawRegion(image, cells[frame] * cellWidth, 0, cellWidth, cellHeight, Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.LEFT);
    }

    public void render(Graphics g, long ms, int x, int y) {
        draw(g, ms, x, y);
    }
}
