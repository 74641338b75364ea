/*
 * Binds project listings to list rows. Each row shows the name, number, total amount, yield with
 * optional bonus yield and bonus cash, term, a type icon, a guarantee badge, a model badge, and a
 * state that is either a status icon or a funding progress circle. addData appends and resetData
 * replaces the rows of the list taken from the constructor. getView reads each item through
 * getItem and sets the views from it. It also registers a one-shot layout listener that narrows
 * the name when it crowds the icons, and a click listener that opens the detail page through
 * HomeActivity.
 */
package app.renterio.p2p.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.subpage.ProjectDeatilPage;
import app.renterio.p2p.bean.ProjectItem;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.CircleProgress;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor; addData and resetData change this same list.
	 */
	private ArrayList<ProjectItem> mList;
	private HomeActivity mActivity;

	public ProjectAdapter(HomeActivity _Activity,ArrayList<ProjectItem>  _List){
		super();
		mActivity=_Activity;
		mList=_List;
	}
	/**
	 * Appends to the current rows; null or empty input only refreshes.
	 */
	public void addData(ArrayList<ProjectItem> _List){
		if(!ListUtils.isEmpty(_List)){
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}
	/**
	 * Clears before adding, so a null or empty argument leaves zero rows.
	 */
	public void resetData(ArrayList<ProjectItem> _List){
		mList.clear();
		if(!ListUtils.isEmpty(_List)){
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mList)?mList.size():0;
	}

	@Override
	public ProjectItem getItem(int position) {
		return !ListUtils.isEmpty(mList)&&position<mList.size()?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps its earlier visibility and layout params, so the code below sets
		// visibility on the optional views again.
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.project_p2p_item, null);
		}
		// Declared final so the layout listener can read this view.
		final 
		TextView project_name_tv = ViewHolder.get(convertView, R.id.project_name_tv);//项目名称
		FrameLayout CircleProgress_frameLayout = ViewHolder.get(convertView, R.id.CircleProgress_frameLayout);//进度条
		RelativeLayout CircleProgress_rl = ViewHolder.get(convertView, R.id.CircleProgress_rl);//进度条
		TextView project_num_tv = ViewHolder.get(convertView, R.id.project_num_tv);//项目编号
		TextView project_amount_tv = ViewHolder.get(convertView, R.id.project_amount_tv);//借款总金额
		final 
		LinearLayout linearLayout2 = ViewHolder.get(convertView, R.id.linearLayout2);//名称包含linearlayout
		TextView project_yield_tv = ViewHolder.get(convertView, R.id.project_yield_tv);//年化收益
		TextView project_yield_percent_tv = ViewHolder.get(convertView, R.id.project_yield_percent_tv);//%
		TextView project_yield_detaile__tv = ViewHolder.get(convertView, R.id.project_yield_detaile__tv);//（基本收益）
		TextView project_awardYield_tv = ViewHolder.get(convertView, R.id.project_awardYield_tv);//加息收益
		TextView project_awardYield_percent_tv = ViewHolder.get(convertView, R.id.project_awardYield_percent_tv);//加息%
		TextView project_awardYield_detaile__tv = ViewHolder.get(convertView, R.id.project_awardYield_detaile__tv);//(加息收益)
		TextView project_avardCash_tv = ViewHolder.get(convertView, R.id.project_avardCash_tv);//晒标奖
		TextView project_avardCash_unit_tv = ViewHolder.get(convertView, R.id.project_avardCash_unit_tv);//晒标卷单位
		TextView project_avardCash_detaile__tv = ViewHolder.get(convertView, R.id.project_avardCash_detaile__tv);//晒标奖说明
		TextView project_period_tv = ViewHolder.get(convertView, R.id.project_period_tv);//期限（个月）
		TextView project_progress_tv = ViewHolder.get(convertView, R.id.project_progress_tv);//进度条
		final 
		ImageView project_model_img = ViewHolder.get(convertView, R.id.project_model_img);//是否可用债券标示
		final 
		ImageView project_guaranteeType_icon = ViewHolder.get(convertView, R.id.project_guaranteeType_icon);//是否为保 
		final 
		ImageView project_productType_icon = ViewHolder.get(convertView, R.id.project_productType_icon);//是否为产品状态
		CircleProgress circle_progress = ViewHolder.get(convertView, R.id.circle_progress);//进度条
		ImageView project_item_state_img = ViewHolder.get(convertView, R.id.project_item_state_img);//项目状态图标
		
		// A null item, from a position past the end, skips all binding and the click listener, and
		// the row is returned as it is.
		final ProjectItem projectItem = getItem(position);
		if(projectItem!=null){

			// Widths are known only after layout, so the width check runs in a global layout
			// callback rather than here.
			ViewTreeObserver vto = project_name_tv.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself on its first call, so it runs once per
					// registration; each bind registers a new one.
					project_name_tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int ll_width = linearLayout2.getMeasuredWidth();//linearlayout宽度
					int tv_width = project_name_tv.getMeasuredWidth();//名称宽度
					int productType_icon_width = project_productType_icon.getMeasuredWidth();//产品状态宽度
					int guaranteeType_icon_width = project_guaranteeType_icon.getMeasuredWidth();//保宽度
					// If the name and both icons are wider than the container, the name gets the
					// container width minus the icons and a 50 px margin. For example, container
					// 600, name 550 and icons 40 and 40 give 630 > 600, so the name width becomes
					// 600-40-40-50 = 470.
					if(ll_width<(tv_width+productType_icon_width+guaranteeType_icon_width)){
					    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ll_width-productType_icon_width-guaranteeType_icon_width-50,LinearLayout.LayoutParams.WRAP_CONTENT);
					    project_name_tv.setLayoutParams(layoutParams);
					}
				}
			});
			
			
			
			
			// Concatenating with "" shows a null name or number as the text "null".
			project_name_tv.setText(""+projectItem.getName());
			project_num_tv.setText(""+projectItem.getNid());
			project_amount_tv.setText("¥"+projectItem.getAmount());
			// Adding 0.0 at scale 2 only passes the yield through ArithUtils for formatting.
			project_yield_tv.setText(""+ArithUtils.add(projectItem.getYield(), 0.0,2));
			// The bonus yield, its % sign and its label appear only when the bonus is above zero,
			// and are hidden otherwise.
			if (projectItem.getAwardYield()>0) {
				project_awardYield_tv.setText(" +"+projectItem.getAwardYield());
				project_awardYield_percent_tv.setVisibility(View.VISIBLE);
				project_awardYield_tv.setVisibility(View.VISIBLE);
				project_awardYield_detaile__tv.setVisibility(View.VISIBLE);
			}else {
				project_awardYield_percent_tv.setVisibility(View.GONE);
				project_awardYield_tv.setVisibility(View.GONE);
				project_awardYield_detaile__tv.setVisibility(View.GONE);
			}
			// Bonus cash follows the same rule as the bonus yield: its value, unit and label
			// appear only above zero.
			if (projectItem.getAwardCash()>0) {
				project_avardCash_tv.setText(" +"+projectItem.getAwardCash());
				project_avardCash_unit_tv.setVisibility(View.VISIBLE);
				project_avardCash_detaile__tv.setVisibility(View.VISIBLE);
				project_avardCash_tv.setVisibility(View.VISIBLE);
			}else {
				project_avardCash_unit_tv.setVisibility(View.GONE);
				project_avardCash_detaile__tv.setVisibility(View.GONE);
				project_avardCash_tv.setVisibility(View.GONE);
			}
			project_period_tv.setText(""+projectItem.getPeriod()); 
			
			int type = projectItem.getType();//项目类型
			int guaranteeType = projectItem.getGuaranteeType();
			// Every nonzero guarantee type shows the same badge.
			if(guaranteeType!=0){
				project_guaranteeType_icon.setImageResource(R.drawable.lable_bao);//显示保
				project_guaranteeType_icon.setVisibility(View.VISIBLE);
			}else{
				project_guaranteeType_icon.setVisibility(View.GONE);
			}
			// Types 1 to 8 each show a product icon, some sharing a drawable (1 and 5, 3 and 4);
			// any other type hides the icon.
			switch (type) {
				case 1:
					project_productType_icon.setImageResource(R.drawable.icon_di);//新手标
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 2:
					project_productType_icon.setImageResource(R.drawable.icon_jing);//精品活动
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 3:
					project_productType_icon.setImageResource(R.drawable.icon_zhuan);//优质活动
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 4:
					project_productType_icon.setImageResource(R.drawable.icon_zhuan);//优质活动
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 5:
					project_productType_icon.setImageResource(R.drawable.icon_di);//推荐活动
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 6:
					project_productType_icon.setImageResource(R.drawable.icon_zu);//推荐活动
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 7://保
					project_productType_icon.setImageResource(R.drawable.icon_bao);
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				case 8://增
					project_productType_icon.setImageResource(R.drawable.icon_xiao);
					project_productType_icon.setVisibility(View.VISIBLE);
					break;
				default:
					project_productType_icon.setVisibility(View.GONE);
					break;
			}
			// Only mode 2 shows a model badge here; status 12 below replaces it with its own
			// badge.
			switch (projectItem.getMode()) {//标的模型
				case 0:
					project_model_img.setVisibility(View.GONE);
				break;
				case 1:
					project_model_img.setVisibility(View.GONE);
				break;
				case 2://新标的
					project_model_img.setVisibility(View.VISIBLE);
					project_model_img.setImageResource(R.drawable.lable_xin);
				break;
	
				default:
					project_model_img.setVisibility(View.GONE);
				break;
			}
			switch (projectItem.getStatus()) {// 12:已提交 21:募标开始 22:筹标通过（满标） 23:筹标未通过（流标）31:投资成功 32:借款成功 41:已归还 51:代偿已归还 61:未归还 62:代偿未归还
	
			// This case runs after the mode switch, so its badge overrides whatever the mode set.
			case 12:
				project_item_state_img.setImageResource(R.drawable.jqqd_icon);//即将抢单
				project_item_state_img.setVisibility(View.VISIBLE);
				project_model_img.setVisibility(View.VISIBLE);//(通用逻辑) 标的模型（0：普通标 1：秒标 2:新手专享标）
				project_model_img.setImageResource(R.drawable.lable_yu);
				CircleProgress_rl.setVisibility(View.GONE);
				circle_progress.setVisibility(View.GONE);
				
				break;
			case 21:
	
				project_item_state_img.setVisibility(View.GONE);//进度条 募标中
				String amount_String = projectItem.getAmount();//借款总金额
				String completedAmount = projectItem.getCompletedAmount();//完成的金额
				// Progress is completed amount over total amount as a whole percent. Dividing
				// "2500" by "10000" at scale 2 gives 0.25, so progress is 25.
				try {
					double div = ArithUtils.div(completedAmount, amount_String, 2);
					int progress = (int)Math.round(100*div);//四舍五入 最大值为100；如果100 则变为99
					if(progress==100){
						progress=99;
					}
					circle_progress.setMainProgress(progress);
					project_progress_tv.setText(String.valueOf(progress));
					CircleProgress_rl.setVisibility(View.VISIBLE);
					circle_progress.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					LogUtil.info(""+e.getMessage());
					circle_progress.setMainProgress(0);
					project_progress_tv.setText(String.valueOf(0));
				}
	
				break;
			case 22:
			case 23:
				project_item_state_img.setVisibility(View.VISIBLE);
				project_item_state_img.setImageResource(R.drawable.mainbiao_icon);//满标
				CircleProgress_rl.setVisibility(View.GONE);
				circle_progress.setVisibility(View.GONE);
				break;
			case 31:
			case 32:
				project_item_state_img.setVisibility(View.VISIBLE);
				project_item_state_img.setImageResource(R.drawable.repaymenting_icon);//还款中
				CircleProgress_rl.setVisibility(View.GONE);
				circle_progress.setVisibility(View.GONE);
				break;
			case 41:
			case 51:
			case 62:
				project_item_state_img.setVisibility(View.VISIBLE);
				project_item_state_img.setImageResource(R.drawable.jieshu_end);//已结束
				CircleProgress_rl.setVisibility(View.GONE);
				circle_progress.setVisibility(View.GONE);
				break;
			case 61:
				project_item_state_img.setVisibility(View.VISIBLE);
				project_item_state_img.setImageResource(R.drawable.yiyuqi_icon);//逾期
				CircleProgress_rl.setVisibility(View.GONE);
				circle_progress.setVisibility(View.GONE);
				break;
			// Other statuses change none of the state views.
			default:
				break;
			}
			// Copied to a final local so the anonymous listener can use it.
			final View finalConvertView = convertView;
			// The new listener replaces any earlier one on a reused row, so a click opens the item
			// bound last.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 防止快速点击
					if (ViewUtils.isFastDoubleClick(finalConvertView)) {
						return;
					}
					// The detail page receives a title and the project id as a string;
					// gotoSubActivity opens it by class name.
					Bundle bundle = new Bundle();
					bundle.putString("title", "项目详情");
					bundle.putString("id", String.valueOf(projectItem.getId()));//项目id
					mActivity.gotoSubActivity(ProjectDeatilPage.class.getName(), bundle);
					
				}
				});
		}		
		return convertView;
	}
}
