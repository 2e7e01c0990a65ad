/*
 * Itemized overlay of POI markers whose titles hold JSON. Tapping a marker fills the shared popup
 * layout with icon, name and price, shows it above the point and stores the item index for
 * PopupClickHandler. Tapping elsewhere on the map hides the popup.
 */
package com.torvanex.taxi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torvanex.taxi.R;
import com.torvanex.taxi.activity.MainActivity;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ViewUtil;
import com.torvanex.taxi.utils.image.ImagePaths;

import org.json.JSONException;
import org.json.JSONObject;

public final class PoiItemOverlay extends ItemizedOverlay {
	 PopupOverlay popupOverlay;
	 private 	View   popupView ;
	 private Context context;
	 public PoiItemOverlay(Drawable defaultMarker, MapView mapView,PopupOverlay popupOverlay,View popupView,Context context) {
		super(defaultMarker, mapView); 
		this.popupOverlay =popupOverlay;
		this.popupView = popupView;
		this.context = context;
	}
	@Override
	protected final boolean onTap(int i) {
		try {
			OverlayItem overlayItem = getItem(i);

			// The title must be JSON with mainPic, name and price; bad JSON or a missing key
			// throws JSONException, caught below, so no popup shows and the stored index stays
			// unchanged.
			JSONObject json = new JSONObject(overlayItem.getTitle());
			// 显示气泡
			ImageView imgView =(ImageView) popupView.findViewById(R.id.iv_icon);
			
			// The tag holds the icon path, which is also the cache key.
			imgView.setTag(ImagePaths.getIconPath(json.getString("mainPic")));
			// A cached bitmap is used when present; a missing key or a null entry both fall back
			// to the default drawable.
			if(MainActivity.imageCache.containsKey(imgView.getTag().toString())){
				Bitmap bitmap = MainActivity.imageCache.get(imgView.getTag().toString());
				if (bitmap!= null) {
					
					imgView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}else{
					imgView.setBackgroundResource(R.drawable.td);
				}
			}else{
				imgView.setBackgroundResource(R.drawable.td);
			}
			((TextView) popupView.findViewById(R.id.tv_title)).setText(json
					.getString("name"));
			((TextView) popupView.findViewById(R.id.tv_price)).setText(json
					.getString("price"));
			
			
			// Rendered after all fields are set; offset 60 versus 8 for the location popup.
			popupOverlay.showPopup(ViewUtil.viewToBitmap((popupView)),
					overlayItem.getPoint(), 60);
			// Stores i so a later popup click can send it; LocationOverlay writes -1 instead.
			PrefUtils.putValue(context, "index", i,0); 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The tap is consumed even when parsing failed.
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView mapView) {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
		// Returning false leaves the map tap unconsumed for other handlers.
		return false;
	}
}
