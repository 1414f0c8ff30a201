/*
 * Pooled effect slot that EffectManager draws while state is 1; any listener event resets state to
 * 0.
 */
package unnamed;

public class EffectSprite implements EventListener {
    public int state;    //状态
    public Scene sprite;//精灵

    public int x;//位置坐标x
    public int y;//位置坐标y

    public void onEvent(int animationIndex, int loopCount, int frameIndex, int sequenceIndex, String eventName) {
        state = 0;
    }
}
