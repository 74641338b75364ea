/*
 * Downloads images for a list of URLs on AsyncTask's background thread. It then passes the bitmaps
 * to an optional callback in onPostExecute, on the main thread.
 */
package com.renterio.and.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载图片
 */
public class DownTask extends AsyncTask<List<String>, Integer, List<Bitmap>> {

	private DownCallBack mDownCallBack;

	public DownTask(DownCallBack downCallBack) {
		super();
		mDownCallBack = downCallBack;
	}

	@Override
	protected List<Bitmap> doInBackground(List<String>... params) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		// Only the first list passed to execute is used. The result has one entry per URL in the
		// same order, holding whatever getNetWorkBitmap returns.
		List<String> urls = params[0];
		for (int i = 0; i < urls.size(); i++) {
			bitmaps.add(DownPicUtil.getNetWorkBitmap(urls.get(i)));
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(List<Bitmap> result) {
		super.onPostExecute(result);
		// A null callback means the bitmaps are fetched and then dropped.
		if (mDownCallBack != null) {
			mDownCallBack.call(result);
		}
	}

	public interface DownCallBack {
		public void call(List<Bitmap> bitmaps);
	}

}
