/*
 * Second registration step: the user enters the SMS code already requested in step one, so the
 * 60-second countdown on the resend button starts at once. The tip line shows the host's phone
 * number with its middle digits masked. Resend calls member_getCode.do again and restarts the
 * countdown when the done code is "0000". Next posts the entered code together with the phone to
 * check_Code_isValid.do. On "0000" it stores the code on RegisterActivity02 and calls onNext on
 * the host listener; any other result shows a dialog.
 */
package com.solrazo.appjkkc.ui.fragment.register;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.BaseResult;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.GetCodeParams;
import com.solrazo.appjkkc.net.RequestParams.ValidateParams;
import com.solrazo.appjkkc.net.ResponseResult.GetCodeResult;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.RegisterActivity02;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.helper.listener.DialogHandleListener;
import com.solrazo.appjkkc.widget.CountDownButtonHelper;

/**
 * 注册第二步 输入验证码
 * 
 */
public class RegStepTwoFragment extends JKKBaseFragment implements View.OnClickListener {

	private TextView mTvTip;
	private TextView mTvGetCode;
	private TextView mTvNext;
	private EditText mEtCode;
	/**
	 * Built by getHidePhone and shown in the tip line both on first display and after each
	 * successful resend.
	 */
	private String mHidePhone;
	/**
	 * Set in next() before validation starts; this is the value handed to the host once the server
	 * accepts it.
	 */
	private String mCode;
	private String mResponseCode;
	private CountDownButtonHelper mCountDownHelper;
	private RegisterFragmentListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.regstep_02_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mTvTip = (TextView) view.findViewById(R.id.tv_tip);
		mTvNext = (TextView) view.findViewById(R.id.tv_next);
		mTvNext.setEnabled(false);
		mEtCode = (EditText) view.findViewById(R.id.et_code);
		mTvGetCode = (TextView) view.findViewById(R.id.bt_reg_send_code);
		mTvGetCode.setText("重新发送(60)");
		mTvGetCode.setOnClickListener(this);
		// From here the helper drives mTvGetCode's text; its finish listener puts back the send
		// label when the countdown ends.
		mCountDownHelper = new CountDownButtonHelper(getActivity(), mTvGetCode, "重新发送", 60, 1);
		mCountDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

			@Override
			public void finish() {
				mTvGetCode.setText(R.string.send_msg);
			}
		});
		mCountDownHelper.start(); // 第一步已发送验证码
		setListener();
		// Without an attached activity the tip keeps its layout text and mHidePhone stays unset.
		if(getActivity() != null) {
			String phone = ((RegisterActivity02)getActivity()).getPhone();
			getHidePhone(phone);
			// 提示已发送验证码，手机号中间四位隐藏
			mTvTip.setText(Html.fromHtml("<font color='black' font-family='bold'>已经发送验证码到您的手机</font></font><font color='#00a2ea'>" + mHidePhone + "</font>"));
		}
	}
	
	private void setListener() {

		mTvNext.setOnClickListener(this);
		
		mEtCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString().trim();
				// Only the length of the trimmed text is checked, so any 6 characters enable next;
				// next() itself sends the untrimmed text.
				if(code.length() == 6 ) {
					mTvNext.setBackgroundResource(R.drawable.btn_blue_bg);
					mTvNext.setTextColor(getResources().getColor(R.color.white));
					mTvNext.setEnabled(true);
				} else {
					mTvNext.setBackgroundResource(R.drawable.btn_disable_gray_bg);
					mTvNext.setTextColor(getResources().getColor(R.color.gray_btn_disable_textcolor));
					mTvNext.setEnabled(false);
				}
			}
		});
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is only logged, leaving mListener null, so a valid code is still
			// stored on the host but the step does not advance.
			mListener = (RegisterFragmentListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			next();
			break;
		case R.id.bt_reg_send_code:
			// Recomputes the masked phone before resending, so the tip set on success matches the
			// phone the host holds now.
			if(getActivity() != null) {
				String phone = ((RegisterActivity02)getActivity()).getPhone();
				getHidePhone(phone);
				getCode(phone);
			}
			break;

		default:
			break;
		}
	}
	
	private void next() {

		String code = mEtCode.getText().toString();
		// Whitespace-only input counts as empty here, while the watcher already requires six
		// characters after trimming.
		if (TextUtils.isEmpty(code.trim())) {
			Toast.makeText(getActivity(), R.string.input_code, Toast.LENGTH_SHORT).show();
		} else {
			mCode = code;
			validateCode(code);
		}
	}
	
	/**
	 * Keeps indices 0 to 2 and 7 onward and replaces 3 to 6 with asterisks; "13812345678" becomes
	 * "138****5678", and a number shorter than 4 characters keeps every digit. An empty or null
	 * phone leaves mHidePhone unchanged.
	 */
	private void getHidePhone(String phone) {
		
		if (!TextUtils.isEmpty(phone)) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < phone.length(); i++) {
				if (i < 3 || i > 6) {
					builder.append(phone.charAt(i));
				} else {
					builder.append("*");
				}
			}
			mHidePhone = builder.toString();
		}
	}

	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getCode(String phone) {
		
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), "不是有效的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			NetTask<GetCodeParams> getCodeTask = new NetTask<GetCodeParams>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true, "正在请求数据");
				}

				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					showProgressBar(false);
					Gson gson = new Gson();
					GetCodeResult result = gson.fromJson(s, GetCodeResult.class);
					// Unlike step one, a null parse result shows nothing; "9999" shows a generic
					// failure and other codes show the server's message.
					if (result != null && result.getDoneCode().equals("0000")) {
						mResponseCode = result.getData().getSmsCode();
						mTvTip.setText(Html.fromHtml("<font color='black' font-family='bold'>已经发送验证码到您的手机</font></font><font color='#00a2ea'>" + mHidePhone + "</font>"));
						if(mCountDownHelper != null) {
							// The countdown restarts only after a "0000" response, so a failed
							// resend leaves the button as it was.
							mCountDownHelper.start();
						}
					} else if (result != null && result.getDoneCode().equals("9999")){
						Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
					}else if (result != null) {
						Toast.makeText(getActivity(), result.getMess(), Toast.LENGTH_LONG).show();
					}
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					showProgressBar(false);
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				}

			};
			GetCodeParams params = new GetCodeParams();
			params.setMemberMobile(phone);
			params.setLogin_user("member_getCode");
			params.setType("0");
			getCodeTask.execute("member_getCode.do", params);
		}

	}
	
	/**
	 * 验证输入的验证码是否合法
	 */

	private void validateCode(String smsCode) {
		NetTask<ValidateParams> validateCodeTask = new NetTask<ValidateParams>() {

			@Override
			protected void onPreExecute() {
				showProgressBar(true, getString(R.string.validating_phone));
			}

			@Override
			protected void onPostExecute(String json) {
				super.onPostExecute(json);
				showProgressBar(false);
				BaseResult result = new Gson().fromJson(json, BaseResult.class);
				// getActivity() is checked before the cast because the response can arrive after
				// the fragment has been detached.
				if (result != null && result.getDoneCode().equals("0000")) {
					if (getActivity() == null) {
						return;
					}
					((RegisterActivity02)getActivity()).setCode(mCode);
					if(mListener != null) {
						mListener.onNext();
					}
				} else {
					// Any result other than "0000", including one that fails to parse, shows this
					// dialog; its confirm button only dismisses it.
					Tools.showDialog(getActivity(), R.layout.dialog_yanzhengcode, false, false, new DialogHandleListener() {
						
						@Override
						public void onHandleDialog(final Dialog dialog, Window window) {
							window.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					});
				}
			}


			@Override
			protected void onCancle() {
				super.onCancle();
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				// Only hides the progress bar; no message is shown when validation hits a network
				// error.
				showProgressBar(false);
			}
		};
		ValidateParams params = new ValidateParams();
		// The same host phone used for the code request is paired with the typed code.
		params.setMemberMobile(((RegisterActivity02)getActivity()).getPhone());
		params.setSmsCode(smsCode);
		params.setLogin_user("check_Code_isValid");
		validateCodeTask.execute("check_Code_isValid.do", params);
	}

}
