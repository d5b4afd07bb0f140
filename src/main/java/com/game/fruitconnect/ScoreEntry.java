package com.game.fruitconnect;

// define the data information, level, score, name.
class ScoreEntry {
    /**
     * Fields are public and set after construction; the constructor sets only the activity.
     */
    public int level;
    public String playerName;
    public int score;
    final ScoreBoardActivity activity;

    ScoreEntry(final ScoreBoardActivity activity) {
        this.activity = activity;
    }
}
