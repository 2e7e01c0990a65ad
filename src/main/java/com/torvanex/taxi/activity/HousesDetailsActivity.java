/*
 * Shows one house's details, identified by the int "id" extra read in onCreate. onCreate shows a
 * wait dialog and asks TaxiApi.loadCommunityById for the house, passing this activity's
 * HouseDetailsHandler. showHouse then fills the text views, adjusts the offer title size and
 * requests the house's media, and addImageViews lays out thumbnails loaded by the shared
 * ImageLoader. The loadingDialog field is shared by the house load and the collect request, and
 * dismissLoadingDialog closes whichever is showing. onClick handles sharing, navigation, a call
 * confirmation and adding the house to the user's collection, which needs a stored userId other
 * than -1.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.Category;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.DateUtils;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.image.ImageLoader;
import com.torvanex.taxi.utils.image.ImagePaths;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HousesDetailsActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button shareButton;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button joinPrivilegeButton;
	private ImageView flagImage, taxiImage, collectImage;
	private TextView preferentialTitleView, preferentialEndTimeView, selfpreferentialTitleView, fourView, endTimeView,priceView;
	private RelativeLayout detailLayout;
	RelativeLayout picLayout;
	LinearLayout picContainer;

	/**
	 * Id from the "id" extra, used for both the detail request and collection requests.
	 */
	private int houseId = 0;

	OrderInfo house = null;

	/**
	 * The house name and address joined by a space; showHouse sets it and the share action uses it
	 * as the share text.
	 */
	private String shareText;

	/**
	 * Holds the most recent wait dialog, from either onCreate or the collect action.
	 */
	Dialog loadingDialog;

	List<Category> images;
	private TextView trafficView,wylxView,jzlbView,xmtsView,zxzkView,kpsjView,wygsView,kfgsView,sldzView;
	/**
	 * Created in onCreate with -1 and released in onDestroy; it loads thumbnails into the views
	 * that addImageViews adds.
	 */
	ImageLoader imageLoader;

	private Handler handler = new HouseDetailsHandler(this);

	/**
	 * Builds one auto-sized URL for each entry with a non-blank file name, in list order, and logs
	 * each URL. Blank names are skipped, and a null list gives an empty result.
	 */
	static ArrayList<String> collectImageUrls(List<Category> list) {
		ArrayList<String> urls = new ArrayList<String>();
		if (list != null) {
			for (Category image : list) {
				String path = image.getFileName();
				if (DateUtils.isNotBlank(path)) {
					String url = ImagePaths.getAutoSizePath(path);
					AppLogger.logDebug("loadImage", "detail image url=" + url);
					urls.add(url);
				}
			}
		}
		return urls;
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so it can be called after either
	 * request.
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The list must not be null. Each entry with a non-blank file name gets a square view that
	 * shows the no_image placeholder until the thumbnail arrives; blank names add nothing. Views
	 * are appended to picContainer, so calling this twice adds a second set.
	 */
	void addImageViews(List<Category> list) {
		List<ImageView> views = new ArrayList<ImageView>();
		for (Category image : list) {
			String path = image.getFileName();
			if (DateUtils.isNotBlank(path)) {
				ImageView view = new ImageView(this);
				view.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// 每行三张图片
				int widthPixels = getResources().getDisplayMetrics().widthPixels;
				// Each side is a third of the screen width minus 20, and the two 10-pixel margins
				// add the 20 back, so each image takes exactly a third. On a 1080-pixel screen the
				// view is 340 pixels, or 360 with margins, so three fill the width.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels / 3 - 20,
						widthPixels / 3 - 20);
				params.leftMargin = 10;
				params.rightMargin = 10;
				view.setLayoutParams(params);
				views.add(view);
				imageLoader.displayImage(view, ImagePaths.getThumbnailPath(path), 2);
				picContainer.addView(view);
			}
		}
		// Click listeners are attached only after every view is in place, with a separate
		// PhotoClickListener for each image.
		setImageClickListeners(views);
	}

	/**
	 * A null or empty list is a no-op.
	 */
	final void setImageClickListeners(List<ImageView> imageViews) {
		if (imageViews != null && imageViews.size() > 0) {
			for (ImageView image : imageViews) {
				// 添加图片点击监听器
				image.setOnClickListener(new PhotoClickListener(HousesDetailsActivity.this));
			}
		}
	}

	/**
	 * Message 4, carrying house, is queued to handler before any view is filled from house.
	 */
	final void showHouse(OrderInfo house) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = house;
		handler.sendMessage(msg);

		// Status 1 shows the flag image; any other status hides it.
		if (house.getStatus() == 1) {
			flagImage.setVisibility(ImageView.VISIBLE);
		} else {
			flagImage.setVisibility(ImageView.GONE);
		}

		//处理标题
		titleView.setText(house.getName());
		shareText = house.getName() + " " + house.getAddress();

		//价格
		DecimalFormat df = new DecimalFormat("0");
		// The pattern "0" prints a whole number without grouping. Any fraction is rounded
		// half-even, so 12345.5 becomes "12346" and 12344.5 becomes "12344".
		priceView.setText( df.format(house.getPrice()));

		//优惠标题
		preferentialTitleView.setText(house.getPreferentialTitle());

		preferentialEndTimeView.setText(house.getPreferentialEndTime());

		// This same title is measured below to decide whether to shrink its text.
		String preferentialTitle = house.getPreferentialTitle();

		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth  = metrics.widthPixels;


	    // The width is measured at preferentialTitleView's current text size, so a size already
	    // reduced by an earlier call changes the result.
	    int titleWidth = (int) preferentialTitleView.getPaint().measureText(preferentialTitle);

        // The title width plus 200 pixels is compared with the screen width. The overflow picks a
        // size from 17 down to 10 sp, with larger overflow giving smaller text. For example, a
        // 720-pixel screen and a 700-pixel title give overflow 180, which is above 169, so the
        // size becomes 13 sp. An overflow of 9 or less keeps the current size.
        if ( (titleWidth+200) >screenWidth  ){
            //文字比屏幕宽,那就要缩小显示的文字
            int overflow = (titleWidth+200) - screenWidth;
            if (overflow > 290) {
                preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (overflow > 259) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (overflow > 209) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (overflow > 169) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (overflow > 129) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (overflow > 79) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else if (overflow > 49) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else if (overflow > 9) {
            	preferentialTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }


		// A selfpreferentialId of 3 hides the detail block; any other value shows it.
		if (house.getSelfpreferentialId() == 3) {
			detailLayout.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
		}

		//状态
		selfpreferentialTitleView.setText(house.getSelfpreferentialTitle());

		//结束时间
		endTimeView.setText(house.getEndTime());

		// The project detail fields are filled straight from the house's getters, with no
		// formatting.
		wylxView.setText(house.getPropertyType());

		//建筑类别
		jzlbView.setText(house.getBuildingCategory());

		xmtsView.setText(house.getProjectFeatures());

		zxzkView.setText(house.getFurnishingStatus());
		kpsjView.setText(house.getOpeningTime());
		wygsView.setText(house.getPropertyCompany());
		kfgsView.setText(house.getDevelopers());
		sldzView.setText(house.getSalesAddress());


		trafficView.setText(house.getTransportation());

		// Image loading starts only after the text is filled, and it is keyed by id.
		// Report 10007 records id and selfpreferentialId.
		TaxiApi.loadCommunityMedia(house.getId(), handler);
		ReportManager.getInstance().report(
				10007,
				ReportType.REP_TYPE_DAILY.getCode(),
				String.valueOf(house.getId()), String.valueOf(house.getSelfpreferentialId()));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
		else if (v == shareButton) {
            // Sharing uses shareText, so its content comes from the latest showHouse call. The
            // image is the app icon's bitmap. Mail and SMS are turned off, WeChat and its circle
            // option are enabled, and Sina and Tencent are listed as platforms before the share
            // panel opens.
            final UMSocialService mController = UMServiceFactory.getUMSocialService("Weixin", RequestType.SOCIAL);
            BitmapDrawable drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.icon);
            mController.setShareContent(this.shareText );
            mController.setShareMedia(new UMImage(this, drawable.getBitmap()));
            UMWXHandler.WX_APPID = "YOUR_WX_APP_ID";
            SocializeConfig config = mController.getConfig();
            config.supportWXPlatform(this);
            config.supportWXPlatform(this, UMServiceFactory.getUMWXHandler(this).setToCircle(true));
            config.setShareMail(false);
            config.setShareSms(false);
            config.setSendBlock(false);
            config.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
            UMWXHandler.CONTENT_URL = "http://downloads.example/android/app.apk";
            mController.openShare(this, false);



		} else if (v == nowCallButton) {
			// Each navigation button starts its target and finishes this screen, including the
			// privilege button, which opens a new house list.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), NowCallActivity.class);
			startActivity(intent);
			finish();
		} else if (v == forwardCallButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ForwardCallActivity.class);
			startActivity(intent);
			finish();
		} else if (v == joinPrivilegeButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), HouseListActivity.class);
			startActivity(intent);
			finish();
		} else if (v == taxiImage) {
			// The outcome of the call confirmation is handled by a ReportDialogCallback built with
			// this activity and the dialog, and registered through DialogUtils.
			Dialog dialog = DialogUtils.showConfirmDialog(this, getString(R.string.is_call_tel));
			DialogUtils.setDialogListener(new ReportDialogCallback(this, dialog));
		} else if (v == collectImage) {
			// A stored userId of -1 means the user is not logged in: a login prompt is shown with
			// a LogoutDialogCallback and nothing is sent. Otherwise the wait dialog goes up, the
			// collection request is sent for houseId, and report 10008 records houseId.
			int userId = PrefUtils.getInt(this, "userId");
			boolean hasLogin = true;
			if (PrefUtils.getInt(getApplicationContext(), "userId") == -1) {
				Dialog dialog = DialogUtils.showConfirmDialog(this, getString(R.string.login_first));
				DialogUtils.setDialogListener(new LogoutDialogCallback(this, dialog));
				hasLogin = false;
			}
			if (hasLogin) {
				loadingDialog = DialogUtils.showWaitDialog(this,
						getString(R.string.sending_collection_info), true);
				TaxiApi.addCollection(houseId, userId, handler);
				ReportManager.getInstance().report(10008,
					ReportType.REP_TYPE_DAILY.getCode(), String.valueOf(houseId));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.privileghouses);

		// 当前点击的优惠id
		houseId = this.getIntent().getExtras().getInt("id");

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		nowCallButton = (Button) findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) findViewById(R.id.btn_y_car);
		joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
		collectImage = (ImageView) findViewById(R.id.iv_share_friend);
		picLayout = (RelativeLayout) findViewById(R.id.privileghouses_pic);
		flagImage = (ImageView) findViewById(R.id.privileghouses_pic_flag);
		taxiImage = (ImageView) findViewById(R.id.iv_taxi);
		detailLayout = (RelativeLayout) findViewById(R.id.rl_pv_detail_active);
		priceView = (TextView) findViewById(R.id.privileghouses_price);
		preferentialTitleView = (TextView) findViewById(R.id.tv_one);
		preferentialEndTimeView = (TextView) findViewById(R.id.tv_two);
		selfpreferentialTitleView = (TextView) findViewById(R.id.tv_three);
		fourView = (TextView) findViewById(R.id.tv_four);
		endTimeView = (TextView) findViewById(R.id.tv_five);


        picContainer = (LinearLayout) findViewById(R.id.pic_ll);

		trafficView = (TextView) findViewById(R.id.traffic_details);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		joinPrivilegeButton.setOnClickListener(this);
		collectImage.setOnClickListener(this);
		taxiImage.setOnClickListener(this);

		wylxView = (TextView)findViewById(R.id.project_details_wylx_content);
		jzlbView = (TextView)findViewById(R.id.project_details_jzlb_content);
		xmtsView = (TextView)findViewById(R.id.project_details_xmts_content);
		zxzkView = (TextView)findViewById(R.id.project_details_zxzk_content);
		kpsjView = (TextView)findViewById(R.id.project_details_kpsj_content);
		wygsView = (TextView)findViewById(R.id.project_details_wygs_content);
		kfgsView = (TextView)findViewById(R.id.project_details_kfgs_content);
		sldzView = (TextView)findViewById(R.id.project_details_sldz_content);


		// The loader is created before the detail request, so it already exists when images are
		// laid out. Its listener is an ImageLoadedListener bound to this activity.
		imageLoader = new ImageLoader(this, -1);

		// 添加图片加载监听器
		this.imageLoader.setListener(new ImageLoadedListener(this));

		// The wait dialog is shown before the request and stays up until dismissLoadingDialog is
		// called.
		loadingDialog = DialogUtils.showWaitDialog(this,
				getString(R.string.loading_home_detail_info), true);
		TaxiApi.loadCommunityById(houseId, handler);
	}

	@Override
	protected void onDestroy() {
		// Releases the image loader if onCreate got far enough to create it.
		if (this.imageLoader != null) {
			this.imageLoader.release();
		}
		super.onDestroy();
	}

}
