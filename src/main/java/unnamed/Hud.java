/*
 * Draws the heads-up display and holds the static game tallies. lives, score and stars are static,
 * so gameplay code can change them through static methods without a Hud instance. collectStar adds
 * 100 points per star, and each time the star count reaches 100 it wraps back and gives 10000
 * points instead. It also spawns effects through EffectManager. load must run before draw and
 * before collectStar, because it sets the images, positions and effect paths. release nulls the
 * images, so load is needed again before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hud {
    private ImageLayer playerIcon;   //角色图标
    private Image lifeIcon;//生命图标
    private static int lives;        //生命

    private ImageLayer starBackIcon; //星形背景图标
    private ImageLayer starIcon;     //星形图标

    //数字图片
    private Image numberWhite;
    private Image numberYellow;

    private static int score;//分数
    private static int stars;
    private int starX;//星星数量x坐标
    private int starY;//星星数量y坐标
    /**
     * The single digit drawn repeatedly as left padding for the star count and the score.
     */
    private static String paddingDigit;

    private int scoreX;

    private int scoreY;

    private static String starSpritePath;

    private static String starPngPath;

    private static String scoreStarSpritePath;

    private static String scoreStarPngPath;

    static {
        score = 0;
        stars = 0;
        paddingDigit = "0";
    }

    public Hud() {
    }

    //HUD 卸载去掉已经加载的内容
    public void release() {
        playerIcon = null;
        lifeIcon = null;
        starBackIcon = null;
        starIcon = null;

        numberWhite = null;
        numberYellow = null;
    }

    //重置分数
    public static void resetScore() {
        score = 0;
        stars = 0;
    }

    //添加得分
    public static void addScore(int points) {
        score += points;
    }

    //设置生命值
    public static void setLives(int count) {
        lives = count;
    }

    //获取生命值
    public static int getLives() {
        return lives;
    }

    //收集星星
    public static void collectStar(int number, int posX, int posY) {
        // Example: stars at 99 plus 1 reaches 100, wraps to 0 and awards 10000 with the two reward
        // popups. From 42 plus 1 it becomes 43 and awards 100.
        stars += number;//当前的星计数+number

        if (stars >= 100) {
            stars -= 100; //星星总数减去100
            EffectManager.addScoreEffect("/ui/score10000.sprite", "/ui/score10000.png", posX + 10, posY - 16);
            EffectManager.addScoreEffect("/ui/reward10000.sprite", "/ui/reward10000.png", posX + 12, posY - 12);

            addScore(10000);
        } else {
            // Uses the paths assigned in load; before load they are still null.
            EffectManager.addBlockEffect(starSpritePath, starPngPath, posX, posY);
            EffectManager.addScoreEffect(scoreStarSpritePath, scoreStarPngPath, posX, posY);

            addScore(100);
        }
    }

    public void load() {
        //载入角色图标
        playerIcon = new ImageLayer();
        playerIcon.setImage(ResourceLoader.loadImage("/ui/playerIcon.png"));
        playerIcon.setPosition(0, 0);
        playerIcon.setAnchor(Graphics.TOP | Graphics.LEFT);

        //载入生命图标
        lifeIcon = ResourceLoader.loadImage("/ui/lifeIcon.png");
        // Every load resets lives to 3.
        lives = 3;  //设置默认生命值

        starBackIcon = new ImageLayer();
        starBackIcon.setImage(ResourceLoader.loadImage("/ui/starBackIcon.png"));
        // Right-aligns the star background. Example: a width of 80 on a 240-wide screen puts it at
        // x 160, the star icon at 172 and the count at 195.
        starBackIcon.setPosition(Screen.width - starBackIcon.image.getWidth(), 0);
        starBackIcon.setAnchor(Graphics.TOP | Graphics.LEFT);

        //载入星形图标
        starIcon = new ImageLayer();
        starIcon.setImage(ResourceLoader.loadImage("/ui/starIcon.png"));
        starIcon.setPosition(Screen.width - starBackIcon.image.getWidth() + 12, 5);
        starIcon.setAnchor(Graphics.TOP | Graphics.LEFT);

        //角色积分数字图片
        numberWhite = ResourceLoader.loadImage("/ui/numberW.png");
        numberYellow = ResourceLoader.loadImage("/ui/numberY.png");

        starX = Screen.width - starBackIcon.image.getWidth() + 35;
        starY = 6;

        scoreX = playerIcon.image.getWidth() + 6;
        scoreY = 6;

        //载入各种效果精灵
        starSpritePath = "/block/star.sprite";
        starPngPath = "/block/star.png";
        scoreStarSpritePath = "/ui/scoreStar.sprite";
        scoreStarPngPath = "/ui/scoreStar.png";

        // Loads both effect sprites here with the return values discarded; EffectManager loads
        // them again by path each time one is used.
        ResourceLoader.loadSprite(starSpritePath, starPngPath);
        ResourceLoader.loadSprite(scoreStarSpritePath, scoreStarPngPath);
    }

    public void draw(Graphics g, long timeMillis) {
        //设置裁剪
        g.setClip(0, 0, Screen.width, Screen.height);
        //绘制角色图标
        playerIcon.draw(g, timeMillis);

        //绘制生命值
        for (int i = 0; i < lives; i++) {
            // Life icons start at x 38 and are spaced 15 pixels apart, one per remaining life;
            // zero or negative lives draw none.
            g.drawImage(lifeIcon, 38 + i * 15, 10, Graphics.TOP | Graphics.LEFT);
        }

        //绘制角色星星背景
        starBackIcon.draw(g, timeMillis);
        //绘制角色星星
        starIcon.draw(g, timeMillis);
        //绘制角色星星的数量
        int x = starX;
        String ascii = String.valueOf(stars);

        int digitCount = ascii.length();
        // Left-pads the star count to two 9-pixel digits, so 7 shows as "07"; counts of two or
        // more digits get no padding.
        for (int i = 0; i < 2 - digitCount; i++) {
            DigitRenderer.draw(g, numberYellow, paddingDigit, x, starY, 9, 14);

            x += 9;
        }

        DigitRenderer.draw(g, numberYellow, ascii, x, starY, 9, 14);
        //绘制角色分数
        x = scoreX;
        ascii = String.valueOf(score);

        digitCount = ascii.length();
        // Pads the score to eight digits. Example: 1500 draws four padding zeros, then "1500"
        // starting at scoreX + 36.
        for (int i = 0; i < 8 - digitCount; i++) {
            DigitRenderer.draw(g, numberWhite, paddingDigit, x, scoreY, 9, 14);

            x += 9;
        }

        DigitRenderer.draw(g, numberWhite, ascii, x, scoreY, 9, 14);
    }

}
