/*
 * Starts an indicator update each time a flipper animation starts: it posts message 1, with the
 * index of the child now shown, to MainActivity's handler, and MainHandler then highlights the
 * matching indicator.
 */
package com.torvanex.taxi.activity;

import android.os.Message;
import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    FlipAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // MainHandler's case 1 reads only arg1, the displayed child index; -1 just fills arg2.
        Message.obtain(this.activity.handler, 1, this.activity.flipper.getDisplayedChild(), -1).sendToTarget();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
