/*
 * Starts the game activity on the level of the clicked score row, passing the entry's level number
 * as the "level" extra.
 */
package com.game.fruitconnect;

import android.content.Intent;
import android.view.View;

class OpenLevelClickListener implements View.OnClickListener {
    /**
     * This is the entry bound to the row when the listener was made, and its level is read at
     * click time.
     */
    private final ScoreEntry entry;
    final ScoreRowAdapter adapter;

    OpenLevelClickListener(ScoreRowAdapter adapter, ScoreEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    public void onClick(View v) {
        final Intent intent = new Intent(adapter.getContext(), GameActivity.class);
        intent.putExtra("level", entry.level);
        adapter.activity.startActivity(intent);
    }
}
