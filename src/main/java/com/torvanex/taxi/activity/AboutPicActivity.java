/*
 * Shows a community's pictures in a ViewPager. onCreate reads the "id" extra and asks
 * TaxiApi.loadCommunityMedia to report to imageHandler, an AboutPicHandler built with this
 * activity. It then shows a waiting dialog. The static helpers take the activity as an argument
 * and work on its package-private fields. loadImages turns category file names into sized image
 * URLs and asks ImagePaths to save each one, reporting to the same handler. showPager attaches a
 * new AboutPicPagerAdapter, but only once both pictures and pictureViews are set.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.Category;
import com.torvanex.taxi.utils.DateUtils;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库详情
 */
public class AboutPicActivity extends Activity implements View.OnClickListener {

	RelativeLayout backLayout;

	ViewPager viewPager;

	List<String> imageUrls;

	List<Category> pictures;

	ArrayList<ImageView> pictureViews;

	AboutPicPagerAdapter pagerAdapter;

	Dialog loadingDialog = null;

	Handler imageHandler = new AboutPicHandler(this);

	private int communityId;


	/**
	 * Replaces imageUrls with a new list on every call. For a null list, imageUrls is left empty
	 * and no image is requested.
	 */
	static void loadImages(AboutPicActivity activity, List<Category> list) {
		activity.imageUrls = new ArrayList<>();
		if (list != null) {
			for (Category category : list) {
				if (DateUtils.isNotBlank(category.getFileName())) {
					// insert the size suffix before the file extension
					String[] parts = category.getFileName().split("\\.");
					String url = new StringBuilder(parts[0]).append("_320_auto.").append(parts[1])
							.toString();
					activity.imageUrls.add(url);
					ImagePaths.saveImage(activity.getApplicationContext(), url, activity.imageHandler);
				}
			}
			return;
		}
	}

	/**
	 * This does nothing until both lists are non-null. Each call builds a fresh adapter and looks
	 * the pager up again.
	 */
	static void showPager(AboutPicActivity activity) {
		if (activity.pictures != null && activity.pictureViews != null) {
			activity.viewPager = (ViewPager) activity.findViewById(R.id.vp);
			activity.pagerAdapter = new AboutPicPagerAdapter(activity);
			activity.viewPager.setAdapter(activity.pagerAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_pic);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		// This throws if the intent carries no extras at all. If the bundle has no "id" key,
		// getInt returns 0.
		communityId = getIntent().getExtras().getInt("id");
		// The request starts before the dialog is shown, so the handler may answer while the
		// dialog is still being created.
		TaxiApi.loadCommunityMedia(communityId, imageHandler);
		loadingDialog = DialogUtils.showWaitDialog(this, "正在加载图片数据", false);
	}
}
