/*
 * Shows the detail screen for one investment project. The fragment reads a title and project id
 * from its arguments, asks ProjectEngine for the detail under request code 30011, and fills its
 * views when the matching EventBus message arrives on the main thread. Yield, rewards, amount,
 * period, the remaining investable amount, the description, the investor count, a type icon and a
 * status-dependent progress ring all come from the returned ProjectDetail and Course; extra field
 * groups are inflated in the order of a separate key list. A bottom button switches between login,
 * opening a third-party payment account and investing, based on the user's token and a stored
 * preference. Static fields hold that button, its bar and the detail, so the static initLimit()
 * can refresh them without an instance, and two static flags keep repeated taps from sending
 * another open-payment request before a reply is handled.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Borrower;
import app.renterio.p2p.bean.Course;
import app.renterio.p2p.bean.Fileds;
import app.renterio.p2p.bean.Invester;
import app.renterio.p2p.bean.ProjectDetail;
import app.renterio.p2p.bean.ProjectRepayPlan;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.engine.ProjectEngine;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.MapUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.view.CircleProgress;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Sub-page fragment; taps on its own section rows and on the activity's title-bar back area all
 * route through onClick.
 */
public class ProjectDeatilPage extends BaseSubFragment implements OnClickListener {
	private TextView project_avardCash_unit_tv;
	private TextView project_awardYield_percent_tv;
	private TextView project_awardYield_tv;
	private TextView project_avardCash_tv;
	private View project_info_view;
	private View project_invest_record_view;
	private View project_projectRepayPlan_view;
	
	/**
	 * Toggled by taps on the project info row; in this class it only decides which arrow image is
	 * shown.
	 */
	private boolean project_des_expand;
	private boolean project_borrow_info_expand;
	private ImageView project_info_view_arrow;
	private ImageView project_borrow_info_view_arrow;
	
	private LinearLayout group_ll;
	private ImageView project_guaranteeType_icon;
	
	private TextView project_detail_name_nid_tv;
	private TextView project_detail_amount_tv;
	private TextView project_yield_tv;
	private TextView project_yield_percent_tv;
	
	private TextView project_detail_period_tv;
	private TextView project_detail_guaranteeType_tv;
	private TextView project_detail_maxInvest_tv;
	private TextView project_detail_repaymentTypeName_tv;
	private TextView project_description_tv;
	
	private ImageView jindu_arrow_2;
	private ImageView jindu_arrow_1;
	private TextView project_invest_record_num_view;
	private ImageView project_detail_type_img;
	private ImageView project_detail_hk_state_img;
	private ImageView project_detail_rz_state_img;
	private ImageView project_detail_jieshu_img;
	/**
	 * Static so the static initLimit() can reach the bottom bar and its button; they hold
	 * whichever views the most recent findViewById call stored.
	 */
	private static View limit_ll;
	private static TextView hint_tv;
	
	private RelativeLayout project_detail_rz_state_circleProgress_rl	;
	private CircleProgress project_detail_rz_state_circleProgress;
	private TextView project_detail_rz_state_schedule_tv;
	private View project_detail_rz_state_fl;
	
	private RelativeLayout project_detail_hk_state_circleProgress_rl	;
	private CircleProgress project_detail_hk_state_circleProgress;
	private TextView project_detail_hk_state_schedule_tv;
	private View project_detail_hk_state_fl;
	/**
	 * Request code for the open-payment URL call; onEventMainThread matches replies on it together
	 * with the UserEngine type string.
	 */
	private static int openPayment_request_code=34;
	
	/**
	 * Static so every invest button listener, including the one set by the static initLimit(),
	 * passes the most recently loaded detail to ToInvestPage.
	 */
	private static ProjectDetail projectDetails;
	private  Course course;
	private ArrayList<Invester> investers;
	private Borrower borrower;
	private ArrayList<ProjectRepayPlan> projectRepayPlans;
	/**
	 * Set true once an open-payment reply has been handled, so a repeated success event does not
	 * open a second WebViewPage; reset to false when a new request starts and in initPage.
	 */
	protected static boolean open_thirdAccount_alreadyLoad=false;
	/**
	 * Field groups keyed by group title; the display order comes from the separate sequence list
	 * in the same reply, not from the TreeMap's sorted key order.
	 */
	private TreeMap<String, ArrayList<Fileds>> groups_fileds;
	private LinearLayout linearLayout2;
	/**
	 * Project id from the fragment arguments; when it is empty, initData sends no request.
	 */
	private String id;
	private ProjectEngine projectEngine;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view=inflater.inflate(R.layout.project_detail_layout, null);
		return view ;
	}
	
	/**
	 * True while an open-payment request is outstanding; the button listeners check it so repeated
	 * taps send a single request, and the failure reply clears it so the user can try again.
	 */
	private static boolean open_thirdAccount_alreadyRequest=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	//根据登录状态和第三方支付开通状态，设置底部提示按钮（登录/开通第三方支付/投资）
	private  void initLimit(View view){
		
		// The views are stored in the static fields before the button state is chosen, so the
		// later static initLimit() call finds them non-null.
		limit_ll = view.findViewById(R.id.limit_ll);
		hint_tv = (TextView) view.findViewById(R.id.hint_tv);
		
		User user=RenteRioApp.getInstance().getUser_2();
		limit_ll.setVisibility(View.VISIBLE);
		hint_tv.setVisibility(View.VISIBLE);
		// An empty token means no logged-in user, so the button leads to LoginSubPage; with a
		// token, the stored openthirdAccount preference chooses between opening payment and
		// investing.
		if(StringUtils.isEmpty(user.getToken())){
			hint_tv. setText("立即登录");
			hint_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("title", "用户登录");
					mActivity.changeSubFragment(new LoginSubPage(), bundle, true);
				}
			});
		}else{
			boolean openthirdAccount=PreferencesUtils.getBoolean(mActivity, AppConstants.openthirdAccount);
			if(!openthirdAccount){
				hint_tv.setText("请先开通第三方支付");
				hint_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						UserEngine userEngine=new UserEngine(mActivity);
						// Both flags are set before the request goes out, so the reply handler
						// sees a request that is pending and not yet shown.
						if(!open_thirdAccount_alreadyRequest){
							open_thirdAccount_alreadyLoad=false;
							open_thirdAccount_alreadyRequest=true;
							userEngine .getOpenPaymentUrl(openPayment_request_code, RenteRioApp.getInstance().getUser_2().getToken());
							
						}	
					}
				});
			}else{
				hint_tv.setText("立即投资");
				hint_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
						bundle.putString("title", "确认投资");
						// Reads the static projectDetails at tap time, so it carries whatever
						// detail was last loaded, or null if no reply has arrived yet.
						bundle.putSerializable("projectDetails",projectDetails);
						mActivity.changeSubFragment(new ToInvestPage(), bundle, true);
					}
				});
			}
		}
	}
	
	
	@Override
	protected void findViewById(View view) {
		project_detail_name_nid_tv = (TextView) view.findViewById(R.id.project_detail_name_nid_tv);
		
		project_detail_amount_tv = (TextView) view.findViewById(R.id.project_detail_amount_tv);
		
		project_yield_tv = (TextView) view.findViewById(R.id.project_yield_tv);
		project_yield_percent_tv = (TextView) view.findViewById(R.id.project_yield_percent_tv);
		
		project_awardYield_tv = (TextView) view.findViewById(R.id.project_awardYield_tv);
		project_awardYield_percent_tv = (TextView) view.findViewById(R.id.project_awardYield_percent_tv);
		project_avardCash_tv = (TextView) view.findViewById(R.id.project_avardCash_tv);
		project_avardCash_unit_tv = (TextView) view.findViewById(R.id.project_avardCash_unit_tv);
		
		project_detail_period_tv = (TextView) view.findViewById(R.id.project_detail_period_tv);
		project_detail_guaranteeType_tv = (TextView) view.findViewById(R.id.project_detail_guaranteeType_tv);
		project_detail_maxInvest_tv = (TextView) view.findViewById(R.id.project_detail_maxInvest_tv);
		project_detail_repaymentTypeName_tv = (TextView) view.findViewById(R.id.project_detail_repaymentTypeName_tv);
		project_description_tv = (TextView) view.findViewById(R.id.project_description_tv);
		
		project_invest_record_num_view = (TextView) view.findViewById(R.id.project_invest_record_num_view);
		
		project_detail_type_img = (ImageView) view.findViewById(R.id.project_detail_type_img);
		project_guaranteeType_icon = (ImageView) view.findViewById(R.id.project_guaranteeType_icon);
		
		project_info_view = view.findViewById(R.id.project_info_view);
		project_info_view_arrow = (ImageView) view.findViewById(R.id.project_info_view_arrow);
		jindu_arrow_2 = (ImageView) view.findViewById(R.id.jindu_arrow_2);
		jindu_arrow_1 = (ImageView) view.findViewById(R.id.jindu_arrow_1);
		project_projectRepayPlan_view = view.findViewById(R.id.project_projectRepayPlan_view);
		project_invest_record_view = view.findViewById(R.id.project_invest_record_view);
		
		
		
		group_ll = (LinearLayout) view.findViewById(R.id.group_ll);
		
		linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
		
		project_detail_rz_state_fl = view.findViewById(R.id.project_detail_rz_state_fl);
		project_detail_rz_state_circleProgress = (CircleProgress) view.findViewById(R.id.project_detail_rz_state_circleProgress);
		project_detail_rz_state_circleProgress_rl = (RelativeLayout) view.findViewById(R.id.project_detail_rz_state_circleProgress_rl);
		project_detail_rz_state_schedule_tv = (TextView) view.findViewById(R.id.project_detail_rz_state_schedule_tv);
		project_detail_rz_state_img = (ImageView) view.findViewById(R.id.project_detail_rz_state_img);
		
		project_detail_hk_state_fl = view.findViewById(R.id.project_detail_hk_state_fl);
		project_detail_hk_state_circleProgress = (CircleProgress) view.findViewById(R.id.project_detail_hk_state_circleProgress);
		project_detail_hk_state_circleProgress_rl = (RelativeLayout) view.findViewById(R.id.project_detail_hk_state_circleProgress_rl);
		project_detail_hk_state_schedule_tv = (TextView) view.findViewById(R.id.project_detail_hk_state_schedule_tv);
		
		project_detail_hk_state_img = (ImageView) view.findViewById(R.id.project_detail_hk_state_img);
		project_detail_jieshu_img = (ImageView) view.findViewById(R.id.project_detail_jieshu_img);
		
		// Sets up the bottom button as soon as its views exist; processLogic later reruns the same
		// checks through the static overload.
		initLimit(view);
	}
	
	/**
	 * Re-evaluates the bottom button from the current token and preference without needing an
	 * instance, and does nothing until findViewById has stored both views. Each branch makes the
	 * bar visible again, so a bar hidden earlier reappears.
	 */
	public static void initLimit(){
		if(!(limit_ll==null)&&!(hint_tv==null)){
			
			User user=RenteRioApp.getInstance().getUser_2();
			
			if(StringUtils.isEmpty(user.getToken())){
				limit_ll.setVisibility(View.VISIBLE);
				hint_tv.setVisibility(View.VISIBLE);
				hint_tv. setText("立即登录");
				hint_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
						bundle.putString("title", "用户登录");
						// mActivity is used from a static method here, so it must be a static
						// field of the base class.
						mActivity.changeSubFragment(new LoginSubPage(), bundle, true);
					}
				});
			}else{
				boolean openthirdAccount=PreferencesUtils.getBoolean(mActivity, AppConstants.openthirdAccount);
				if(!openthirdAccount){
					limit_ll.setVisibility(View.VISIBLE);
					hint_tv.setVisibility(View.VISIBLE);
					hint_tv. setText("请先开通第三方支付");
					hint_tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							UserEngine userEngine=new UserEngine(mActivity);
							if(!open_thirdAccount_alreadyRequest){
								open_thirdAccount_alreadyLoad=false;
								open_thirdAccount_alreadyRequest=true;
								userEngine .getOpenPaymentUrl(openPayment_request_code, RenteRioApp.getInstance().getUser_2().getToken());
								
							}	
						}
					});
				}else{
					limit_ll.setVisibility(View.VISIBLE);
					hint_tv.setVisibility(View.VISIBLE);
					hint_tv. setText("立即投资");
					hint_tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle=new Bundle();
							bundle.putString("title", "确认投资");
							bundle.putSerializable("projectDetails",projectDetails);
							mActivity.changeSubFragment(new ToInvestPage(), bundle, true);
						}
					});
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches by view id; the cases for the repay plan and investor record rows depend on
		// lists filled by the detail reply.
		switch (view.getId()) {
		case R.id.project_projectRepayPlan_view:
			// Before the detail reply arrives, or when it carried no plans, only a toast is shown
			// instead of opening the plan page.
			if(!ListUtils.isEmpty(projectRepayPlans)){
				Bundle bundle=new Bundle();
				bundle.putSerializable("projectRepayPlans", projectRepayPlans);
				mActivity.changeSubFragment(new ProjectRepayPlanPage(), bundle, true);
			}else{
				showToast("暂无还款计划");
			}
			break;
		case R.id.project_info_view:
			if(project_des_expand){
				project_des_expand=false;
				project_info_view_arrow.setImageResource(R.drawable.expand_close);
			}else{
				project_des_expand=true;
				project_info_view_arrow.setImageResource(R.drawable.expand_open);
			}
			break;
		case R.id.project_invest_record_view:
			// Same rule as the repay plan: the investor page opens only when the last reply
			// carried a non-empty list.
			if(!ListUtils.isEmpty(investers)){
				Bundle bundle=new Bundle();
				bundle.putSerializable("investers", investers);
				bundle.putSerializable("title", "参与详情");
				mActivity.changeSubFragment(new InvesterPage(), bundle, true);
			}else{
				showToast("暂无参与信息");
			}
			break;
		// The activity's title-bar back area is wired to this fragment in setListener, so its taps
		// arrive here too.
		case R.id.sub_title_left_ll:
			popBackStack();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
		project_invest_record_view.setOnClickListener(this);
		project_projectRepayPlan_view.setOnClickListener(this);
		project_info_view.setOnClickListener(this);
	}
	
	@Override
	protected void processLogic() {
		// Order matters: initPage reads the id and registers for events before initData sends the
		// request, so the fragment is already subscribed when the reply is posted.
		initPage();
		initLimit();
		initData();
	}
	/**
	 * Request code for the project detail call; replies carrying this code and the ProjectEngine
	 * type fill the page.
	 */
	private int requestCode=30011;
	private void initData() {
		projectEngine=new ProjectEngine(mActivity);
		
		// The loading dialog is closed in onEventMainThread once the detail reply arrives.
		PromptManager.showLoadDataDialog(mActivity, "数据加载中");
		
		if(!StringUtils.isEmpty(id)){
			projectEngine.getProjectDetail2(requestCode, id);
		}
	}
	
	private void initPage() {
		try{
			// If the arguments are null or a lookup throws, the exception is logged and the rest
			// of initPage still runs.
			String title=getArguments().getString("title");
			id=getArguments().getString("id");
			
			// Stored in a static field of RenteRioApp, where code outside this fragment can read
			// the current project id.
			RenteRioApp.project_id=id;
			
			//标题
			mActivity.sub_title_rl.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			// Concatenating with an empty string shows "null" rather than throwing when no title
			// was passed.
			mActivity.sub_title_center_tv.setText(""+title);
			
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			
		}catch(Exception e){
			LogUtil.info(""+e.getMessage());
		}
		
		// Guarded so a second run on the same instance does not register twice; greenrobot
		// EventBus throws when an already registered subscriber registers again.
		if(!EventBus.getDefault().isRegistered(this)){
				EventBus.getDefault().register(this);
		}
		// Clears the open-payment guard flags left by an earlier page, so the first tap on this
		// page can send a request.
		open_thirdAccount_alreadyLoad=false;
		open_thirdAccount_alreadyRequest=false;
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Replies are told apart by request code and engine type string; any other event is
		// ignored.
		int eventRequestCode=event.getRequestCode();
		if(eventRequestCode==requestCode && event.getType().equals(AppConstants.ProjectEngine)){
			boolean success=event.getBundle().getBoolean("success");
			if(success){
				
				Bundle bundle=event.getBundle();
				
				// Every part of the page comes from this one reply bundle; the casts rely on the
				// engine storing these exact types under these keys.
				projectDetails = (ProjectDetail) bundle.getSerializable("projectDetail");
				course = (Course) bundle.getSerializable("course");
				investers = (ArrayList<Invester>) bundle.getSerializable("investers");
				borrower = (Borrower) bundle.getSerializable("borrower");
				projectRepayPlans = (ArrayList<ProjectRepayPlan>) bundle.getSerializable("projectRepayPlans");
				groups_fileds = (TreeMap<String,ArrayList<Fileds>>) bundle.getSerializable("groups_fileds");
				ArrayList<String> sequence_groups_fileds=(ArrayList<String>) bundle.getSerializable("sequence_groups_fileds");
				
				if(projectDetails!=null){
					
					// Name and nid are joined directly, with no separator.
					String name=projectDetails.getName()+projectDetails.getNid() ;
					project_detail_name_nid_tv.setText(name);
					
					//名称过长时缩小其宽度，给类型图标和担保图标留出位置
					ViewTreeObserver vto = project_detail_name_nid_tv.getViewTreeObserver(); 
					// After every layout pass, checks whether the name plus both icons and 50 px
					// of spacing overflow linearLayout2, and if so fixes the name width to the
					// space left. Example: a 600 px row, a 500 px name and two 40 px icons give
					// 630 > 600, so the name gets 600 - 40 - 40 - 50 = 470.
					vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
						@Override
						@TargetApi(17)
						public void onGlobalLayout() { 
							int ll_width=linearLayout2.getMeasuredWidth();
							int tv_width=project_detail_name_nid_tv.getMeasuredWidth();
							int productType_icon_width=project_detail_type_img.getMeasuredWidth();
							int guaranteeType_icon_width=project_guaranteeType_icon.getMeasuredWidth();
							
							if(ll_width<(tv_width+productType_icon_width+guaranteeType_icon_width+50)){
								LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ll_width-productType_icon_width-guaranteeType_icon_width-50, LinearLayout.LayoutParams.WRAP_CONTENT);
								project_detail_name_nid_tv.setLayoutParams(layoutParams);
							}
						} 
					});
					
					project_yield_tv.setText(projectDetails.getYield()+"%");
					
					// Tracks whether the cash label already carries the reward tag: with both
					// rewards positive only the cash label ends in (奖励), and with a yield reward
					// alone the yield label carries it.
					boolean hasJiangli=false;
					if(projectDetails.getAwardCash()>0){
						hasJiangli=true;
						project_avardCash_tv.setText(" +"+projectDetails.getAwardCash()+"元(奖励)");
						project_avardCash_tv.setVisibility(View.VISIBLE);
					}else{
						project_avardCash_tv.setVisibility(View.GONE);
					}
					
					if(projectDetails.getAwardYield()>0){
						if(hasJiangli){
							project_awardYield_tv.setText(" +"+projectDetails.getAwardYield()+"%");
						}else{
							project_awardYield_tv.setText(" +"+projectDetails.getAwardYield()+"%(奖励)");
						}
						project_awardYield_tv.setVisibility(View.VISIBLE);
					}else{
						project_awardYield_percent_tv.setVisibility(View.GONE);
						project_awardYield_tv.setVisibility(View.GONE);
					}
					
					
					project_detail_amount_tv.setText(String.valueOf(projectDetails.getAmount()+"元"));
					project_detail_period_tv.setText(String.valueOf(projectDetails.getPeriod()+"天"));
					project_detail_guaranteeType_tv.setText(String.valueOf(projectDetails.getGuaranteeTypeName()));
					
					// Remaining investable amount is amount minus completed amount, computed by
					// ArithUtils.sub on the string values and shown as returned in the max-invest
					// row.
					String canInvest=ArithUtils.sub(projectDetails.getAmount(), projectDetails.getCompletedAmount());
					
					jindu_arrow_2.setVisibility(View.VISIBLE);
					jindu_arrow_1.setVisibility(View.VISIBLE);
					
					// When the remainder is exactly "0.00" the bottom button bar is hidden; any
					// other text, including an empty result, leaves the bar as initLimit set it.
					if(!StringUtils.isEmpty(canInvest)){
						if(canInvest.equals("0.00")){
							limit_ll.setVisibility(View.GONE);
						}
					}
					
					project_detail_maxInvest_tv.setText(String.valueOf(""+canInvest+"元"));
					project_detail_repaymentTypeName_tv.setText(String.valueOf(projectDetails.getRepaymentTypeName()));
					
					String description=projectDetails.getDescription();
					// Both branches prefix two spaces as a text indent.
					if(StringUtils.isEmpty(description)){
						project_description_tv.setText("  暂无");
					}else{
						project_description_tv.setText("  "+description);
					}
					
					
					// Shows the investor count, for example three investors give （3人参与）; the label
					// is hidden when the list is empty.
					if(!ListUtils.isEmpty(investers)){
						project_invest_record_num_view.setVisibility(View.VISIBLE);
						project_invest_record_num_view.setText("（"+String.valueOf(investers.size())+"人参与）");
					}else{
						project_invest_record_num_view.setVisibility(View.GONE);
					}
					
					// The guarantee icon is hidden for every project and is never made visible
					// anywhere in this class.
					project_guaranteeType_icon.setVisibility(View.GONE);
					
					// Types 1 to 8 map to five icons (1 and 5 share one, 3 and 4 share another);
					// any other type leaves the image as the layout defines it.
					switch (projectDetails.getType()) {
					case 1:
						project_detail_type_img.setImageResource(R.drawable.icon_di);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 2:
						project_detail_type_img.setImageResource(R.drawable.icon_jing);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 3:
						project_detail_type_img.setImageResource(R.drawable.icon_zhuan);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 4:
						project_detail_type_img.setImageResource(R.drawable.icon_zhuan);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 5:
						project_detail_type_img.setImageResource(R.drawable.icon_di);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 6:
						project_detail_type_img.setImageResource(R.drawable.icon_zu);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 7:
						project_detail_type_img.setImageResource(R.drawable.icon_bao);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					case 8:
						project_detail_type_img.setImageResource(R.drawable.icon_xiao);
						project_detail_type_img.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					
					
					// Status decides which stage images and which progress ring appear: 21 shows
					// the funding ring, 31 and 32 the repayment ring, 41, 51 and 62 use the end
					// image at a fixed size, and 12, 22, 23, 61 and unknown codes only toggle
					// images.
					switch (projectDetails.getStatus()) {
					case 12:
						//项目流标
						project_detail_rz_state_img.setImageResource(R.drawable.jqqd_icon);
						project_detail_rz_state_img.setVisibility(View.VISIBLE);
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
						
						break;
					case 21:
						// 融资中
						project_detail_rz_state_img.setVisibility(View.GONE);
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
						
						//筹款比例
						project_detail_rz_state_circleProgress_rl.setVisibility(View.VISIBLE);
						project_detail_rz_state_circleProgress.setVisibility(View.VISIBLE);
						// Funding progress is completed over amount as a percentage. Example: a
						// quotient of 0.46 gives 46, while a fully funded 1.00 gives 100 and is
						// shown as 99, so the ring never reads 100 in this state. Any exception
						// from the division shows 0.
						String amount_String=projectDetails.getAmount();
						String completedAmount_String=projectDetails.getCompletedAmount();
						try{
							double progress=ArithUtils.div(completedAmount_String,amount_String,2);
							int progress_int=(int) Math.round(progress*100);
							if(progress_int==100){
								progress_int=99;
							}
							project_detail_rz_state_circleProgress.setMainProgress(progress_int);
							project_detail_rz_state_schedule_tv.setText(String.valueOf(progress_int));
						}catch(Exception e){
							LogUtil.info(""+e.getMessage());
							project_detail_rz_state_circleProgress.setMainProgress(0);
							project_detail_rz_state_schedule_tv.setText(String.valueOf(0));
						}
						break;
					// 22 falls through to 23; both show the stage images without any progress
					// ring.
					case 22:
						//已融资
					case 23:
						//还款中
						project_detail_rz_state_img.setVisibility(View.VISIBLE);
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
						break;
					case 31:
					case 32:
						//已还款
						try{
							project_detail_hk_state_img.setVisibility(View.GONE);
							project_detail_rz_state_img.setVisibility(View.VISIBLE);
							
							project_detail_jieshu_img.setVisibility(View.VISIBLE);
							project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
							
							project_detail_hk_state_circleProgress.setVisibility(View.VISIBLE);
							project_detail_hk_state_circleProgress_rl.setVisibility(View.VISIBLE);
							
							// If course is null, this call throws and the outer catch logs it,
							// leaving the ring visible without a new value.
							double compRepayAmount=course.getCompRepayAmount();
							double repayAmount=course.getRepayAmount();
							try{
								// Repaid over total repay amount, with the same rounding and the
								// same cap of 99 as the funding ring.
								double progress=ArithUtils.div(compRepayAmount,repayAmount,2);
								int progress_int=(int) Math.round(progress*100);
								if(progress_int==100){
									progress_int=99;
								}
								project_detail_hk_state_circleProgress.setMainProgress(progress_int);
								project_detail_hk_state_schedule_tv.setText(String.valueOf(progress_int));
							}catch(Exception e){
								LogUtil.info(""+e.getMessage());
								project_detail_hk_state_circleProgress.setMainProgress(0);
								project_detail_hk_state_schedule_tv.setText(String.valueOf(0));
							}
						}catch(Exception e){
							LogUtil.info(String.valueOf(e.getMessage()));
						}
						break;
					case 41:
					case 51:
					case 62:
						//已还清
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						project_detail_rz_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_end);
						// These params are in pixels, not dp, so the image's physical size changes
						// with screen density.
						LayoutParams params=new LinearLayout.LayoutParams(138, 138);
						project_detail_jieshu_img.setLayoutParams(params);
						break;
					case 61:
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						project_detail_rz_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
						break;
					default:
						project_detail_hk_state_img.setVisibility(View.VISIBLE);
						project_detail_rz_state_img.setVisibility(View.VISIBLE);
						
						project_detail_jieshu_img.setVisibility(View.VISIBLE);
						project_detail_jieshu_img.setImageResource(R.drawable.jieshu_icon);
						break;
					}
					
				}else{
					LogUtil.info("数据传递出错");
				}
				
				
				
				// Groups are added in the order of sequence_groups_fileds; a key whose field list
				// is empty makes generateGroup return null and is skipped. Each reply appends to
				// group_ll without removing views added earlier.
				if(!MapUtils.isEmpty(groups_fileds) && !ListUtils.isEmpty(sequence_groups_fileds)){
					for (String key : sequence_groups_fileds) {
						LinearLayout view=generateGroup(mActivity, key, groups_fileds.get(key));
						if(view==null){
							continue;
						}
						LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						view.setLayoutParams(layoutParams);
						group_ll.addView(view);
					}
				}
				
			}else{
				LogUtil.info("数据请求出错");
				PromptManager.closeLoadDataDialog();
				EventBus.clearCaches();
			}
			// Runs for both successful and failed detail replies, closing the dialog opened in
			// initData.
			PromptManager.closeLoadDataDialog();
			EventBus.clearCaches();
		}else if(eventRequestCode==openPayment_request_code && event.getType().equals(AppConstants.UserEngine)){
			// The open-payment reply is acted on only while a request is pending and not yet
			// handled, so each request opens at most one WebViewPage.
			boolean succes=event.getBundle().getBoolean("success");
			if(succes){
				if(!open_thirdAccount_alreadyLoad && open_thirdAccount_alreadyRequest ){
					open_thirdAccount_alreadyLoad=true;
					open_thirdAccount_alreadyRequest=false;
						
					String url=event.getBundle().getString("url");
						
					Bundle bundle=new Bundle();
					bundle.putString("title", "开通第三方支付");
					bundle.putString("url", url);
					bundle.putString("type","openPayment");
					bundle.putBoolean("main", false);
					mActivity.changeSubFragment(new WebViewPage(), bundle, true);
				}
			}else{
				LogUtil.info("确认投资,获取url失败");
				// Failure marks the request finished and clears the pending flag, so the next tap
				// can send a new request.
				open_thirdAccount_alreadyLoad=true;
				open_thirdAccount_alreadyRequest=false;
			}
			EventBus.clearCaches();
		}
	}
	

	/**
	 * Builds one titled block with one key/value row per field, each row inflated from info_item.
	 * It returns null when ListUtils reports the field list empty, and the caller treats that as
	 * nothing to add. The mActivity parameter shadows the inherited field, so inflation uses the
	 * activity passed in.
	 */
	public LinearLayout generateGroup(Activity mActivity,String group,ArrayList<Fileds> fileds){
		LinearLayout Group= (LinearLayout) View.inflate(mActivity, R.layout.project_detail_group_fileds_layout,null);
		
		TextView group_tv=(TextView) Group.findViewById(R.id.group_tv);
		group_tv.setText(group);
		LinearLayout project_borrow_info_ll=(LinearLayout) Group.findViewById(R.id.project_borrow_info_ll);
		
		if(!ListUtils.isEmpty(fileds)){
			View info_item;
			TextView info_key;
			TextView info_value;
			for (Fileds filed : fileds) {
				info_item=View.inflate(mActivity, R.layout.info_item, null);
				info_key=(TextView) info_item.findViewById(R.id.info_key);
				info_value=(TextView) info_item.findViewById(R.id.info_value);
				info_key.setText(filed.getKey());
				info_value.setText(filed.getVal());
				project_borrow_info_ll.addView(info_item);
			}
		}else{
			Group=null;
		}
		return Group;
	}
	
}
