/*
 * Shows the user's asset breakdown as five formatted amounts and a four-slice pie chart, with
 * recharge and invest buttons. initData sends the asset query with the token. showAssetDetails
 * reads every amount from the userAsset field, so that field must be set before it runs. The
 * charge button shows a confirm prompt when isThirdActOpened is false and otherwise requests the
 * recharge bank list. The invest button opens HomeActivity with the id of radio_btn2 in the BUTTON
 * extra. All requests clear and refill one static parameter map and give TotalAssetHandler a
 * distinct pair of request codes.
 */
package com.renterio.and.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TotalAssetPage extends BaseActivity {

    /** 请求码 */
    private static final int REQUEST_CODE_0 = 0;
    private static final int REQUEST_CODE_1 = 1;
    private static final int REQUEST_CODE_5 = 5;
    /**
     * Derived from REQUEST_CODE_0, these give 2, 3 and 4. loadRechargeStatus uses 4 and 4 + 1 = 5,
     * the same number as REQUEST_CODE_5, and refreshAssets uses 2 and 3. No two requests in this
     * class therefore share a code.
     */
    protected static final int PAGE_RECHARGE_CODE = REQUEST_CODE_0 + 2;
    protected static final int PAGE_INVEST_CODE = REQUEST_CODE_0 + 3;
    public static final int PAGE_SUMMARY_CODE = REQUEST_CODE_0 + 4;
    /**
     * Static, so all instances share one reference. initData points it at the map from
     * getParamsMap.
     */
    private static HashMap<String, String> requestParams;
    private SubTitleBar titleBar;

    //UI
    private TextView totalAssetsText;            // 总资产
    private TextView canUseText;            // 活期资金
    private TextView currentAssetsText;            // 可用余额
    private TextView commingCapitalText;            // 待收本金
    private TextView commingProfitText;            // 待收收益
    private Button chargeButton;            // 充值
    private Button investButton;            // 立即投资
    private PieChart pieChart;
    
    /**
     * Read by showAssetDetails and buildPieData, and assigned nowhere in this class. If it is
     * still null when showAssetDetails runs, the field reads throw NullPointerException.
     */
    UserAsset userAsset;

    @Override
    protected void initData() {
        requestParams = getParamsMap();
        loadAssets();
    }

    @Override
    protected void initListeners() {
    	// loadAssets in initData passes handler, so it needs this assignment to have happened
    	// first.
    	handler = new TotalAssetHandler(this, this);
        chargeButton.setOnClickListener(this);
        investButton.setOnClickListener(this);
    }


    protected void showAssetDetails() {
    	
    	
    	//要显示的数据
    	totalAssetsText.setText(ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(userAsset.total)).toString()));  //总资产 
    	// Four of the five amounts get a Chinese label prefix; the total is shown bare.
    	canUseText.setText("活期资金："+ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(userAsset.xAmount)).toString())); //活期资金
    	currentAssetsText.setText("可用余额："+ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(userAsset.avaliable)).toString()));//可用余额
    	commingCapitalText.setText("待收本金："+ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(userAsset.colctCap)).toString()));   
    	commingProfitText.setText("待收收益："+ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(userAsset.colctInt)).toString()));
    	
    	//绘制饼图
    	PieData data = buildPieData(4, 100);
 
        styleChart(pieChart, data);
    }

    private void loadAssets() {
        requestParams.clear();
        requestParams.put("token", getToken());
        // Codes 0 and 1. Like the other two requests in this class, it passes true as the first
        // flag.
        sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler, REQUEST_CODE_0, REQUEST_CODE_1, true, true, false);
    }

    @Override
    protected void setupView(View parent) {
    	 titleBar = new TotalAssetClickHolder(this, parent);
    	 titleBar.setCenterText("总资产");
    	 titleBar.hideButtons();
    	 titleBar.leftButton.setVisibility(View.VISIBLE);
    	 
         pieChart = (PieChart) parent.findViewById(R.id.pie_chart);
         totalAssetsText = (TextView) parent.findViewById(R.id.tv_assets);
         canUseText = (TextView) parent.findViewById(R.id.tv_current_assets);
         currentAssetsText = (TextView) parent.findViewById(R.id.tv_canuse_assets);
         commingCapitalText = (TextView) parent.findViewById(R.id.tv_comming_assets);
         commingProfitText = (TextView) parent.findViewById(R.id.tv_comming_profit);
         chargeButton = (Button) parent.findViewById(R.id.btn_charge);
         investButton = (Button) parent.findViewById(R.id.btn_invest);
    }

    @Override
    protected View createView(LayoutInflater i) {
        View v = i.inflate(R.layout.total_assert, null);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
            	if (!isThirdActOpened()) {
					// TotalAssetPromptListener handles the dialog's buttons, and the recharge bank
					// list is requested only when the account is already open.
					PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "",
							"您还未开通汇付天下托管账号，继续开通",
							"取消", "继续", true, new TotalAssetPromptListener(this));
				}else {
					loadRechargeStatus();
				}
                break;
            case R.id.btn_invest:
                // Passes true as the last argument, unlike the detail-page transitions in
                // AccountPage.
                startActivityWithTransition(new Intent(this, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn2), R.anim.push_left_in, R.anim.push_left_out, true);
                break;
            default:
                break;
        }
    }
    
private void loadRechargeStatus(){ // 请求bank列表
    	
    	requestParams.clear();
    	requestParams.put("token",  getToken());
    	sendGetRequest(requestParams, AppConfig.RECHARGE_BANK_QUERY_URL, handler, PAGE_SUMMARY_CODE, PAGE_SUMMARY_CODE + 1, true, true, false);
    }

    public void refreshAssets(){
    	requestParams.clear();
    	requestParams.put("token",  getToken());
    	// Sends the token to REGIST_HF_URL, the same endpoint as AccountPage.requestOpenAccount,
    	// under codes 2 and 3.
    	sendGetRequest(requestParams, AppConfig.REGIST_HF_URL, handler, PAGE_RECHARGE_CODE, PAGE_INVEST_CODE, true, true, false);
    }

	@Override
	protected void handleBackKey() {
		this.finish();
		// Finishing first and then overriding the transition makes the page leave with the
		// push-right animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);		
		
	}
	
    private void styleChart(PieChart chart, PieData data) {

        // A transparent hole at 60% of the radius turns the pie into a ring. Setting the
        // transparent circle to 0 leaves only that hole.
        chart.setHoleColorTransparent(true);

        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(0f);

        chart.setDescription("");
        // Center text drawing is off, so the text set below is not displayed.
        chart.setDrawCenterText(false);
        chart.setDrawHoleEnabled(true);

        chart.setRotationAngle(90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(false);
        chart.setCenterText("Quarterly Revenue");

        chart.setData(data);

        Legend l = chart.getLegend();

        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        // The legend is configured and then disabled, so none of its settings show.
        l.setEnabled(false);

        // A zero-duration animation on both axes makes the chart appear at once.
        chart.animateXY(0, 0);
    }

    private PieData buildPieData(int mCount, float mMaxValue){

    	
        ArrayList<String> xVals = new ArrayList<String>();

        // The entries below use x indexes 0 to 3, so mCount has to be at least 4 for each to have
        // a label.
        for (int i = 0; i < mCount ; i++) {
            xVals.add("");
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        	// Each amount is cast to float for Entry and keyed by its slice index. A slice's share
        	// is its value over the sum, so 100, 300, 0 and 100 give 20%, 60%, 0% and 20%.
        	float xAmount = (float) userAsset.xAmount;
        	float avaliable = (float) userAsset.avaliable;
        	float collctCap = (float) userAsset.colctCap;
        	float collctInt = (float) userAsset.colctInt;
            yVals1.add(new Entry(xAmount, 0));
            yVals1.add(new Entry(avaliable, 1));
            yVals1.add(new Entry(collctCap, 2));
            yVals1.add(new Entry(collctInt, 3));

        PieDataSet ds1 = new PieDataSet(yVals1, "Quarterly Revenue 2014");
        ds1.setSliceSpace(1f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
            // Colors are applied by index, so the first goes to xAmount and the last to colctInt.
            colors.add(Color.rgb(235, 109, 33));// 为图表添加颜色
            colors.add(Color.rgb(230, 175, 10));
            colors.add(Color.rgb(57, 171, 225));
            colors.add(Color.rgb(173, 88, 233)); 
        
        ds1.setColors(colors);
        // A text color of 0 is fully transparent, so the slice values are drawn invisibly.
        ds1.setValueTextColor(0);
        float val1 = getResources().getDisplayMetrics().densityDpi / 160f * 5f;
        // A shift of 0 keeps a selected slice from moving outward from the ring.
        ds1.setSelectionShift(0f);
        PieData d = new PieData(xVals, ds1);

        return d;
    }
}
