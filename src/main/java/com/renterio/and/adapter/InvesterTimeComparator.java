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
     * Returns 1 only when first is strictly later, otherwise -1. Sorting is therefore ascending by
     * ctime, and equal times never compare as 0.
     */
    public int compareByTime(Invester first, Invester second) {
        if (first.getCtime() - second.getCtime() > 0L)
            return 1;
        return -1;
    }
}
