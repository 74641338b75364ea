/*
 * Renders one row of a detail list from a ProjectDetailAdapter.ProjectDetailItem, reusing a
 * recycled row view when one is given. getViewInGroup inflates or reuses the row and caches its
 * child views in fields. It then resets every visual property to a default and calls bindItem to
 * apply the item. The setters and hide methods act on those cached fields, so they only work after
 * getViewInGroup has run, and they always affect the most recently bound row.
 */
package com.renterio.and.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.adapter.ProjectDetailAdapter;
import com.renterio.and.adapter.ViewCacheUtil;

public class BaseListItemView extends ListItemRenderer {

	private View itemView;
	private View headerView;
	private View dividerLine;
	private RelativeLayout.LayoutParams labelParams;
	private TextView keyText;
	private TextView descText;
	private ImageView iconView;
	private ImageView rightIconView;

	@Override
	public View getView(Context context, int index, View convertView,
			BaseListItem item) {
		return getViewInGroup(context, index, convertView, item, null);
	}

	@Override
	public View getViewInGroup(Context context, int index, View convertView,
			BaseListItem item, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A recycled convertView keeps whatever a previous item set, which is why every property
		// is reset below before binding.
		itemView = (convertView == null) ? inflater.inflate(
				R.layout.base_list_item_2, null) : convertView;
		headerView = ViewCacheUtil.findViewCached(itemView, R.id.header);
		dividerLine = ViewCacheUtil.findViewCached(itemView, R.id.devide_line);
		
		keyText = (TextView) ViewCacheUtil.findViewCached(itemView,
				R.id.base_list_item_key);
		descText = (TextView) ViewCacheUtil.findViewCached(itemView,
				R.id.base_list_item_desc);
		iconView = (ImageView) ViewCacheUtil.findViewCached(itemView,
				R.id.base_list_item_icon);
		rightIconView = (ImageView)ViewCacheUtil.findViewCached(itemView	, R.id.base_list_item_right_icon);
		
		// These params belong to the divider line, so the leftMargin changes below indent the
		// divider, not the labels.
		labelParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();
		headerView.setVisibility(View.GONE);
		dividerLine.setVisibility(View.VISIBLE);

		// reset left margin
		labelParams.leftMargin = context.getResources().getDimensionPixelSize(
				R.dimen.dp_70);

		iconView.setVisibility(View.GONE);
		keyText.setVisibility(View.INVISIBLE);
		descText.setVisibility(View.GONE);
		
		keyText.setTextColor(context.getResources().getColor(
				R.color.gray_2));
		descText.setTextColor(context.getResources().getColor(
				R.color.gray_1));
		
		rightIconView.setVisibility(View.VISIBLE);

		// Cleared so a reused row does not keep the previous item's listener; bindItem sets a new
		// one only when the item has a clickListener.
		getItemView().setOnClickListener(null);

		// The item must be a ProjectDetailItem; the cast fails for other BaseListItem types.
		bindItem((ProjectDetailAdapter.ProjectDetailItem)item, index);

		return getItemView();
	}

	public void hideHeader() {
		headerView.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
		labelParams.leftMargin = 0;
	}

	public void setLeftMargin(int leftMargin){
		labelParams.leftMargin = leftMargin;
	}
	
	public void hideRightIcon() {
		rightIconView.setVisibility(View.INVISIBLE);
	}

	public void setKeyText(String key) {
		keyText.setText(key);
		keyText.setVisibility(View.VISIBLE);
	}

	public void setDescText(String desc) {
		descText.setText(desc);
		descText.setVisibility(View.VISIBLE);
	}

	public void bindItem(ProjectDetailAdapter.ProjectDetailItem item, int index) {
		// The header is already hidden by the reset, so this mainly removes the divider and its
		// indent for the first row or a showHeader item.
		if (index == 0 || item.showHeader) {
			hideHeader();
		}
		
		if (item.clickListener == null) {
			hideRightIcon();
		} else {
			getItemView().setOnClickListener(new ListItemClickListener(this, item));
		}

		if (item.title != null){
			setKeyText(item.title);
		}

		if (item.summary != null) {
			setDescText(item.summary);
		}
		
		// An iconRes of 0 means no icon, so the icon stays hidden from the reset.
		if (item.iconRes != 0) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(item.iconRes);
		} 
		
	}

	public View getItemView() {
		return itemView;
	}
}
