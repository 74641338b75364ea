/*
 * Plain stand-in for EaseUI's EaseChatFragment (the Hyphenate chat UI kit, not served by any
 * registry here), written from the app's chat screen (activity/others/ChatActivity). No chat
 * server is reached, so it shows a plain empty view; onBackPressed closes the screen.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EaseChatFragment extends Fragment {

	public EaseChatFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.WHITE);
		return view;
	}

	public void onBackPressed() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
