/*
 * Shows the about screen as a sub-page of the host activity. It inflates a fixed layout and sets
 * the shared title bar from the "title" argument, hiding the right-side text and button. Tapping
 * the title bar's left area pops this page off the back stack.
 */
package app.renterio.p2p.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;

import com.event.EventMessage;
import com.renterio.and.util.LogUtil;

public class AboutPage extends BaseSubFragment implements View.OnClickListener{

	private String TAG = "AboutPage";
	@Override 
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.about_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			popBackStack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		try {
			// Any exception here, such as missing arguments, is only logged, and the title bar
			// stays as it was; a null title shows as "null" text.
			String title = getArguments().getString("title");
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
	}

	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		
	}

}
