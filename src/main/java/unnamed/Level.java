/*
 * Holds one level's tile rows and the block, actor, door and sprite managers. load empties all of
 * them and EffectManager, then feeds each line of the level file to readLine, which fills them.
 * Player asks isBlocked and alignToTile about the tile grid, and Game uses getBottom and getWidth
 * for its camera and for the fall-out check.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One level: the tile map and the managers of what stands on it, read from a level file with one
 * item a line (TEXT, ROW, PLAYER, BLOCK, ACTOR, SNAIL, DOOR, SPRITE). Tiles are 24x24: '#' is
 * solid, anything else empty. Points outside the map are empty.
 */
public class Level {
    private int tileWidth = 24;
    private int tileHeight = 24;
    /**
     * One element for each ROW line, in file order: row 0 is the top, and rows may differ in
     * length.
     */
    private Vector rows = new Vector();

    public BlockManager blocks = new BlockManager();
    public ActorManager actors = new ActorManager();
    public DoorManager doors = new DoorManager();
    public SpriteLayer sprites = new SpriteLayer();

    public String text;
    public int playerX;
    public int playerY;

    public void load(String path) {
        rows.removeAllElements();
        text = null;
        blocks.init();
        actors.setLevel(this);
        actors.clear();
        doors.clear();
        sprites.init();
        EffectManager.clear();

        String file = ResourceLoader.loadText(path);
        int start = 0;
        // Lines are split on '\n'; trim also drops a '\r' left by CRLF line ends.
        while (start < file.length()) {
            int end = file.indexOf('\n', start);
            if (end == -1) end = file.length();
            readLine(file.substring(start, end).trim());
            start = end + 1;
        }
    }

    //读取一行: 关键字, 再是 x y 与 KEY=VALUE
    private void readLine(String line) {
        int space = line.indexOf(' ');
        // A line without a space, such as an empty one, is ignored.
        if (space == -1) return;
        String item = line.substring(0, space);
        // TEXT and ROW keep the rest of the line whole, spaces included.
        String rest = line.substring(space + 1).trim();
        if (item.equals("TEXT")) {
            text = rest;
            return;
        }
        if (item.equals("ROW")) {
            rows.addElement(rest);
            return;
        }
        // Other items read "x y KEY=VALUE ...", e.g. "BLOCK 48 100 TYPE_ID=2" gives x=48, y=100
        // and the pairs after; with no pairs, yEnd is the end of the text and ObjectData gets "".
        int xEnd = rest.indexOf(' ');
        int yEnd = rest.indexOf(' ', xEnd + 1);
        if (yEnd == -1) yEnd = rest.length();
        int x = Integer.parseInt(rest.substring(0, xEnd));
        int y = Integer.parseInt(rest.substring(xEnd + 1, yEnd));
        ObjectData data = new ObjectData(rest.substring(yEnd));
        if (item.equals("PLAYER")) {
            playerX = x;
            playerY = y;
        } else if (item.equals("BLOCK")) {
            blocks.addBlock(data, x, y);
        } else if (item.equals("ACTOR")) {
            actors.loadActor(data, x, y);
        } else if (item.equals("SNAIL")) {
            // SNAIL hands its DIRECTION pair, 1 when absent, straight to spawnEnemy.
            actors.spawnEnemy(data.getInt("DIRECTION", 1), x, y, null);
        } else if (item.equals("DOOR")) {
            doors.addDoor(data, x, y);
        } else if (item.equals("SPRITE")) {
            sprites.addSprite(data, x, y);
        }
    }

    private boolean isSolidTile(int column, int row) {
        // Rows above or below the map, a negative column, or a column past the end of a shorter
        // row all read as empty.
        if (column < 0 || row < 0 || row >= rows.size()) return false;
        String line = (String) rows.elementAt(row);
        return column < line.length() && line.charAt(column) == '#';
    }

    private int tileOf(int value, int size) {
        // Negative values map to -1 so they fall outside the map; plain division would truncate
        // -5/24 to 0, inside the first tile.
        return value < 0 ? -1 : value / size;
    }

    //区域内是否有实心图块
    public boolean containsSolid(int x1, int y1, int x2, int y2) {
        // Both corners are inclusive, so an area spanning two tiles checks both.
        for (int row = tileOf(y1, tileHeight); row <= tileOf(y2, tileHeight); row++) {
            for (int column = tileOf(x1, tileWidth); column <= tileOf(x2, tileWidth); column++) {
                if (isSolidTile(column, row)) return true;
            }
        }
        return false;
    }

    public boolean isBlocked(int x, int y) {
        return isSolidTile(tileOf(x, tileWidth), tileOf(y, tileHeight));
    }

    //向下对齐到图块边缘
    public int alignToTile(int y) {
        // Rounds down to a multiple of the tile height for y >= 0, e.g. 70 gives 48.
        return y / tileHeight * tileHeight;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getBottom() {
        // The y of the map's lower edge, e.g. 10 rows give 240.
        return rows.size() * tileHeight;
    }

    public int getWidth() {
        // The width comes from the longest row.
        int columns = 0;
        for (int i = 0; i < rows.size(); i++) {
            columns = Math.max(columns, ((String) rows.elementAt(i)).length());
        }
        return columns * tileWidth;
    }

    public void draw(Graphics g, int cameraX, int cameraY) {
        g.setColor(0x8B5A2B);
        for (int row = 0; row < rows.size(); row++) {
            // Only the columns the camera can see are tested; columns past a row's end read as
            // empty.
            for (int column = cameraX / tileWidth; column <= (cameraX + Screen.width) / tileWidth; column++) {
                if (isSolidTile(column, row)) {
                    g.fillRect(column * tileWidth - cameraX, row * tileHeight - cameraY, tileWidth, tileHeight);
                }
            }
        }
    }
}
