/*
 * Turns a click into message 12 on MainActivity's handler, carrying the clicked view's id, which
 * MainHandler then passes as the "id" extra to HousesDetailsActivity.
 */
package com.torvanex.taxi.activity;

import android.os.Message;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Message.obtain(this.activity.handler, 12, Integer.valueOf(v.getId())).sendToTarget();
    }
}
