/*
 * Shows system messages in SystemMessagePage, each with a title, a name, the send time relative to
 * now, and a check box shown only in edit mode. Edit mode is stored on each SystemMessage, so
 * setEditMode writes it to every message. addMessages copies the flag of the first existing
 * message onto the newly added ones. Rows are recycled, and getView reattaches both listeners on
 * every call, so they always refer to the message currently shown.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.others.SystemMessagePage;
import com.renterio.and.bean.SystemMessage;
import com.renterio.and.util.DateUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	private List<SystemMessage> messages;
	SystemMessagePage activity;
	LayoutInflater inflater;
	public MessageAdapter(Context activity,List<SystemMessage> messages){
		this.activity = (SystemMessagePage) activity;
		this.messages = messages;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		return messages.size();
	}
	/**
	 * Reads element 0 of the current list, so the adapter must already hold at least one message;
	 * the flag is written onto the items of the argument list.
	 */
	public void addMessages(List<SystemMessage> messages){
		if(this.messages.get(0).isIsedit()){
			for(int i=0;i<messages.size();i++){
			messages.get(i).setIsedit(true);	
			}
		}
		this.messages.addAll(messages);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the contents of the list given to the constructor in place, rather than swapping in
	 * the argument.
	 */
	public void setMessages(List<SystemMessage> messages){
		this.messages.clear();
		this.messages.addAll(messages);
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
	public void setEditMode(boolean editable){
		if(editable){
			for (int i = 0; i < messages.size(); i++) {
				messages.get(i).setIsedit(true);
			}
		}else{
			for (int i = 0; i < messages.size(); i++) {
				messages.get(i).setIsedit(false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView==null) {
			holder = new MessageHolder();
			convertView = inflater.inflate(R.layout.message_item_layout, null);
			holder.titleText = ViewCacheUtil.findViewCached(convertView, R.id.message_title);
			holder.timeText =  ViewCacheUtil.findViewCached(convertView, R.id.message_time);
			holder.checkboxLayout = ViewCacheUtil.findViewCached(convertView, R.id.checkbox_layout);
			holder.checkBox = ViewCacheUtil.findViewCached(convertView, R.id.message_cbx);
			holder.amountText= ViewCacheUtil.findViewCached(convertView, R.id.message_amount);
			// This replaces the SparseArray that ViewCacheUtil stored in the tag, so ViewCacheUtil
			// must not be called on this row again; later calls read the holder back from the tag.
			convertView.setTag(holder);
		}else{
			holder =(MessageHolder) convertView.getTag();
		}
		SystemMessage message = messages.get(position);
		// The check box is refreshed only when it is visible; a hidden box keeps whatever checked
		// state the recycled view had.
		if(message.isIsedit()){
			holder.checkboxLayout.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(message.isIscheckedit());
		}else{
			holder.checkboxLayout.setVisibility(View.GONE);
		}
		holder.checkBox.setOnClickListener(new MessageCheckListener(this,message));
		holder.titleText.setText(message.getTitle());
		holder.amountText.setText(message.getName());
		// Status 1 or 2 draws the row grey and status 0 draws it black; any other status keeps the
		// colours the recycled view last had.
		if(message.getStatus()==1 ||message.getStatus()==2){
			holder.titleText.setTextColor(this.activity.getResources().getColor(R.color.gray_1));
			holder.amountText.setTextColor(this.activity.getResources().getColor(R.color.gray_1));
		}else if(message.getStatus()==0){
			holder.titleText.setTextColor(this.activity.getResources().getColor(R.color.black));
			holder.amountText.setTextColor(this.activity.getResources().getColor(R.color.black));
		}
		
		// DateUtil builds the displayed text from the current time and the message's send time.
		String time = DateUtil.Timedifferencestr(DateUtil.getSystemTimeForLong(), Long.valueOf(message.getSendedtime()));
		holder.timeText.setText(time);
		convertView.setOnClickListener(new MessageOpenListener(this,message));
		
		return convertView;
	}
	
	class MessageHolder{
		TextView titleText;
		TextView timeText;
		View checkboxLayout;
		CheckBox checkBox;
		TextView amountText;
	}
	
}
