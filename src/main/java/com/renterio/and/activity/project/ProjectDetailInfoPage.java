/*
 * Shows the introduction tab of a project's detail: initData takes the project detail held by the
 * application object and walks the group keys in its groups JSON. It looks each key up in its
 * fields JSON and writes the first five key/value entries into the company, industry, capital,
 * registration date and applicant views, while blanking the other five text views. setupView must
 * bind the views before initData uses them, and the back arrow closes the screen with a
 * right-slide animation.
 */
package com.renterio.and.activity.project;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Fileds;
import com.renterio.and.bean.ProjectdetailData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情的项目介绍页面
 */
public class ProjectDetailInfoPage extends BaseActivity{

	private ScrollView scrollView;//scorllview
	private TextView titleCenterText;//标题栏TextView
	private ImageView titleLeftButton;//标题栏左侧按钮
	private TextView companyNameText;//企业名称
	private TextView industryText;//所属行业
	private TextView registAmountText;//注册金额
	private TextView registTimeText;//注册时间
	private TextView loanApplicateText;//贷款申请人
	private TextView repaymentFromText;//还款来源
	private TextView businessDescriptionText;//经营情况描述
	private TextView financialStatusText;//财务状况
	private TextView litigationStatusText;//涉诉情况
	private TextView protectTypeText;//担保措施
	private Button investButton;//投资按钮
	
	@Override
	protected void initData() {
		titleCenterText.setText("项目介绍");
		titleLeftButton.setVisibility(View.VISIBLE);
		/**
		 * 借款信息
		 */
		ProjectdetailData mDetailData = app.getProjectDetail();
		// groups is parsed with fastjson and fields with org.json; an empty group list returns at
		// once and leaves every view untouched.
		JSONArray mArray = JSON.parseArray(mDetailData.getGroups());
		if(mArray.isEmpty()){
			return;
		}
		try {
			// A missing group key or a malformed fields string raises JSONException, caught below,
			// so views set by earlier groups keep their values and later groups are skipped.
			JSONObject mFiledsJsonObject = new JSONObject(mDetailData.getFileds());
			// Every pass overwrites the same views, so with groups ["a","b"] only the entries of
			// "b" stay visible.
			for(int i = 0 ; i < mArray.size() ; i++){
				String tempKey = mArray.getString(i);
				String tempDataString = mFiledsJsonObject.getJSONArray(tempKey).toString();
				List<Fileds> mList = JSON.parseArray(tempDataString,Fileds.class);
				// Entries are read by position, so entry 0 fills the company name and entry 4 the
				// applicant; a group with fewer than five entries throws
				// IndexOutOfBoundsException, which the JSONException handler does not catch.
				companyNameText.setText(mList.get(0).getKey()+":"+mList.get(0).getVal());
				industryText.setText(mList.get(1).getKey()+":"+mList.get(1).getVal());
				registAmountText.setText(mList.get(2).getKey()+":"+mList.get(2).getVal());
				registTimeText.setText(mList.get(3).getKey()+":"+mList.get(3).getVal());
				loanApplicateText.setText(mList.get(4).getKey()+":"+mList.get(4).getVal());
				
				// These five views are cleared on each pass, so nothing from the fields JSON
				// reaches them.
				repaymentFromText.setText("");
				businessDescriptionText.setText("");
				financialStatusText.setText("");
				litigationStatusText.setText("");
				protectTypeText.setText("");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListeners() {
		titleLeftButton.setOnClickListener(this);
		investButton.setOnClickListener(this);
	}

	@Override
	protected void setupView(View mainView) {
		scrollView = (ScrollView) mainView.findViewById(R.id.scrollview);
		titleCenterText = (TextView) mainView.findViewById(R.id.sub_title_center_tv);
		titleLeftButton = (ImageView) mainView.findViewById(R.id.sub_title_left_bt);
		/**
		 * 借款信息初始化
		 */
		companyNameText = (TextView) mainView.findViewById(R.id.company_name);
		industryText = (TextView) mainView.findViewById(R.id.what_Industry);
		registAmountText = (TextView) mainView.findViewById(R.id.regist_amount);
		registTimeText = (TextView) mainView.findViewById(R.id.regist_time);
		loanApplicateText = (TextView) mainView.findViewById(R.id.loan_applicate);
		repaymentFromText = (TextView) mainView.findViewById(R.id.repayment_from);
		businessDescriptionText = (TextView) mainView.findViewById(R.id.business_descpription);
		financialStatusText = (TextView) mainView.findViewById(R.id.financial_status);
		litigationStatusText = (TextView) mainView.findViewById(R.id.litigation_status);
		protectTypeText = (TextView) mainView.findViewById(R.id.protect_type);
		investButton = (Button) mainView.findViewById(R.id.imditely_Invest);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected View createView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.projectdetail_info_layout, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;

		default:
			break;
		}
	}
	
}
