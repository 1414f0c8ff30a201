/*
 * Pools short-lived effect sprites in two static lists, one for block effects and one for score
 * effects, and draws the active ones with a camera offset. An entry is active while its state is
 * 1. Its sprite's listener, the EffectSprite itself, sets state to 0 when the sprite's event
 * fires, and the next add call then reuses that slot. clear must run before any add or draw,
 * because it creates both lists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EffectManager {

    private static Vector blockEffects;      //方块效果
    private static Vector scoreEffects;      //分数效果

    /**
     * Creates the vectors on first use and empties them afterwards, discarding active effects as
     * well.
     */
    public static void clear() {
        if (blockEffects == null) {
            blockEffects = new Vector();
        }
        blockEffects.removeAllElements();

        if (scoreEffects == null) {
            scoreEffects = new Vector();
        }
        scoreEffects.removeAllElements();
    }

    //添加方块效果
    public static void addBlockEffect(String spritePath, String texturePath, int x, int y) {
        // Reuses the first finished slot (state 0) so the list only grows when every existing
        // effect is still playing.
        for (int i = 0; i < blockEffects.size(); i++) {
            EffectSprite sprite = (EffectSprite) blockEffects.elementAt(i);
            if (sprite.state == 0) {    //状态为0,效果结束
                sprite.state = 1;       //将其重新设置为活跃状态
                // A sprite is loaded again from the given paths on every activation, so one slot
                // can show a different effect each time.
                sprite.sprite = ResourceLoader.loadSprite(spritePath, texturePath);
                sprite.sprite.setAnimation(0, 1, 1);//播放效果
                sprite.sprite.setListener(0, sprite);//播放完毕后,状态重置为0
                sprite.x = x;
                sprite.y = y;

                return;
            }
        }

        EffectSprite effect = new EffectSprite();
        effect.state = 1;             //活跃状态
        effect.sprite = ResourceLoader.loadSprite(spritePath, texturePath);
        effect.sprite.setAnimation(0, 1, 1);
        effect.sprite.setListener(0, effect);
        effect.x = x;
        effect.y = y;

        // Appended only when no finished slot was found; the list shrinks only through clear.
        blockEffects.addElement(effect);

    }

    //添加分数效果
    public static void addScoreEffect(String spritePath, String texturePath, int x, int y) {
        // Same slot-reuse scheme as addBlockEffect, applied to the separate score list.
        for (int i = 0; i < scoreEffects.size(); i++) {
            EffectSprite sprite = (EffectSprite) scoreEffects.elementAt(i);
            if (sprite.state == 0) {    //状态为0,效果结束
                sprite.state = 1;       //将其重新设置为活跃状态
                sprite.sprite = ResourceLoader.loadSprite(spritePath, texturePath);
                sprite.sprite.setAnimation(0, 1, 1);//播放效果
                sprite.sprite.setListener(0, sprite);//播放完毕后,状态重置为0
                sprite.x = x;
                sprite.y = y;

                return;
            }
        }

        EffectSprite effect = new EffectSprite();
        effect.state = 1;             //活跃状态
        effect.sprite = ResourceLoader.loadSprite(spritePath, texturePath);
        effect.sprite.setAnimation(0, 1, 1);
        effect.sprite.setListener(0, effect);
        effect.x = x;
        effect.y = y;

        scoreEffects.addElement(effect);
    }

    //绘制方块效果
    public static void drawBlockEffects(Graphics g, long timeMillis, int offsetX, int offsetY) {
        // Only active entries draw, and they get the real frame time. BlockManager, by contrast,
        // draws its sprites with 0L.
        for (int i = 0; i < blockEffects.size(); i++) {
            EffectSprite sprite = (EffectSprite) blockEffects.elementAt(i);
            if (sprite.state == 1)
                sprite.sprite.draw(g, timeMillis, sprite.x - offsetX, sprite.y - offsetY);
        }
    }

    //绘制分数效果
    public static void drawScoreEffects(Graphics g, long timeMillis, int offsetX, int offsetY) {
        for (int i = 0; i < scoreEffects.size(); i++) {
            EffectSprite sprite = (EffectSprite) scoreEffects.elementAt(i);
            if (sprite.state == 1)
                sprite.sprite.draw(g, timeMillis, sprite.x - offsetX, sprite.y - offsetY);
        }
    }

}
