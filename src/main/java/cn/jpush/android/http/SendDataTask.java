/*
 * Runnable that, when run by a thread or executor, passes its stored context and JSON array to
 * ReportCache.submitRecords.
 */
package cn.jpush.android.http;

import android.content.Context;

import org.json.JSONArray;

final class SendDataTask implements Runnable{
	
	Context context;
	
	JSONArray data;
	
	public SendDataTask(Context context, JSONArray data){
		this.context = context;
		this.data = data;
	}

	@Override
	public final void run() {
		ReportCache.submitRecords(context, data);
	}

}
