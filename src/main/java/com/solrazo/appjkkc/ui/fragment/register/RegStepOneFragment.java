/*
 * Collects the phone number as the first registration step, enabling the next button only when the
 * trimmed input passes both the length and ValidateUtil.isPhone checks. Pressing next asks
 * member_getCode.do for an SMS code through a NetTask and stores the number on the hosting
 * RegisterActivity02. When the response's done code is "0000", the fragment calls onNext on the
 * host's RegisterFragmentListener so the flow advances. Tapping the agreement text opens
 * ProtocolActivity on a bundled HTML page instead.
 */
package com.solrazo.appjkkc.ui.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.RequestParams.GetCodeParams;
import com.solrazo.appjkkc.net.ResponseResult.GetCodeResult;
import com.solrazo.appjkkc.ui.activity.ProtocolActivity;
import com.solrazo.appjkkc.ui.activity.RegisterActivity02;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.utils.ValidateUtil;

/**
 * 注册第一步
 * 
 */
public class RegStepOneFragment extends JKKBaseFragment implements View.OnClickListener {

    private EditText mEtPhone;
    /**
     * Starts disabled; the phone watcher is the only code here that enables it again.
     */
    private TextView mTvNext;
	/**
	 * Set in onAttach; it stays null if the host activity does not implement the interface, and
	 * then a successful code request does not advance.
	 */
	private RegisterFragmentListener mListener;
	private TextView mTvUserXieyi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	return inflater.inflate(R.layout.regstep_01_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
		mTvUserXieyi = (TextView) view.findViewById(R.id.user_xieyi);
		mTvUserXieyi.setText(Html.fromHtml("点击\"下一步\"，默认您同意<font color='#00a2ea'>《家可可用户协议》</font>"));
		mTvUserXieyi.setOnClickListener(this);
		mEtPhone = (EditText) view.findViewById(R.id.et_phone);
		mTvNext = (TextView) view.findViewById(R.id.tv_next);
		// Disabled until the watcher sees a valid number, so an empty or partial entry cannot
		// reach next().
		mTvNext.setEnabled(false);
		setListener();
    }
    
	private void setListener() {

		mTvNext.setOnClickListener(this);
		
		mEtPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString().trim();
				// Both checks must pass, so 10 or 12 digits fail before ValidateUtil.isPhone runs;
				// for example " 13812345678 " is trimmed to 11 characters and then validated.
				if(phone.length() == 11 && ValidateUtil.isPhone(phone)) {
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
			// A failed cast is caught and only logged, which leaves mListener null.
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
		case R.id.user_xieyi:
			// Opens the protocol screen, passing the asset page URL and a localized title as
			// extras.
			startActivity(new Intent(getActivity(), ProtocolActivity.class)
					.putExtra("url", "file:///android_asset/protocol.html")
					.putExtra("title", getString(R.string.user_protocol_string)));
			break;

		default:
			break;
		}
    }

    /**
     * Starts the code request first and then records the phone on the host; the cast throws
     * ClassCastException if the host is not a RegisterActivity02.
     */
    private void next() {
		// Reads the untrimmed text, unlike the watcher, so leading or trailing spaces are sent as
		// typed.
		String phone = mEtPhone.getText().toString();
		getCode(phone);
		((RegisterActivity02)getActivity()).setPhone(phone);
    }
    
	private void getCode(String phone) {
		
		// Only empty text is rejected here; the format was already checked by the watcher.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), "不是有效的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			NetTask<GetCodeParams> getCodeTask = new NetTask<GetCodeParams>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The progress bar shown here is hidden again in both onPostExecute and
					// onError.
					showProgressBar(true, "正在请求数据");
				}

				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					showProgressBar(false);
					Gson gson = new Gson();
					GetCodeResult result = gson.fromJson(s, GetCodeResult.class);
					// Only done code "0000" advances; "9999" shows a generic failure toast, and
					// any other code shows the server's message, or the generic text when parsing
					// yields null.
					if (result != null && result.getDoneCode().equals("0000")) {
						result.getData().getSmsCode();
						if(mListener != null) {
							mListener.onNext();
						}
					} else if (result != null && result.getDoneCode().equals("9999")){
						Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(getActivity(), result != null ? result.getMess() : "请求失败", Toast.LENGTH_LONG).show();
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
			// The login_user value repeats the endpoint name, the same pattern each request in
			// these fragments follows.
			params.setLogin_user("member_getCode");
			params.setType("0");
			getCodeTask.execute("member_getCode.do", params);
		}

	}

}
