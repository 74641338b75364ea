/*
 * Lets the user pick a bank and enter an amount, then asks UserEngine for a recharge URL and opens
 * ChargWebViewPage with it. The bank list and the URL both come back asynchronously as
 * EventMessage posts handled in onEventMainThread, matched by request code and engine type.
 * findViewById must run before processLogic: the first builds shopBankViewDialog and userEngine,
 * the second builds otherEngine and bankWheelViewPopUpWindow, and onClick uses all four. The
 * alreadyRequest and alreadyLoad flags keep one charge request in flight and open the web page
 * once per successful reply.
 */
package app.renterio.p2p.activity.subpage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Bank;
import app.renterio.p2p.engine.OtherEngine;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;
import com.view.common.BankWheelViewPopUpWindow;
import com.view.common.ShopWheelViewDialog;

import java.util.ArrayList;

/**
 * 充值
 * 
 */
public class ChargePage extends BaseSubFragment implements View.OnClickListener{
	private View choose_bank_rl;
	private TextView choose_bank_tv,bank_name_tv;
	private EditText charge_amount_et;
	private OtherEngine otherEngine;
	private ArrayList<Bank> banks;
	private BankWheelViewPopUpWindow bankWheelViewPopUpWindow;
	private ShopWheelViewDialog shopBankViewDialog;
	/**
	 * The chosen bank id and name live on the fragment, not the view, so findViewById can put
	 * bankname back when the view is rebuilt.
	 */
	private String bankid,bankname;
	private Button charge_ok_button;
	private UserEngine userEngine;
	private int getbank_requestCode = 8;
	private int charge_request_code=21;
	/**
	 * alreadyRequest is set when a recharge request is sent and cleared on its reply; alreadyLoad
	 * marks that a reply already opened the web page, so a repeated success event is ignored.
	 */
	private boolean alreadyLoad = false;
	private boolean alreadyRequest = false;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view=inflater.inflate(R.layout.charge_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		bank_name_tv = (TextView) view.findViewById(R.id.bank_name_tv);
		if(!StringUtils.isEmpty(bankname)){
			bank_name_tv.setText(bankname);
		}
		alreadyLoad = false;
		choose_bank_tv = (TextView) view.findViewById(R.id.choose_bank_tv);
		charge_amount_et = (EditText) view.findViewById(R.id.charge_amount_et);
		charge_ok_button = (Button) view.findViewById(R.id.charge_ok_button);
		choose_bank_rl = view.findViewById(R.id.choose_bank_rl);
		shopBankViewDialog=new ShopWheelViewDialog(mActivity);
		userEngine=new UserEngine(mActivity);
		//只能输入两位小数
		charge_amount_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable edt) {
				String temp = edt.toString();
				int posDot = temp.indexOf(".");
				// A missing dot (-1) or a leading dot (0) leaves the text unchanged.
				if (posDot <= 0) return;
				// Example: "12.345" has the dot at 2 and three digits after it, so the character
				// at index 5 is removed, giving "12.34". Only one character goes per call, but
				// editing the Editable here fires afterTextChanged again, so a longer pasted
				// fraction is cut down step by step.
				if (temp.length() - posDot - 1 > 2)
				{
					edt.delete(posDot + 3, posDot + 4);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_title_left_ll:
			popBackStack();
			break;
		case R.id.choose_bank_tv:
		case R.id.choose_bank_rl:
			if(!ViewUtils.isFastDoubleClick(view)){
				mActivity.hideSoftInputMethod(mActivity, view);
				// The dialog's list serves as the check for whether bank data has arrived; it and
				// the popup are filled together in onEventMainThread.
				ArrayList<Bank> _banks=shopBankViewDialog.getData();
				if(ListUtils.isEmpty(_banks)){
					// With no banks yet the list is fetched again, and the user has to tap once
					// more after it arrives to see the picker.
					otherEngine.getBankList(getbank_requestCode);
				}else{
					bankWheelViewPopUpWindow.show(new BankWheelViewPopUpWindow.ConfirmAction() {
						@Override
						public void doAction(Bank bank) {
							bankname=bank.getName();
							bank_name_tv.setText(bankname);
							bankid=String.valueOf(bank.getNid());
						}
					}, mActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		case R.id.charge_ok_button:
			String chargeMoney=charge_amount_et.getText().toString().trim();
			try {
				if(!ViewUtils.isFastDoubleClick(view)){
					if(StringUtils.isEmpty(bankid)){
						showToast("请先选择充值银行");
					}else{
						if(StringUtils.isEmpty(chargeMoney)){
							// An empty amount becomes "0.00" so it falls into the not-positive
							// message below. Text that is not a number throws and the catch shows
							// a message.
							chargeMoney = "0.00";
						}
						if(Double.parseDouble(String.valueOf(chargeMoney))>0){
							// A second tap while a request is pending sends nothing.
							if(!alreadyRequest){
								alreadyLoad = false;
								alreadyRequest = true;
								userEngine.getUserRechargeUrl(charge_request_code, RenteRioApp.getInstance().getUser_2().getToken(), chargeMoney, bankid);
							}
						}else{
							showToast("充值金额不能小于零");
						}
					}
				}
			} catch (Exception e) {
			  LogUtil.info(String.valueOf(e.getMessage()));
			  if(e instanceof NumberFormatException){
				  showToast("请输入正确的充值金额");
			  }
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
		choose_bank_tv.setOnClickListener(this);
		charge_ok_button.setOnClickListener(this);
		choose_bank_rl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
		initData();
	}
	
	/** 初始化标题栏等界面 */
	private void initPage()
	{
		try {
			String title=getArguments().getString("title");
			
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		// greenrobot EventBus throws if the same subscriber registers twice, so the check lets
		// processLogic run again; it sits outside the try so a missing title does not skip
		// registration.
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		
		alreadyRequest=false;
	}
	/**
	 * 加载数据
	 */
	private void initData(){
		otherEngine=new OtherEngine(mActivity);
		otherEngine.getBankList(getbank_requestCode);
		bankWheelViewPopUpWindow = new BankWheelViewPopUpWindow(mActivity, "选择充值银行卡");
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i=event.getRequestCode();
		// Bank list reply: on success both pickers get the list, on failure the list is requested
		// again straight away, so this repeats until a success arrives.
		if(i==getbank_requestCode && event.getType().equals(AppConstants.OtherEngine))
		{
			boolean success=event.getBundle().getBoolean("success");
			if(success)
			{
				banks=  (ArrayList<Bank>)event.getBundle().getSerializable("banks");
				shopBankViewDialog.setData(banks);
				bankWheelViewPopUpWindow.setData(banks);
			}else
			{
				otherEngine.getBankList(getbank_requestCode);
			}
			EventBus.clearCaches();
		}else if(i==charge_request_code && event.getType().equals(AppConstants.UserEngine))
		{
			boolean success=event.getBundle().getBoolean("success");
			if(success)
			{
				// Opens the web page only for a reply to a request this page sent and has not yet
				// handled; both flags are reset so another charge can start later.
				if (!alreadyLoad && alreadyRequest) {
					alreadyLoad = true;
					alreadyRequest = false;
					String url=event.getBundle().getString("url");
					Bundle bundle = new Bundle();
					bundle.putString("title", "充值");
					bundle.putString("url", url);
					bundle.putString("type", "recharge");
					mActivity.changeSubFragment(new ChargWebViewPage(), bundle, true);
				}
			}else
			{
				// A failed reply clears both flags so the charge button can send again.
				alreadyLoad = false;
				alreadyRequest = false;
			}
		}
		}
}
