package unnamed;

/**
 * Told when a Scene's counted play ends; index is the one given to Scene.setListener.
 */
public interface EventListener {
    void onEvent(int animationIndex, int loopCount, int frameIndex, int sequenceIndex, String eventName);
}
