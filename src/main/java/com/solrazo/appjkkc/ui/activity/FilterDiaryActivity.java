/*
 * Builds a filter screen for decoration diaries ("装修日记"). Seven FlowLayout rows (area, price,
 * fangxing, style, jianli, designer, company) are looked up, and each row is filled with one tag
 * TextView per entry of its matching string-array resource. The back icon and the back text both
 * close the screen. onCreate's call order matters: initTitle inflates the layout and mInflater is
 * set before initView finds the rows and setupFlowTag fills them.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.FlowLayout;

public class FilterDiaryActivity extends JKKTopBarActivity implements View.OnClickListener {

	private LayoutInflater mInflater;
	private FlowLayout mFlowArea;
	private FlowLayout mFlowPrice;
	private FlowLayout mFlowFangxing;
	private FlowLayout mFlowStyle;
	private FlowLayout mFlowJianli;
	private FlowLayout mFlowDesigner;
	private FlowLayout mFlowCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		mInflater = LayoutInflater.from(this);
		initView();
		setupFlowTag();
	}

	private void initTitle(){
		// The content layout is inflated here, so initView must run after this or its findViewById
		// calls would return null.
		LayoutInflater.from(this).inflate(R.layout.filter_diary_activity, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("装修日记");
		setRightText("重设");
		setLeftButtonListener(this);
		setLeftTextListener(this);
	}
	
	private void initView() {
		mFlowArea = (FlowLayout) findViewById(R.id.fl_area);
		mFlowPrice = (FlowLayout) findViewById(R.id.fl_price);
		mFlowFangxing = (FlowLayout) findViewById(R.id.fl_fangxing);
		mFlowStyle = (FlowLayout) findViewById(R.id.fl_style);
		mFlowJianli = (FlowLayout) findViewById(R.id.fl_jinali);
		mFlowDesigner = (FlowLayout) findViewById(R.id.fl_designer);
		mFlowCompany = (FlowLayout) findViewById(R.id.fl_company);
	}

	private void setupFlowTag() {
		String[] areaFilters = this.getResources().getStringArray(R.array.area);
		setup(mFlowArea, areaFilters);

		String[] priceFilters = this.getResources().getStringArray(R.array.price);
		setup(mFlowPrice, priceFilters);
		
		String[] fangxingFilters = this.getResources().getStringArray(R.array.fangxing);
		setup(mFlowFangxing, fangxingFilters);

		String[] styleFilters = this.getResources().getStringArray(R.array.style);
		setup(mFlowStyle, styleFilters);
	
		String[] jianliFilters = this.getResources().getStringArray(R.array.jianli);
		setup(mFlowJianli, jianliFilters);
		
		String[] designerFilters = this.getResources().getStringArray(R.array.designer);
		setup(mFlowDesigner, designerFilters);
		
		String[] ocmpanyFilters = this.getResources().getStringArray(R.array.company);
		setup(mFlowCompany, ocmpanyFilters);
	}

	private void setup(FlowLayout flowLayout, String[] strs) {
		for (String str : strs) {
			// Inflated with a null parent, so the tag loses the root layout attributes from its
			// XML; the explicit wrap_content params below supply its size.
			TextView tv = (TextView) mInflater.inflate(R.layout.filter_view, null);
			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
					FlowLayout.LayoutParams.WRAP_CONTENT,
					FlowLayout.LayoutParams.WRAP_CONTENT);
			// These are raw pixel margins, not dp, giving 20px of space to the right of and below
			// each tag.
			params.setMargins(0, 0, 20, 20);
			tv.setLayoutParams(params);
			tv.setText(str);
			// Tags are appended in array order, so the resource order is the on-screen order;
			// calling setup twice on one row would add every tag a second time.
			flowLayout.addView(tv);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		// The back icon and the back text share one action.
		case R.id.topbar_left_txt:
			finish();
			break;

		default:
			break;
		}
	}

}
