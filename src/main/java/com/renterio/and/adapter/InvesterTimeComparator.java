package com.renterio.and.adapter;

import com.renterio.and.bean.Invester;

import java.util.Comparator;

class InvesterTimeComparator implements Comparator<Invester>{
    final InvesterListAdapter owner;

    InvesterTimeComparator(InvesterListAdapter adapter) {
        owner = adapter;
    }

    public int compare(Invester first, Invester second) {
        return compareByTime(first, second);
    }

    /**
     * Returns 1 when first is strictly later, -1 when earlier, and 0 when equal. Sorting is therefore
     * ascending by ctime.
     */
    public int compareByTime(Invester first, Invester second) {
        return Long.compare(first.getCtime(), second.getCtime());
    }
}
