/*
 * Title-bar presenter for a BaseFragment, built on the fragment's root view. A click on its right
 * side calls the fragment's onViewReady; left and center clicks do nothing.
 */
package com.renterio.and.activity.base;

import android.view.View;

class FragmentViewHolder extends SubTitleBar
{
    final BaseFragment fragment;

    FragmentViewHolder(BaseFragment fragment, View rootView)
    {
        super(rootView);
        this.fragment = fragment;
    }

    @Override
    protected void onCenterClick(View v)
    {

    }

    @Override
    protected void onRightClick(View v)
    {
        fragment.onViewReady();
    }

    @Override
    protected void onLeftClick(View v)
    {

    }


}
