/*
 * Shows an image passed in as encoded bytes and lets the user confirm it. onCreate reads the byte
 * array from the "bitmap" extra, decodes it and displays it. The right text or button hands the
 * same bytes back to the caller as an OK result, while the left button finishes without setting a
 * result.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.umeng.socialize.utils.Log;

public class ShowImageActivity extends JKKTopBarActivity implements View.OnClickListener {
	private ImageView mImageView;
	/**
	 * Kept as a field so onClick can return the original bytes instead of encoding the decoded
	 * bitmap again.
	 */
	byte[] imageBytes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.show, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		
		setRightText("使用");
		setLeftButtonListener(this);
		setRightTextListener(this);
		setRightButtonListener(this);
		this.topLeftBtn.setVisibility(View.VISIBLE);
		topRightBtn.setVisibility(View.VISIBLE);
		mImageView=(ImageView) findViewById(R.id.id_showImage);
		imageBytes = getIntent().getByteArrayExtra("bitmap");
		Log.d("llj", "最终的长度:"+imageBytes.length);
		Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		// decodeByteArray returns null when the bytes are not a decodable image, and the view is
		// then left empty.
		if(bm!=null){
			mImageView.setImageBitmap(bm);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.topbar_right_txt:
		case R.id.topbar_right_btn:
			Intent intent=new Intent();
			intent.putExtra("bitmap", imageBytes);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
}
