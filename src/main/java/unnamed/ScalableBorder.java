/*
 * Draws a resizable framed box from a single tile image. load reads source rectangles in that
 * image for four corners, four edges and a body tile, and draw lays them out over any size. Each
 * piece is drawn by clipping to its destination cell and drawing the whole image shifted so that
 * only the source rectangle shows. draw first calls layout, which stores corner positions and
 * repeat counts in fields that the rest of draw reads. It then paints the body, the edges and the
 * corners in that order, so each later layer covers the earlier one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScalableBorder {
    private Image tileImage;

    /**
     * These destination positions, and the counts below, are rewritten by layout on every draw
     * call and hold only for that call.
     */
    private int originX, originY;
    private int leftTopAngleX, leftTopAngleY, leftTopAngleWidth, leftTopAngleHeight;
    private int bottomLeftX, bottomLeftY, leftDownAngleX, leftDownAngleY, leftDownAngleWidth, leftDownAngleHeight;
    private int topRightX, topRightY, rightTopAngleX, rightTopAngleY, rightTopAngleWidth, rightTopAngleHeight;
    private int bottomRightX, bottomRightY, rightDownAngleX, rightDownAngleY, rightDownAngleWidth, rightDownAngleHeight;
    private int leftBorderX, leftBorderY, leftBorderWidth, leftBorderHeight, leftBorderCount;
    private int topBorderX, topBorderY, topBorderWidth, topBorderHeight, topBorderCount;
    private int downBorderX, downBorderY, downBorderWidth, downBorderHeight, downBorderCount;
    private int rightBorderX, rightBorderY, rightBorderWidth, rightBorderHeight, rightBorderCount;
    private int groundX, groundY, groundWidth, groundHeight;
    private int columnCount, rowCount;

    public void load(String path) {
        ObjectData objectData = ResourceLoader.loadObjectData(path);
        // If the image named by the Image key cannot be loaded, load returns at once and every
        // rectangle stays 0.
        tileImage = ResourceLoader.loadImage(objectData.getString("Image", ""));
        if (tileImage == null) {
            return;
        }
        // Any missing key yields 0 for that size or position.
        leftTopAngleX = objectData.getInt("LEFT_TOP_ANGLE_X", 0);
        leftTopAngleY = objectData.getInt("LEFT_TOP_ANGLE_Y", 0);
        leftTopAngleWidth = objectData.getInt("LEFT_TOP_ANGLE_WIDTH", 0);
        leftTopAngleHeight = objectData.getInt("LEFT_TOP_ANGLE_HEIGHT", 0);
        leftDownAngleX = objectData.getInt("LEFT_DOWN_ANGLE_X", 0);
        leftDownAngleY = objectData.getInt("LEFT_DOWN_ANGLE_Y", 0);
        leftDownAngleWidth = objectData.getInt("LEFT_DOWN_ANGLE_WIDTH", 0);
        leftDownAngleHeight =objectData.getInt("LEFT_DOWN_ANGLE_HEIGHT", 0);
        rightTopAngleX = objectData.getInt("RIGHT_TOP_ANGLE_X", 0);
        rightTopAngleY = objectData.getInt("RIGHT_TOP_ANGLE_Y", 0);
        rightTopAngleWidth = objectData.getInt("RIGHT_TOP_ANGLE_WIDTH", 0);
        rightTopAngleHeight = objectData.getInt("RIGHT_TOP_ANGLE_HEIGHT", 0);
        rightDownAngleX = objectData.getInt("RIGHT_DOWN_ANGLE_X", 0);
        rightDownAngleY = objectData.getInt("RIGHT_DOWN_ANGLE_Y", 0);
        rightDownAngleWidth = objectData.getInt("RIGHT_DOWN_ANGLE_WIDTH", 0);
        rightDownAngleHeight = objectData.getInt("RIGHT_DOWN_ANGLE_HEIGHT", 0);
        leftBorderX = objectData.getInt("LEFT_BORDER_X", 0);
        leftBorderY = objectData.getInt("LEFT_BORDER_Y", 0);
        leftBorderWidth = objectData.getInt("LEFT_BORDER_WIDTH", 0);
        leftBorderHeight = objectData.getInt("LEFT_BORDER_HEIGHT", 0);
        topBorderX = objectData.getInt("TOP_BORDER_X", 0);
        topBorderY = objectData.getInt("TOP_BORDER_Y", 0);
        topBorderWidth = objectData.getInt("TOP_BORDER_WIDTH", 0);
        topBorderHeight = objectData.getInt("TOP_BORDER_HEIGHT", 0);
        downBorderX = objectData.getInt("DOWN_BORDER_X", 0);
        downBorderY = objectData.getInt("DOWN_BORDER_Y", 0);
        downBorderWidth = objectData.getInt("DOWN_BORDER_WIDTH", 0);
        downBorderHeight = objectData.getInt("DOWN_BORDER_HEIGHT", 0);
        rightBorderX = objectData.getInt("RIGHT_BORDER_X", 0);
        rightBorderY = objectData.getInt("RIGHT_BORDER_Y", 0);
        rightBorderWidth = objectData.getInt("RIGHT_BORDER_WIDTH", 0);
        rightBorderHeight = objectData.getInt("RIGHT_BORDER_HEIGHT", 0);
        groundX = objectData.getInt("GROUND_X", 0);
        groundY = objectData.getInt("GROUND_Y", 0);
        groundWidth = objectData.getInt("GROUND_WIDTH", 0);
        groundHeight = objectData.getInt("GROUND_HEIGHT", 0);
    }

    /**
     * The new mutable image is filled with the border at its origin.
     */
    public Image createTiledImage(int width, int height) {
        Image image = Image.createImage(width, height);
        // draw leaves the clip set to a corner rectangle, but this Graphics belongs only to the
        // new image, so that clip does not reach the caller.
        draw(image.getGraphics(), 0, 0, width, height);
        return image;
    }

    public void draw(Graphics g, int x, int y, int width, int height) {
        // This must run first, because every loop below reads counts and corner positions that
        // layout sets.
        layout(x, y, width, height);

        // Draw body
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                // The clip plus the offset selects one tile. With groundX 32, groundY 16 and a
                // cell at (10, 20), the image is drawn at (-22, 4), so its pixel (32, 16) lands on
                // the cell corner and only a groundWidth by groundHeight area shows.
                g.setClip(x + col * groundWidth,
                        y + row * groundHeight,
                        groundWidth,
                        groundHeight);
                g.drawImage(tileImage,
                        (x + col * groundWidth) - groundX,
                        (y + row * groundHeight) - groundY,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        // Draw right body
        int px = (x + groundWidth * columnCount);
        // The body loops cover only whole tiles, and px and pw describe the leftover strip on the
        // right. Example: width 100 and groundWidth 32 give columnCount 3, px = x + 96 and pw = 4.
        int pw = x + width - px;
        // Draw bottom body
        int py = (y + groundHeight * rowCount);
        int ph = y + height - py;
        // Both leftover strips reuse the start of the ground tile, cropped to the leftover width
        // or height.
        for (int row = 0; row < rowCount; row++) {
            g.setClip(px, y + row * groundHeight, pw, groundHeight);
            g.drawImage(tileImage,
                    px - groundX,
                    (y + row * groundHeight) - groundY,
                    Graphics.TOP | Graphics.LEFT);
        }
        for (int col = 0; col < columnCount; col++) {
            g.setClip(x + col * groundWidth, py, groundWidth, ph);
            g.drawImage(tileImage,
                    (x + col * groundWidth) - groundX,
                    py - groundY,
                    Graphics.TOP | Graphics.LEFT);
        }
        // Fill small gap at right-bottom
        g.setClip(px, py, pw, ph);
        // The corner gap takes the same top-left piece of the ground tile, clipped to pw by ph.
        g.drawImage(tileImage, px - groundX, py - groundY, Graphics.TOP | Graphics.LEFT);

        // Draw left border
        int cy = y + leftTopAngleHeight;
        // After the whole segments, a last piece is cropped to end at the top of the bottom-left
        // corner. Example: height 90, corner heights 10 and 10 and leftBorderHeight 16 give a
        // count of 70/16 = 4. cy then ends at y + 74 while bottomLeftY is y + 80, so the last
        // piece is 6 px tall.
        for (int i = 0; i < leftBorderCount; i++) {
            g.setClip(x, cy, leftBorderWidth, leftBorderHeight);
            g.drawImage(tileImage, x - leftBorderX, cy - leftBorderY, Graphics.TOP | Graphics.LEFT);
            cy += leftBorderHeight;
        }
        g.setClip(x, cy,
                leftBorderWidth, bottomLeftY - cy);
        g.drawImage(tileImage,
                x - leftBorderX, cy - leftBorderY,
                Graphics.TOP | Graphics.LEFT);

        // Draw top border
        int cx = x + leftTopAngleWidth;
        for (int i = 0; i < topBorderCount; i++) {
            g.setClip(cx, y, topBorderWidth, topBorderHeight);
            g.drawImage(tileImage, cx - topBorderX, y - topBorderY, Graphics.TOP | Graphics.LEFT);
            cx += topBorderWidth;
        }
        // The top edge's last piece is cropped to stop at the top-right corner's x.
        g.setClip(cx, y, topRightX - cx, topBorderHeight);
        g.drawImage(tileImage, cx - topBorderX, y - topBorderY, Graphics.TOP | Graphics.LEFT);

        // Draw bottom border
        cx = x + leftDownAngleWidth;
        for (int i = 0; i < downBorderCount; i++) {
            g.setClip(cx, y + height - downBorderHeight,
                    downBorderWidth, downBorderHeight);
            g.drawImage(tileImage,
                    cx - downBorderX,
                    (y + height - downBorderHeight) - downBorderY,
                    Graphics.TOP | Graphics.LEFT);
            cx += downBorderWidth;
        }
        // The bottom edge runs along the last downBorderHeight rows, and its last piece is cropped
        // against the bottom-right corner's x.
        g.setClip(cx, y + height - downBorderHeight,
                bottomRightX - cx, downBorderHeight);
        g.drawImage(tileImage,
                cx - downBorderX,
                (y + height - downBorderHeight) - downBorderY,
                Graphics.TOP | Graphics.LEFT);

        // Draw right border
        cy = y + rightTopAngleHeight;
        for (int i = 0; i < rightBorderCount; i++) {
            // The right edge is aligned so it ends at x + width.
            g.setClip(x + width - rightBorderWidth,
                    cy,
                    rightBorderWidth,
                    rightBorderHeight);
            g.drawImage(tileImage, x + width - rightBorderWidth - rightBorderX, cy - rightBorderY, Graphics.TOP | Graphics.LEFT);
            cy += rightBorderHeight;
        }
        g.setClip(x + width - rightBorderWidth,
                cy,
                rightBorderWidth,
                bottomRightY - cy);
        g.drawImage(tileImage, x + width - rightBorderWidth - rightBorderX, cy - rightBorderY, Graphics.TOP | Graphics.LEFT);

        // Angles
        g.setClip(originX, originY, leftTopAngleWidth, leftTopAngleHeight);
        g.drawImage(tileImage, originX - leftTopAngleX, originY - leftTopAngleY, Graphics.TOP | Graphics.LEFT);
        g.setClip(bottomLeftX, bottomLeftY, leftDownAngleWidth, leftDownAngleHeight);
        g.drawImage(tileImage, bottomLeftX - leftDownAngleX, bottomLeftY - leftDownAngleY, Graphics.TOP | Graphics.LEFT);
        g.setClip(topRightX, topRightY, rightTopAngleWidth, rightTopAngleHeight);
        g.drawImage(tileImage, topRightX - rightTopAngleX, topRightY - rightTopAngleY, Graphics.TOP | Graphics.LEFT);
        g.setClip(bottomRightX, bottomRightY, rightDownAngleWidth, rightDownAngleHeight);
        g.drawImage(tileImage, bottomRightX - rightDownAngleX, bottomRightY - rightDownAngleY, Graphics.TOP | Graphics.LEFT);
    }

    private void layout(int x, int y, int width, int height) {
        originX = x;
        originY = y;
        bottomLeftX = x;
        bottomLeftY = y + height - leftDownAngleHeight;
        topRightX = x + width - rightTopAngleWidth;
        topRightY = y;
        bottomRightX = x + width - rightDownAngleWidth;
        bottomRightY = y + height - rightDownAngleHeight;
        // Each count is the truncated quotient of the space between corners, and the remainder is
        // filled by the cropped last pieces in draw. Every divisor must be non-zero: they stay 0
        // until load succeeds, and integer division by 0 throws ArithmeticException.
        leftBorderCount = (height - leftTopAngleHeight - leftDownAngleHeight) / leftBorderHeight;
        topBorderCount = (width - leftTopAngleWidth - rightTopAngleWidth) / topBorderWidth;
        downBorderCount = (width - leftDownAngleWidth - rightDownAngleWidth) / downBorderWidth;
        rightBorderCount = (height - rightTopAngleHeight - rightDownAngleHeight) / rightBorderHeight;
        // These count whole ground tiles only. When width is less than groundWidth, columnCount is
        // 0 and the right strip in draw covers the full width.
        columnCount = width / groundWidth;
        rowCount = height / groundHeight;
    }
}
