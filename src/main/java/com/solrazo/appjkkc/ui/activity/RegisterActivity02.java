/*
 * Runs phone registration as three step fragments, shown one at a time in R.id.content and tagged
 * step0 to step2. mCurrentStep tracks the visible step. onNext moves forward by adding or showing
 * the next fragment and hiding the others. The back button moves backward the same way, or closes
 * the activity on the first step. Fragments found by tag are reused, so after the activity is
 * recreated the visible step is recovered from fragment state. The phone number and code are kept
 * on the activity behind public accessors.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.fragment.register.RegStepOneFragment;
import com.solrazo.appjkkc.ui.fragment.register.RegStepThreeFragment;
import com.solrazo.appjkkc.ui.fragment.register.RegStepTwoFragment;
import com.solrazo.appjkkc.ui.fragment.register.RegisterFragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分步手机号注册流程 Activity
 * 
 */
public class RegisterActivity02 extends JKKTopBarActivity implements View.OnClickListener, RegisterFragmentListener {

	private RegStepOneFragment mStepOneFragment;
	private RegStepTwoFragment mStepTwoFragment;
	private RegStepThreeFragment mStepThreeFragment;

	private List<Fragment> mSteps;

	private int mCurrentStep = 0;
	private String mPhone;
	private String mCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.register_activity, topContentView);

		setTitle(getString(R.string.register_by_phone));
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		setLeftTextListener(this);

		// Reuses any fragment the FragmentManager already holds under its step tag, for example
		// after recreation, and creates only the missing ones.
		mStepOneFragment = (RegStepOneFragment) findStep(0);
		if (mStepOneFragment == null) mStepOneFragment = new RegStepOneFragment();
		mStepTwoFragment = (RegStepTwoFragment) findStep(1);
		if (mStepTwoFragment == null) mStepTwoFragment = new RegStepTwoFragment();
		mStepThreeFragment = (RegStepThreeFragment) findStep(2);
		if (mStepThreeFragment == null) mStepThreeFragment = new RegStepThreeFragment();

		mSteps = new ArrayList<Fragment>();
		mSteps.add(mStepOneFragment);
		mSteps.add(mStepTwoFragment);
		mSteps.add(mStepThreeFragment);

		// 第一步
		mCurrentStep = 0;
		// Picks the highest index that is added and not hidden. For a fresh activity nothing is
		// added, so the step stays 0.
		for (int i = 0; i < mSteps.size(); i++) {
			if (mSteps.get(i).isAdded() && !mSteps.get(i).isHidden()) mCurrentStep = i;
		}
		// Only the first step is added up front. Later steps are added the first time onNext
		// reaches them.
		if (!mStepOneFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, mStepOneFragment, "step0").commit();
		}

	}

	/**
	 * The tag built here must match the "step" + index tags used when the fragments are added.
	 */
	private Fragment findStep(int index) {
		return getSupportFragmentManager().findFragmentByTag("step" + index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			onBackClick();
			break;
		}
	}

	private void onBackClick() {
		// On the first step, back closes the activity. Otherwise it steps back; for example, from
		// step 2 to step 1, it shows step 1 and hides steps 0 and 2.
		if (mCurrentStep == 0) {
			finish();
		} else {
			mCurrentStep--;
			for (int i = 0; i < mSteps.size(); i++) {
				Fragment fragment = mSteps.get(i);
				if (i == mCurrentStep) {
					getSupportFragmentManager().beginTransaction().show(fragment).commit();
				} else {
					if (fragment.isAdded()) {
						getSupportFragmentManager().beginTransaction().hide(fragment).commit();
					}
				}
			}
		}

	}

	@Override
	public void onNext() {

		mCurrentStep++;
		// Already on the last step: the counter is set back to the last index and nothing changes
		// on screen.
		if (mCurrentStep >= mSteps.size()) {
			mCurrentStep = mSteps.size() - 1;
			return;
		}

		for (int i = 0; i < mSteps.size(); i++) {
			Fragment f = mSteps.get(i);
			if (i == mCurrentStep) {
				// A step is added with its tag the first time it is reached, and only shown after
				// that. Each show, hide or add is committed in its own transaction.
				if (f.isAdded()) {
					getSupportFragmentManager().beginTransaction().show(f).commit();
				} else {
					getSupportFragmentManager().beginTransaction().add(R.id.content, f, "step" + i).commit();
				}
			} else {
				if (f.isAdded()) {
					getSupportFragmentManager().beginTransaction().hide(f).commit();
				}
			}
		}

	}

	/**
	 * The phone number is stored on the activity rather than in a step fragment, so it is kept
	 * while steps are switched.
	 */
	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setCode(String code) {
		this.mCode = code;
	}
	
	public String getCode(){
		return mCode;
	}

}
