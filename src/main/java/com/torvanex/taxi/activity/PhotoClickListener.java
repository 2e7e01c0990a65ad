/*
 * Opens CommunityPicActivity to show the house's pictures. The image list that HouseDetailsHandler
 * stored in activity.images is turned into URL strings by collectImageUrls and passed in a Bundle
 * under "extra_bundle_image_paths".
 */
package com.torvanex.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final HousesDetailsActivity activity;

    PhotoClickListener(HousesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, CommunityPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_bundle_image_paths", HousesDetailsActivity.collectImageUrls(this.activity.images));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
