/*
 * Drives a form screen for creating a new decoration requirement or editing one passed in through
 * the Intent. initData reads the extras and builds the style grid adapter, initView binds the
 * widgets and prefills them from the passed requirement, setListener then wires the checkbox
 * groups, and getDecorateStyle loads the style list from the server. Each checkbox group acts as a
 * single choice through onCheckedChanged, while the town, the two times and the style come from
 * SelectAreasActivity, PickerDialogFragment and the grid. The finish button runs validate, then
 * commitOrder, which sends either appointment_add.do or appointment_update.do and on success opens
 * MyNecessaryActivity with the saved requirement.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.DecorateStyleGridViewAdapter;
import com.solrazo.appjkkc.entity.DecorateStyle;
import com.solrazo.appjkkc.entity.RequirementDetail;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.yuyue.YuyueInfoParam2;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.DateTimeUtils;
import com.solrazo.appjkkc.utils.DecorateStyleCache;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.utils.UIUtils;
import com.view.widget.PickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click, checked-change and picker listener, so every widget callback lands in the
 * methods below and is routed by view id or by timeType.
 */
public class EditOrAddMyNecessaryActivity extends JKKTopBarActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, PickerDialogFragment.onPickerListener {
	private TextView mTvTownName;// 选择城镇
	private LinearLayout mLayoutTownName;
	private EditText mEtVillageName;// 输入小区名称
	private EditText mEtSpace;// 房屋面积
	private EditText mEtBudget;// 装修预算
	private TextView mTvZhuangxiuTime;// 装修时间
	private LinearLayout mLayoutZhuangxiuTime;
	private TextView mTvVisitTime;// 量房时间
	private LinearLayout mLayoutVisitTime;
	private EditText mEtAddress;// 楼盘地址

	/**
	 * Four single-choice groups: method (all, half), house age (new, old), range (one, part) and
	 * use (the seven boxes from chuzu to other); the water-reform box is only visible while the
	 * old-house box is checked or a loaded requirement has water "1".
	 */
	private CheckBox tv_decorate_all,// 全包装修
			tv_decorate_half,// 半包装修
			tv_decorate_house_new,// 新房装修
			tv_decorate_house_old,// 旧房装修
			tv_need_waterpowder_reform,// 是否水电改造
			tv_decorate_house_one,// 整屋装修
			tv_decorate_house_part,// 局部装修
			tv_decorate_house_chuzu,// 出租装修
			tv_decorate_house_ziyong,// 自用装修
			tv_decorate_house_hunfang,// 婚房装修
			tv_decorate_house_other,// 其他
			tv_decorate_house_child,// 儿童房
			tv_decorate_house_huisuo,// 会所
			tv_decorate_house_gongzhuang;// 工装
	private GridView mGridViewStyle;
	private Context context;
	private YuyueInfoParam2 param;
	private RequirementDetail fromRequirement;
	private RequirementDetail toRequirement;
	private String appointmentId;
	/**
	 * Holds TIME_DECORATE or TIME_VISIT, set by onClick before the picker opens and read by
	 * onFinish to decide which time the picked value fills.
	 */
	private int timeType;
	private static final int TIME_DECORATE = 1;// 装修时间选择
	private static final int TIME_VISIT = 2;// 量房时间选择
	/**
	 * The last accepted times; onFinish compares against them so the decorate time is never set
	 * before the visit time and the visit time never after the decorate time.
	 */
	private Calendar calendarDecorate;
	private Calendar calendarVisit;
	private PickerDialogFragment timePicker;
	private DecorateStyleGridViewAdapter mAdapter;
	// 新增需求单为true，编辑已有需求单为false
	public static boolean isAdd = false;
	/**
	 * These codes are kept in step by onCheckedChanged, but createRequirement builds the request
	 * from the boxes' checked states, not from these strings.
	 */
	private String method = "";// 装修方式
	private String houseType = "";// 房屋类型
	private String amountTime = "";// 房龄
	private String wholeHouse = "";// 局部装修OR整屋装修
	private String su_type = "";// 新房or老房
	/**
	 * regionId and regionName start from the loaded requirement and are replaced by the
	 * SelectAreasActivity callback.
	 */
	private String regionId = "";
	private String regionName = "";
	private String decorateStyleId = "";
	private String decorateStyleName = "";
	private String water = "";

	// 缓存 选中的装修风格列表
	private List<String> selectPosList;
	// 装修风格列表
	private List<DecorateStyle> styleList;

	/**
	 * The order matters: initData must create mAdapter and read fromRequirement before initView
	 * uses them, and setListener runs after the prefill so its setChecked calls fire no callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(
				R.layout.activity_edit_add_necessary, topContentView);
		initData();
		initView();
		setListener();
		getDecorateStyle();
	}

	private void initView() {
		setTitle(UIUtils.getString(R.string.my_necessary_string));
		setLeftButton(R.drawable.kk_top_back);
		setRightText(getString(R.string.public_finish_string));
		setRightTextListener(this);
		setLeftButtonListener(this);

		tv_decorate_all = (CheckBox) findViewById(R.id.tv_decorate_all);
		tv_decorate_half = (CheckBox) findViewById(R.id.tv_decorate_half);
		tv_decorate_house_new = (CheckBox) findViewById(R.id.tv_decorate_house_new);
		tv_decorate_house_old = (CheckBox) findViewById(R.id.tv_decorate_house_old);
		tv_need_waterpowder_reform = (CheckBox) findViewById(R.id.tv_need_waterpower_reform);
		// Hidden at first; setWidgetData or checking the old-house box makes it visible again.
		tv_need_waterpowder_reform.setVisibility(View.GONE);
		tv_decorate_house_one = (CheckBox) findViewById(R.id.tv_decorate_house_one);
		tv_decorate_house_part = (CheckBox) findViewById(R.id.tv_decorate_house_part);
		tv_decorate_house_chuzu = (CheckBox) findViewById(R.id.tv_decorate_house_chuzu);
		tv_decorate_house_ziyong = (CheckBox) findViewById(R.id.tv_decorate_house_ziyong);
		tv_decorate_house_hunfang = (CheckBox) findViewById(R.id.tv_decorate_house_hunfang);
		tv_decorate_house_child = (CheckBox) findViewById(R.id.tv_decorate_house_child);
		tv_decorate_house_huisuo = (CheckBox) findViewById(R.id.tv_decorate_house_huisuo);
		tv_decorate_house_gongzhuang = (CheckBox) findViewById(R.id.tv_decorate_house_gongzhuang);
		tv_decorate_house_other = (CheckBox) findViewById(R.id.tv_decorate_house_other);
		mGridViewStyle = (GridView) findViewById(R.id.gv_style);
		// mAdapter already exists here because initData ran first; the grid stays empty until
		// getDecorateStyle returns.
		mGridViewStyle.setAdapter(mAdapter);
		mTvTownName = (TextView) findViewById(R.id.tv_decorate_townname);
		mLayoutTownName = (LinearLayout) findViewById(R.id.layout_decorate_townname);
		mEtVillageName = (EditText) findViewById(R.id.et_decorate_village_name);
		mEtSpace = (EditText) findViewById(R.id.et_decorate_space);
		mEtBudget = (EditText) findViewById(R.id.et_decorate_budget);
		mTvZhuangxiuTime = (TextView) findViewById(R.id.tv_decorate_zhuangxiu_time);
		mLayoutZhuangxiuTime = (LinearLayout) findViewById(R.id.layout_decorate_decorate_time);
		mTvVisitTime = (TextView) findViewById(R.id.tv_decorate_visit_time);
		mLayoutVisitTime = (LinearLayout) findViewById(R.id.layout_decorate_visit_time);
		mEtAddress = (EditText) findViewById(R.id.et_decorate_address);

		// 设置view的数据
		if (fromRequirement != null) {
			// Only an edit with a passed requirement is prefilled; a new form keeps the layout's
			// placeholder texts, which validate and createRequirement compare against.
			setWidgetData(fromRequirement);
		}
	}

	/**
	 * 设置view的数据
	 * 
	 * @param rd
	 */
	private void setWidgetData(RequirementDetail rd) {
		System.out.println("------regionName-----" + rd.getRegionName());
		regionName = rd.getRegionName();
		// Only a non-empty name replaces the placeholder and turns the text black; an empty one
		// leaves "请选择城市", so validate still asks for a town.
		if (rd.getRegionName() != null && !"".equals(rd.getRegionName())) {
			mTvTownName.setTextColor(getResources().getColor(R.color.font_black));
			mTvTownName.setText(rd.getRegionName());
		}
		if (rd.getCommunity() != null && !"".equals(rd.getCommunity())) {
			mEtVillageName.setText(rd.getCommunity());
		}
		if (rd.getSpace() != null && !"".equals(rd.getSpace())) {
			mEtSpace.setText(rd.getSpace() + "");
		}
		if (rd.getBudget() != null && !"".equals(rd.getBudget())) {
			mEtBudget.setText(rd.getBudget() + "");
		}

		// 装修方式
		if ("2".equals(rd.getMethod())) {
			// No checked-change listeners are attached yet, so these calls fire no callbacks and
			// fields such as method stay empty; the request still carries the values because
			// createRequirement reads the boxes.
			tv_decorate_all.setChecked(true);
		} else if ("1".equals(rd.getMethod())) {
			tv_decorate_half.setChecked(true);
		}

		// 房屋类型
		if ("1".equals(rd.getSuType())) {
			tv_decorate_house_new.setChecked(true);
		} else if ("2".equals(rd.getSuType())) {
			tv_decorate_house_old.setChecked(true);
			// An old house shows the water-reform box so its prefilled state can be seen and
			// changed.
			tv_need_waterpowder_reform.setVisibility(View.VISIBLE);
		}

		// 水电改造
		if ("1".equals(rd.getWater())) {
			tv_need_waterpowder_reform.setChecked(true);
			// A water value of "1" shows and checks the box even when the house type is not old.
			tv_need_waterpowder_reform.setVisibility(View.VISIBLE);
		} else if ("0".equals(rd.getWater())) {
			tv_need_waterpowder_reform.setChecked(false);
		}

		// 装修范围
		if ("1".equals(rd.getWholeHouse())) {
			tv_decorate_house_one.setChecked(true);
		} else if ("2".equals(rd.getWholeHouse())) {
			tv_decorate_house_part.setChecked(true);
		}

		// 房屋用途
		setHouseUseView(rd);

		// 量房时间
		if (rd.getReviewTimestring() != null
				&& !"".equals(rd.getReviewTimestring())) {
			// Parses fixed positions of a "yyyy-MM-dd HH:mm" text: year at 0-4, month at 5-7, day
			// at 8-10, hour at 11-13, minute at 14-16; a shorter or non-numeric text throws before
			// calendarVisit is assigned, so it and the placeholder stay unchanged.
			try {
				String timeStr = rd.getReviewTimestring();
				int year = Integer.parseInt(timeStr.substring(0, 4));
				int month = Integer.parseInt(timeStr.substring(5, 7));
				int day = Integer.parseInt(timeStr.substring(8, 10));
				int hour = Integer.parseInt(timeStr.substring(11, 13));
				int min = Integer.parseInt(timeStr.substring(14, 16));
				calendarVisit = Calendar.getInstance();
				// Calendar的月份从0开始
				calendarVisit.set(year, month - 1, day, hour, min);
				mTvVisitTime.setTextColor(getResources().getColor(R.color.font_black));
				// The visit time is shown to the minute, matching what createRequirement later
				// extends with ":30" seconds.
				mTvVisitTime.setText(timeStr.substring(0, 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 装修时间
		String zxTimeStr = rd.getZxTimestring();
		if (zxTimeStr != null && !"".equals(zxTimeStr)) {
			try {
				int year = Integer.parseInt(zxTimeStr.substring(0, 4));
				int month = Integer.parseInt(zxTimeStr.substring(5, 7));
				int day = Integer.parseInt(zxTimeStr.substring(8, 10));
				int hour = Integer.parseInt(zxTimeStr.substring(11, 13));
				int min = Integer.parseInt(zxTimeStr.substring(14, 16));
				calendarDecorate = Calendar.getInstance();
				calendarDecorate.set(year, month - 1, day, hour, min);
				mTvZhuangxiuTime.setTextColor(getResources().getColor(R.color.font_black));
				// The decorate time is shown as its first ten characters, the date only, since
				// createRequirement appends a fixed time of day to it.
				mTvZhuangxiuTime.setText(zxTimeStr.substring(0, 10));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// 楼盘地址
		if (rd.getAddress() != null && !"".equals(rd.getAddress())) {
			mEtAddress.setText(rd.getAddress());
		}
	}

	private void initData() {
		context = this;
		// A missing extra means edit mode; commitOrder and createRequirement both branch on this
		// flag.
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		fromRequirement = (RequirementDetail) getIntent().getSerializableExtra(
				"requirement");
		// Sent as appid in the update request and passed on to MyNecessaryActivity after a
		// successful edit.
		appointmentId = getIntent().getStringExtra("id");
		if (fromRequirement != null) {
			regionId = fromRequirement.getRegionid();
			// The style grid shows the loaded style as chosen, so it is sent unless another is picked.
			decorateStyleId = fromRequirement.getHousestyle();
			decorateStyleName = fromRequirement.getHouseStyleS();
		}

		// The adapter is given these two lists; the style click listener and setDecorateStyleView
		// refresh it with the current list and the single selected style id.
		styleList = new ArrayList<DecorateStyle>();
		selectPosList = new ArrayList<String>();
		mAdapter = new DecorateStyleGridViewAdapter(this, styleList,
				selectPosList, new MyCbClickListener());
	}

	/**
	 * Binds every clickable row and checkbox to this activity, so each toggle goes through
	 * onCheckedChanged and each row tap through onClick.
	 */
	private void setListener() {
		mLayoutTownName.setOnClickListener(this);
		mLayoutVisitTime.setOnClickListener(this);
		mLayoutZhuangxiuTime.setOnClickListener(this);
		tv_decorate_all.setOnCheckedChangeListener(this);
		tv_decorate_half.setOnCheckedChangeListener(this);
		tv_decorate_house_new.setOnCheckedChangeListener(this);
		tv_decorate_house_old.setOnCheckedChangeListener(this);
		tv_need_waterpowder_reform.setOnCheckedChangeListener(this);
		tv_decorate_house_one.setOnCheckedChangeListener(this);
		tv_decorate_house_part.setOnCheckedChangeListener(this);
		tv_decorate_house_chuzu.setOnCheckedChangeListener(this);
		tv_decorate_house_ziyong.setOnCheckedChangeListener(this);
		tv_decorate_house_hunfang.setOnCheckedChangeListener(this);
		tv_decorate_house_child.setOnCheckedChangeListener(this);
		tv_decorate_house_huisuo.setOnCheckedChangeListener(this);
		tv_decorate_house_gongzhuang.setOnCheckedChangeListener(this);
		tv_decorate_house_other.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_decorate_townname:// 选择城市
			Intent intent = new Intent(context, SelectAreasActivity.class);
			// The callback is registered on SelectAreasActivity before it starts, and when it
			// reports a choice it sets the town text, regionName and regionId together.
			SelectAreasActivity
					.setInterface(new SelectAreasActivity.AreaInterface() {

						@Override
						public void passvalue(String regionIdStr,
								String regionNameStr) {
							regionName = regionNameStr;
							mTvTownName.setTextColor(getResources().getColor(
									R.color.font_black));
							mTvTownName.setText(regionNameStr + "");
							regionId = regionIdStr;
						}
					});
			startActivity(intent);
			break;
		case R.id.layout_decorate_visit_time:// 选择量房时间
			timeType = TIME_VISIT;
			// The visit picker enables all five fields, down to the minute.
			timePicker = new PickerDialogFragment(true, true, true, true, true);
			timePicker.setPickerlistener(this);
			showTimePickerDialog();
			break;
		case R.id.layout_decorate_decorate_time:// 选择装修时间
			timeType = TIME_DECORATE;
			// The decorate picker leaves hour and minute off, so only a date is picked.
			timePicker = new PickerDialogFragment(true, true, true, // 开启年、月、日
					false, false);
			timePicker.setPickerlistener(this);
			showTimePickerDialog();
			break;
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.topbar_right_txt: // 完成
			// Nothing is sent unless town, community, budget and space pass validate.
			if (validate()) {
				commitOrder();
			}
			break;

		}
	}

	/**
	 * Each branch first clears its whole group, then sets the tapped box to isChecked, so a tap on
	 * an unchecked box leaves it the only one checked and a tap on a checked box leaves the group
	 * empty. Clearing the other box fires its own callback, which resets the shared code to ""
	 * before this branch writes its value. For example, with half checked, tapping all unchecks
	 * half (method becomes ""), re-checks all, and then sets method to "2".
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tv_decorate_all:// 全包装修
			setDecorateType();
			if (isChecked) {
				tv_decorate_all.setChecked(isChecked);
				method = "2";
			} else {
				tv_decorate_all.setChecked(isChecked);
				method = "";
			}
			break;
		case R.id.tv_decorate_half:// 半包装修
			setDecorateType();
			if (isChecked) {
				tv_decorate_half.setChecked(isChecked);
				method = "1";
			} else {
				method = "";
				tv_decorate_half.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_new:// 新房装修
			setHouseType();
			if (isChecked) {
				tv_decorate_house_new.setChecked(isChecked);
				su_type = "1";
			} else {
				tv_decorate_house_new.setChecked(isChecked);
				su_type = "";
			}
			break;
		case R.id.tv_decorate_house_old:// 旧房装修
			setHouseType();
			if (isChecked) {
				tv_decorate_house_old.setChecked(isChecked);
				su_type = "2";
				// Choosing old house reveals the water-reform option.
				tv_need_waterpowder_reform.setVisibility(View.VISIBLE);
			} else {
				su_type = "";
				tv_decorate_house_old.setChecked(isChecked);
				// Leaving old house, including by picking new house through setHouseType, hides
				// and unchecks the water box; that uncheck fires the water branch, which sets
				// water to "0".
				tv_need_waterpowder_reform.setVisibility(View.GONE);
				tv_need_waterpowder_reform.setChecked(false);
			}
			break;
		case R.id.tv_need_waterpower_reform: // 是否需要水电改造
			if (isChecked) {
				// Unlike the other groups the water box has no partner to clear, so it toggles on
				// its own between "1" and "0".
				tv_need_waterpowder_reform.setChecked(true);
				water = "1";
			} else {
				tv_need_waterpowder_reform.setChecked(false);
				water = "0";
			}
			break;
		case R.id.tv_decorate_house_one: // 整屋装修
			setDecorateRange();
			if (isChecked) {
				tv_decorate_house_one.setChecked(isChecked);
				wholeHouse = "1";
			} else {
				wholeHouse = "";
				tv_decorate_house_one.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_part: // 局部装修
			setDecorateRange();
			if (isChecked) {
				tv_decorate_house_part.setChecked(isChecked);
				wholeHouse = "2";
			} else {
				wholeHouse = "";
				tv_decorate_house_part.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_chuzu: // 出租装修
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_chuzu.setChecked(isChecked);
				houseType = "1";
			} else {
				houseType = "";
				tv_decorate_house_chuzu.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_ziyong: // 自用装修
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_ziyong.setChecked(isChecked);
				houseType = "2";
			} else {
				houseType = "";
				tv_decorate_house_ziyong.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_hunfang: // 婚房装修
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_hunfang.setChecked(isChecked);
				houseType = "3";
			} else {
				houseType = "";
				tv_decorate_house_hunfang.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_child: // 儿童房
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_child.setChecked(isChecked);
				houseType = "4";
			} else {
				houseType = "";
				tv_decorate_house_child.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_huisuo: // 会所
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_huisuo.setChecked(isChecked);
				houseType = "5";
			} else {
				houseType = "";
				tv_decorate_house_huisuo.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_gongzhuang: // 工装
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_gongzhuang.setChecked(isChecked);
				houseType = "6";
			} else {
				houseType = "";
				tv_decorate_house_gongzhuang.setChecked(isChecked);
			}
			break;
		case R.id.tv_decorate_house_other: // 其他
			setHouseUseType();
			if (isChecked) {
				tv_decorate_house_other.setChecked(isChecked);
				houseType = "7";
			} else {
				houseType = "";
				tv_decorate_house_other.setChecked(isChecked);
			}
			break;
		}
	}

	/**
	 * A fresh picker is built on each tap; it is shown under the tag "dialog" unless it is already
	 * visible.
	 */
	private void showTimePickerDialog() {
		if (!timePicker.isVisible()) {
			timePicker.show(getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * 设置编辑的 房屋 类型 view
	 * 
	 * @param requirement
	 */
	private void setHouseUseView(RequirementDetail requirement) {
		// Maps the use codes 1 to 7 to their boxes; any other code, or null, leaves the use group
		// unchecked.
		if (requirement.getHouseType() != null) {
			switch (requirement.getHouseType()) {
			case "1":
				tv_decorate_house_chuzu.setChecked(true);
				break;
			case "2":
				tv_decorate_house_ziyong.setChecked(true);
				break;
			case "3":
				tv_decorate_house_hunfang.setChecked(true);
				break;
			case "4":
				tv_decorate_house_child.setChecked(true);
				break;
			case "5":
				tv_decorate_house_huisuo.setChecked(true);
				break;
			case "6":
				tv_decorate_house_gongzhuang.setChecked(true);
				break;
			case "7":
				tv_decorate_house_other.setChecked(true);
				break;

			}
		}
	}

	/**
	 * 验证必选选项是否填写
	 * 
	 * @return
	 */
	private boolean validate() {
		// Checks in order town, community (trimmed), budget and space, and toasts only the first
		// missing item; flag turns true only when all four are present.
		boolean flag = false;
		// The town is judged missing by its placeholder text, which stays until a region name is
		// set.
		if ("请选择城市".equals(mTvTownName.getText().toString())) {
			Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mEtVillageName.getText().toString().trim())) {
			Toast.makeText(context, "请输入小区名称", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mEtBudget.getText().toString())) {
			Toast.makeText(context, "请输入装修预算", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mEtSpace.getText().toString())) {
			Toast.makeText(context, "请输入房屋面积", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Builds the network task, then the parameters, then runs it; the response handlers use
	 * toRequirement, which initParam fills before execute is called.
	 */
	private void commitOrder() {
		NetTask<YuyueInfoParam2> yuyueTask = new NetTask<YuyueInfoParam2>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				showProgressBar(false);
				// The add response is parsed with Gson into CommitResult, and the new appointment
				// id returned by the server becomes the id handed on.
				if (isAdd) {// 新增
					CommitResult data = new Gson().fromJson(result,
							CommitResult.class);
					Log.v("jiakeke", "the return-json is " + result);
					// A null parse or any doneCode other than "0000" counts as failure and keeps
					// the form open.
					if (data == null || !data.getDoneCode().equals("0000")) {
						ToastUtil.showToast(context,
								getString(R.string.request_failure));
					} else {
						ToastUtil.showToast(context, "已保存到未发布的需求单中");
						Intent intent = new Intent(context,
								MyNecessaryActivity.class);
						intent.putExtra("distype", 1);
						intent.putExtra("id", data.getData().getAppointmentId());
						// The requirement shown next is the one just built from the form, marked
						// with status 1.
						toRequirement.setStatus(1);
						intent.putExtra("requirement", toRequirement);
						startActivity(intent);
						finish();
					}
				} else {// 编辑
					// The edit response is read with fastjson; success needs doneCode "0000" and
					// data.update true, otherwise a failure or network toast is shown and the form
					// stays open.
					if (result != null && !"".equals(result)) {
						JSONObject jObject = JSONObject.parseObject(result);
						if ("0000".equals(jObject.getString("doneCode"))) {
							JSONObject jo = jObject.getJSONObject("data");
							if (jo.getBoolean("update")) {
								ToastUtil.showToast(context, "保存成功");
								Intent intent = new Intent(context,
										MyNecessaryActivity.class);
								intent.putExtra("distype", 1);
								// An edit keeps the id received in the Intent, since the update
								// reply returns no new one.
								intent.putExtra("id", appointmentId);
								toRequirement.setStatus(1);
								intent.putExtra("requirement", toRequirement);
								startActivity(intent);
								finish();
							} else {
								ToastUtil.showToast(context,
										getString(R.string.operate_failure));
							}
						} else {
							ToastUtil.showToast(context,
									getString(R.string.net_error));
						}
					} else {
						ToastUtil.showToast(context,
								getString(R.string.net_error));
					}
				}

			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(context, getString(R.string.net_error));
			}
		};
		// initParam rebuilds toRequirement from the current widgets, so the values sent are those
		// on screen at the moment of tapping finish.
		param = initParam();
		if (isAdd) {
			param.setLogin_user("appointment_add");
			// New requirements are posted as drafts, which matches the "已保存到未发布的需求单中" toast shown
			// on success.
			param.setDraft("1");
			yuyueTask.execute("appointment_add.do", param);// 新增
		} else {
			param.setLogin_user("appointment_update");
			param.setAppid(appointmentId);
			yuyueTask.execute("appointment_update.do", param);// 编辑
		}
	}

	/**
	 * 初始化param
	 * 
	 * @return YuyueInfoParam2
	 */
	private YuyueInfoParam2 initParam() {
		// Copies each form value from createRequirement into the request object and adds the
		// member id; the style name is kept in toRequirement but not put in the request.
		RequirementDetail rd = createRequirement();
		YuyueInfoParam2 param = new YuyueInfoParam2();
		param.setSpace(rd.getSpace());
		param.setBudget(rd.getBudget());
		param.setIsCollectSupplier(rd.getIsCollectSupplier());
		param.setZxTimestring(rd.getZxTimestring());
		param.setCommunity(rd.getCommunity());
		param.setAddress(rd.getAddress());
		param.setReviewTimestring(rd.getReviewTimestring());
		param.setRegionid(rd.getRegionid());
		param.setRegionName(rd.getRegionName());
		param.setMethod(rd.getMethod());
		param.setSuType(rd.getSuType());
		param.setWater(rd.getWater());
		param.setWholeHouse(rd.getWholeHouse());
		param.setHouseType(rd.getHouseType());
		param.setHousestyle(rd.getHousestyle());
		// The member id comes from mGloble's user info and is converted to a String.
		param.setMemberId(mGloble.getUserInfo().getId() + "");
		return param;
	}

	/**
	 * 从控件里获取需求单的信息
	 * 
	 * @return RequirementDetail
	 */
	private RequirementDetail createRequirement() {
		// Reads every widget into a new RequirementDetail and stores it in toRequirement, which
		// commitOrder later passes to MyNecessaryActivity.
		toRequirement = new RequirementDetail();
		StringBuilder sb = new StringBuilder();
		String villageName = mEtVillageName.getText().toString();
		String space = mEtSpace.getText().toString();
		String budget = mEtBudget.getText().toString();
		String decorateTime = mTvZhuangxiuTime.getText().toString();
		String visitTime = mTvVisitTime.getText().toString();
		// A decorate time still showing its placeholder becomes empty; otherwise a date text gets
		// the fixed time " 08:20:30" appended to form a full timestamp.
		if ("装修时间".equals(decorateTime)) {
			decorateTime = "";
		} else {
			sb.append(decorateTime).append(" 08:20:30");// 补上固定的时分秒
			decorateTime = sb.toString();
		}
		if ("量房时间".equals(visitTime)) {
			visitTime = "";
		} else {
			sb = new StringBuilder();
			// The visit text already holds minutes, so only ":30" seconds are added; a "yyyy-MM-dd
			// HH:mm" text becomes "yyyy-MM-dd HH:mm:30".
			sb.append(visitTime).append(":30");// 补上固定的秒
			visitTime = sb.toString();
		}
		toRequirement = new RequirementDetail();
		// 1:半包 2:全包
		if (tv_decorate_all.isChecked()) {
			toRequirement.setMethod("2");
		}
		if (tv_decorate_half.isChecked()) {
			toRequirement.setMethod("1");
		}

		// 1.新房 2：老房
		if (tv_decorate_house_new.isChecked()) {
			toRequirement.setSuType("1");
		}
		if (tv_decorate_house_old.isChecked()) {
			toRequirement.setSuType("2");
		}
		// 是否需要水电改造(0 否 1 是)
		if (tv_need_waterpowder_reform.isChecked()) {
			toRequirement.setWater("1");
		} else {
			toRequirement.setWater("0");
		}

		// 装修范围 1整屋 2局部
		if (tv_decorate_house_one.isChecked()) {
			toRequirement.setWholeHouse("1");
		}
		if (tv_decorate_house_part.isChecked()) {
			toRequirement.setWholeHouse("2");
		}

		// 房子类型 1出租 2 自用 3 婚房 4 儿童房 5 会所 6 工装 7 其他
		if (tv_decorate_house_chuzu.isChecked()) {
			toRequirement.setHouseType("1");
		}
		if (tv_decorate_house_ziyong.isChecked()) {
			toRequirement.setHouseType("2");
		}
		if (tv_decorate_house_hunfang.isChecked()) {
			toRequirement.setHouseType("3");
		}
		if (tv_decorate_house_child.isChecked()) {
			toRequirement.setHouseType("4");
		}
		if (tv_decorate_house_huisuo.isChecked()) {
			toRequirement.setHouseType("5");
		}
		if (tv_decorate_house_gongzhuang.isChecked()) {
			toRequirement.setHouseType("6");
		}
		if (tv_decorate_house_other.isChecked()) {
			toRequirement.setHouseType("7");
		}

		toRequirement.setHousestyle(decorateStyleId);
		toRequirement.setHouseStyleS(decorateStyleName);
		toRequirement.setSpace(space);
		toRequirement.setBudget(budget);
		// 判断是新增的需求单，还是编辑的已保存的需求单
		if (isAdd) {
			toRequirement.setIsCollectSupplier("0");
		} else if (fromRequirement == null) {
			toRequirement.setIsCollectSupplier("0");
		} else {

			toRequirement.setIsCollectSupplier(fromRequirement
					.getIsCollectSupplier() + "");
		}
		toRequirement.setCommunity(villageName);
		toRequirement.setAddress(mEtAddress.getText().toString().trim() + "");
		toRequirement.setRegionid(regionId);
		toRequirement.setRegionName(regionName);
		toRequirement.setZxTimestring(decorateTime);
		toRequirement.setReviewTimestring(visitTime);

		return toRequirement;
	}

	/**
	 * Clears the method group so onCheckedChanged can re-check just the tapped box.
	 */
	private void setDecorateType() {
		tv_decorate_all.setChecked(false);
		tv_decorate_half.setChecked(false);
	}

	/**
	 * Clears the house-age group; unchecking old house here also hides the water-reform box
	 * through its callback.
	 */
	private void setHouseType() {
		tv_decorate_house_new.setChecked(false);
		tv_decorate_house_old.setChecked(false);
	}

	/**
	 * Clears the range group before the tapped box is re-applied.
	 */
	private void setDecorateRange() {
		tv_decorate_house_one.setChecked(false);
		tv_decorate_house_part.setChecked(false);
	}

	/**
	 * Clears all seven use boxes so at most one stays checked after a tap.
	 */
	private void setHouseUseType() {
		tv_decorate_house_chuzu.setChecked(false);
		tv_decorate_house_ziyong.setChecked(false);
		tv_decorate_house_hunfang.setChecked(false);
		tv_decorate_house_child.setChecked(false);
		tv_decorate_house_huisuo.setChecked(false);
		tv_decorate_house_gongzhuang.setChecked(false);
		tv_decorate_house_other.setChecked(false);
	}

	/**
	 * Keeps the style choice single: a grid click replaces the whole selection with the clicked
	 * style id, redraws the grid and stores the id and name that createRequirement sends.
	 */
	class MyCbClickListener implements DecorateStyleGridViewAdapter.CBClickListener {

		@Override
		public void onClick(String style, String styleName) {
			// Grid clicks are ignored while styleList is null, which can happen after
			// getDecorateStyle assigns it from the parsed reply.
			if (styleList != null) {
				selectPosList.clear();
				selectPosList.add(style);
				mAdapter.refreshAdapter(styleList, selectPosList);
				decorateStyleId = style;
				decorateStyleName = styleName;
			}
		}

	}

	/**
	 * 设置编辑的 装修风格
	 * 
	 * @param requirement
	 */
	private void setDecorateStyleViews(RequirementDetail requirement) {
		selectPosList.add(requirement.getHousestyle());

		mAdapter.refreshAdapter(styleList, selectPosList);

		ViewGroup.LayoutParams params = mGridViewStyle.getLayoutParams();

		// 定义一个足够高的高度
		params.height = 1000;
		mGridViewStyle.setLayoutParams(params);

	}

	/**
	 * Live scrolling in the picker is ignored; only the confirmed value in onFinish is used.
	 */
	@Override
	public void onChange(String time) {
	}

	/**
	 * Validates the confirmed picker value against the current moment and against the other time,
	 * and only a passing value updates the matching calendar and text.
	 */
	@Override
	public void onFinish() {
		Calendar calendar = Calendar.getInstance();
		Calendar tempCalendar = timePicker.getCurrentPickerItem();
		// Any time before now is rejected with a toast and nothing is stored.
		if (tempCalendar.before(calendar)) {
			ToastUtil.showToast(context, context.getResources().getString(
					R.string.time_before_current));
			return;
		}
		// cDate1 holds date and time for the visit text, cDate2 only the date for the decorate
		// text.
		String cDate1 = DateTimeUtils.getYearMonthDayHourMin(tempCalendar);
		String cDate2 = DateTimeUtils.getYearMonthDay(tempCalendar);

		switch (timeType) {
		case TIME_DECORATE: // 装修时间
			// With a visit time set, a decorate date before it is rejected; without one, any
			// future date is accepted.
			if (calendarVisit != null) {// 判断装修时间是否在量房时间之前
				if (tempCalendar.before(calendarVisit)) {
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.time_decorte_before_visit));
				} else {
					calendarDecorate = tempCalendar;
					mTvZhuangxiuTime.setTextColor(getResources().getColor(R.color.font_black));
					mTvZhuangxiuTime.setText(cDate2);
				}
			} else {
				calendarDecorate = tempCalendar;
				mTvZhuangxiuTime.setTextColor(getResources().getColor(R.color.font_black));
				mTvZhuangxiuTime.setText(cDate2);
			}
			break;
		case TIME_VISIT: // 量房时间
			// With a decorate time set, a visit time after it is rejected, so the visit can never
			// fall after the decoration start.
			if (calendarDecorate != null) { // 判断量房时间是否在装修时间之后
				if (tempCalendar.after(calendarDecorate)) {
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.time_visit_after_decorate));
				} else {
					calendarVisit = tempCalendar;
					mTvVisitTime.setTextColor(getResources().getColor(R.color.font_black));
					mTvVisitTime.setText(cDate1);
				}
			} else {
				calendarVisit = tempCalendar;
				mTvVisitTime.setTextColor(getResources().getColor(R.color.font_black));
				mTvVisitTime.setText(cDate1);
			}

			break;
		}
	}

	/**
	 * Loads the style list once at creation, shows a progress bar meanwhile, and on success feeds
	 * the grid; a failed code or network error only toasts, leaving the grid empty.
	 */
	private void getDecorateStyle() {
		NetTask<BaseParams> task = new NetTask<BaseParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, "正在请求数据");
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject jo = JSONObject.parseObject(result);
					if (jo.containsKey("doneCode") && "0000".equals(jo.getString("doneCode"))) {
						// Replaces styleList with the parsed list, so later grid clicks and
						// refreshes use the server data.
						styleList = JSONArray.parseArray(jo.getString("data"),
								DecorateStyle.class);
						
						// The fetched list is also handed to DecorateStyleCache for use beyond
						// this screen.
						DecorateStyleCache.cacheStyles(styleList);

						// Refreshes the grid and marks the loaded requirement's style as selected.
						setDecorateStyleView(styleList);
					} else {
						ToastUtil.showToast(EditOrAddMyNecessaryActivity.this,
								"获取装修风格失败");
					}

				}
			}

			@Override
			protected void onFinish() {
				// The progress bar from onPreExecute is hidden here, in onFinish, rather than in
				// onPostExecute.
				super.onFinish();
				showProgressBar(false);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				ToastUtil.showToast(EditOrAddMyNecessaryActivity.this,
						"获取装修风格失败");
			}
		};

		// The same action name is set as login_user and used as the endpoint, as commitOrder does
		// for its calls.
		BaseParams param = new BaseParams();
		param.setLogin_user("DesignCateFengGe_List");
		task.execute("DesignCateFengGe_List.do", param);
	}

	/**
	 * 设置装修风格
	 * 
	 * @param styleList
	 */
	private void setDecorateStyleView(List<DecorateStyle> styleList) {
		// 设置 初始的 选中 项
		if (fromRequirement != null) {
			// In edit mode the selection is reset to the loaded requirement's style; clearing
			// first keeps it to one entry if the list is loaded again.
			selectPosList.clear();
			selectPosList.add(fromRequirement.getHousestyle());
		}

		// The parameter shadows the styleList field, but getDecorateStyle passes the field itself,
		// so both refer to the same list here.
		mAdapter.refreshAdapter(styleList, selectPosList);
	}
}
