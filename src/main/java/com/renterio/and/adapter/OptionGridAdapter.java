/*
 * Grid adapter for eight account menu entries, built from parallel label and icon arrays indexed
 * by position. Each getView inflates a fresh item and sets its icon and label. It shows a tip
 * marker only on position 2 and attaches the badge only to position 3. Every item gets an
 * AccountMenuClickListener that carries the adapter and the position. The badge count is fixed at
 * construction.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.view.BadgeView;

import java.util.HashMap;

public class OptionGridAdapter extends BaseAdapter {

    /**
     * labels drives getCount, so icons must have at least as many entries, in the same order;
     * there are eight of each here.
     */
    private String[] labels = {"资金流水", "还款日历", "邀请好友", "优惠券","直投项目","投资转让","老虎活期","平台公告"};
    private int[] icons = {R.drawable.amountflow, R.drawable.repayment, R.drawable.myinvitation, R.drawable.coupon,R.drawable.inverstedpro,R.drawable.investtrans
    ,R.drawable.current,R.drawable.platformnotice};

	private LayoutInflater inflater;
	private UserAsset asset;
	BaseActivityHandler host;
	private BadgeView badge;
	private View badgeTarget;
    private int badgeCount;
	HomeActivity activity;
    boolean enabled;
    HashMap<String, String> extras;


    private static final int ITEM_KIND_FIRST = 0;

    private static final int ITEM_KIND_SECOND = 1;

    /**
     * The inflater and activity are set only for a non-null context, and getView needs both; the
     * context must also be a HomeActivity, or the cast throws.
     */
    public OptionGridAdapter(Context context, UserAsset asset,
                             BaseActivityHandler context2,boolean enabled,int count) {
		super();
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
			this.activity = (HomeActivity)context;
            this.extras = activity.getParamsMap();
		}
		this.asset = asset;
		this.host = context2;
        this.enabled = enabled;
        this.badgeCount = count;
	}
	
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void applyBadge(View target){
		// A BadgeView is created for each new target view and reused for the same one. It is only shown when
		// badgeCount is above zero, and nothing here hides it again.
		if (badge==null || badgeTarget!=target) {
			badge = new BadgeView(activity, target);
			badgeTarget = target;
		}
		if (badgeCount>0) {
			badge.setText(badgeCount+"");
			badge.setBadgePosition(2);
			// 设置提醒的景色
			badge.setTextColor(Color.WHITE);
			// 设置提醒的背景颜色
			badge.setBadgeBackgroundColor(Color.RED);
			// 设置提醒的大小
			badge.setTextSize(14);
			badge.setBadgeMargin(badge.dipToPixels(10), badge.dipToPixels(5));
			badge.show();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call builds a new view; for position 3 that new layout
		// never equals badgeTarget, so a new BadgeView is made each time.
		View gridItem = inflater.inflate(R.layout.grid_option_item, null);
		ImageView image = (ImageView) gridItem
				.findViewById(R.id.item_option_icon);
		TextView text = (TextView) gridItem
				.findViewById(R.id.item_option_text);
		ImageView ivTip = (ImageView) gridItem.findViewById(R.id.iv_tip);
		LinearLayout ll = (LinearLayout) gridItem.findViewById(R.id.ll_root);
		image.setImageResource(icons[position]);
		text.setText(labels[position]);
		// Position 3 is the coupon entry ("优惠券") and position 2 is the invite entry ("邀请好友").
		if (position == 3) {
			applyBadge(ll);
		}
		if (position == 2) {
			ivTip.setVisibility(View.VISIBLE);
		}else {
			ivTip.setVisibility(View.GONE);
		}
		gridItem.setOnClickListener(new AccountMenuClickListener(this, position));
		return gridItem;
		
	}
}
