/*
 * Base for fragments hosted by HomeActivity. onCreateView stores the host in a static field and
 * builds the view through the subclass hooks, creating a title-bar presenter along the way. Each
 * time the fragment starts, or is shown again after being hidden, it restyles the title bar and
 * status bar and calls refreshData. Toasts and activity starts go through the static host.
 */
package com.renterio.and.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
    /**
     * Static, so all fragments share it and it holds the host of the fragment whose view was
     * created last. showToast, setupStatusBar and startActivityWithTransition depend on
     * onCreateView having set it.
     */
    public static HomeActivity homeActivity;

    protected SubTitleBar presenter;

    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException here.
        homeActivity = (HomeActivity) getActivity();
        return createContentView(inflater, container);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        // setupView runs before presenter exists, so it must not use presenter. initListeners and
        // initData may. Listeners come first, as in BaseActivity: pages create the handler there
        // and send their first requests in initData.
        View contentView = createView(inflater, container);
        setupView(contentView);
        presenter = new FragmentViewHolder(this, contentView);
        initListeners();
        initData();
        return contentView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setupView(View contentView);

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * True when newerProject is empty or "1", the same rule BaseActivity uses.
     */
    public boolean isNewerProject()
    {
        return StringUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().newerProject) || "1".equals(RenteRioApp.getInstance().getCurrentUser().newerProject);
    }

    public boolean isWytyjProject()
    {
        return StringUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().wytyjProject) || "1".equals(RenteRioApp.getInstance().getCurrentUser().wytyjProject);
    }

    protected String getArgString(String key)
    {
        Bundle args = getArguments();
        // Null when the fragment has no arguments bundle or the key is absent.
        return args == null ? null : args.getString(key);
    }

    protected void onPreLoad()
    {

    }

    /**
     * Needs presenter and homeActivity, so it works only after onCreateView; onStart and
     * onHiddenChanged call it at that stage.
     */
    public void setupStatusBar()
    {
        presenter
                .setBarColor(Color.WHITE)
                .setCenterText(getTitle())
                .setLeftText("")
                .setRightText("")
                .setTitleColor(Color.BLACK)
                .hideButtons()
                .showBottomLine();
        // 0x99000000 is ARGB black at alpha 0x99, about 60% opacity.
        homeActivity.statusBarManager.setStatusBarTintColor(0x99000000);
    }

    /**
     * Empty by default; FragmentViewHolder calls it when the right side of the title bar is
     * clicked.
     */
    public void onViewReady()
    {

    }

    public static void showToast(String msg)
    {
        // Static and bound to homeActivity, so it works only after some fragment has created its
        // view.
        PromptManager.showCustomToast(homeActivity, msg);
    }

    /**
     * Acts on the host activity, not on this fragment: needFinish true closes HomeActivity itself.
     */
    public void startActivityWithTransition(Intent intent, int enterAnim, int exitAnim, boolean needFinish)
    {
        homeActivity.startActivity(intent);
        homeActivity.overridePendingTransition(enterAnim, exitAnim);
        if (needFinish)
        {
            homeActivity.finish();
        }
    }

    public abstract boolean needLogin();

    @Override
    public abstract void onClick(View v);

    @Override
    public void onStart()
    {
        super.onStart();
        // Both steps run on every start, so refreshData runs each time the fragment comes back
        // into view after its host was stopped.
        setupStatusBar();
        refreshData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        LogUtil.info(BaseFragment.class, getClass().getSimpleName() + " onHiddenChanged : " + hidden);
        // A fragment shown again with hide and show does not get onStart, so the restyle and
        // refresh are repeated here; hiding does nothing.
        if (!hidden)
        {
            setupStatusBar();
            refreshData();
        }
    }

    /**
     * Empty by default; subclasses reload their data here.
     */
    public void refreshData()
    {

    }
}
