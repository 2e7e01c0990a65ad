/*
 * Shows a swipeable gallery of images whose paths arrive in the "extra_bundle_image_paths"
 * string-list extra. A PicPagerAdapter fed those paths supplies the pages to the FlingGallery,
 * which opens at index 0. The back bar closes the screen.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.view.FlingGallery;
import com.torvanex.taxi.utils.view.PicPagerAdapter;

import java.util.ArrayList;

public class CommunityPicActivity extends Activity implements View.OnClickListener {
	private FlingGallery gallery;
	private RelativeLayout backLayout;
	private ArrayList<String> picPaths;
	private PicPagerAdapter picAdapter;

	/**
	 * Touch is enabled only when the given visibility is View.GONE. For example, passing
	 * View.VISIBLE or View.INVISIBLE blocks swiping.
	 */
	public final void updateTouchEnabled(int visibility) {
		gallery.setCanTouch(View.GONE == visibility);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fling_view);
		gallery = (FlingGallery) findViewById(R.id.fl_fling_galery);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		// getExtras is used without a null check, so the launching intent must carry extras.
		Bundle extras = getIntent().getExtras();
		picPaths = extras.getStringArrayList("extra_bundle_image_paths");
		if (picPaths == null) {
			finish();
		}

		picAdapter = new PicPagerAdapter(this);
		picAdapter.setImagePaths(picPaths);
		gallery.setAdapter(picAdapter, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
