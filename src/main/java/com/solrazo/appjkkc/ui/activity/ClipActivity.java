/*
 * Shows the image file named by the "path" extra in a clipping view and returns the clipped region
 * to the caller. The right top-bar button clips on a worker thread, encodes the result as JPEG and
 * puts the bytes in the result intent under "bitmap". It then finishes with RESULT_OK. The left
 * button finishes with no result set.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.ClipImageLayout;

import java.io.ByteArrayOutputStream;

public class ClipActivity extends JKKTopBarActivity implements View.OnClickListener {

	private ClipImageLayout mClipImageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_clip, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setRightButton(R.drawable.actionbar_clip_icon);
		setLeftButtonListener(this);
		setRightButtonListener(this);
		
		topLeftBtn.setVisibility(View.VISIBLE);
		topRightBtn.setVisibility(View.VISIBLE);
		
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		// A missing "path" extra is passed on as an empty string, so the layout never receives
		// null.
		mClipImageLayout.setTargetPicture(getIntent().getStringExtra("path") == null ? "" : getIntent().getStringExtra("path"));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			finish();
			break;
		case R.id.topbar_right_btn:
			// Clip and encode off the UI thread, then return the JPEG bytes as the result
			new Thread(new Runnable(){

				@Override
				public void run() {
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// run() executes on the worker thread, so the progress bar must be
							// posted to the UI thread; the post is queued, so the bar can appear
							// after clipping has started.
							showProgressBar(true, "正在裁剪");
						}
						
					});
					Bitmap bitmap = mClipImageLayout.clip();
					final Intent intent = new Intent();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality 100 is the top of the 0–100 JPEG range, which gives the largest
					// output for the result extra.
					bitmap.compress (Bitmap.CompressFormat.JPEG, 100, baos);  
					byte[] datas = baos.toByteArray();
					intent.putExtra("bitmap", datas);
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// The result is set before finish() so the caller sees RESULT_OK and
							// the bytes, and the progress bar is hidden before the screen closes.
							setResult(RESULT_OK, intent);
							showProgressBar(false);
							finish();
						}
						
					});
				}
				
			}).start();
			
			break;
		}
	}
}
