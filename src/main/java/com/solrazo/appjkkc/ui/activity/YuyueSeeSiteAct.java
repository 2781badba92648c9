/*
 * Collects a request for an on-site visit and submits it, then opens the company-selection screen
 * with the new appointment id. The region comes back through a static callback on
 * SelectAreasActivity, and the text fields are read only at submit time. Each group of checkboxes
 * behaves as a single choice and writes a code into a string field. One picker dialog fills either
 * the decoration time or the visit time, chosen by timeType. On submit, validate checks login and
 * the required fields, builds a YuyueSeesiteParam and hands it to commitOrder, which adds the
 * fixed fields and posts it through NetTask.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.YuyueSeesiteParam;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.view.widget.PickerDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YuyueSeeSiteAct extends JKKTopBarActivity implements View.OnClickListener,
																 android.widget.CompoundButton.OnCheckedChangeListener	,PickerDialogFragment.onPickerListener{


	private Context context; // 上下文对象

	private Button 		mBtnCommitYuyue;		// 提交预约按钮
	
	private TextView	mTvTownName;			// 区域名称TextView
	
	private LinearLayout mLayoutTownName;		// 区域名称layout
	
	private EditText	mEtVillageName;			// 小区名称
	private EditText	mEtSpace;				// 房屋面积
	private EditText	mEtBudget;				// 装修预算
	
	private LinearLayout mLayoutMoreHide;		// 点击展示 更多 的控件
	private LinearLayout mLayoutMoreShow;		// 要展示或隐藏的View
	private ImageView    mIvMoreArrow;			// 更多 图标
	
	private CheckBox 	mTvQuanbao;				// 全包按钮
	private CheckBox 	mTvBanbao;				// 半包按钮
	
	private CheckBox 	mTvNewHouse;			// 新房按钮
	private CheckBox 	mTvOldHouse;			// 二手房按钮
	
	private CheckBox 	mTvZhengzhuang;			// 整装按钮
	private CheckBox 	mTvJubu;				// 局部按钮
	
	private CheckBox 	mTvZiyong;				// 自用按钮
	private CheckBox 	mTvChuzu;				// 出租按钮
	private CheckBox 	mTvErtongfang;			// 儿童房按钮
	private CheckBox 	mTvHunfang;				// 婚房按钮
	private CheckBox 	mTvHuisuo;				// 会所按钮
	private CheckBox 	mTvGongzhuang;			// 公装按钮
	private CheckBox 	mTvQita;				// 其他按钮
	
	private TextView 	 mTvZhuangxiuTime;		// 装修时间按钮
	private LinearLayout mLayoutZhuangxiuTime;	// 装修时间按钮layout

	private EditText	 mEtAddress;			// 小区地址
	
	private TextView 	 mTvVisitTime;			// 上门时间按钮
	private LinearLayout mLayoutVisitTime;		// 上门时间按钮layout


	/**
	 * Values for timeType: 1 sends a picked time to the decoration time label and 2 to the visit
	 * time label; the initial 0 matches neither, so onFinish ignores a pick made before either row
	 * was tapped.
	 */
	private static final  int  TIME_DECORATE	= 1;
	private static final  int  TIME_VISIT		= 2;
	private  int timeType	= 0;						// 选择时间按钮的类型

	/**
	 * Read from the launching Intent's "spid" extra and sent unchanged as the spId request field;
	 * it is null if the extra was absent.
	 */
	private String 	spid;
	
	private PickerDialogFragment timePicker;			// 时间选择器
	private SimpleDateFormat
							mDateTimeFormat;					// 时间格式化
	
	/**
	 * Set to "1" by the half-package box and "2" by the full-package box; it stays empty, and is
	 * sent empty, if neither box is ever checked.
	 */
	private String method	= "";							// 半包	全包
	/**
	 * Codes by box: rental 1, own use 2, wedding room 3, children's room 4, clubhouse 5,
	 * commercial fit-out 6, other 7.
	 */
	private String houseType= "";							// 自用、出租、儿童房、婚房、会所、公装、其他
	private String amountTime = "";							// 上门看工地的时间
	/**
	 * "1" for whole-house, "2" for partial.
	 */
	private String wholeHouse = "";							// 整装 局部
	/**
	 * "1" for a new house, "2" for second-hand.
	 */
	private String su_type	=	"";							// 二手房 新房

	/**
	 * Both are filled by the region picker callback in onClick; only regionId is sent, and
	 * regionName is used for display only.
	 */
	private String regionId = "";							// 区域id
	private String regionName = "";							// 区域名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The form is inflated into the base class's topContentView container instead of being set
		// as the whole content view.
		LayoutInflater.from(this).inflate(R.layout.kk_fragment_decorate_1, topContentView);
		spid = getIntent().getStringExtra("spid");
		// The order matters: initView must find the views before setListener attaches to them, and
		// init must create the picker before any time row can be tapped.
		initView();
		init();
		setListener();
	}

	private void initView(){
		setLeftButton(R.drawable.kk_top_back);
		// The back button reaches onClick's topbar_left_btn case, which finishes the screen.
		setLeftButtonListener(this);
		setTitle("预约看工地");

		mBtnCommitYuyue	 	 = (Button)findViewById(R.id.btn_commit_yuyue_decorate);
		
		mTvTownName			 = (TextView) findViewById(R.id.tv_decorate_townname);
		mLayoutTownName		 = (LinearLayout)findViewById(R.id.layout_decorate_townname);
		
		mEtVillageName		 =	(EditText) findViewById(R.id.et_decorate_village_name);
		mEtSpace			 =	(EditText) findViewById(R.id.et_decorate_space);
		mIvMoreArrow		 =	(ImageView) findViewById(R.id.iv_more_arrow);
		mEtBudget			 =	(EditText) findViewById(R.id.et_decorate_budget);
		
		
		mLayoutMoreHide	    =	(LinearLayout) findViewById(R.id.layout_decorate_more_hide);
		mLayoutMoreShow		=	(LinearLayout) findViewById(R.id.layout_decorate_more_show);
		
		mTvQuanbao			 =	(CheckBox) findViewById(R.id.tv_decorate_all);
		mTvBanbao			 =	(CheckBox) findViewById(R.id.tv_decorate_half);

		mTvNewHouse			 =	(CheckBox) findViewById(R.id.tv_decorate_house_new);
		mTvOldHouse			 =	(CheckBox) findViewById(R.id.tv_decorate_house_old);

		
		mTvZhengzhuang		 =	(CheckBox) findViewById(R.id.tv_decorate_house_one);
		mTvJubu				 =	(CheckBox) findViewById(R.id.tv_decorate_house_part);
		mTvZiyong			 =	(CheckBox) findViewById(R.id.tv_decorate_house_ziyong);
		mTvChuzu			 =	(CheckBox) findViewById(R.id.tv_decorate_house_chuzu);
		mTvErtongfang		 =	(CheckBox) findViewById(R.id.tv_decorate_house_child);
		mTvHunfang			 =	(CheckBox) findViewById(R.id.tv_decorate_house_hunfang);
		mTvHuisuo			 =	(CheckBox) findViewById(R.id.tv_decorate_house_huisuo);
		mTvGongzhuang		 =	(CheckBox) findViewById(R.id.tv_decorate_house_gongzhuang);
		mTvQita				 =	(CheckBox) findViewById(R.id.tv_decorate_house_other);
		
		
		mTvZhuangxiuTime	 =	(TextView) findViewById(R.id.tv_decorate_zhuangxiu_time);
		mLayoutZhuangxiuTime =  (LinearLayout) findViewById(R.id.layout_decorate_decorate_time);
		
		mTvVisitTime		 =	(TextView)findViewById(R.id.tv_decorate_visit_time);
		mLayoutVisitTime     =	(LinearLayout) findViewById(R.id.layout_decorate_visit_time);
		
		mEtAddress			 =	(EditText) findViewById(R.id.et_decorate_address);
	}

	private void init(){
		context   = this;
		
		// A single picker instance serves both time rows; timeType, set just before it is shown,
		// tells onFinish which label to fill.
		timePicker = new PickerDialogFragment();
		timePicker.setPickerlistener(this);
		
	}
	 
	
	private void setListener(){
		
		mBtnCommitYuyue.setOnClickListener(this);
		mLayoutMoreHide.setOnClickListener(this);
		
		mLayoutZhuangxiuTime.setOnClickListener(this);
		mLayoutVisitTime.setOnClickListener(this);
		
		mTvQuanbao.setOnCheckedChangeListener(this);
		mTvBanbao.setOnCheckedChangeListener(this);
		
		mTvNewHouse.setOnCheckedChangeListener(this);
		mTvOldHouse.setOnCheckedChangeListener(this);
		
		mTvZhengzhuang.setOnCheckedChangeListener(this);
		mTvJubu.setOnCheckedChangeListener(this);

		mTvZiyong.setOnCheckedChangeListener(this);
		mTvChuzu.setOnCheckedChangeListener(this);
		mTvErtongfang.setOnCheckedChangeListener(this);
		mTvHunfang.setOnCheckedChangeListener(this);
		mTvHuisuo.setOnCheckedChangeListener(this);
		mTvGongzhuang.setOnCheckedChangeListener(this);
		mTvQita.setOnCheckedChangeListener(this);
		
		mLayoutTownName.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.layout_decorate_townname:
			intent = new Intent(context, SelectAreasActivity.class);
			// The callback is registered statically on SelectAreasActivity before that screen
			// starts. When it passes back a region, the label shows the name and regionId is
			// stored for submission.
			SelectAreasActivity.setInterface(new SelectAreasActivity.AreaInterface() {
				@Override
				public void passvalue(String id, String name) {
					regionName = name;
					mTvTownName.setText("" + regionName);
					regionId = id;
				}
			});
			startActivity(intent);
			break;
		case R.id.layout_decorate_visit_time:
			timeType = TIME_VISIT;
			showTimePickerDialog();
			break;
		case R.id.layout_decorate_decorate_time:
			timeType = TIME_DECORATE;
			showTimePickerDialog();
			break;
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.layout_decorate_more_hide:
			// Toggles the extra-options section, and the arrow icon changes to match.
			if (mLayoutMoreShow.getVisibility() == View.VISIBLE) {
				mLayoutMoreShow.setVisibility(View.GONE);
				mIvMoreArrow.setImageResource(R.drawable.icon_arrow_right);
			} else {
				mLayoutMoreShow.setVisibility(View.VISIBLE);
				mIvMoreArrow.setImageResource(R.drawable.icon_arrow_down_full);
			}
			break;

		case R.id.btn_commit_yuyue_decorate:
			validate();
			break;

		default :
			break;
		}
	}
	
	// 显示时间选择控件
	private void showTimePickerDialog() {
		// Skips the call while the same fragment instance is already on screen, so it is never
		// shown twice.
		if (!timePicker.isVisible()) {
			timePicker.show(getSupportFragmentManager(), "dialog");
		}
	}
	
	/**
	 * 检查控件中是否有填写
	 */
	private void validate() {
		// Login is checked first; a logged-out user is sent to login and no fields are checked.
		if (!mGloble.isLogin()) {
			Toast.makeText(context, "您未登录", Toast.LENGTH_SHORT).show();
			mGloble.gotoLogin(this);
		} else {
			String townName = mTvTownName.getText().toString(); // 城区名称
			String villageName = mEtVillageName.getText().toString(); // 小区名称
			String space = mEtSpace.getText().toString(); // 房屋面积
			String budget = mEtBudget.getText().toString(); // 装修预算
			String decorateTime = mTvZhuangxiuTime.getText().toString(); // 装修时间
			String visitTime = mTvVisitTime.getText().toString(); // 上门时间

			// Checks run in the order town, village, budget, space, and the first one that fails
			// shows its toast and stops the submit. A town label still showing its placeholder
			// text counts as no region chosen. Only the village name is trimmed before its empty
			// check.
			if ("请选择城市".equals(townName)) {
				Toast.makeText(context, "选择城区名称", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(villageName.trim())) {
				Toast.makeText(context, "请输入小区名称", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(budget)) {
				Toast.makeText(context, "请输入装修预算", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(space)) {
				Toast.makeText(context, "请输入房屋面积", Toast.LENGTH_SHORT).show();
			} else {
				// Time labels still showing their placeholder text are sent as empty strings, so
				// both times are optional.
				if ("装修时间".equals(decorateTime)) {
					decorateTime = "";
				}
				if ("量房时间".equals(visitTime)) {
					visitTime = "";
				}
				
				YuyueSeesiteParam yuyueInfo = new YuyueSeesiteParam();

				yuyueInfo.setSpace(space);
				yuyueInfo.setBudget(budget);
				yuyueInfo.setZxTime(decorateTime);
				yuyueInfo.setCommunity(villageName);
				// The address is optional and is trimmed before it is sent.
				yuyueInfo.setAddress(mEtAddress.getText().toString().trim());
				yuyueInfo.setMethod(method);
				yuyueInfo.setHouseType(houseType);
				yuyueInfo.setAmountTime(visitTime);
				yuyueInfo.setWholeHouse(wholeHouse);
				yuyueInfo.setSu_type(su_type);
				yuyueInfo.setRegionId(regionId);

				commitOrder(yuyueInfo);
			}
		}
	}
	/**
	 * 提交预约看工地
	 * @param param
	 */
	private void commitOrder(YuyueSeesiteParam param) {
		// The progress bar is shown before the request and hidden in both onPostExecute and
		// onError.
		NetTask<YuyueSeesiteParam> yuyueTask = new  NetTask<YuyueSeesiteParam>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				Gson gson = new Gson();
				CommitResult commitReturn = gson.fromJson(result,
						CommitResult.class);
				
				Log.v("jiakeke", "the return-json is " + result);
				
				// Only the done code "0000" counts as success. Any other code shows the code and
				// the message, and the form stays open so the user can retry.
				if (!commitReturn.getDoneCode().equals("0000")) {
					Toast.makeText(
							context,
							"error: " + commitReturn.getDoneCode() + " - "+ commitReturn.getMess(),
							Toast.LENGTH_SHORT).show();
				} else {
					// On success the new appointment id goes to the company-selection screen as
					// "id" with item 0, and this screen finishes so Back does not return to a form
					// that was already submitted.
					String appointmentId = commitReturn.getData().getAppointmentId();
					
					Intent it = new Intent(context, SelecteCompanyActivity2.class);
					it.putExtra("id", appointmentId);
					it.putExtra("item", 0);
					startActivity(it);
					finish();
				}
			}
			
			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
			}
		};
		
		// The fixed fields are added after validate has filled the form fields and just before
		// execute. login_user carries the same action name as the endpoint.
		param.setLogin_user("appointment_view_add");
		param.setSpId(spid);
		// getUserInfo is reached only through validate's logged-in branch.
		param.setMemberId(mGloble.getUserInfo().getId() + "");
		
		yuyueTask.execute("appointment_view_add.do", param);
	}
	
	/**
	 * Intermediate scroll changes are ignored; only the final pick, read in onFinish, is used.
	 */
	@Override
	public void onChange(String select)
	{
		;
	}

	@Override
	public void onFinish()
	{
		// Builds "year-month-day hour:minute" text from the picker's Calendar. Calendar.MONTH is
		// zero-based, so 1 is added and a MONTH of 0 prints as 1. No field is zero-padded, so 9:05
		// appears as "9:5".
		Calendar calendar = timePicker.getCurrentPickerItem();
		
		String time = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+ calendar.get(Calendar.HOUR_OF_DAY)  + ":"+ calendar.get(Calendar.MINUTE)+":"+50;
		
		switch (timeType) {
		case TIME_DECORATE:
			mTvZhuangxiuTime.setText(time);
			break;
		case TIME_VISIT:
			mTvVisitTime.setText(time);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{

		// Each group works as a single choice. Take checking "full" while "half" is on: the
		// callback clears both boxes; clearing "half" fires a nested callback that changes nothing
		// further; then "full" is re-checked and method becomes "2". Clearing and re-checking
		// "full" inside its own callback does not fire it again, because CompoundButton does not
		// notify a button's listener while it is already notifying for that same button.
		switch (buttonView.getId()) {
		case R.id.tv_decorate_all:  // 半包	全包
			setDecorateType();
			if(isChecked){
				mTvQuanbao.setChecked(isChecked);
				method = "2";
			}
			else{
				mTvQuanbao.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_half:
			setDecorateType();
			if(isChecked){
				mTvBanbao.setChecked(isChecked);
				method = "1";
			}
			else{
				mTvBanbao.setChecked(isChecked);
			}
			break;
			
		case R.id.tv_decorate_house_new:   // 新房 二手房
			setHouseType();
			if(isChecked){
				mTvNewHouse.setChecked(isChecked);
				su_type = "1";
			}
			else{
				mTvNewHouse.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_old:
			setHouseType();
			if(isChecked){
				mTvOldHouse.setChecked(isChecked);
				su_type = "2";
			}
			else{
				mTvOldHouse.setChecked(isChecked);
			}
			break;
		
		case R.id.tv_decorate_house_one:   // 整装 局部
			setDecorateRange();
			if(isChecked){
				mTvZhengzhuang.setChecked(isChecked);
				wholeHouse = "1";
			}
			else{
				mTvZhengzhuang.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_part:
			setDecorateRange();
			if(isChecked){
				mTvJubu.setChecked(isChecked);
				wholeHouse = "2";
			}
			else{
				mTvJubu.setChecked(isChecked);
			}
			break;
			
		case R.id.tv_decorate_house_chuzu:
			setHouseUseType();
			if(isChecked){
				mTvChuzu.setChecked(isChecked);
				houseType = "1";
			}
			else{
				mTvChuzu.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_ziyong:
			setHouseUseType();
			if(isChecked){
				mTvZiyong.setChecked(isChecked);
				houseType = "2";
			}
			else{
				mTvZiyong.setChecked(isChecked);
			}
			break;
			
		case R.id.tv_decorate_house_hunfang:
			setHouseUseType();
			if(isChecked){
				mTvHunfang.setChecked(isChecked);
				houseType = "3";
			}
			else{
				mTvHunfang.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_child:
			setHouseUseType();
			if(isChecked){
				mTvErtongfang.setChecked(isChecked);
				houseType = "4";
			}
			else{
				mTvErtongfang.setChecked(isChecked);
			}
			break;
			
		case R.id.tv_decorate_house_huisuo:
			setHouseUseType();
			if(isChecked){
				mTvHuisuo.setChecked(isChecked);
				houseType = "5";
			}
			else{
				mTvHuisuo.setChecked(isChecked);
			}
			break;

		case R.id.tv_decorate_house_gongzhuang:
			setHouseUseType();
			if(isChecked){
				mTvGongzhuang.setChecked(isChecked);
				houseType = "6";
			}
			else{
				mTvGongzhuang.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_other:
			setHouseUseType();
			if(isChecked){
				mTvQita.setChecked(isChecked);
				houseType = "7";
			}
			else{
				mTvQita.setChecked(isChecked);
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Each of these helpers unchecks every box in its group; the callback then re-checks the box
	 * that was tapped, if it is now checked.
	 */
	private void setDecorateType() {
		mTvQuanbao.setChecked(false);
		mTvBanbao.setChecked(false);
	}
	
	private void setHouseType() {
		mTvNewHouse.setChecked(false);
		mTvOldHouse.setChecked(false);
	}
	
	private void setDecorateRange() {
		mTvZhengzhuang.setChecked(false);
		mTvJubu.setChecked(false);
	}
	
	/**
	 * Covers all seven usage boxes, which share houseType.
	 */
	private void setHouseUseType() {
		mTvZiyong.setChecked(false);
		mTvChuzu.setChecked(false);
		mTvErtongfang.setChecked(false);
		mTvHunfang.setChecked(false);
		mTvHuisuo.setChecked(false);
		mTvGongzhuang.setChecked(false);
		mTvQita.setChecked(false);
	}
}
