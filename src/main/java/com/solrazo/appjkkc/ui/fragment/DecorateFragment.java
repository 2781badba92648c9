/*
 * Collects a home-renovation booking form, checks it, posts it to the server, and then sends the
 * user on according to the match result. Views are bound in onCreateView. onViewCreated loads the
 * style list, and when that load finishes the booking count is fetched. Groups of check boxes act
 * as single-choice sets: each listener unchecks its group, then writes a code into a string field,
 * and initParam later copies these fields and the text inputs into one request object. Login state
 * is re-read in onResume and onHiddenChanged and sets isVisitor, which picks the visible inputs,
 * the extra checks, the endpoint and how the reply is handled.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.DecorateStyleGridViewAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.DecorateStyle;
import com.solrazo.appjkkc.net.BaseParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.VisitorRegistParam;
import com.solrazo.appjkkc.net.RequestParams.yuyue.YuyueInfoParam2;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.CommitResult;
import com.solrazo.appjkkc.net.ResponseResult.yuyue.MyFavResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.tools.UmengShare;
import com.solrazo.appjkkc.ui.activity.CompanyMatchAct;
import com.solrazo.appjkkc.ui.activity.LoginActivity;
import com.solrazo.appjkkc.ui.activity.SelectAreasActivity;
import com.solrazo.appjkkc.ui.activity.SelecteCompanyActivity2;
import com.solrazo.appjkkc.ui.activity.YuyueOrderListActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.utils.DateTimeUtils;
import com.solrazo.appjkkc.utils.DecorateStyleCache;
import com.solrazo.appjkkc.utils.NumberUtil;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.widget.WrapGridView;
import com.view.widget.PickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as click listener for the rows and the submit button, as check listener for every choice
 * box, and as listener for whichever time picker was opened last.
 */
public class DecorateFragment extends JKKBaseFragment implements View.OnClickListener,
		PickerDialogFragment.onPickerListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Values for timeType; onFinish switches on them to pick the label and the stored Calendar
	 * that a picked time goes to.
	 */
	private static final int TIME_DECORATE = 1;
	private static final int TIME_VISIT = 2;
	/**
	 * HTML snippet rendered through Html.fromHtml, so the font tag colours part of the sentence.
	 */
	private static String MY_FAV_NUM = "只发给<font color='#01aff4'>收藏夹</font>里匹配的商家";
	/**
	 * Format with one %d slot: initView fills it with 0, and requestData fills it with the server
	 * count.
	 */
	private static String CURRENT_OFFRE_NUM = "目前已有<font color='#ff7e20'>%d</font>人免费量房";
	private TextView mTvCheckFavoriteCompany;
	private TextView mTvTotalCount;
	private Button mBtnCommitYuyue;
	private CheckBox mCbFav;
	private TextView mTvTownName;
	private EditText mEtVillageName;
	private EditText mEtSpace;
	private ImageView mIvMoreArrow;
	private EditText mEtBudget;
	private LinearLayout mLayoutMoreHide;
	private LinearLayout mLayoutMoreShow;
	private LinearLayout mLayoutTownName;
	private CheckBox mTvQuanbao;
	private CheckBox mTvBanbao;
	private CheckBox mTvNewHouse;
	private CheckBox mTvOldHouse;
	private CheckBox mCbWaterPowerReform;
	private CheckBox mTvZhengzhuang;
	private CheckBox mTvJubu;
	private CheckBox mTvZiyong;
	private CheckBox mTvHunfang;
	private CheckBox mTvErtongfang;
	private CheckBox mTvQita;
	private TextView mTvZhuangxiuTime;
	private LinearLayout mLayoutZhuangxiuTime;
	private TextView mTvVisitTime;
	private LinearLayout mLayoutVisitTime;
	private CheckBox mTvHuisuo;
	private CheckBox mTvGongzhuang;

	private TextView mEtAddress;
	/**
	 * Favourite-supplier count saved from a successful count response.
	 */
	private int collCompanyCount;
	private CheckBox mTvChuzu;

	private WrapGridView mGridViewStyle;
	private DecorateStyleGridViewAdapter mAdapter;
	/**
	 * Replaced, not changed in place, when the style list arrives; every refreshAdapter call
	 * passes the current list again.
	 */
	private List<DecorateStyle> styleList;

	/**
	 * Ids of the selected styles, shared with the adapter; MyCbClickListener clears it before each
	 * add, so it holds at most one id.
	 */
	private List<String> selectPosList;

	/**
	 * Rebuilt on each tap of a time row, so onFinish always reads the picker from the latest tap.
	 */
	private PickerDialogFragment timePicker;
	private int timeType;
	/**
	 * The last accepted picks, kept so each new pick can be checked against the other time; null
	 * means that time is not chosen yet.
	 */
	private Calendar calendarDecorate;
	private Calendar calendarVisit;
	private Context context;

	private LinearLayout mLayoutStyle;
	private LinearLayout send_to_store;

	/**
	 * 没登录时为 true
	 */
	private boolean isVisitor = false;
	/**
	 * 装修类型
	 */
	private String method = "";
	/**
	 * 房屋用途
	 */
	private String houseType = "";
	/**
	 * 室内装饰范围
	 */
	private String wholeHouse = "";
	/**
	 * 新房（1）或旧房（2）
	 */
	private String suType = "";
	/**
	 * Set by the area screen's callback and sent as the region id; validate checks the visible
	 * label instead of this field.
	 */
	private String regionId = "";
	private String regionName = "";
	/**
	 * 风格类型
	 */
	private String housestyle = "";
	/**
	 * 需要水电改造？
	 */
	private String water = "";

	/**
	 * 没有输入时的显示
	 */
	private String selectCityTips = "请选择城市";
	/**
	 * These tip texts, along with selectCityTips, also act as unset markers: validate and
	 * initParam compare the label text with them by equality, so changing one string changes both
	 * the hint and the check.
	 */
	private String visitTimeTips = "量房时间";
	private String decorateTimeTips = "装修时间";

	/**
	 * 没登录时，手机号 输入框
	 */
	private LinearLayout layout_decorate_mobile;
	private EditText et_decorate_mobile;
	/**
	 * 姓名
	 */
	private LinearLayout visitor_name;
	private EditText visitor_name_et;
	/**
	 * 是否正在提交订单
	 */
	private boolean isSubmiting=false;

	/**
	 * init must run first because it builds the adapter from the context and the lists.
	 * setListener must follow initView because it attaches listeners and the adapter to the views
	 * that initView found.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kk_fragment_decorate_1,
				container, false);
		init();
		initView(view);
		setListener();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		JKKApplication.getInstance().registerOnLowMemoryListener(
				new JKKApplication.OnLowMemoryListener() {
					@Override
					public void onLowMemoryReceived() {
					}
				});
		// Starts the load chain: the style request runs first, and its finish step asks for the
		// booking count.
		getDecorateStyle();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputed each time the fragment resumes, so a login made on another screen takes
		// effect. Members see the send-to-store option; visitors get the mobile and name inputs
		// instead.
		if (mGloble.isLogin()) {
			isVisitor = false;
			layout_decorate_mobile.setVisibility(View.GONE);
			visitor_name.setVisibility(View.GONE);
			send_to_store.setVisibility(View.VISIBLE);
		} else {
			isVisitor = true;
			layout_decorate_mobile.setVisibility(View.VISIBLE);
			visitor_name.setVisibility(View.VISIBLE);
			send_to_store.setVisibility(View.GONE);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Same switch as in onResume, applied when only the hidden state changes and no resume
		// happens.
		if (mGloble.isLogin()) {
			isVisitor = false;
			layout_decorate_mobile.setVisibility(View.GONE);
			visitor_name.setVisibility(View.GONE);
			send_to_store.setVisibility(View.VISIBLE);
		} else {
			isVisitor = true;
			layout_decorate_mobile.setVisibility(View.VISIBLE);
			visitor_name.setVisibility(View.VISIBLE);
			send_to_store.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {
		mTvCheckFavoriteCompany = (TextView) view
				.findViewById(R.id.tv_cb_decorate);

		mTvCheckFavoriteCompany.setText(Html.fromHtml(MY_FAV_NUM));

		mBtnCommitYuyue = (Button) view
				.findViewById(R.id.btn_commit_yuyue_decorate);

		mTvTotalCount = (TextView) view
				.findViewById(R.id.tv_totalnumber_decorate);
		// Shows a count of 0 until requestData replaces it.
		mTvTotalCount.setText(Html.fromHtml(String.format(CURRENT_OFFRE_NUM, 0)));

		mCbFav = (CheckBox) view.findViewById(R.id.cb_fav);
		mTvTownName = (TextView) view.findViewById(R.id.tv_decorate_townname);
		// 默认无数据
		mTvTownName.setText(selectCityTips);
		mLayoutTownName = (LinearLayout) view
				.findViewById(R.id.layout_decorate_townname);
		send_to_store = (LinearLayout) view.findViewById(R.id.send_to_store);
		layout_decorate_mobile = (LinearLayout) view
				.findViewById(R.id.layout_decorate_mobile);
		visitor_name = (LinearLayout) view.findViewById(R.id.visitor_name);

		mEtVillageName = (EditText) view
				.findViewById(R.id.et_decorate_village_name);
		et_decorate_mobile = (EditText) view
				.findViewById(R.id.et_decorate_mobile);
		visitor_name_et = (EditText) view.findViewById(R.id.visitor_name_et);

		mEtSpace = (EditText) view.findViewById(R.id.et_decorate_space);
		mIvMoreArrow = (ImageView) view.findViewById(R.id.iv_more_arrow);
		mEtBudget = (EditText) view.findViewById(R.id.et_decorate_budget);
		mLayoutMoreHide = (LinearLayout) view
				.findViewById(R.id.layout_decorate_more_hide);
		mLayoutMoreShow = (LinearLayout) view
				.findViewById(R.id.layout_decorate_more_show);

		mTvQuanbao = (CheckBox) view.findViewById(R.id.tv_decorate_all);
		mTvBanbao = (CheckBox) view.findViewById(R.id.tv_decorate_half);
		mTvNewHouse = (CheckBox) view.findViewById(R.id.tv_decorate_house_new);
		mTvOldHouse = (CheckBox) view.findViewById(R.id.tv_decorate_house_old);
		mCbWaterPowerReform = (CheckBox) view
				.findViewById(R.id.tv_need_waterpower_reform);
		mTvZhengzhuang = (CheckBox) view
				.findViewById(R.id.tv_decorate_house_one);
		mTvJubu = (CheckBox) view.findViewById(R.id.tv_decorate_house_part);
		mTvZiyong = (CheckBox) view.findViewById(R.id.tv_decorate_house_ziyong);
		mTvChuzu = (CheckBox) view.findViewById(R.id.tv_decorate_house_chuzu);
		mTvErtongfang = (CheckBox) view
				.findViewById(R.id.tv_decorate_house_child);
		mTvHunfang = (CheckBox) view.findViewById(R.id.tv_decorate_house_hunfang);
		mTvHuisuo = (CheckBox) view.findViewById(R.id.tv_decorate_house_huisuo);
		mTvGongzhuang = (CheckBox) view
				.findViewById(R.id.tv_decorate_house_gongzhuang);
		mTvQita = (CheckBox) view.findViewById(R.id.tv_decorate_house_other);

		mTvZhuangxiuTime = (TextView) view
				.findViewById(R.id.tv_decorate_zhuangxiu_time);
		mTvZhuangxiuTime.setText(decorateTimeTips);

		mLayoutZhuangxiuTime = (LinearLayout) view
				.findViewById(R.id.layout_decorate_decorate_time);
		mTvVisitTime = (TextView) view.findViewById(R.id.tv_decorate_visit_time);
		mTvVisitTime.setText(visitTimeTips);
		mLayoutVisitTime = (LinearLayout) view
				.findViewById(R.id.layout_decorate_visit_time);

		mEtAddress = (EditText) view.findViewById(R.id.et_decorate_address);

		mLayoutStyle = (LinearLayout) view.findViewById(R.id.layout_style);
		mGridViewStyle = (WrapGridView) view.findViewById(R.id.gv_style);
	}

	/**
	 * Runs before any view exists, because the adapter needs only the context, the two lists, and
	 * the click listener that writes housestyle.
	 */
	private void init() {
		context = getActivity();
		styleList = new ArrayList<DecorateStyle>();
		selectPosList = new ArrayList<String>();
		mAdapter = new DecorateStyleGridViewAdapter(context, styleList,
				selectPosList, new MyCbClickListener());
	}

	private void setListener() {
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
		// The adapter is attached here, after initView has found the grid.
		mGridViewStyle.setAdapter(mAdapter);
		mCbWaterPowerReform.setOnCheckedChangeListener(this);

		mEtVillageName.addTextChangedListener(new TextWatcher() {
			// 正则表达式，不允许输入的特殊字符
			String regStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……;*（）——+|{}【】‘；：”“’。，、？]";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// After each edit, every character in regStr's class is removed and the result is
				// trimmed. setText calls this watcher again, but the cleaned text has no match, so
				// the second pass changes nothing. The cursor is then moved to the end, because
				// setText resets it. Example: typing a community name followed by a '#' leaves
				// only the name, with the cursor after it.
				if (mEtVillageName.getText() != null) {
					String input_info = mEtVillageName.getText().toString();
					Pattern p = Pattern.compile(regStr);
					Matcher m = p.matcher(input_info);
					if (m.find()) {
						mEtVillageName
								.setText(m.replaceAll("").trim() + "".trim());
						mEtVillageName.setSelection(mEtVillageName.length());
					}

				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The area screen reports back through a static callback that is set before the screen
		// starts. The callback turns the label black, shows the name, and stores regionId for
		// initParam.
		case R.id.layout_decorate_townname:
			Intent intent = new Intent(context, SelectAreasActivity.class);
			SelectAreasActivity.setInterface(new SelectAreasActivity.AreaInterface() {
				@Override
				public void passvalue(String regionIdStr, String regionNameStr) {
					regionName = regionNameStr;
					mTvTownName.setTextColor(getResources().getColor(
							R.color.font_black));
					mTvTownName.setText(regionNameStr + "");
					regionId = regionIdStr;
				}
			});
			startActivity(intent);
			break;
		case R.id.layout_decorate_visit_time:// 量房时间
			// The two pickers differ only in their constructor flags; timeType records which row
			// was tapped, so onFinish knows where the result goes.
			timeType = TIME_VISIT;
			timePicker = new PickerDialogFragment(true, true, true, true, true);
			timePicker.setPickerlistener(this);
			showTimePickerDialog();
			break;
		case R.id.layout_decorate_decorate_time:// 装修时间
			timeType = TIME_DECORATE;
			timePicker = new PickerDialogFragment(true, true, true, false,
					false);
			timePicker.setPickerlistener(this);
			showTimePickerDialog();
			break;
		case R.id.layout_decorate_more_hide:// 展开或收起更多信息
			// Toggles the extra-fields section and keeps the arrow icon in step with its
			// visibility.
			if (mLayoutMoreShow.getVisibility() == View.VISIBLE) {
				mLayoutMoreShow.setVisibility(View.GONE);
				mIvMoreArrow.setImageResource(R.drawable.icon_arrow_right);
			} else {
				mLayoutMoreShow.setVisibility(View.VISIBLE);
				mIvMoreArrow.setImageResource(R.drawable.ic_arrow_down);
			}
			break;
		case R.id.btn_commit_yuyue_decorate:// 提交订单
			// validate shows a toast on the first failed check and returns false, so nothing is
			// sent.
			if (validate()) {
				Log.v("jiakeke", "test the weak network dail ——> " + v.getId());

				// With the favourites box checked, the built param is handed to the matching
				// screen instead of being posted here. The form is cleared only if that screen
				// calls doClear.
				if (mCbFav.isChecked()) {
					Intent intent1 = new Intent(context, CompanyMatchAct.class);
					intent1.putExtra("param", initParam());
					startActivity(intent1);
					CompanyMatchAct
							.setInterface(new CompanyMatchAct.ClearDataInterface() {
								@Override
								public void doClear() {
									clearViewData();
								}
							});
				} else {
					commitOrder();
				}
			}
			break;
		}
	}

	private void showTimePickerDialog() {
		// Skips showing when this picker is already visible.
		if (!timePicker.isVisible()) {
			timePicker.show(getFragmentManager(), "dialog");
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: visitor mobile, city, budget,
	 * community name, floor area, then visitor name. Each failure shows its own toast, and true is
	 * returned only after all checks pass.
	 */
	private boolean validate() {
		boolean state = false;

		if (!mGloble.isLogin()) {
			// The mobile must be non-empty and pass NumberUtil.isCellPhone after trimming. Members
			// skip this because initParam sends them an empty mobile.
			if (TextUtils.isEmpty(et_decorate_mobile.getText().toString())
					|| !NumberUtil.isCellPhone(et_decorate_mobile.getText()
							.toString().trim())) {

				Toast.makeText(getActivity(), "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();

				return state;
			}
		}
		// If the label still shows the tip text, no area has been picked.
		if (selectCityTips.equals(mTvTownName.getText().toString())) {
			Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
			return state;
		}
		if (TextUtils.isEmpty(mEtBudget.getText().toString())) {
			Toast.makeText(getActivity(), "请输入装修预算", Toast.LENGTH_SHORT).show();
			return state;
		}
		if (TextUtils.isEmpty(mEtVillageName.getText().toString().trim())) {
			Toast.makeText(getActivity(), "请输入小区名称", Toast.LENGTH_SHORT).show();
			return state;
		}
		if (TextUtils.isEmpty(mEtSpace.getText().toString())) {
			Toast.makeText(getActivity(), "请输入房屋面积", Toast.LENGTH_SHORT).show();
			return state;
		}

		// 访客强制输入姓名
		if (!mGloble.isLogin()) {
			if (TextUtils.isEmpty(visitor_name_et.getText().toString())) {
				Toast.makeText(getActivity(), "请填您的姓名",
						Toast.LENGTH_SHORT).show();
				// Before returning, the collapsible section is opened and its arrow switched, just
				// as the toggle in onClick does.
				if (mLayoutMoreShow.getVisibility() == View.GONE) {
					mLayoutMoreShow.setVisibility(View.VISIBLE);
					mIvMoreArrow.setImageResource(R.drawable.ic_arrow_down);
				}
				return state;
			}

		}

		state = true;
		return state;
	}

	/**
	 * Posts the form built by initParam and acts on the reply. A doneCode other than "0000" only
	 * shows a failure toast. matchstatus "0" means no supplier matched, and matchstatus "1" means
	 * one did; any other status changes nothing.
	 */
	private void commitOrder() {
		// isSubmiting is set in onPreExecute and cleared in onPostExecute and onError, so taps
		// while a request is pending do nothing.
		if(!isSubmiting){
			NetTask<YuyueInfoParam2> yuyueTask = new NetTask<YuyueInfoParam2>() {
				protected void onPreExecute() {
					isSubmiting=true;
					super.onPreExecute();
					showProgressBar(true, getString(R.string.requesting));
				}
	
				@Override
				protected void onPostExecute(String response) {
					super.onPostExecute(response);
					isSubmiting=false;
					showProgressBar(false);
					CommitResult result = new Gson().fromJson(response,
							CommitResult.class);
					if (!result.getDoneCode().equals("0000")) {
						ToastUtil.showToast(context, "操作失败");
					} else {
						// 没有匹配的商家 matchstatus字段为0
						if ("0".equals(result.getData().getMatchstatus())) {
							// Members have the draft saved server-side: the form is cleared and
							// the order list opens. Visitors only get a toast and keep their input
							// so they can edit it.
							if (!isVisitor) {
								clearViewData();

								ToastUtil
										.showToast(context,
												"没有找到匹配的商家，已保存到未发布的需求单");
								Intent it = new Intent(context,
										YuyueOrderListActivity.class);
								startActivity(it);

							} else {
								ToastUtil.showToast(context,
										"没有找到匹配的商家，请重新编辑需求");
							}

						}
						// 匹配的商家 matchstatus字段为1
						else if ("1".equals(result.getData()
								.getMatchstatus())) {
							// 需要选择商家的可以跳转到下一步
							if (!isVisitor) {
								// Members go on to choose suppliers for the new appointment id,
								// with item set to 1.
								String appointmentId = result.getData()
										.getAppointmentId();

								Intent intent1 = new Intent(context,
										SelecteCompanyActivity2.class);
								intent1.putExtra("id", appointmentId);
								intent1.putExtra("item", 1);
								startActivity(intent1);

								UmengShare
										.umengAnalyticsCount(getActivity(),
												"member_release");
							} else {
								UmengShare
										.umengAnalyticsCount(getActivity(),
												"visitor_release");

								// A non-empty smsCode means an account was just made for the
								// visitor, so the dialog shows the mobile and that code as the
								// password, left-aligned. Otherwise the dialog says the account
								// already exists, centred, with a null password. The extra null
								// given to format is ignored because that text has only one %s.
								if (!TextUtils.isEmpty(result.getData()
										.getSmsCode())) {
									String password = result.getData()
											.getSmsCode();
									showDialog(
											"提示",
											Html.fromHtml(String
													.format("您的需求已提交，已根据您填的信息为您注册平台账号，</br>账号：<font color='#aa2222'>%s</font>,密码：<font color='#aa2222'>%s</font>,您可以根据该账号查看您发布的需求状态",
															result.getData()
																	.getMobile(),
															password)),
											result.getData().getMobile(),
											password, false);
								} else {
									showDialog(
											"提示",
											Html.fromHtml(String
													.format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</br>账号：<font color='#aa2222'>%s</font>,</br>已经存在,您可以根据该账号查看您发布的需求状态",
															result.getData()
																	.getMobile(),
															null)),
											result.getData().getMobile(),
											null, true);
								}

							}
							// Runs for members and visitors alike once a match was found, after
							// the navigation or dialog above.
							clearViewData();
						}

					}
				}
	
				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					isSubmiting=false;
					showProgressBar(false);
					ToastUtil.showToast(context, "网络连接出现异常");
				}
			};
	
			// The param is built when the request is sent, from the form as it is at that moment;
			// visitors post to the second endpoint.
			YuyueInfoParam2 param = initParam();
			if (!isVisitor) {
				yuyueTask.execute("appointment_add.do", param);
			} else {
				// 访客提交订单
				yuyueTask.execute("addWeiXinYouKeAppointment.do", param);
			}
		}
	}

	/**
	 * Posts the visitor's mobile and appointment id for registration and shows the account dialog
	 * from the reply. fastjson reads data as a nested JSON string; if data is missing, object2 is
	 * null and no dialog appears. Unlike the commit flow, both dialog variants here are centred. A
	 * failed doneCode shows nothing.
	 */
	private void getVisitorInfo(final String mobile, String appointmentId) {
		NetTask<VisitorRegistParam> yuyueTask = new NetTask<VisitorRegistParam>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				showProgressBar(false);
				JSONObject object1 = JSONObject.parseObject(response);
				if (object1.containsKey("doneCode")
						&& object1.getString("doneCode").equals("0000")) {
					JSONObject object2 = JSONObject.parseObject(object1
							.getString("data"));
					if (object2 != null) {
						
						if (!TextUtils.isEmpty(object2.getString("smsCode"))) {
							String password = object2.getString("smsCode");
							showDialog(
									"提示",
									Html.fromHtml(String
											.format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您的需求已提交，已根据您填的信息为您注册平台账号，</br>账号：<font color='#aa2222'>%s</font>,</br>密码：<font color='#aa2222'>%s</font>,</br>您可以根据该账号查看您发布的需求状态",
													mobile, password)), mobile,
									password, true);
						} else {
							showDialog(
									"提示",
									Html.fromHtml(String
											.format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</br>账号：<font color='#aa2222'>%s</font>,</br>已经存在,您可以根据该账号查看您发布的需求状态",
													mobile, null)), mobile,
									null, true);

						}
					}
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				showProgressBar(false);
				ToastUtil.showToast(context, "网络连接出现异常");
			}
		};

		VisitorRegistParam param = new VisitorRegistParam();
		param.setLogin_user("visitor_register");
		param.setMemberMobile(mobile);
		param.setAppointmentId(appointmentId);
		yuyueTask.execute("visitor_register.do", param);
	}

	/**
	 * Builds the request from the current view text and the code fields set by the check
	 * listeners. It does no checking itself; that is left to validate.
	 */
	private YuyueInfoParam2 initParam() {
		// 必填项
		String villageName = mEtVillageName.getText().toString();
		String space = mEtSpace.getText().toString();
		String budget = mEtBudget.getText().toString();

		String decorateTime = mTvZhuangxiuTime.getText().toString();
		String visitTime = mTvVisitTime.getText().toString();

		// Unset labels become empty strings. The decorate label, set from getYearMonthDay, gets a
		// fixed time of day appended. The visit label, set from getYearMonthDayHourMin, gets ":30"
		// appended as seconds. Both are therefore sent as full date-time strings.
		if (decorateTimeTips.equals(decorateTime)) {
			decorateTime = "";
		} else {
			decorateTime = decorateTime + " 08:20:30";
		}
		if (visitTimeTips.equals(visitTime)) {
			visitTime = "";
		} else {
			visitTime = visitTime + ":30";
		}

		// isCollectSupplier is "1" when the favourites box is checked and "0" otherwise.
		boolean ischeckFav = mCbFav.isChecked();
		String strCheckFav = "0";
		if (ischeckFav) {
			strCheckFav = "1";
		} else {
			strCheckFav = "0";
		}

		YuyueInfoParam2 param = new YuyueInfoParam2();
		// 必填项
		param.setSpace(space);
		param.setBudget(budget);
		param.setIsCollectSupplier(strCheckFav);
		param.setZxTimestring(decorateTime);
		param.setCommunity(villageName);
		param.setAddress(mEtAddress.getText().toString().trim());
		param.setReviewTimestring(visitTime);
		param.setRegionid(regionId);
		// 装修类型
		param.setMethod(method);
		param.setSuType(suType);
		param.setWater(water);
		param.setWholeHouse(wholeHouse);
		// 房屋用途
		param.setHouseType(houseType);
		param.setHousestyle(housestyle);

		// login_user names the same action as the endpoint that commitOrder picks for each case.
		if (!isVisitor) {
			param.setLogin_user("appointment_add");
		} else {
			param.setLogin_user("addWeiXinYouKeAppointment");
		}

		// Name and mobile are filled only for visitors; members send empty strings.
		param.setUser(isVisitor ? visitor_name_et.getText().toString() : "");
		param.setMobile(isVisitor ? et_decorate_mobile.getText().toString()
				: "");
		// memberId falls back to "0" when there is no user info.
		param.setMemberId(mGloble.getUserInfo() == null ? "0"
				: TextUtils.isEmpty(mGloble.getUserInfo().getId() + "") ? "0"
						: (mGloble.getUserInfo().getId() + ""));

		return param;
	}

	/**
	 * Returns every field to its unset state. Labels get their tip text back, which validate and
	 * initParam read as empty. The stored calendars are dropped so the next picks are not checked
	 * against old times. Unchecking the boxes also runs their listener branches, which reset the
	 * matching fields. The form is cleared once a booking is kept, so the count is read again.
	 */
	public void clearViewData() {
		method = "";
		houseType = "";
		wholeHouse = "";
		suType = "";
		regionId = "";
		regionName = "";
		housestyle = "";
		mTvTownName.setText(selectCityTips);

		mEtVillageName.setText("");
		mEtSpace.setText("");
		mEtBudget.setText("");
		visitor_name_et.setText("");
		et_decorate_mobile.setText("");

		calendarDecorate = null;
		calendarVisit = null;

		// If the old-house box was checked, resetting the house-type group runs its branch, which
		// hides and unchecks the water box; the water branch then sets water to "0".
		setDecorateType();
		setHouseType();
		setDecorateRange();
		setHouseUseType();
		// Clearing the shared list and refreshing removes the style highlight to match the
		// housestyle reset above.
		selectPosList.clear();
		mAdapter.refreshAdapter(styleList, selectPosList);
		mTvZhuangxiuTime.setText(decorateTimeTips);
		mTvVisitTime.setText(visitTimeTips);

		mEtAddress.setText("");
		requestData();
	}

	/**
	 * Fetches the booking count. On doneCode "0000" the two header texts are redrawn and the
	 * favourite count is saved; otherwise a toast shows the code and message. Errors and cancels
	 * only call the base class.
	 */
	private void requestData() {
		NetTask<BaseParams> netTask = new NetTask<BaseParams>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.d("TAG", response);
				MyFavResult result = new Gson().fromJson(response,
						MyFavResult.class);
				if (result.getDoneCode().equals("0000")) {
					mTvCheckFavoriteCompany.setText(Html.fromHtml(MY_FAV_NUM));
					// Integer.valueOf gives format the Integer that %d needs. For example, a count
					// of 120 renders as 目前已有120人免费量房, with the number coloured.
					mTvTotalCount.setText(Html.fromHtml(String
							.format(CURRENT_OFFRE_NUM,
									Integer.valueOf(result.getData().getCount()))));
					collCompanyCount = result.getData()
							.getMemeberCollectSupplierCount();
				} else {
					Toast.makeText(
							getActivity(),
							"error: " + result.getDoneCode() + " - "
									+ result.getMess(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
			}

			@Override
			protected void onCancle() {
				super.onCancle();
			}
		};
		BaseParams param = new BaseParams();
		param.setLogin_user("appointment_count_liangfang");
		netTask.execute("appointment_count_liangfang.do", param);
	}

	// 选取时间变化
	@Override
	public void onChange(String select) {
		// Logs only; a time is applied solely in onFinish.
		Log.v("DecorateFragment", "select ——> " + select);
	}

	// 选取时间完毕
	@Override
	public void onFinish() {
		// Rejects any pick earlier than now. Otherwise the visit must not come after the decorate
		// time: a decorate pick before the stored visit, or a visit pick after the stored
		// decorate, is refused with a toast, and the old value stays. Equal times pass both tests.
		// Example: with a visit stored two days ahead, a decorate pick one day ahead is refused.
		Calendar curCalendar = Calendar.getInstance();
		Calendar calendarTemp = timePicker.getCurrentPickerItem();
		if (calendarTemp.before(curCalendar)) {
			ToastUtil.showToast(context,
					context.getResources().getString(R.string.time_before_current));
		} else {
			// The visit label shows minutes and the decorate label only the day; initParam relies
			// on this when it appends the missing time part.
			String timeStr1 = DateTimeUtils.getYearMonthDayHourMin(calendarTemp);
			String timeStr2 = DateTimeUtils.getYearMonthDay(calendarTemp);

			switch (timeType) {
			case TIME_DECORATE:
				if (calendarVisit != null) {
					if (calendarTemp.before(calendarVisit)) {
						ToastUtil.showToast(context, context.getResources().getString(
								R.string.time_decorte_before_visit));
					}else{
						calendarDecorate = calendarTemp;
						mTvZhuangxiuTime.setTextColor(getResources().getColor(
								R.color.font_black));
						mTvZhuangxiuTime.setText(timeStr2);
					}
				}else{
					calendarDecorate = calendarTemp;
					mTvZhuangxiuTime.setTextColor(getResources().getColor(
							R.color.font_black));
					mTvZhuangxiuTime.setText(timeStr2);
				}
				break;
			case TIME_VISIT:
				if (calendarDecorate != null) {
					if (calendarTemp.after(calendarDecorate)) {
						ToastUtil.showToast(context, context.getResources().getString(
								R.string.time_visit_after_decorate));
					}else{
						calendarVisit = calendarTemp;
						mTvVisitTime.setTextColor(getResources().getColor(
								R.color.font_black));
						mTvVisitTime.setText(timeStr1);
					}
				}else{
					calendarVisit = calendarTemp;
					mTvVisitTime.setTextColor(getResources().getColor(
							R.color.font_black));
					mTvVisitTime.setText(timeStr1);
				}
				break;
			}
		}
	}

	/**
	 * Each group is single-choice. A branch first unchecks every box in its group, then rechecks
	 * the tapped box if it was turned on and writes its code; if it was turned off, the code
	 * becomes empty. This works because CompoundButton does not call a button's listener again
	 * while that listener is running. So the reset of the tapped box is silent, while resets of
	 * other boxes run their own branches, which only blank the field before this branch writes it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tv_decorate_all: // 全包

			setDecorateType();

			if (isChecked) {
				mTvQuanbao.setChecked(isChecked);
				method = "2";
			} else {
				mTvQuanbao.setChecked(isChecked);
				method = "";
			}
			break;
		case R.id.tv_decorate_half: // 半包

			setDecorateType();
			if (isChecked) {
				mTvBanbao.setChecked(isChecked);
				method = "1";
			} else {
				mTvBanbao.setChecked(isChecked);
				method = "";
			}
			break;
		case R.id.tv_decorate_house_new: // 新房

			setHouseType();

			if (isChecked) {
				mTvNewHouse.setChecked(isChecked);
				suType = "1";
			} else {
				mTvNewHouse.setChecked(isChecked);
				suType = "";
			}
			break;
		case R.id.tv_decorate_house_old: // 旧房

			setHouseType();

			if (isChecked) {
				mTvOldHouse.setChecked(isChecked);
				suType = "2";
				// Only old houses show the water box. Leaving old house hides and unchecks it, and
				// through the water branch that sets water to "0".
				mCbWaterPowerReform.setVisibility(View.VISIBLE);
			} else {
				mTvOldHouse.setChecked(isChecked);
				mCbWaterPowerReform.setVisibility(View.GONE);
				mCbWaterPowerReform.setChecked(false);
				suType = "";
			}
			break;
		case R.id.tv_need_waterpower_reform:

			// water stays "" until this box is first toggled, then becomes "1" or "0".
			if (isChecked) {
				water = "1";
			} else {
				water = "0";
			}
			break;
		case R.id.tv_decorate_house_one: // 整装

			setDecorateRange();

			if (isChecked) {
				mTvZhengzhuang.setChecked(isChecked);
				wholeHouse = "1";
			} else {
				mTvZhengzhuang.setChecked(isChecked);
				wholeHouse = "";
			}
			break;
		case R.id.tv_decorate_house_part: // 局部

			setDecorateRange();

			if (isChecked) {
				mTvJubu.setChecked(isChecked);
				wholeHouse = "2";

			} else {
				mTvJubu.setChecked(isChecked);
				wholeHouse = "";
			}
			break;
		case R.id.tv_decorate_house_chuzu: // 出租

			// The seven use boxes share houseType, with codes "1" to "7"; choosing one clears the
			// other six first.
			setHouseUseType();

			if (isChecked) {
				mTvChuzu.setChecked(isChecked);
				houseType = "1";
			} else {
				mTvChuzu.setChecked(isChecked);
				houseType = "";
			}
			break;

		case R.id.tv_decorate_house_ziyong: // 自用

			setHouseUseType();

			if (isChecked) {
				mTvZiyong.setChecked(isChecked);
				houseType = "2";
			} else {
				mTvZiyong.setChecked(isChecked);
				houseType = "";
			}
			break;

		case R.id.tv_decorate_house_hunfang: // 婚房

			setHouseUseType();

			if (isChecked) {
				mTvHunfang.setChecked(isChecked);
				houseType = "3";
			} else {
				mTvHunfang.setChecked(isChecked);
				houseType = "";
			}
			break;

		case R.id.tv_decorate_house_child: // 儿童房

			setHouseUseType();

			if (isChecked) {
				mTvErtongfang.setChecked(isChecked);
				houseType = "4";
			} else {
				mTvErtongfang.setChecked(isChecked);
				houseType = "";
			}
			break;
		case R.id.tv_decorate_house_huisuo: // 会所

			setHouseUseType();

			if (isChecked) {
				mTvHuisuo.setChecked(isChecked);
				houseType = "5";
			} else {
				mTvHuisuo.setChecked(isChecked);
				houseType = "";
			}
			break;

		case R.id.tv_decorate_house_gongzhuang: // 工装

			setHouseUseType();

			if (isChecked) {
				mTvGongzhuang.setChecked(isChecked);
				houseType = "6";
			} else {
				mTvGongzhuang.setChecked(isChecked);
				houseType = "";
			}
			break;
		case R.id.tv_decorate_house_other: // 其他

			setHouseUseType();

			if (isChecked) {
				mTvQita.setChecked(isChecked);
				houseType = "7";
			} else {
				mTvQita.setChecked(isChecked);
				houseType = "";
			}
			break;
		}
	}

	/**
	 * Makes styles single-choice: the list is cleared before the id is added, so the adapter
	 * highlights only the latest tap, and housestyle holds that id.
	 */
	class MyCbClickListener implements DecorateStyleGridViewAdapter.CBClickListener {

		@Override
		public void onClick(String styleId, String styleName) {
			if (styleList != null) {
				selectPosList.clear();
				selectPosList.add(styleId + "");
				mAdapter.refreshAdapter(styleList, selectPosList);

				housestyle = styleId;

			}
		}
	}

	/**
	 * Uses the two-button layout with the cancel button and its divider hidden, leaving one
	 * button. That button closes the dialog and opens LoginActivity with the mobile and password
	 * as extras; the password may be null. isCenter picks centred or default gravity for the
	 * content.
	 */
	public void showDialog(final String title, final Spanned content,
			final String mobile, final String password, final boolean isCenter) {

		Tools.showDialog(getActivity(),
				R.layout.dialog_title_content_dou_btn, false, false,
				new DialogHandleListener() {
					public void onHandleDialog(final Dialog dialog,
							Window window) {
						window.findViewById(R.id.dialog_cancel)
								.setVisibility(View.GONE);
						window.findViewById(R.id.line_3).setVisibility(
								View.GONE);
						((TextView) window.findViewById(R.id.dialog_enter))
								.setText("去登录");
						window.findViewById(R.id.dialog_enter)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										startActivity(new Intent(
												getActivity(),
												LoginActivity.class)
												.putExtra("mobile", mobile)
												.putExtra("password", password));

									}
								});
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_title)).setText(title);
						((TextView) dialog.getWindow().findViewById(
								R.id.dialog_content)).setText(content);

						if (isCenter) {
							((TextView) dialog.getWindow().findViewById(
									R.id.dialog_content)).setGravity(Gravity.CENTER);
						} else {
							((TextView) dialog.getWindow().findViewById(
									R.id.dialog_content)).setGravity(Gravity.NO_GRAVITY);
						}

					}
				});
	}

	/**
	 * Each of these helpers unchecks one group. They are called at the start of that group's
	 * branch and from clearViewData.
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

	private void setHouseUseType() {
		mTvZiyong.setChecked(false);
		mTvChuzu.setChecked(false);
		mTvErtongfang.setChecked(false);
		mTvHunfang.setChecked(false);
		mTvHuisuo.setChecked(false);
		mTvGongzhuang.setChecked(false);
		mTvQita.setChecked(false);
	}

	/**
	 * Loads the style list for the grid and caches it. A progress bar covers the request, and the
	 * count request follows it.
	 */
	private void getDecorateStyle() {
		NetTask<BaseParams> task = new NetTask<BaseParams>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressBar(true, "正在请求数据");
			}

			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// An empty response is dropped without a toast.
				if (!TextUtils.isEmpty(response)) {
					JSONObject jObject = JSONObject.parseObject(response);
					if (jObject.containsKey("doneCode")
							&& "0000".equals(jObject.getString("doneCode"))) {
						// styleList is replaced by the parsed list, shown in the grid, and passed
						// to DecorateStyleCache.
						styleList = JSONArray.parseArray(
								jObject.getString("data"), DecorateStyle.class);
						setDecorateStyleView(styleList);
						DecorateStyleCache.cacheStyles(styleList);
					} else {
						ToastUtil.showToast(getActivity(), "获取装修风格失败");
					}
				}
			}

			protected void onError(VolleyError error) {
				super.onError(error);
				ToastUtil.showToast(getActivity(), "获取装修风格失败");
			}

			// Hides the progress bar and then starts requestData, so the count request waits for
			// the style request.
			protected void onFinish() {
				super.onFinish();
				showProgressBar(false);
				requestData();
			}
		};

		BaseParams param = new BaseParams();
		param.setLogin_user("DesignCateFengGe_List");
		task.execute("DesignCateFengGe_List.do", param);
	}

	private void setDecorateStyleView(List<DecorateStyle> styles) {
		mAdapter.refreshAdapter(styles, selectPosList);
	}
}
