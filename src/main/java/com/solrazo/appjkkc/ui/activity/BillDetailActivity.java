/*
 * Shows one payment record. onCreate takes the record from the "record" extra, or else from the
 * static vPaymentRecordEntity, and setData fills in the photo, title, amount, result and time.
 * With neither source set, the layout stays as inflated.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.VPaymentRecordEntity;
import com.solrazo.appjkkc.tools.Long2FormatDate;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName BillDetailActivity
 * @Description 账单详情：显示支付账单里点击的一条记录（由 PayBillActivity 通过静态变量和 extra "record" 传入）
 */
public class BillDetailActivity extends JKKTopBarActivity implements View.OnClickListener {
	/** 账单列表点击的记录 */
	public static VPaymentRecordEntity vPaymentRecordEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_bill_detail, topContentView);
		setTitle("账单详情");
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);

		// extra 优先，没有时用静态变量
		VPaymentRecordEntity entity = (VPaymentRecordEntity) getIntent().getSerializableExtra("record");
		// The static field is only read here and is not cleared afterwards, so it keeps whatever
		// record was last assigned to it.
		if (entity == null) {
			entity = vPaymentRecordEntity;
		}
		if (entity != null) {
			setData(entity);
		}
	}

	/**
	 * Null text fields become empty strings. The amount is rounded half up to two places by
	 * Tools.cutPointTwo, so 12.5 shows as 12.50元. createDate is in milliseconds and is divided by
	 * 1000 because long2DateTimeYMDHMS expects seconds; it multiplies back, which drops the
	 * sub-second digits.
	 */
	private void setData(VPaymentRecordEntity entity) {
		ImageView photo = (ImageView) findViewById(R.id.bill_detail_photo);
		// An empty imgurl shows the logo drawable instead of leaving the ImageView blank.
		if (!TextUtils.isEmpty(entity.getImgurl())) {
			JKKApplication.getInstance().imageLoader.displayImage(entity.getImgurl(), photo,
					JKKApplication.getInstance().mOption);
		} else {
			photo.setImageResource(R.drawable.logo);
		}
		((TextView) findViewById(R.id.bill_detail_title)).setText(
				entity.getPaynameString() == null ? "" : entity.getPaynameString());
		((TextView) findViewById(R.id.bill_detail_money)).setText(entity.getAmount() == null ? ""
				: Tools.cutPointTwo(entity.getAmount().toString()) + "元");
		((TextView) findViewById(R.id.bill_detail_result)).setText(
				entity.getPayresultString() == null ? "" : entity.getPayresultString());
		((TextView) findViewById(R.id.bill_detail_time)).setText(
				Long2FormatDate.long2DateTimeYMDHMS(entity.getCreateDate() / 1000L));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
