/*
 * Keeps the level's 24×24 blocks and answers collision queries (solid or not, top, bottom, left
 * and right edge) for a point in world coordinates. It also changes block state when a block is
 * hit. Each block is a BlockData record whose int type picks its behaviour and its sprite. There
 * is one shared Scene per type, so animation state is common to all blocks of that type. hitBlock
 * moves blocks into transitional types and starts the shared animation. onEvent then moves every
 * block in that transitional type on at once. init must run before any other call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BlockManager implements EventListener {
    /**
     * Set to 24 in init; every hit test and edge result below is derived from this and
     * blockHeight.
     */
    private int blockWidth;//管理的方块宽度
    private int blockHeight;//管理的方块高度

    /**
     * Blocks are never removed from the vector; a destroyed block is kept with type 0, which no
     * query or draw branch matches.
     */
    private Vector blocks;//管理的方块列表
    /**
     * Every block of a given type draws with this single Scene, so restarting its animation
     * affects all of them together.
     */
    private Scene rewardBlockSprite;//奖励方块
    private Scene normalBlockSprite;//普通方块
    private Scene raiseBlockSprite;//上升方块
    private Scene ironBlockSprite;//铁块

    private Scene breakBlockSprite;//破碎块
    private Scene starBlockSprite;     //星星块
    private Scene raiseMoreSprite;     //抬起更多

    /**
     * Passed to EffectManager each time a normal block breaks; it matches the breakBlock sprite
     * loaded in init.
     */
    private String breakSpritePath;  //破碎块精灵资源路径
    private String breakPngPath;     //破碎块图片资源路径


    public BlockManager() {
    }

    /**
     * Clears the block list, loads all seven sprites and sets the block size, so it must precede
     * addBlock, draw and the queries.
     */
    public void init() {
        if (blocks == null) {
            blocks = new Vector();
        }
        blocks.removeAllElements();
        starBlockSprite = ResourceLoader.loadSprite("/block/starBlock.sprite", "/block/starBlock.png");
        rewardBlockSprite = ResourceLoader.loadSprite("/block/rewardBlock.sprite", "/block/rewardBlock.png");
        normalBlockSprite = ResourceLoader.loadSprite("/block/normalBlock.sprite", "/block/normalBlock.png");
        raiseBlockSprite = ResourceLoader.loadSprite("/block/raiseBlock.sprite", "/block/raiseBlock.png");
        ironBlockSprite = ResourceLoader.loadSprite("/block/ironBlock.sprite", "/block/ironBlock.png");
        breakBlockSprite = ResourceLoader.loadSprite("/block/breakBlock.sprite", "/block/breakBlock.png");
        raiseMoreSprite = ResourceLoader.loadSprite("/block/raiseMore.sprite", "/block/raiseMore.png");

        breakSpritePath = "/block/breakBlock.sprite";
        breakPngPath = "/block/breakBlock.png";

        blockWidth = 24;
        blockHeight = 24;
    }

    //播放抬起更多动画
    public void playRaiseMore() {
        // Restarts the shared sprite; the listener index 6 is the value onEvent tests to turn
        // type-6 blocks back into type 7.
        raiseMoreSprite.setAnimation(0, 1, 2);
        raiseMoreSprite.setListener(6, this);
    }

    //播放抬起动画
    public void playRaise() {
        // The listener index 3 matches the onEvent branch that turns every type-3 block into type
        // 4.
        raiseBlockSprite.setAnimation(0, 1, 2);
        raiseBlockSprite.setListener(3, this);
    }

    //添加方块
    public void addBlock(ObjectData block, int x, int y) {
        // A missing TYPE_ID yields type 0, which is stored but never drawn or hit.
        int blockType = block.getInt("TYPE_ID", 0);
        BlockData data = new BlockData();
        data.x = x;
        data.y = y;
        data.type = blockType;
        // Reward-block countdown: hitBlock decrements from 7 on each hit while hits > 1, and
        // changes the type on the seventh hit, after six decrements.
        data.hits = 7;

        blocks.addElement(data);
    }

    //判断是否找到了方块
    public boolean isBlockAt(int x, int y) {
        // A point is inside a block when data.x < x <= data.x + 24 and data.y - 24 <= y < data.y,
        // so data.y is the bottom edge. Example: a block at (48, 96) covers x 49..72 and y 72..95.
        boolean isFound = false;
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);

            // Only types 1, 2, 4 and 7 count as solid, each with the same test. Types 0, 3, 5 and
            // 6 are passed through, including blocks in mid-animation.
            if (data.type == 1) { //1.星星方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        isFound = true;
                        break;
                    }
                }
            } else if (data.type == 2) {   //2.普通方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        isFound = true;
                        break;
                    }
                }
            } else if (data.type == 4) {    //4.铁块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        isFound = true;
                        break;
                    }
                }
            } else if (data.type == 7) {    //7.奖励方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        isFound = true;
                        break;
                    }
                }
            }
        }
        return isFound;
    }

    //判断块的顶端
    public int getBlockTop(int x, int y) {
        // Returns data.y - 24 for the first solid block containing the point, or 0 when none does;
        // for the block at (48, 96) that is 72.
        int blockTop = 0;
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);

            if (data.type == 1) { //1.星星方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockTop = data.y - blockHeight;
                        break;
                    }
                }
            } else if (data.type == 2) {   //2.普通方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockTop = data.y - blockHeight;
                        break;
                    }
                }
            } else if (data.type == 4) {    //4.铁块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockTop = data.y - blockHeight;
                        break;
                    }
                }
            } else if (data.type == 7) {    //7.奖励方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockTop = data.y - blockHeight;
                        break;
                    }
                }
            }

        }
        return blockTop;
    }

    //点击到方块
    public int hitBlock(int x, int y) {
        // Unlike the other queries this loop has no break, so every solid block containing the
        // point is processed. The result is the bottom edge (data.y) of the last one matched, or 0
        // if none matched.
        int blockBottom = 0;
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);
            if (data.type == 1) { //1.星星方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockBottom = data.y;
                        // A star block becomes type 3 and later iron (type 4) through onEvent, and
                        // credits one star at its position.
                        data.type = 3;
                        playRaise();
                        Hud.collectStar(1, data.x, data.y);
                    }
                }
            } else if (data.type == 2) {   //2.普通方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockBottom = data.y;
                        // A normal block is destroyed by switching it to type 0 in place, and a
                        // break effect is spawned at its coordinates.
                        data.type = 0; //移除方块
                        EffectManager.addBlockEffect(breakSpritePath, breakPngPath, data.x, data.y);
                    }
                }
            } else if (data.type == 4) {    //4.铁块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        // An iron block reports its bottom edge but is not changed.
                        blockBottom = data.y;
                    }
                }
            } else if (data.type == 7) {    //7.奖励方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockBottom = data.y;
                        // With hits starting at 7, the first six hits take it from 7 down to 1,
                        // each switching to type 6 until the raise-more animation event restores
                        // type 7. While in type 6 the block is not solid. The seventh hit finds
                        // hits == 1 and makes it type 3.
                        if (data.hits > 1) {
                            data.hits--;
                            data.type = 6;    //抬起更多
                            playRaiseMore();  //播放抬起更多
                        } else {
                            data.type = 3;   //抬起
                            playRaise();     //播放抬起方块动画
                        }
                        Hud.collectStar(1, data.x, data.y);
                    }
                }
            }
        }
        return blockBottom;
    }

    //获取块的右边缘
    public int getBlockRight(int x, int y) {
        // Returns data.x + 25, one pixel past the inclusive right edge (x <= data.x + 24); a block
        // at x 48 gives 73. Returns 0 when no block matches.
        int blockRight = 0;
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);
            if (data.type == 1) { //1.星星方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockRight = data.x + blockWidth + 1;
                        break;
                    }
                }
            } else if (data.type == 2) {   //2.普通方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockRight = data.x + blockWidth + 1;
                        break;
                    }
                }
            } else if (data.type == 4) {    //4.铁块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockRight = data.x + blockWidth + 1;
                        break;
                    }
                }
            } else if (data.type == 7) {    //7.奖励方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockRight = data.x + blockWidth + 1;
                        break;
                    }
                }
            }
        }
        return blockRight;
    }

    //获取块的左边缘
    public int getBlockLeft(int x, int y) {
        // Returns data.x, the exclusive left edge of the hit range, or 0 when no solid block
        // contains the point.
        int blockLeft = 0;
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);
            if (data.type == 1) { //1.星星方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockLeft = data.x;
                        break;
                    }
                }
            } else if (data.type == 2) {   //2.普通方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockLeft = data.x;
                        break;
                    }
                }
            } else if (data.type == 4) {    //4.铁块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockLeft = data.x;
                        break;
                    }
                }
            } else if (data.type == 7) {    //7.奖励方块
                if (x > data.x && x <= data.x + blockWidth) {
                    if (y < data.y && y >= data.y - blockHeight) {
                        blockLeft = data.x;
                        break;
                    }
                }
            }
        }
        return blockLeft;
    }

    //绘制方块
    public void draw(Graphics g, long timeMillis, int offsetX, int offsetY) {
        //更新时间
        starBlockSprite.update(timeMillis);
        // Each shared sprite, starting with the star sprite above, is updated once per frame
        // before the loop. The blocks are then drawn with 0L rather than timeMillis.
        rewardBlockSprite.update(timeMillis);
        normalBlockSprite.update(timeMillis);
        raiseBlockSprite.update(timeMillis);
        ironBlockSprite.update(timeMillis);
        breakBlockSprite.update(timeMillis);
        raiseMoreSprite.update(timeMillis);

        //绘制方块
        for (int i = 0; i < blocks.size(); i++) {
            BlockData data = (BlockData) blocks.elementAt(i);
            // Blocks are placed at world position minus the camera offset; type 0 and any other
            // unlisted type draw nothing.
            if (data.type == 1) { //1.星星方块
                starBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 7) {    //7.奖励方块
                rewardBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 2) {    //2.普通方块
                normalBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 3) {    //3.上升方块
                raiseBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 4) {    //4.铁块
                ironBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 5) {    //5.破碎块
                breakBlockSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            } else if (data.type == 6) {    //6.抬起更多
                raiseMoreSprite.draw(g, 0L, data.x - offsetX, data.y - offsetY);
            }
        }
    }

    /**
     * Because sprites are shared, one animation event converts every block in the matching
     * transitional type, not just the block that was hit: 3 becomes 4, 6 becomes 7 and 5 becomes
     * 0.
     */
    public void onEvent(int animationIndex, int loopCount, int frameIndex, int sequenceIndex, String eventName) {
        if (animationIndex == 3) {    //抬起方块
            for (int i = 0; i < blocks.size(); i++) {
                BlockData data = (BlockData) blocks.elementAt(i);
                if (data.type == 3) {  //3.上升方块
                    data.type = 4;     //4.铁块
                }
            }
        } else if (animationIndex == 6) {  //抬起更多动画
            for (int i = 0; i < blocks.size(); i++) {
                BlockData data = (BlockData) blocks.elementAt(i);
                if (data.type == 6) {  //6.抬起更多块
                    data.type = 7;     //7.奖励方块
                }
            }
        } else if (animationIndex == 5) {
            for (int i = 0; i < blocks.size(); i++) {
                BlockData data = (BlockData) blocks.elementAt(i);
                if (data.type == 5) {  //5.碎裂块
                    data.type = 0;      //0.无效类型
                }
            }
        }
    }
}
