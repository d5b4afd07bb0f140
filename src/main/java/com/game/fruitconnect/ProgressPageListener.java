/*
 * Keeps the progress indicator in step with the level pager by passing each newly selected page
 * index to the ProgressView. The scroll and state callbacks exist only because the interface
 * requires them, and they do nothing.
 */
package com.game.fruitconnect;

import android.support.v4.view.ViewPager;

import com.game.fruitconnect.view.ProgressView;

class ProgressPageListener implements ViewPager.OnPageChangeListener {
    private final ProgressView progressView;
    final LevelSelectorActivity activity;

    ProgressPageListener(LevelSelectorActivity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    public void onPageSelected(int position) {
        progressView.setPos(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
