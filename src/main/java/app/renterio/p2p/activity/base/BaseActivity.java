package app.renterio.p2p.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.renterio.p2p.application.RenteRioApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 旧版页面的父类：onCreate 依次调用 loadViewLayout、findViewById、setListener、processLogic，
 * 打开的页面记在 RenteRioApp.activitys 中。
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		RenteRioApp.activitys.add(this);
		// 清单里的 Application 是新版的，图片加载器在这里初始化
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void onDestroy() {
		RenteRioApp.activitys.remove(this);
		super.onDestroy();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 收起 view 弹出的软键盘 */
	public void hideSoftInputMethod(Activity activity, View view) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
