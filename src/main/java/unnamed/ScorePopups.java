/*
 * Keeps the sprite and image paths for the fixed score popups (100, 200, 400, 800, 1000). loadAll
 * sets these paths and loads each sprite once through ResourceLoader. showScore turns an exact
 * score value into a score effect in EffectManager. loadAll must run first, otherwise showScore
 * passes null paths, and EffectManager.clear must also have run for the effect list to exist.
 */
package unnamed;

public class ScorePopups
{
  private static String score100SpritePath;
  private static String score100PngPath;
  private static String score200SpritePath;
  private static String score200PngPath;
  private static String score400SpritePath;
  private static String score400PngPath;
  private static String score800SpritePath;
  private static String score800PngPath;
  private static String score1000SpritePath;
  private static String score1000PngPath;

  public static void loadAll()
  {
    score100SpritePath = "/ui/score100.sprite";
    score100PngPath = "/ui/score100.png";
    score200SpritePath = "/ui/score200.sprite";
    score200PngPath = "/ui/score200.png";
    score400SpritePath = "/ui/score400.sprite";
    score400PngPath = "/ui/score400.png";
    score800SpritePath = "/ui/score800.sprite";
    score800PngPath = "/ui/score800.png";
    score1000SpritePath = "/ui/score1000.sprite";
    score1000PngPath = "/ui/score1000.png";

    ResourceLoader.loadSprite(score100SpritePath, score100PngPath);
    ResourceLoader.loadSprite(score200SpritePath, score200PngPath);
    ResourceLoader.loadSprite(score400SpritePath, score400PngPath);
    ResourceLoader.loadSprite(score800SpritePath, score800PngPath);
    ResourceLoader.loadSprite(score1000SpritePath, score1000PngPath);
  }

  //激活效果
  public static void showScore(int score, int posX, int posY)
  {
    // Only the five exact values listed produce a popup; any other score, such as 300, shows
    // nothing.
    if (score == 100)
      EffectManager.addScoreEffect(score100SpritePath, score100PngPath, posX, posY);
    else if (score == 200)
      EffectManager.addScoreEffect(score200SpritePath, score200PngPath, posX, posY);
    else if (score == 400)
      EffectManager.addScoreEffect(score400SpritePath, score400PngPath, posX, posY);
    else if (score == 800)
      EffectManager.addScoreEffect(score800SpritePath, score800PngPath, posX, posY);
    else if (score == 1000)
      EffectManager.addScoreEffect(score1000SpritePath, score1000PngPath, posX, posY);
  }
}
