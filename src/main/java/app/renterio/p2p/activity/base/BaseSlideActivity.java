/*
 * Base for activities laid out in a SlideMenu: loadViewLayout sets its layout, findViewById looks
 * up the menu and then calls the subclass hook slideInit(), and resume and pause go to
 * MobclickAgent.
 */
package app.renterio.p2p.activity.base;

import app.renterio.p2p.R;

import com.aretha.slidemenu.SlideMenu;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseSlideActivity extends BaseActivity {

	protected SlideMenu mSlideMenu;

	/**
	 * 设置侧边栏布局
	 */
	public void setSlideRole(int res) {
		// Lazy lookup, so the menu is found even if this runs before findViewById() has set the
		// field.
		if (mSlideMenu == null) {
			mSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
		}
		getLayoutInflater().inflate(res, mSlideMenu, true);
	}

	public abstract void slideInit();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_slidemenu);
	}

	@Override
	protected void findViewById() {
		mSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
		slideInit();
	}
}
