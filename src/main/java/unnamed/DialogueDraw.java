/*
 * Lays out and draws dialogue text inside a clipped box with character-by-character wrapping.
 * setText parses the string, with escapes for line breaks and colour changes, into a vector of
 * Tokens. Each drawText call resets the cursor and walks every token from the start. advance moves
 * the cursor and wraps lines, and stops drawing once the line limit is reached. The box, line
 * height and size setters and setState(2) must be called before anything is drawn, and
 * getTotalHeight reflects only the last drawn layout.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DialogueDraw {
    /**
     * Holds Tokens with type 2 for a character, type 3 for a colour index and type 4 for a line
     * break.
     */
    private Vector tokens;
    private int tokenIndex;
    private int cursorX;
    private int cursorY;
    private boolean running;
    private int boxX;
    private int boxY;
    private int lineHeight;
    private int boxWidth;
    private int boxHeight;
    private int lineWidth;
    private int lineCount;
    private int totalHeight;

    /**
     * Only 2 draws the text; 1 and any other value draw nothing.
     */
    private int state;
    /**
     * Static, so the arrow setting and the vertical text shift are shared by every DialogueDraw.
     */
    public static boolean showArrow;
    public static int textOffsetY;

    static {
        textOffsetY = 0;
        showArrow = true;
    }

    public void setState(int s) {
        state = s;
    }

    public void draw(Graphics g, long timeMillis) {
        if (state == 1)
            return;
        if (state == 2)
            drawText(g, timeMillis);
    }

    private void drawText(Graphics g, long timeMillis) {
        if (tokens == null || tokens.size() == 0)
            return;
        // Resets to colour index 0 on each draw so colour escapes from the previous frame do not
        // carry over.
        g.setColor(colorOf(0));
        resetCursor();
        // When showArrow is false this clip stays in effect after the method returns.
        g.setClip(boxX, boxY, boxWidth, boxHeight);
        while (hasMoreTokens())
            drawToken(g, timeMillis);
        if (showArrow) {
            g.setClip(0, 0, Screen.width, Screen.height);
            g.setColor(0xFFFF00);
            g.fillTriangle(Screen.width / 2 - 10, Screen.height - 15, Screen.width / 2 + 10, Screen.height - 15, Screen.width / 2, Screen.height - 5);
        }

        // Height used by the last layout. Example: boxY 10, lineHeight 16, two lines (cursorY 26)
        // gives 26 + 16 - 10 + 2 = 34.
        totalHeight = cursorY + lineHeight - boxY + 2;
    }

    private void resetCursor() {
        tokenIndex = 0;
        cursorX = boxX;
        cursorY = boxY;
        running = true;
        lineWidth = 0;
        lineCount = 0;
    }

    public void setText(String text) {
        clearTokens();
        // Replaces any previous text; nothing is drawn until the next draw call.
        parseText(text, text.length());
    }

    private void clearTokens() {
        if (tokens == null) {
            tokens = new Vector();
        }
        tokens.removeAllElements();
    }

    private void parseText(String text, int length) {
        int index = 0;
        while (index < length) {
            char ch = text.charAt(index);
            // A backslash starts an escape; parseEscape returns the index just after it.
            if (ch == '\\') {
                index = parseEscape(text, index + 1);
                // On a malformed escape parsing stops, and the tokens already added are kept.
                if (index == -1)
                    return;
                continue;
            }
            tokens.addElement(new Token(this, 2, ch));
            index++;
        }
    }

    //解析转义: \n 换行, \c[数字] 切换颜色; 出错返回-1
    private int parseEscape(String str, int startIndex) {
        // Accepts n or N for a line break and c or C followed by [digits] for a colour; anything
        // else is logged and rejected.
        switch (str.charAt(startIndex)) {
            case 'N':
            case 'n':
                tokens.addElement(new Token(this, 4, 0));
                return startIndex + 1;
            case 'C':
            case 'c':
                startIndex++;
                if (str.charAt(startIndex) != '[') {
                    Log.log(new StringBuffer().append("转义字符格式错误:").append(str).toString());
                    return -1;
                }
                // Searches from the '[' so the digits are exactly what lies between it and the
                // next ']'.
                int endIndex = str.indexOf(']', startIndex);
                if (endIndex == -1) {
                    Log.log(new StringBuffer().append("转义字符格式错误:").append(str).toString());
                    return -1;
                }
                String colorStr = str.substring(startIndex + 1, endIndex);
                // The number is later used as an index into colorOf, whose table has entries 0 to
                // 5.
                int colorCode = Integer.parseInt(colorStr);
                Token token = new Token(this, 3, colorCode);
                tokens.addElement(token);
                return endIndex + 1;
            default:
                Log.log(new StringBuffer().append("转义字符没有定义:").append(str).toString());
                break;
        }
        return -1;
    }

    public void setBox(int x, int y) {
        boxX = x;
        boxY = y;
    }

    public void setLineHeight(int height) {
        lineHeight = height;
    }

    public void setBoxWidth(int width) {
        boxWidth = width;
    }

    public void setBoxHeight(int height) {
        boxHeight = height;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    private boolean hasMoreTokens() {
        if (!running) return false;
        if (tokenIndex >= tokens.size()) return false;
        return true;
    }

    private void drawToken(Graphics g, long timeMillis) {
        Token t = (Token) tokens.elementAt(tokenIndex);
        if (t.type == 2) {
            int width = Font.getDefaultFont().stringWidth(String.valueOf((char) t.value));
            if (advance(width)) {
                // advance has already moved cursorX past the character, so cursorX is its right
                // edge.
                g.drawChar((char) t.value, cursorX, cursorY + textOffsetY, Graphics.TOP | Graphics.RIGHT);
            }
        } else if (t.type == 3) {
            g.setColor(colorOf(t.value));
        } else if (t.type == 4) {
            // Setting the line as full makes the next character's advance overflow and wrap, so a
            // line break only takes effect when followed by a character.
            lineWidth = boxWidth;
        } else {
            Log.log("DialogueDraw 类 handleWords方法 出现无法解释的类型");
        }
        tokenIndex++;
    }

    /**
     * Table of six RGB values; index 0 is the default text colour.
     */
    private int colorOf(int index) {
        int[] colors =
                new int[]{
                        0xFFFFFF,
                        0xEBFF29,
                        0x63E224,
                        0xFF3B1A,
                        0x21DCFF,
                        0x000000
                };
        return colors[index];
    }

    /**
     * Adds the character width to the line and wraps when it exceeds boxWidth. Example: boxWidth
     * 100, lineWidth 95, width 8 gives 103, so the line restarts with width 8, cursorX = boxX + 8,
     * and cursorY drops by lineHeight.
     */
    private boolean advance(int width) {
        lineWidth += width;
        if (lineWidth > boxWidth) {
            lineWidth = width;
            cursorX = (boxX + width);
            cursorY += lineHeight;
            lineCount += 1;
            // The wrapped-line count is compared against boxHeight. Reaching it halts the whole
            // layout, and the character that triggered the wrap is not drawn.
            if (lineCount >= boxHeight) {
                running = false;
                return false;
            }
            return true;
        } else {
            cursorX += width;
            return true;
        }
    }
}
