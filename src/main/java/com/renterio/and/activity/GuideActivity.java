/*
 * Builds a swipeable set of full-screen guide pages, one for each drawable in guideImages, and
 * hands a pager adapter to the ViewPager found in the inflated layout. setupView has to run before
 * initData, because initData sets the adapter on viewPager. Only the final page shows its button,
 * which gets a GuideClickListener.
 */
package com.renterio.and.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	/**
	 * The order of this array is the page order, and the last entry's page is the one that gets
	 * the visible button.
	 */
	private int[] guideImages = {R.drawable.help_one,R.drawable.help_two,R.drawable.help_three};
	
	List<View> pageViews;
	private ViewPager viewPager;
	
	PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_guide, null);
		return view;
	}

	@Override
	protected void setupView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	@Override
	protected void handleBackKey() {
		
	}

	@Override
	protected void initData() {
		setAutoCheckToken(false);
		pageViews = new ArrayList<View>();
		View view = null;
		for (int i = 0; i < guideImages.length; i++) {
			view = View.inflate(this, R.layout.item_guide, null);
			view.setBackgroundResource(guideImages[i]);
			pageViews.add(view);
			// This is true only at the last index; with three images that is i == 2, so only the
			// third page shows and wires its button.
			if (guideImages.length-1 == i) {
				Button btn = (Button) view.findViewById(R.id.btn);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new GuideClickListener(this));
			}
		}
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	public void onClick(View v) {

	}

}
