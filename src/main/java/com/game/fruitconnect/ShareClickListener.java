/*
 * Shares a plain-text message from the game screen by filling share_content with the app name
 * wrapped in #, the device model and the package name, then sending it with ACTION_SEND. Any
 * exception, such as no app handling the intent, is caught and ignored, so the click simply has no
 * effect.
 */
package com.game.fruitconnect;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final GameActivity activity;

    ShareClickListener(final GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent sharingIntent;
        try {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = activity.getString(
                    R.string.share_content,
                    new Object[]{
                            "#" + activity.getString(R.string.app_name) + "#",
                            Build.MODEL,
                            activity.getPackageName()
                    }
            );
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(sharingIntent);
        } catch (Exception e) {
        }
    }
}
