/*
 * Finds a child view by id and caches it in a SparseArray kept as the parent's tag, so repeat
 * lookups on a recycled row skip findViewById. The parent's tag must be either unset or that
 * SparseArray. An id that is not found is cached as null and looked up again on the next call.
 */
package com.renterio.and.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewCacheUtil {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View parent, int id) {
		SparseArray<View> cachedViews = (SparseArray<View>)parent.getTag();
		if (cachedViews == null) {
			cachedViews = new SparseArray<View>();
			parent.setTag(cachedViews);
		}
		View view = cachedViews.get(id);
		if (view == null) {
			view = parent.findViewById(id);
			cachedViews.put(id, view);
		}
		return (T) view;
	}
	
}
