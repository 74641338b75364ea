/*
 * Comparator that puts the largest Invester amount first, for InvesterListAdapter's amount sort;
 * it keeps the adapter reference but never reads it.
 */
package com.renterio.and.adapter;

import com.renterio.and.bean.Invester;
import com.renterio.and.util.ArithUtils;

import java.util.Comparator;

class InvesterAmountComparator implements Comparator<Invester>{
    final InvesterListAdapter owner;

    InvesterAmountComparator(InvesterListAdapter adapter) {
        owner = adapter;
    }

    public int compare(Invester first, Invester second) {
        return compareByAmount(first, second);
    }

    /**
     * The larger amount sorts first. Equal amounts return 0.
     */
    public int compareByAmount(Invester first, Invester second) {
        // The sign is inverted: amounts 500 and 200 compare positive here, so -1 is returned and
        // 500 sorts ahead.
        int result = ArithUtils.compareTo(first.getAmount(), second.getAmount());
        if (result > 0)
            return -1;
        if (result < 0)
            return 1;
        return 0;
    }
}
