/*
 * Form screen for a new shopping list in the top-bar layout: the back button and the back text
 * close it, and the type row and place row each open their own picker screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

public class WriteShoppingListActivity extends JKKTopBarActivity implements
		OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		// Inflated into the base class's content area before the findViewById calls, which need
		// the rows to exist.
		LayoutInflater.from(this).inflate(
				R.layout.kk_activity_write_shoppinglist, topContentView);
		setLeftButton(R.drawable.kk_top_back);

		setLeftText("返回");
		setTitle("新建购物清单");
		setRightText("保存");
		setLeftButtonListener(this);
		setLeftTextListener(this);

		findViewById(R.id.layout_type_write_shoppinglist)
				.setOnClickListener(this);
		findViewById(R.id.layout_goumaidi_write_shoppinglsit)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:// 返回
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.layout_goumaidi_write_shoppinglsit:// 购买地
			// Started with startActivity, not for a result, so no choice made in the picker is
			// returned to this screen this way.
			startActivity(new Intent(WriteShoppingListActivity.this,
					SelectGouMaiDiActivity.class));

			break;
		case R.id.layout_type_write_shoppinglist:// 选择类型

			startActivity(new Intent(WriteShoppingListActivity.this,
					SelectTypeActivity.class));

			break;

		default:
			break;
		}
	}

}
