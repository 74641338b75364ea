/*
 * Pager adapter that serves the prebuilt views in owner.pageViews directly. Each page's key object
 * is its own view, so instantiateItem adds and returns it and isViewFromObject compares by
 * identity.
 */
package com.renterio.and.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity owner;
	
	GuidePagerAdapter(GuideActivity owner){
		this.owner=owner;
	}
	
	 @Override
	 public boolean isViewFromObject(View arg0, Object arg1)
	  {
	    return arg0 == arg1;
	  }

	  @Override
	  public int getCount()
	  {
	    return owner.pageViews.size();
	  }

	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object)
	  {
	    // Removes by position rather than by the passed object; both name the same view while
	    // pageViews stays unchanged.
	    container.removeView((View) owner.pageViews.get(position));
	  }

	  @Override
	  public int getItemPosition(Object object)
	  {
	    // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged does not
	    // rebuild existing pages.
	    return super.getItemPosition(object);
	  }

	  @Override
	  public Object instantiateItem(ViewGroup container, int position)
	  {
	    container.addView((View) owner.pageViews.get(position));
	    return owner.pageViews.get(position);
	  }
}
