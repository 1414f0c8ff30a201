package unnamed;

/**
 * A pickup worth the points of its SCORE index.
 */
public class Gem extends Coin {
    public void onEnter() {
        active = false;
        int score = AnimationTable.getScore(scoreIndex);
        ScorePopups.showScore(score, posX, posY);
        Hud.addScore(score);
    }
}
