/*
 * Wraps MainActivity.updateIndicators in a Runnable, so that the indicator refresh can be queued
 * to run later.
 */
package com.torvanex.taxi.activity;

final class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updateIndicators();
    }
}
