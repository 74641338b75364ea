/*
 * Shows an auto-scrolling banner pager with a circle indicator. onCreateView registers on
 * EventBus, asks OtherEngine for the banner list, and fills the adapter when the first successful
 * answer arrives. Auto-scroll is started and stopped by the lifecycle (resume/pause,
 * hidden/shown), by local broadcasts of ACTION_FRAGMENT_SELECTED that compare the selected
 * position with index, and by EventBus events of type "ImagePagerPage". setAttatchActivity has to
 * be called before the banners arrive, because the activity is handed to the adapter at that
 * point.
 */
package app.renterio.p2p.activity.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.adapter.ImagePagerAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.Banner;
import app.renterio.p2p.engine.OtherEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.view.common.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页图片轮播
 *
 */
public class ImagePagerPage extends Fragment {
    private int requestCode = 10010;
    /**
     * Only the first successful banner response is applied. The flag is reset in onCreateView, so
     * a recreated view accepts the next response.
     */
    private boolean hasLoad = false;
    private Context context;

    public static final String ACTION_FRAGMENT_SELECTED = "cn.trinea.android.demo.ACTION_FRAGMENT_SELECTED";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SELECTED_POSITION = "selected_position";

    static final int DEFAULT_INDEX = 1;
    /**
     * Read from the arguments; getInt yields 0 when EXTRA_INDEX is absent.
     */
    private int index;
    private HomeActivity mAtivity;

    private AutoScrollViewPager viewPager;
    private CirclePageIndicator indicator;
    private ImagePagerAdapter imagePagerAdapter;
    private List<Banner> imageIdList;

    private ScrollControlReceiver scrollControlReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used both for the adapter and for registering and
        // unregistering the local receiver.
        context = this.getActivity().getApplicationContext();
        //eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = inflater.inflate(R.layout.auto_scroll_view_pager_inner_fragment_demo, container, false);
        //轮播
        viewPager = (AutoScrollViewPager) v.findViewById(R.id.view_pager);
        viewPager.setStopScrollWhenTouch(true);
        indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        //数据来源引擎
        OtherEngine otherEngine = new OtherEngine(getActivity());
        otherEngine.getBanner(requestCode);
        hasLoad = false;
        //适配器
        imageIdList = new ArrayList<Banner>();
        imagePagerAdapter = new ImagePagerAdapter(context, imageIdList);
        viewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(viewPager);
        //启动
        viewPager.setInterval(3000);
        viewPager.setSlideBorderMode(2);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(EXTRA_INDEX);
            // With index 1 scrolling starts here; any other index waits, although onResume starts
            // scrolling regardless of index.
            if (index == DEFAULT_INDEX) {
                viewPager.startAutoScroll();
            }
        } else {
            viewPager.startAutoScroll();
        }

        return v;
    }

    public void setAttatchActivity(HomeActivity mAtivity) {
        this.mAtivity = mAtivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is registered on each start and unregistered in onStop. onHiddenChanged
        // does the same while the fragment is hidden or shown.
        scrollControlReceiver = new ScrollControlReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(scrollControlReceiver,
                new IntentFilter(ACTION_FRAGMENT_SELECTED));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            viewPager.stopAutoScroll();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scrollControlReceiver);
        } else {
            viewPager.startAutoScroll();
            LocalBroadcastManager.getInstance(context).registerReceiver(scrollControlReceiver,
                    new IntentFilter(ACTION_FRAGMENT_SELECTED));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(scrollControlReceiver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so events stop reaching a fragment whose view
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 响应网络请求事件
     */
    public void onEventMainThread(EventMessage event) {
        int code = event.getRequestCode();
        if (code == requestCode && event.getType().equals(AppConstants.OtherEngine)) {
            boolean  success = event.getBundle().getBoolean("success");
            if(!hasLoad & success){
                hasLoad = true;
                @SuppressWarnings("unchecked")
                ArrayList<Banner> banners = (ArrayList<Banner>) event.getBundle().getSerializable("banners");
                // The adapter receives the activity just before the data; it is null if
                // setAttatchActivity was never called.
                imagePagerAdapter.setAttatchActivity(mAtivity);
                imagePagerAdapter.resetData(banners);
            }
        }
        //实现图片轮播控制
        else if(code == AppConstants.imagePagerPage_AutoScroll_requestCode && event.getType().equals("ImagePagerPage")){
            boolean AutoScroll = event.getBundle().getBoolean("AutoScroll");
            if(AutoScroll){
                viewPager.startAutoScroll();
            }else {
                viewPager.stopAutoScroll();
            }
        }
    }

    private class ScrollControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Position defaults to 0 when the extra is missing. With index 1, a broadcast for
                // position 1 starts scrolling and one for position 2 stops it.
                int selectedPosition = intent.getIntExtra(EXTRA_SELECTED_POSITION, 0);
                if (index == selectedPosition) {
                    viewPager.startAutoScroll();
                } else {
                    viewPager.stopAutoScroll();
                }
            }
        }

    }
}
