/*
 * Full-screen image viewer. The url extra is loaded through the application's shared imageLoader
 * with its default options. An empty or missing url shows the logo drawable instead. Tapping the
 * image finishes the activity, just like the back button.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName BigPictureActivity
 * @Description 查看大图: 显示extra "url"的图片(地址为空时显示默认图), 点图片或返回键关闭
 */
public class BigPictureActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_big_picture, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("查看大图");
		setLeftButtonListener(this);
		ImageView imageView = (ImageView) findViewById(R.id.big_picture);
		imageView.setOnClickListener(this);
		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.logo);
		} else {
			JKKApplication.getInstance().imageLoader.displayImage(url, imageView,
					JKKApplication.getInstance().mOption);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click this activity receives closes it, whether it comes from the image or from
		// the top-bar back button, so no id check is made.
		finish();
	}
}
