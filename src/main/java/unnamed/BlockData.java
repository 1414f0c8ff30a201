package unnamed;

/**
 * One block of BlockManager: its bottom-left point, its type and the hits a reward block has left.
 */
public class BlockData {
    public int x;
    public int y;
    public int type;
    public int hits;
}
