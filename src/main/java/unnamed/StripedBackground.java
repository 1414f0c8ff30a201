/*
 * Fills a clip rectangle with a background colour and a checkerboard of stripe-sized cells, all
 * from static settings. setClip, setBackgroundColor and setStripe must be called before draw. The
 * cell counts come from integer division by twice the stripe size, so a stripe width or height of
 * 0 throws an ArithmeticException.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class StripedBackground
{
  private static int clipX;//裁剪区域x
  private static int clipY;//裁剪区域y
  private static int clipWidth;//裁剪区域宽度
  private static int clipHeight;//裁剪区域高度
  private static int backgroundColor;//背景色
  private static int stripeColor;      //条纹色
  private static int stripeWidth;      //条纹宽度
  private static int stripeHeight;     //条纹高度

  //设置裁剪区域
  public static void setClip(int x, int y, int width, int height)
  {
    clipX = x;
    clipY = y;
    clipWidth = width;
    clipHeight = height;
  }

  //设置背景颜色
  public static void setBackgroundColor(int color)
  {
    backgroundColor = color;
  }

  //设置条纹
  public static void setStripe(int color, int width, int height)
  {
    stripeColor = color;
    stripeWidth = width;
    stripeHeight = height;
  }

  public static void draw(Graphics g, long timeMillis)
  {
    //计算出横向与纵向需要绘制的条纹数
    int stripeXCount = clipWidth / (stripeWidth * 2) + 1;
    // One extra column and row covers the remainder. Example: clip width 240 and stripe width 10
    // give 240 / 20 + 1 = 13 columns; cells beyond the clip are cut off by setClip.
    int stripeYCount = clipHeight / (stripeHeight * 2) + 1;

    //设置裁剪区域
    g.setClip(clipX, clipY, clipWidth, clipHeight);

    //绘制背景
    g.setColor(backgroundColor);
    g.fillRect(clipX, clipY, clipWidth, clipHeight);

    //按棋盘格交错绘制条纹
    g.setColor(stripeColor);
    // The first pass fills the cells at even column and even row positions.
    for (int i = 0; i < stripeXCount; i++)
      for (int j = 0; j < stripeYCount; j++)
        g.fillRect(
            clipX + 2 * i * stripeWidth,
            clipY + 2 * j * stripeHeight,
            stripeWidth,
            stripeHeight);


    // The second pass fills cells shifted one stripe right and down, which completes the
    // checkerboard; the other two cells of each 2×2 group keep the background colour.
    for (int i = 0; i < stripeXCount; i++)
      for (int j = 0; j < stripeYCount; j++)
        g.fillRect(
            clipX + 2 * i * stripeWidth + stripeWidth,
            clipY + 2 * j * stripeHeight + stripeHeight,
            stripeWidth,
            stripeHeight);

  }
}
