package com.renterio.and.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps pager pages that were removed so they can be reused, keyed by position, with one
 * SparseArray per view type.
 */
public class RecycleBin {
    /**
     * Active views; whatever is left here is moved to the scrap views on
     * moveActiveToScrap.
     */
    private View[] activeViews = new View[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] scrapViews;

    private int viewTypeCount;

    private SparseArray<View> currentScrapViews
    ;
    private int[] activeViewTypes = new int[0];

    /**
     * Must be called before any other method, because scrapViews is null until then. Calling it
     * again discards all scrap, and bucket 0 doubles as currentScrapViews.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        this.currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Negative types such as -1 (the pager's IGNORE_ITEM_VIEW_TYPE) are never recycled.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * @return A view from the ScrapViews collection. These are unordered.
     */
    View getScrapView(int position, int viewType) {
        // With one type, viewType is ignored and the single bucket is used.
        if (viewTypeCount == 1) {
            return findInScrap(currentScrapViews
                                       , position);
        }
        else if (viewType >= 0 && viewType < scrapViews.length) {
            return findInScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Put a view into the ScrapViews list. These views are unordered.
     *
     * @param scrap The view to add
     */
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        }
        else {
            // viewType is not range-checked here, so callers must pass 0 to viewTypeCount - 1.
            scrapViews[viewType].put(position, scrap);
        }

        // Clears any accessibility delegate so a reused view does not carry the old one;
        // setAccessibilityDelegate exists only from API 14.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Move all views remaining in activeViews to scrapViews.
     */
    void moveActiveToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        SparseArray<View> currentScrapViews;
        final boolean multipleScraps = viewTypeCount > 1;
        if (!multipleScraps) {
            currentScrapViews = this.currentScrapViews;
        }
        else {
            currentScrapViews = null;
        }

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                // Each slot is reset as it is moved, so a second call finds nothing to move.
                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!shouldRecycleViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                if (multipleScraps) {
                    currentScrapViews = scrapViews[whichScrap];
                }
                // The view is keyed by its index in activeViews.
                currentScrapViews.put(i, victim);

                if (android.os.Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrapViews();
    }

    /**
     * Makes sure that no scrap collection holds more views than there are
     * active views.
     */
    private void trimScrapViews() {

        // The cap is the number of active slots. With 3 slots and 5 scraps in a bucket, the two
        // highest keys are dropped, because SparseArray keeps keys in ascending order. While
        // activeViews is empty, every bucket is emptied.
        final int maxScrap = activeViews.length;
        final int size = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < size; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - maxScrap;
            int j = scrapCount - 1;
            for (int k = 0; k < excess; k++) {
                scrap.remove(scrap.keyAt(j));
                j--;
            }
        }
    }

    /**
     * Finds the view with the specified position in the scrap collection.
     *
     * @param position the position of a view to find
     * @return a view, or null if the scrap collection is empty
     */
    static View findInScrap(SparseArray<View> scrapViews, int position) {
        // An exact position match is tried first, then the entry with the highest key. The
        // returned view is removed so it is never handed out twice.
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // no view for this position, so take the last one
            int index = size - 1;
            View result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return result;
        }

        return null;
    }
}
