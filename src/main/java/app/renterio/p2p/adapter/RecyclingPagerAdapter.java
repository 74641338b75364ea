package app.renterio.p2p.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 新版的 RecyclingPagerAdapter（复用销毁的页面），旧版的子类实现的是 getView。
 */
public abstract class RecyclingPagerAdapter extends com.renterio.and.adapter.RecyclingPagerAdapter {

	@Override
	public View getItemView(int position, View convertView, ViewGroup container) {
		return getView(position, convertView, container);
	}

	/** position 页的 View，convertView 是可复用的旧页面或 null */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
