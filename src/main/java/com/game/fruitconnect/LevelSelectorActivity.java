/*
 * Shows the levels on pages of 20 buttons in five columns, with a dot indicator sized to the page
 * count and moved by ProgressPageListener; the intent's page extra, default 0, picks the first
 * page shown. Each button keeps its level as its tag, and a click starts GameActivity with that
 * level.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.game.fruitconnect.view.ProgressView;

// pages of level buttons; a level above the last one won plus one is locked.
public class LevelSelectorActivity extends Activity implements View.OnClickListener {
    static final int PAGE_COUNT = 5;
    static final int LEVELS_PER_PAGE = 20;
    /**
     * 5 pages of 20 give levels 1 to 100; the score board scans the same range.
     */
    static final int LEVEL_COUNT = PAGE_COUNT * LEVELS_PER_PAGE;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_selector);
        ProgressView progressView = findViewById(R.id.page_progress);
        progressView.setSize(PAGE_COUNT);
        pager = findViewById(R.id.level_pager);
        pager.setAdapter(new LevelPagerAdapter());
        pager.setOnPageChangeListener(new ProgressPageListener(this, progressView));
        pager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the pages, so a level won in the meantime is unlocked.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void onClick(View v) {
        startActivity(new Intent(this, GameActivity.class).putExtra("level", (Integer) v.getTag()));
    }

    private class LevelPagerAdapter extends PagerAdapter {
        public int getCount() {
            return PAGE_COUNT;
        }

        public Object instantiateItem(ViewGroup container, int page) {
            GridLayout grid = new GridLayout(LevelSelectorActivity.this);
            grid.setColumnCount(5);
            // Page p holds levels 20p + 1 to 20p + 20, so page 1 shows 21 to 40.
            for (int level = page * LEVELS_PER_PAGE + 1; level <= (page + 1) * LEVELS_PER_PAGE; level++) {
                Button button = new Button(LevelSelectorActivity.this);
                button.setText(String.valueOf(level));
                button.setTag(level);
                // Levels up to one past the last won are enabled: with last level 2, levels 1 to 3
                // are open and 4 and up are locked.
                button.setEnabled(level <= GamePrefs.getLastLevel() + 1);
                button.setOnClickListener(LevelSelectorActivity.this);
                grid.addView(button);
            }
            container.addView(grid);
            return grid;
        }

        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page object is the grid view itself.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so the enabled
            // states are computed again; without it the old pages would stay.
            return POSITION_NONE;
        }
    }
}
