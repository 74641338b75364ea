package app.renterio.p2p.adapter;

import android.view.View;

import com.renterio.and.adapter.ViewCacheUtil;

/**
 * 列表行中的子控件，找过一次就记在行上（同新版的 ViewCacheUtil）
 */
public class ViewHolder {

	public static <T extends View> T get(View convertView, int id) {
		return ViewCacheUtil.findViewCached(convertView, id);
	}
}
