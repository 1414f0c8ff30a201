package unnamed;

public class AnimationTable {
    //得分表: SCORE 是它的下标, 与 ScorePopups 能显示的分数一致
    private static final int[] scores = new int[]{100, 200, 400, 800, 1000};

    public static int getScore(int index) {
        return scores[index];
    }
}
