/*
 * Shows the user's bank cards inside CashBankCardList, one row per CashBank. Each row has a masked
 * card number, the bank name, a disabled check box and a logo downloaded in the background. The
 * row whose card has isCashChecked set is drawn checked and remembered in selectedView;
 * BankCardClickListener uses that field to uncheck the old row when another row is tapped.
 * setBanks refills the list passed to the constructor in place, so that list must be modifiable.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.account.cash.CashBankCardList;
import com.renterio.and.bean.CashBank;
import com.renterio.and.util.DownPicUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter{
	CashBankCardList activity;
	private TextView cardNoText;
	private TextView bankDetailText;
	private ImageView bankIcon;
	private List<CashBank> banks;
	private LayoutInflater inflater;
	private CheckBox checkBox;
	public BankCardAdapter(CashBankCardList activity,List<CashBank> banks){
		this.activity=activity;
		this.inflater=LayoutInflater.from(activity);
		this.banks=banks;
	}
	@Override
	public int getCount() {
		return this.banks.size();
	}
	/**
	 * Null or empty input leaves the adapter empty; the elements of the argument are added to the
	 * adapter's own list, and the argument itself is not kept.
	 */
	public void setBanks(List<CashBank> banks){
		this.banks.clear();
		if(!ListUtils.isEmpty(banks)){
			this.banks.addAll(banks);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so each call also starts its own logo download.
		View view = inflater.inflate(R.layout.choice_bankcard_item, null);
		bankIcon = (ImageView) view.findViewById(R.id.bankcard_icon_item);
		cardNoText = (TextView) view.findViewById(R.id.bankcard_no_item);
		bankDetailText = (TextView) view.findViewById(R.id.bank_detail_text_item);
		checkBox = (CheckBox) view.findViewById(R.id.bank_check_btn);
		// The check box is disabled, so it only shows state; BankCardClickListener checks it when
		// the row is tapped.
		checkBox.setEnabled(false);
		checkBox.setChecked(false);
		CashBank bank = banks.get(position);
		if(bank.isCashChecked){
			checkBox.setChecked(true);
			selectedView = view;
		}
		cardNoText.setText(StringUtils.hidecardMidString(bank.cardNo));
		bankDetailText.setText(bank.name);
		BankIconLoadTask task = new BankIconLoadTask(bankIcon);
		// The logo URL is BASE_URL followed by the bank's logo path.
		task.execute(new String[] { new StringBuilder().append(AppConfig.BASE_URL)
				.append(bank.getBankLogo()).toString() });
		BankCardClickListener listener = new BankCardClickListener( this, position);
		view.setOnClickListener(listener);
		return view;
	}

	View selectedView;
	/**
	 * Downloads one bitmap off the UI thread and sets it as the background of the ImageView given
	 * at construction. Because it uses raw AsyncTask types, the typed overrides cast their
	 * arguments and forward them to the helper methods above them.
	 */
	class BankIconLoadTask extends AsyncTask {

		private Bitmap bitmap;
		private ImageView imageView;

		public BankIconLoadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		protected Boolean loadBitmap(String... params) {
			bitmap = DownPicUtil.getNetWorkBitmap(params[0]);
			// The result is always true and is only handed on to onPostExecute.
			return true;
		}

		protected void setBitmapBackground(Boolean result) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			imageView.setBackgroundDrawable(drawable);
			super.onPostExecute(result);
		}

		protected void handleProgress(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadBitmap((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			setBitmapBackground((Boolean) result);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			handleProgress((Integer[]) values);
		}

	}
	
}
