/*
 * Shows a confirmation AlertDialog inside a DialogFragment. The argument constructor stores the
 * title, message, button labels and listeners, and onCreateDialog builds the dialog from them with
 * a custom body layout. None of these values are stored in fragment arguments, so an instance made
 * with the empty constructor has them all null.
 */
package com.renterio.and.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import app.renterio.p2p.R;

public class ConfirmDialogFragment extends DialogFragment{

	String title;
	String positiveText;
	String negativeText;
	DialogInterface.OnClickListener positiveListener;
	int themeResId;
	String message;
	DialogInterface.OnClickListener negativeListener;

	public ConfirmDialogFragment(){
	}

	/**
	 * Note the argument order: the negative label comes before the positive label, but the
	 * positive listener comes before the negative one.
	 */
	public ConfirmDialogFragment(String title,String message,String negativeText,String positiveText,DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener negativeListener){
		this.title=title;
		this.message=message;
		this.negativeText=negativeText;
		this.positiveText=positiveText;
		this.positiveListener=positiveListener;
		this.negativeListener=negativeListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The layout is inflated without a parent and placed below the message as the dialog body.
		View dialogBodyView = inflater.inflate(R.layout.dialog_layout, null);
		return new AlertDialog.Builder(getActivity())
		        .setTitle(title)
		        .setMessage(message)
		        .setView(dialogBodyView)
		        .setPositiveButton(positiveText, positiveListener)
		        .setNegativeButton(negativeText, negativeListener)
		        .create();
	}
}
