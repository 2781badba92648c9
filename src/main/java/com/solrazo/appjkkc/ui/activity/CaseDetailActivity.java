/*
 * Shows one decoration scheme for an appointment and drives its deposit and supervision-payment
 * buttons. onCreate reads the appointment and company ids from the launching intent and builds the
 * views. requestInfo then fetches the scheme, and bindData fills the text, the avatars and both
 * image pagers. bindData also copies the company, community, money and status values into fields
 * that payDingjin, payJianguankuan and the refund request read later, so those actions depend on a
 * successful load. One click handler serves the top bar, the info rows, both pay buttons and the
 * refund dialog's views. A successful refund request switches the cached deposit status to "-2",
 * after which the supervision payment is refused with a toast.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.XianChangTuAdapter;
import com.solrazo.appjkkc.app.AppManager;
import com.solrazo.appjkkc.entity.DecorateScheme;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.RefundDingjinParam;
import com.solrazo.appjkkc.net.ResponseResult.CaseDetailResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.ui.widget.MultiStateView;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.solrazo.appjkkc.utils.ToastUtil;
import com.solrazo.appjkkc.widget.CircleImageView;
import com.solrazo.appjkkc.widget.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseDetailActivity extends JKKTopBarActivity implements View.OnClickListener
{
	private Intent intent;
	private Bundle bundle;
	private TextView mTvDecorate, mTvDeposit, mTvXiaoquName, mTvXuqiu, mTvBaoJia, mTvCompany, mTvRemark;
	/**
	 * These views belong to the refund dialog's layout and are assigned only inside the dialog's
	 * init callback, so they stay null until that callback has run.
	 */
	private TextView refund_cause1, refund_cause2, refund_cause3, refund_cause4, dialog_cancel, dialog_enter;
	private EditText refund_edit_cause;
	private TextView mTvTimeLimit, mTvDisigner;
	private CustomDialog mRefundDialog;
	private LinearLayout case_detail_payment;
	private Button mBtnSeeSite;
	private CircleImageView mIvCompanyHeader, mIvDesignerHeader;
	/**
	 * Both adapters are created with empty lists in initData and refreshed with the server's image
	 * URLs once the scheme loads; the last constructor argument is 1 for the scene pager and 2 for
	 * the design pager.
	 */
	private XianChangTuAdapter mAdapterScene, mAdapterDesign;
	/**
	 * Filled by getDataFromIntent and bindData. reason holds the chosen refund reason and starts
	 * empty, which the confirm button treats as nothing chosen; dingjinStatus and
	 * jianguankuanStatus keep the raw server status strings that decide what the pay buttons do.
	 */
	private String spid, agreementid, appointmentPushId, reason = "", dingjinStatus, jianguankuanStatus, company, community, yingfuMoney, shifuMoney,
			dingjinMoney;
	private ViewPager mViewPagerScene, mViewpagerDesign;
	private List<String> mSceneImgList, mDesignImgList;
	/**
	 * Shared by every dot that setFocusPoint adds; initData must build it before any response can
	 * reach setFocusPoint.
	 */
	private LinearLayout.LayoutParams params;
	private MultiStateView mStateView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	private LinearLayout mLayoutCompany, mLayoutDesigner, mLayoutDesignImg;
	private RelativeLayout mLayoutContract;
	private Context context;
	/**
	 * Last parsed detail response; the designer and contract rows read their ids from it.
	 */
	private CaseDetailResult result;
	private RadioGroup focus_point;
	private LinearLayout container;
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppManager.clearActityList();
		AppManager.addActToList(this);

		getDataFromIntent();
		initView();
		initData();
		setListener();
	}

	private void initView()
	{
		// Inflates into topContentView, which comes from the top-bar base class, so the
		// findViewById calls below only find their views after this line.
		LayoutInflater.from(this).inflate(R.layout.activity_casedetail, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("装修方案");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		// 底部按钮
		mTvDecorate = (TextView) findViewById(R.id.tv_jianguankuan);// 装修
		mTvDeposit = (TextView) findViewById(R.id.tv_dingjin);
		mTvDecorate.setOnClickListener(this);
		mTvDeposit.setOnClickListener(this);
		// 装修方案具体内容
		mTvXiaoquName = (TextView) findViewById(R.id.tv_name);// 小区名称
		mTvXuqiu = (TextView) findViewById(R.id.tv_xuqiu);// 房屋和设计要求
		mTvBaoJia = (TextView) findViewById(R.id.tv_casedetail_price);// 报价
		mTvCompany = (TextView) findViewById(R.id.tv_casedetail_company_name);// 公司名称
		mTvRemark = (TextView) findViewById(R.id.tv_casedetail_remark);// 备注
		mTvTimeLimit = (TextView) findViewById(R.id.tv_time_limit);// 　设计时限
		mTvDisigner = (TextView) findViewById(R.id.tv_designer);
		mIvCompanyHeader = (CircleImageView) findViewById(R.id.iv_company_header);
		mIvDesignerHeader = (CircleImageView) findViewById(R.id.iv_designer_header_portrait);
		case_detail_payment = (LinearLayout) findViewById(R.id.case_detail_payment);

		mViewPagerScene = (ViewPager) findViewById(R.id.viewpager_scene); // 现场图
		mLayoutDesignImg = (LinearLayout) findViewById(R.id.layout_design_img);
		mViewpagerDesign = (ViewPager) findViewById(R.id.viewpager_design); // 效果图
		mLayoutCompany = (LinearLayout) findViewById(R.id.layout_company); // 装修负责公司信息布局
		mLayoutDesigner = (LinearLayout) findViewById(R.id.layout_designer); // 设计师信息布局
		mLayoutContract = (RelativeLayout) findViewById(R.id.layout_contract); // 合同布局
		mBtnSeeSite = (Button) findViewById(R.id.btn_scheme_yuyue_seesite); // 预约到场查看
		mStateView = (MultiStateView) findViewById(R.id.multiStateView);
		focus_point = (RadioGroup) findViewById(R.id.focus_point);
		container = (LinearLayout) findViewById(R.id.container);
	}

	/**
	 * 为viewpager添加焦点点击.
	 * 
	 * @param count
	 */
	private void setFocusPoint(int count)
	{
		// Clearing first matters because the scheme can be reloaded by the retry button or
		// onNewIntent; without it each reload would append another full row of dots.
		focus_point.removeAllViews();
		for (int i = 0; i < count; i++)
		{
			if (i >= 1)
			{
				// Dots from index 1 onward get a left margin of Tools.dp2px(this, 100) through the
				// shared params.
				params.setMargins(Tools.dp2px(this, 100), 0, 0, 0); // 设置 rect左边与其他rect的距离
			}
			currentPage = i;
			// A final copy of i is captured so each dot's listener moves the design pager to its
			// own page; for count 3 the dots at 0, 1 and 2 select pages 0, 1 and 2.
			final int page = i;
			RadioButton button = new RadioButton(this); // 实例化小圆点
			button.setLayoutParams(params);
			button.setButtonDrawable(getResources().getDrawable(R.drawable.guide_select)); // 设置背景图片
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) mViewpagerDesign.setCurrentItem(page); // 在此处监听控制viewpage滑动
				}
			});
			focus_point.addView(button, i); // 添加 rect到RadioGroup
		}
	}

	private void initData()
	{
		// Must exist before requestInfo can reach setFocusPoint. Both sides are 28 passed through
		// Tools.dp2px.
		params = new LinearLayout.LayoutParams(Tools.dp2px(this, 28), Tools.dp2px(this, 28)); // setFocusPoint()中用到，此处是手动适配
		// The view stays in LOADING until a response arrives; if no appointmentPushId was passed,
		// no request is made and it never leaves this state.
		mStateView.setViewState(MultiStateView.ViewState.LOADING);
		context = this;
		mSceneImgList = new ArrayList<String>();
		mDesignImgList = new ArrayList<String>();
		// Starting with empty lists lets the pagers be attached now; requestInfo later swaps in
		// the real URLs through refresh.
		mAdapterScene = new XianChangTuAdapter(this, new ArrayList<String>(), 1);
		mViewPagerScene.setAdapter(mAdapterScene);
		mAdapterDesign = new XianChangTuAdapter(this, new ArrayList<String>(), 2);
		mViewpagerDesign.setAdapter(mAdapterDesign);
		if (!TextUtils.isEmpty(appointmentPushId))
			requestInfo();

		// The refund dialog is built whether or not a request was made.
		initRefundDialog();

	}

	private void setListener()
	{
		mLayoutCompany.setOnClickListener(this);
		mLayoutDesigner.setOnClickListener(this);
		mLayoutContract.setOnClickListener(this);
		mBtnSeeSite.setOnClickListener(this);

		// Keeps up to three pages on each side of the current one alive; setPageMargin below takes
		// pixels.
		mViewPagerScene.setOffscreenPageLimit(3);
		mViewPagerScene.setPageMargin(10); // 设置page间间距，自行根据需求设置
		mViewPagerScene.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});

		// 把container上的触摸事件交给现场图viewpager处理
		container.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return mViewPagerScene.dispatchTouchEvent(event);
			}
		});

		mViewpagerDesign.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int arg0)
			{
				// Keeps the dots in step with swipes: only the dot whose index equals the new page
				// is marked selected, so swiping to page 1 of 3 selects dot 1 and deselects dots 0
				// and 2.
				for (int i = 0; i < focus_point.getChildCount(); i++) focus_point.getChildAt(i).setSelected(i == arg0); // 传递过来的arg0刚好是控件的角标
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	private void getDataFromIntent()
	{
		// Either extra may be absent and then stays null; "id" is the company id used by the
		// company row and the site-visit button, while appointmentPushId keys both server
		// requests.
		spid = getIntent().getStringExtra("id");
		appointmentPushId = getIntent().getStringExtra("appointmentPushId");
		Log.v("NearSiteFragment", "id = " + spid + ",appointmentPushId = " + appointmentPushId);
	}

	private void requestInfo()
	{
		NetTask<CommonParams> task = new NetTask<CommonParams>()
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String response)
			{
				super.onPostExecute(response);
				result = new Gson().fromJson(response, CaseDetailResult.class);
				// Success needs both a non-null parse and doneCode "0000"; any other outcome shows
				// the empty view, as does a successful reply without data.
				if (result != null && "0000".equals(result.getDoneCode()))
				{
					if (result.getData() == null)
					{
						mStateView.setViewState(MultiStateView.ViewState.EMPTY);
					} else
					{
						mStateView.setViewState(MultiStateView.ViewState.CONTENT);
						bindData(result.getData());
						mSceneImgList = result.getData().getLocimg();
						mDesignImgList = result.getData().getDesimg();
						// The design section and its dots are shown only when there is at least
						// one design image; the scene adapter is refreshed either way.
						if (mDesignImgList.size() > 0)
						{
							mLayoutDesignImg.setVisibility(View.VISIBLE);
							mAdapterDesign.refresh(result.getData().getDesimg());
							setFocusPoint(mDesignImgList.size());
						}
						mAdapterScene.refresh(result.getData().getLocimg());
					}
				} else
				{
					mStateView.setViewState(MultiStateView.ViewState.EMPTY);
				}
			}

			@Override
			protected void onCancle()
			{
				super.onCancle();
			}

			@Override
			protected void onFinish()
			{
				super.onFinish();
			}

			@Override
			protected void onError(VolleyError error)
			{
				super.onError(error);
				mStateView.setViewState(MultiStateView.ViewState.ERROR);
				// The retry button inside the error view switches back to LOADING and then
				// restarts the whole load.
				mStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						mStateView.setViewState(MultiStateView.ViewState.LOADING);
						requestInfo();
					}
				});
			}
		};
		CommonParams param = new CommonParams();
		// The request carries the appointment id, with login_user set to the same name as the
		// endpoint; param.getJson() is what gets sent.
		param.putParam("appointmentPushId", appointmentPushId);
		param.setLogin_user("design_query_detail");
		task.execute("design_query_detail.do", param.getJson());
	}

	private void bindData(DecorateScheme data)
	{
		// The fields stored below are read later by payDingjin and payJianguankuan when they build
		// the payment bundles.
		case_detail_payment.setVisibility(View.VISIBLE);
		company = data.getCompanyname();
		community = data.getAcommunity();
		yingfuMoney = data.getDuemoney();
		shifuMoney = data.getPaymoney();
		agreementid = data.getAgreementid();
		dingjinMoney = data.getDeposit();

		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();

		// Without an agreement id the contract row is hidden, so it cannot be clicked to open a
		// contract with no id.
		if (TextUtils.isEmpty(agreementid))
		{
			mLayoutContract.setVisibility(View.GONE);
		}
		try
		{
			// Builds "area㎡/rooms/style/method"; for example 90, "3", "modern" and an empty method
			// give "90㎡/3/modern/", keeping the trailing slash.
			StringBuilder sb = new StringBuilder();
			sb.append(data.getDesspace() + "㎡/");
			sb.append(data.getDesrooms() + "/");
			sb.append(data.getDesstyle() + "/");
			if (!TextUtils.isEmpty(data.getDesmethod()))
			{
				sb.append(data.getDesmethod());
			}
			mTvXuqiu.setText(sb.toString());
			mTvXiaoquName.setText(data.getAcommunity());
			mTvCompany.setText(data.getCompanyname());
			mTvBaoJia.setText("¥" + data.getQuote());
			mTvRemark.setText(data.getDesremark());
			mTvTimeLimit.setText(data.getTotaltime() + "天");
			mTvDisigner.setText(data.getDesignername());
			mImageLoader.displayImage(data.getCompanyimg(), mIvCompanyHeader, mDisplayOptions);
			mImageLoader.displayImage(data.getDesignerheadimg(), mIvDesignerHeader, mDisplayOptions);
			// setPayButton runs last inside the try, so an exception on any earlier line leaves
			// the pay buttons as the layout defines them; the exception is only printed.
			setPayButton(data);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// One handler serves every view registered with this activity, including the refund
		// dialog's views wired in initRefundDialog.
		switch (v.getId())
		{
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;

		case R.id.layout_company:
			// Without a company id the row only shows a toast.
			if (!TextUtils.isEmpty(spid))
			{
				intent = new Intent(this, CompanyInfoActivity.class);
				intent.putExtra("id", spid);
				startActivity(intent);
			} else
			{
				Toast.makeText(this, "No found company about you", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.layout_designer:
			intent = new Intent(this, DesignerInformationActivity.class);
			// The designer id comes from the last loaded result.
			intent.putExtra("designerId", result.getData().getDesignerid());
			startActivity(intent);
			break;

		case R.id.layout_contract:
			intent = new Intent(this, ContractActivity.class);
			intent.putExtra("id", result.getData().getAgreementid());
			startActivity(intent);
			break;

		case R.id.btn_scheme_yuyue_seesite:
			// Without a company id the site-visit button does nothing.
			if (!TextUtils.isEmpty(spid))
			{
				intent = new Intent(this, YuyueSeeSiteAct.class);
				intent.putExtra("spid", spid);
				startActivity(intent);
			}
			break;

		case R.id.tv_jianguankuan:
			payJianguankuan();
			break;

		case R.id.tv_dingjin:
			payDingjin();
			break;

		case R.id.dialog_cancel:
			if (mRefundDialog != null)
				mRefundDialog.cancel();
			break;

		case R.id.dialog_enter:
			if (mRefundDialog != null)
			{
				// A preset reason wins. Only when none is set, either because nothing was chosen
				// or because the custom option cleared it, is the typed text used. That text is
				// trimmed, so input made only of whitespace counts as empty.
				if (TextUtils.isEmpty(reason))
					reason = refund_edit_cause.getText().toString().trim();
				if (TextUtils.isEmpty(reason))
				{
					ToastUtil.showToast(context, "请选择退定金原因");
				} else
				{
					applyRefundDingjin();
					// The dialog closes only after the refund request has been started; with no
					// reason it stays open and shows a toast.
					mRefundDialog.cancel();
				}
			}
			break;

		case R.id.refund_cause1:
			// Each preset first resets all options through setRefundDialogView and then highlights
			// itself, so only one option appears selected at a time.
			setRefundDialogView();
			refund_cause1.setBackgroundResource(R.drawable.rounded_rectangle_blue);
			refund_cause1.setTextColor(Color.WHITE);
			reason = "心有所属";
			break;

		case R.id.refund_cause2:
			setRefundDialogView();
			refund_cause2.setBackgroundResource(R.drawable.rounded_rectangle_blue);
			refund_cause2.setTextColor(Color.WHITE);
			reason = "累觉不爱";
			break;

		case R.id.refund_cause3:
			setRefundDialogView();
			refund_cause3.setBackgroundResource(R.drawable.rounded_rectangle_blue);
			refund_cause3.setTextColor(Color.WHITE);
			reason = "心碎暴走";
			break;

		case R.id.refund_cause4:
			setRefundDialogView();
			refund_cause4.setBackgroundResource(R.drawable.rounded_rectangle_blue);
			refund_cause4.setTextColor(Color.WHITE);
			// The custom option reveals the text box and clears reason, so the confirm button
			// falls back to the typed text.
			refund_edit_cause.setVisibility(View.VISIBLE);
			reason = "";
			break;

		default:
			break;
		}
	}

	private void initRefundDialog()
	{
		// The init callback wires every dialog view to this activity's onClick; the refund view
		// fields remain null until it runs.
		mRefundDialog = new CustomDialog(this, R.layout.dialog_refund, Gravity.CENTER, new CustomDialog.OnDialogInitView()
		{
			@Override
			public void onInitDialog(View view)
			{
				refund_cause1 = (TextView) view.findViewById(R.id.refund_cause1);
				refund_cause2 = (TextView) view.findViewById(R.id.refund_cause2);
				refund_cause3 = (TextView) view.findViewById(R.id.refund_cause3);
				refund_cause4 = (TextView) view.findViewById(R.id.refund_cause4);
				dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
				dialog_enter = (TextView) view.findViewById(R.id.dialog_enter);
				refund_edit_cause = (EditText) view.findViewById(R.id.refund_edit_cause);
				refund_cause1.setOnClickListener(CaseDetailActivity.this);
				refund_cause2.setOnClickListener(CaseDetailActivity.this);
				refund_cause3.setOnClickListener(CaseDetailActivity.this);
				refund_cause4.setOnClickListener(CaseDetailActivity.this);
				dialog_cancel.setOnClickListener(CaseDetailActivity.this);
				dialog_enter.setOnClickListener(CaseDetailActivity.this);
			}
		});
	}

	private void setRefundDialogView()
	{
		// Gives all four options the unselected look, then hides and empties the custom text box
		// so old text cannot be submitted after switching to a preset.
		refund_cause1.setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
		refund_cause1.setTextColor(getResources().getColor(R.color.font_light_black));
		refund_cause2.setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
		refund_cause2.setTextColor(getResources().getColor(R.color.font_light_black));
		refund_cause3.setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
		refund_cause3.setTextColor(getResources().getColor(R.color.font_light_black));
		refund_cause4.setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
		refund_cause4.setTextColor(getResources().getColor(R.color.font_light_black));
		refund_edit_cause.setVisibility(View.GONE);
		refund_edit_cause.setText("");
	}

	/**
	 * 设置定金监工款按钮样式
	 * 
	 * @param data
	 */
	private void setPayButton(DecorateScheme data)
	{
		// Cached for payDingjin and payJianguankuan. Switching on a null status string throws
		// NullPointerException, which bindData's catch absorbs; a status not listed leaves the
		// button as it is.
		dingjinStatus = data.getPayDepositSatus(); // 定金
		jianguankuanStatus = data.getPayJianLiSatus(); // 监理
		switch (data.getPayDepositSatus())
		{
		// "0" enables paying the deposit. "1" and "-2" show a pending text, drop the click
		// listener and grey the button. "2" offers a refund unless the supervision status is also
		// "2", and "-1" hides the button.
		case "0":
			mTvDeposit.setText("先交定金");
			mTvDeposit.setOnClickListener(this);
			break;
		case "1":
			mTvDeposit.setText("定金支付确认中");
			mTvDeposit.setOnClickListener(null);
			mTvDeposit.setBackgroundResource(R.drawable.btn_gray_frame_right_angle);
			mTvDeposit.setTextColor(getResources().getColor(R.color.black_middle));
			break;
		case "2":
			if ("2".equals(data.getPayJianLiSatus()))
			{
				mTvDeposit.setVisibility(View.GONE);
			} else
			{
				mTvDeposit.setText("退定金");
				mTvDeposit.setOnClickListener(this);
				mTvDeposit.setBackgroundResource(R.drawable.btn_red_frame_right_angle);
				mTvDeposit.setTextColor(getResources().getColor(R.color.red));
			}
			break;
		case "-1":
			mTvDeposit.setVisibility(View.GONE);
			break;
		case "-2":
			mTvDeposit.setText("退定金审核中");
			mTvDeposit.setOnClickListener(null);
			mTvDeposit.setBackgroundResource(R.drawable.btn_gray_frame_right_angle);
			mTvDeposit.setTextColor(getResources().getColor(R.color.black_middle));
			break;
		}
		// This switch runs after the deposit one, so a supervision status of "2" hides the deposit
		// button even when the first switch had shown it.
		switch (data.getPayJianLiSatus())
		{
		case "0":
			mTvDecorate.setText("马上装修");
			mTvDecorate.setOnClickListener(this);
			break;
		case "1":
			mTvDecorate.setText("等待确认");
			mTvDecorate.setOnClickListener(null);
			mTvDecorate.setBackgroundResource(R.drawable.btn_gray_frame_right_angle);
			mTvDecorate.setTextColor(getResources().getColor(R.color.black_middle));
			break;
		case "2":
			mTvDeposit.setVisibility(View.GONE);
			mTvDecorate.setVisibility(View.GONE);
			break;
		case "-1":
			mTvDecorate.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 交定金
	 */
	private void payDingjin()
	{
		// Only statuses "0" and "2" act here; every other status does nothing. "0" opens
		// PaymentActivity with paytype 1, and the deposit details are nested in a Bundle stored
		// under "bundle".
		if ("0".equals(dingjinStatus))
		{
			intent = new Intent(this, PaymentActivity.class);
			bundle = new Bundle();
			bundle.putInt("paytype", 1);
			bundle.putString("company", company);
			bundle.putString("community", community);
			bundle.putString("dingjinMoney", dingjinMoney);
			bundle.putString("id", appointmentPushId);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		} else if ("2".equals(dingjinStatus))
		{
			// 退定金操作
			showRefundDingjinTipsDialog();
		}
	}

	/**
	 * 退定金提示
	 */
	private void showRefundDingjinTipsDialog()
	{
		// The dialog's layout supplies a title, content and two buttons; cancel only dismisses,
		// while enter dismisses and then calls the service number quoted in the content.
		Tools.showDialog(this, R.layout.dialog_title_content_dou_btn, true, false, new DialogHandleListener()
		{

			@Override
			public void onHandleDialog(final Dialog dialog, Window window)
			{

				window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});

				window.findViewById(R.id.dialog_enter).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();

						// 拔打电话
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getResources().getString(R.string.phone_service)));
						startActivity(intent);
					}
				});

				((TextView) dialog.getWindow().findViewById(R.id.dialog_title)).setText("温馨提示");
				((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).setText("暂不支持线上退定金，您需要拨打客服电话:"
						+ context.getResources().getString(R.string.phone_service) + "进行退定金");
				((TextView) dialog.getWindow().findViewById(R.id.dialog_enter)).setText("拨打电话");

			}
		});

	}

	/**
	 * 付监管款
	 */
	private void payJianguankuan()
	{

		// A pending refund review ("-2") is checked first and refuses payment with a toast.
		// Otherwise only supervision status "0" opens PayDetailActivity with paytype 2, the due,
		// paid and deposit amounts, and the deposit status.
		if ("-2".equals(dingjinStatus))
		{
			ToastUtil.showToast(context, "退定金审核中，请等待");
		} else if ("0".equals(jianguankuanStatus))
		{
			intent = new Intent(this, PayDetailActivity.class);
			bundle = new Bundle();
			bundle.putInt("paytype", 2);
			bundle.putString("company", company);
			bundle.putString("community", community);
			bundle.putString("yingfuMoney", yingfuMoney);
			bundle.putString("dingjinMoney", dingjinMoney);
			bundle.putString("shifuMoney", shifuMoney);
			bundle.putString("appointmentPushId", appointmentPushId);
			bundle.putString("payDingjinStatus", dingjinStatus);
			// appointmentPushId goes into the bundle twice, under its own key and under "id".
			bundle.putString("id", appointmentPushId);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}
	}

	/**
	 * 申请退定金
	 */
	private void applyRefundDingjin()
	{

		NetTask<RefundDingjinParam> task = new NetTask<RefundDingjinParam>()
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				// The progress bar shown here is hidden in onFinish.
				showProgressBar(true, getString(R.string.requesting));
			}

			@Override
			protected void onPostExecute(String response)
			{
				super.onPostExecute(response);
				Log.v("appointmentPushId", "appointmentPushId = " + response);
				// An empty response does nothing; a body without doneCode makes getString throw
				// JSONException, which is only printed.
				if (!TextUtils.isEmpty(response))
				{
					try
					{
						JSONObject json = new JSONObject(response);
						if ("0000".equals(json.getString("doneCode")))
						{
							ToastUtil.showToast(context, "申请退定金成功");
							// Setting "-2" locally mirrors the server state without a reload:
							// payJianguankuan now shows the review toast and payDingjin does
							// nothing.
							dingjinStatus = "-2";
							mTvDeposit.setText("退定金审核中");
							mTvDeposit.setOnClickListener(null);
						} else
						{
							ToastUtil.showToast(context, getString(R.string.request_failure));
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void onCancle()
			{
				super.onCancle();
			}

			@Override
			protected void onFinish()
			{
				super.onFinish();
				showProgressBar(false);
			}

			@Override
			protected void onError(VolleyError error)
			{
				super.onError(error);
				ToastUtil.showToast(context, getString(R.string.net_error));
			}

		};

		RefundDingjinParam param = new RefundDingjinParam();
		param.setAppointmentPushId(appointmentPushId);
		// The dialog's confirm button calls this method only after reason has been checked as
		// non-empty.
		param.setReason(reason);
		param.setLogin_user("apply_for_refund_deposit");
		task.execute("apply_for_refund_deposit.do", param);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Reloads the scheme when a new intent reaches this instance; the ids read in onCreate are
		// reused, since this method does not read the new intent's extras.
		requestInfo();
	}

}
