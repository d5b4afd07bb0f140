/*
 * Stand-in for an ad service's "show ad" call, which this project can't have: it shows no ad and
 * only logs the request.
 */
package com.wIwzugDT.REXxAgdQ105357;

import android.content.Context;
import android.util.Log;

public class a {
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    public void c() {
        Log.i("AdStandIn", "ad requested by " + context.getPackageName());
    }
}
