/*
 * Runs the first-use guide. onCreate stores "is_first_used" as true, builds one page per drawable
 * in guideResId, and adds a row of 15-by-15 indicator dots with the first one selected.
 * GuidePagerAdapter and GuidePageChangeListener both get the activity, whose pageViews, indicator
 * and indicatorLayout fields are package-visible. Every page but the last has an enter button
 * handled by GuideEnterListener; on the last page that button is hidden and tapping the image
 * opens MainActivity.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	List<View> pageViews = new ArrayList<View>();
	GuidePagerAdapter pagerAdapter;
	private ViewPager pager;
	TextView indicator;
	LinearLayout indicatorLayout;
	int screenHeight;
	LayoutInflater inflater;

	/**
	 * Needs inflater and screenHeight to be set first, which onCreate does before calling it.
	 */
	private void addGuidePages(int[] resIds) {
		for (int i = 0; i < resIds.length; i++) {
			View view = inflater.inflate(R.layout.guide_page_item, null);
			ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Sets the button's top margin to two thirds of the screen height. For example, a
			// 1920-pixel-tall screen gives 1280.
			params.setMargins(0, screenHeight * 2 / 3, 0, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Button enterButton = (Button) view.findViewById(R.id.btn_enter);
			enterButton.setLayoutParams(params);
			enterButton.setOnClickListener(new GuideEnterListener(this));
			guideImage.setBackgroundDrawable(new BitmapDrawable(
					BitmapDecoder.decodeResource(this, resIds[i])));

			// On the last page the button stays in the layout but is invisible, and the whole
			// image becomes the way in.
			if (i == resIds.length - 1) {
				enterButton.setVisibility(View.INVISIBLE);
				guideImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MainActivity.class));
						finish();
					}
				});
			}
			pageViews.add(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// The flag is saved as soon as the guide opens, before any page has been viewed.
		PrefUtils.putValue(this, "is_first_used", true,
				2);
		inflater = getLayoutInflater();
		pager = (ViewPager) findViewById(R.id.guide_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.mNumLayout);

		int[] guideResId = { R.drawable.guide_one, R.drawable.guide_two,
				R.drawable.guide_three };
		addGuidePages(guideResId);
		pagerAdapter = new GuidePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		BitmapFactory.decodeResource(this.getResources(), R.drawable.radio);
		for (int i = 0; i < pageViews.size(); i++) {
			TextView textView = new TextView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					15, 15);
			textView.setLayoutParams(layoutParams);
			textView.setPadding(0, 0, 5, 0);
			// The first dot starts selected and is kept in indicator, so the page listener can
			// find the dot that is currently highlighted.
			if (i == 0) {
				textView.setBackgroundResource(R.drawable.radio_sel);
				indicator = textView;
			} else {
				textView.setBackgroundResource(R.drawable.radio);
			}
			indicatorLayout.addView(textView);
		}
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
