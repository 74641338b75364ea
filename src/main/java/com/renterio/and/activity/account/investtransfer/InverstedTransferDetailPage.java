/*
 * Shows one debt-transfer record passed in the intent: the "TYPE" extra picks a variant ("zrz"
 * transferring, "yzr" transferred, "ygm" purchased) and "DETAIL" carries the serialized bean for
 * it. setupView binds every view and builds the title bar, and initData then relabels the shared
 * fields and fills them, so it needs setupView to have run first. For transferring items a
 * CountdownTask reposts itself on the activity handler each second until onDestroy stops it. For
 * purchased items with a contract method, the right title text opens the contract in WebViewPage.
 */
package com.renterio.and.activity.account.investtransfer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.InvestRepaymentAdapter;
import com.renterio.and.bean.DebtHasBuy;
import com.renterio.and.bean.DebtTransed;
import com.renterio.and.bean.DebtTransing;
import com.renterio.and.bean.Investment;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.UnConflictListView;

import java.util.HashMap;
import java.util.List;

public class InverstedTransferDetailPage extends BaseActivity
{
    /**
     * Reposts itself on the activity handler every second to refresh the remaining-time text of
     * one transferring item. started keeps start from posting twice and is never reset, so after
     * stop this instance cannot be started again; a new instance is needed.
     */
    class CountdownTask
        implements Runnable
    {

        private boolean started;
        private boolean stopped;
        private DebtTransing transing;

        public CountdownTask(DebtTransing debttransing1)
        {
            super();
            started = false;
            stopped = false;
            transing = debttransing1;
        }

        /**
         * Only sets the flag: a run that is already queued still executes once and updates the
         * text, and then it does not reschedule.
         */
        public void stop()
        {
            stopped = true;
        }

        public void start()
        {
            if (!started)
            {
                started = true;
                stopped = false;
                handler.post(this);
            }
        }

        @Override
        public void run()
        {

            // getTime2Start is read again on each tick; once it returns the "已完成" marker the text
            // is left as it was, but the task keeps rescheduling until stop is called.
            if(!"已完成".equals(transing.getTime2Start())){
                transingText.setText((new StringBuilder("距转让结束还剩 : ")).append(transing.getTime2Start()).toString());
            }

            // reschedule every second until stopped
            if (!stopped)
                handler.postDelayed(this, 1000L);
        }
    }


    /**
     * Repayment plan rows for purchased items; the list gets an adapter only when fillHasBuy
     * parses a non-empty plan.
     */
    private UnConflictListView investDetailList;

    private TextView transingText;
    private LinearLayout transedLayout;
    private RelativeLayout hasBuyLayout;

    /**
     * Bottom section shared by the transferring and transferred variants; bottomHasBuyLayout is
     * the purchased one.
     */
    private LinearLayout bottomTransingTransedLayout;
    private LinearLayout bottomHasBuyLayout;

    /**
     * For transferring and transferred items transTag follows assignMark; for purchased items
     * setupByType makes it visible. discountTag follows discountMark.
     */
    private TextView transTag;
    private TextView discountTag;

    private TextView investAmountText;
    private TextView yearYieldText;
    private TextView remainDaysText;

    private TextView startTransText;
    private TextView endTransText;

    private TextView discountRateText;
    private TextView realMoneyText;

    /**
     * setupByType rewrites the text of these labels per type, so the value fields under them
     * change meaning with the type.
     */
    private TextView cycleLabel;
    private TextView investCashLabel;
    private TextView receiveMoneyLabel;

    private TextView waitReceiveValue;

    private SubTitleBar titleBar;

    private HashMap<String, String> requestParams;
    /**
     * Created only in fillTransing, so it stays null for the other types; onDestroy checks for
     * that.
     */
    private CountdownTask countdown;

    /**
     * These value fields are shared by all variants and hold different data per type:
     * inverstTimeText shows the invest time for purchased items but the nid for the others, and
     * cycleTimeText shows the period for purchased items but the invest amount for the others. The
     * notes beside them name only one of these uses.
     */
    private TextView inverstTimeText; //投资时间
    private TextView projectCodeText; //项目编号
    private TextView projectNameText; //项目名称
    private TextView cycleTimeText;//项目周期
    private TextView investCashText ;//投资金额
    private TextView receiveMoneyText;//预期收益/年利率
    private TextView waitReceiveText; //待收

    @Override
    protected void initData()
    {
        requestParams = getParamsMap();
        setupByType();
    }

    /**
     * Each known TYPE shows its middle and bottom sections, sets the title and the four labels,
     * and then fills the values from "DETAIL" cast to that type's bean; a DETAIL of another class
     * fails the cast with a ClassCastException. A missing or unknown TYPE keeps the "项目详情" title,
     * the layout's default visibility and the layout's own texts.
     */
    private void setupByType()
    {
        Intent intent = getIntent();
        String type = intent.getStringExtra("TYPE");
        if ("zrz".equals(type))
        {
            // transingText is the countdown line, made visible here and nowhere else.
            transingText.setVisibility(View.VISIBLE);
            bottomTransingTransedLayout.setVisibility(View.VISIBLE);
            titleBar.setCenterText("转让中项目");
            cycleLabel.setText("投资金额(元)");
            investCashLabel.setText("已转本金(元)");
            receiveMoneyLabel.setText("打折率");
            waitReceiveValue.setText("到手金额(元)");
            fillTransing((DebtTransing)intent.getSerializableExtra("DETAIL"));
        }else if ("yzr".equals(type))
        {
            transedLayout.setVisibility(View.VISIBLE);
            bottomTransingTransedLayout.setVisibility(View.VISIBLE);
            titleBar.setCenterText("已完成项目");
            cycleLabel.setText("投资金额(元)");
            investCashLabel.setText("已转本金(元)");
            receiveMoneyLabel.setText("打折率");
            waitReceiveValue.setText("到手金额(元)");
            fillTransed((DebtTransed)intent.getSerializableExtra("DETAIL"));
        }else if ("ygm".equals(type))
        {
            // Purchased items also show the project code and the transfer badge; for the other
            // types the badge depends on assignMark.
            hasBuyLayout.setVisibility(View.VISIBLE);
            bottomHasBuyLayout.setVisibility(View.VISIBLE);
            projectCodeText.setVisibility(View.VISIBLE);
            transTag.setVisibility(View.VISIBLE);
            titleBar.setCenterText("已购买项目");
            cycleLabel.setText("项目周期(天)");
            investCashLabel.setText("投资金额(元)");
            receiveMoneyLabel.setText("年利率");
            waitReceiveValue.setText("应收收益(元)");
            fillHasBuy((DebtHasBuy)intent.getSerializableExtra("DETAIL"));
        }
    }

    /**
     * Fills the purchased variant, including the discount and real-money fields of its bottom
     * section, the visibility of the contract link and the repayment plan.
     */
    private void fillHasBuy(DebtHasBuy debthasbuy)
    {
        inverstTimeText.setText(DateUtil.formatStringToTime(debthasbuy.getInvestTime()));//投资时间
        projectCodeText.setText(debthasbuy.getNid());//项目编号
        projectNameText.setText(debthasbuy.getName());//项目名称

        // discountMark 0 hides the badge but keeps its space (INVISIBLE), 1 shows it, and any
        // other value leaves the badge as the layout set it.
        if(debthasbuy.getDiscountMark() == 0){
            discountTag.setVisibility(View.INVISIBLE);
        }else if(debthasbuy.getDiscountMark() == 1){
            discountTag.setVisibility(View.VISIBLE);
            // The badge divides assignRate by 10: a rate of 85 becomes "8.5", which coverMoney
            // formats before "折" is appended.
            discountTag.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoney((new StringBuilder(String.valueOf((double)debthasbuy.getAssignRate() / 10D)).toString())))).append("折")).toString());
        }

        cycleTimeText.setText((new StringBuilder(String.valueOf(debthasbuy.getPeriod()))).toString()); //项目周期
        investCashText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debthasbuy.getInvestAmount()))).toString())); //投资金额
        receiveMoneyText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debthasbuy.getYield()))).toString()) + "%"); //预期收益/年利率
        waitReceiveText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debthasbuy.getYsInterest()))).toString())); //待收
        // Here assignRate is shown undivided with a percent sign, so 85 yields
        // coverMoneyComma("85") followed by "%".
        discountRateText.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debthasbuy.getAssignRate()))).toString())))).append("%").toString());
        realMoneyText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debthasbuy.getCostAmount()))).toString()));
        // The contract link is offered only when a contract method exists, because onClick builds
        // the link's path from it and also checks this visibility.
        if(StringUtils.isEmpty(debthasbuy.getContractMethod())){
            titleBar.rightText.setVisibility(View.GONE);
        }else{
            titleBar.rightText.setVisibility(View.VISIBLE);
        }

        // getPlanList holds JSON array text; when it parses to null or to an empty list, no
        // adapter is set and the list stays empty.
        List<Investment> planList = JSON.parseArray(debthasbuy.getPlanList() ,Investment.class);
        if (!ListUtils.isEmpty(planList))
        {
            investDetailList.setAdapter(new InvestRepaymentAdapter(context, planList));
        }
    }

    /**
     * Fills the transferred variant: inverstTimeText gets the nid, and the value fields carry
     * invest amount, transferred principal, discount rate and proceeds.
     */
    private void fillTransed(DebtTransed debttransed){
        inverstTimeText.setText(debttransed.getNid());//项目编号
        projectNameText.setText(debttransed.getName());//项目名称

        // assignMark follows the same rule as discountMark: 0 hides the badge, 1 shows it, and any
        // other value leaves it alone.
        if(debttransed.getAssignMark() == 0){
            transTag.setVisibility(View.INVISIBLE);
        }else if(debttransed.getAssignMark() == 1){
            transTag.setVisibility(View.VISIBLE);
        }

        if(debttransed.getDiscountMark() == 0){
            discountTag.setVisibility(View.INVISIBLE);
        }else if(debttransed.getDiscountMark() == 1){
            discountTag.setVisibility(View.VISIBLE);
            discountTag.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoney((new StringBuilder(String.valueOf((double)debttransed.getAssignRate() / 10D)).toString())))).append("折")).toString());
        }

        cycleTimeText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getInvestAmount()))).toString())); //投资金额
        investCashText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getCompletedVal()))).toString()));//已转本金
        receiveMoneyText.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getAssignRate()))).toString())))).append("%").toString()); //打折率
        waitReceiveText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getDealProceeds()))).toString())); //到手金额

        // The start time and the deadline arrive as long values, and DateUtil.getlongtoDate turns
        // them into date text.
        startTransText.setText("开始转让:" + DateUtil.getlongtoDate(debttransed.getStartTime())); //开始转让
        endTransText.setText("结束转让:" + DateUtil.getlongtoDate(debttransed.getDeadline())); //结束转让

        investAmountText.setText((new StringBuilder("投资金额: ")).append(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getInvestAmount()))).toString())).append("元").toString()); //投资金额
        yearYieldText.setText((new StringBuilder("年利率: ")).append(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransed.getYield()))).toString())).append("%").toString()); //年利率
        remainDaysText.setText((new StringBuilder("剩余天数: ")).append(debttransed.getRemainDays()).append("天").toString());// 剩余天数
    }

    /**
     * Fills the transferring variant like fillTransed, but shows the countdown line in place of
     * the start and end dates.
     */
    private void fillTransing(DebtTransing debttransing)
    {
        inverstTimeText.setText(debttransing.getNid());//项目编号
        projectNameText.setText(debttransing.getName());//项目名称

        if(debttransing.getAssignMark() == 0){
            transTag.setVisibility(View.INVISIBLE);
        }else if(debttransing.getAssignMark() == 1){
            transTag.setVisibility(View.VISIBLE);
        }

        if(debttransing.getDiscountMark() == 0){
            discountTag.setVisibility(View.INVISIBLE);
        }else if(debttransing.getDiscountMark() == 1){
            discountTag.setVisibility(View.VISIBLE);
            discountTag.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoney((new StringBuilder(String.valueOf((double)debttransing.getAssignRate() / 10D)).toString())))).append("折")).toString());
        }

        cycleTimeText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getInvestAmount()))).toString())); //投资金额
        investCashText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getCompletedVal()))).toString()));//已转本金
        receiveMoneyText.setText((new StringBuilder(String.valueOf(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getAssignRate()))).toString())))).append("%").toString()); //打折率
        waitReceiveText.setText(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getDealProceeds()))).toString())); //到手金额

        // The countdown text is set at once, because the task's first run is only posted to the
        // handler and executes later.
        transingText.setText((new StringBuilder("距转让结束还剩: ")).append(debttransing.getTime2Start()).toString()); //距转让结束还剩
        investAmountText.setText((new StringBuilder("投资金额: ")).append(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getInvestAmount()))).toString())).append("元").toString()); //投资金额
        yearYieldText.setText((new StringBuilder("年利率: ")).append(ArithUtils.coverMoneyComma((new StringBuilder(String.valueOf(debttransing.getYield()))).toString())).append("%").toString()); //年利率
        remainDaysText.setText((new StringBuilder("剩余天数: ")).append(debttransing.getRemainDays()).append("天").toString());// 剩余天数
        // Starts the per-second refresh of transingText; onDestroy stops it so it does not keep
        // reposting after the page is gone.
        countdown = new CountdownTask(debttransing);
        countdown.start();
    }

    @Override
    protected void initListeners()
    {
        // Only the right title text is wired here; onClick decides whether a click on it does
        // anything.
        titleBar.rightText.setOnClickListener(this);
    }

    @Override
    protected void setupView(View view)
    {
        this.transingText = (TextView) view.findViewById(R.id.mid_transing_layout);
        this.transedLayout = (LinearLayout) view.findViewById(R.id.mid_transed_layout);
        this.hasBuyLayout = (RelativeLayout) view.findViewById(R.id.mid_hasbuy_layout);

        this.bottomTransingTransedLayout = (LinearLayout) view.findViewById(R.id.bom_transingandtransed_layout);
        this.bottomHasBuyLayout = (LinearLayout) view.findViewById(R.id.bom_hasbuy_layout);

        this.inverstTimeText = (TextView) view.findViewById(R.id.inverst_time);
        this.projectCodeText = (TextView) view.findViewById(R.id.project_code);

        this.projectNameText = (TextView) view.findViewById(R.id.projct_chinese_name);
        this.cycleTimeText = (TextView) view.findViewById(R.id.projct_cycle_time);

        this.investCashText = (TextView) view.findViewById(R.id.Inverst_cash);
        this.receiveMoneyText =  (TextView) view.findViewById(R.id.receive_money_value);

        this.waitReceiveText =(TextView) view.findViewById(R.id.wait_recieve_text);
        this.investDetailList = (UnConflictListView) view.findViewById(R.id.invest_detail_list);
        this.investDetailList.setFocusable(false);

        transTag = (TextView) view.findViewById(R.id.tag_trans);
        discountTag = (TextView) view.findViewById(R.id.tag_discount);
        investAmountText = (TextView) view.findViewById(R.id.tv_project_investamount);
        yearYieldText = (TextView) view.findViewById(R.id.tv_project_yearyield);
        remainDaysText = (TextView) view.findViewById(R.id.tv_project_remiandays);

        startTransText = (TextView) view.findViewById(R.id.tv_time_starttrans);
        endTransText = (TextView) view.findViewById(R.id.tv_time_endtrans);

        discountRateText = (TextView) view.findViewById(R.id.tv_discount_rate);
        realMoneyText = (TextView) view.findViewById(R.id.tv_realmoney);

        cycleLabel = (TextView) view.findViewById(R.id.projct_cycle_text);
        investCashLabel = (TextView) view.findViewById(R.id.invest_cash_text);
        receiveMoneyLabel = (TextView) view.findViewById(R.id.receive_money_text);

        waitReceiveValue = (TextView) view.findViewById(R.id.wait_recieve_value);

        // The bar first hides every button and then shows only the left back button again; the
        // right "协议" text stays hidden until fillHasBuy finds a contract method.
        titleBar = new DetailTitleBar(this, view);
        titleBar.hideButtons();
        titleBar.setCenterText("项目详情");
        titleBar.leftButton.setVisibility(View.VISIBLE);
        titleBar.rightText.setText("协议");
        titleBar.rightText.setVisibility(View.GONE);
        titleBar.rightText.setTextColor(this.getResources().getColor(R.color.gray_1));
    }

    @Override
    protected void handleBackKey()
    {
        // finish runs first, and then the exit animation is overridden so the page slides out to
        // the right.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy()
    {
        // countdown is null for types other than transferring; stopping it ends the
        // once-per-second reposting after its next run.
        if (countdown != null)
        {
            countdown.stop();
        }
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater layoutinflater)
    {
        return layoutinflater.inflate(R.layout.inverst_transfer_detail_layout, null);
    }

    @Override
    public String getToken()
    {
        // The current user's token, appended to the contract URL in onClick.
        return app.getCurrentUser().token;
    }

    @Override
    public void onClick(View view)
    {
        if (view != null)
        {
            switch (view.getId())
            {
                case R.id.sub_title_right_tv:
                    // A click counts only while the link is visible, and only fillHasBuy makes it
                    // visible, so DETAIL is expected to be a DebtHasBuy here.
                    if(titleBar.rightText.getVisibility() == View.VISIBLE){
                        DebtHasBuy debthasbuy = (DebtHasBuy)getIntent().getSerializableExtra("DETAIL");
                        // Fast repeat taps and a missing DETAIL are ignored.
                        if (ViewUtils.isFastDoubleClick(view) || debthasbuy == null)
                        {
                            return;
                        }
                        Intent intent = new Intent(context, WebViewPage.class);
                        intent.putExtra("title", "合同");
                        // The URL is BASE_URL + "/app2/" + contractMethod + "?investId=" +
                        // investId + "&token=" + token; for contract method c and invest id 7 it
                        // ends in "/app2/c?investId=7&token=" followed by the token.
                        intent.putExtra("url", (new StringBuilder(String.valueOf(AppConfig.BASE_URL))).append("/app2/").append(debthasbuy.getContractMethod()).append("?investId=").append(debthasbuy.getInvestId()).append("&token=").append(getToken()).toString());
                        startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
                    }

                    break;
            }
        }
    }
}
