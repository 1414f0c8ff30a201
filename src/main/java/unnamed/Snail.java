package unnamed;

/**
 * An enemy that walks off in the direction spawnEnemy gave it.
 */
public class Snail extends Enemy {
    public void init() {
        int direction = state;
        super.init();
        state = direction;
        activate();
    }
}
