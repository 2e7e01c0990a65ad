/*
 * Sends an order cancellation in the background with no handler or context, so no caller learns
 * the outcome. run builds the same parameter names as the reported cancel, posts them and discards
 * the reply. Every exception is swallowed, so a failed request ends without a trace.
 */
package com.torvanex.taxi.utils;

final class CancelOrderSilentTask extends Thread {
    private final long orderId;
    private final String latitude;
    private final String longitude;
    private final String cancellation;

    CancelOrderSilentTask(long orderId, String latitude, String longitude,
                          String cancellation) {
        this.orderId = orderId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cancellation = cancellation;

    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();
            params.append("orderId=" + this.orderId);
            params.append("&latitude=" + this.latitude);
            params.append("&longitude=" + this.longitude);
            params.append("&cancellation=" + this.cancellation);

            ServerApi.postData(ServerApi.baseUrl
                            + "/cancelOrderMobileAction.action?",
                    params.toString());

            System.out.println();
        } catch (Exception e) {
            return;
        }
    }
}
