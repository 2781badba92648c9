package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.List;

/**
 * @ClassName PhotoAblumActivity
 * @Description 相册：手机中的图片网格，点一张全屏查看
 */
public class PhotoAblumActivity extends JKKTopBarActivity implements View.OnClickListener {
	private List<String> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_photo_pick, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("相册");
		setLeftButtonListener(this);
		// The list is queried once in onCreate and not refreshed, so images added while the screen
		// is open appear only after it is reopened.
		photos = PhotoPickActivity.queryPhotos(this);
		GridView grid = (GridView) findViewById(R.id.photo_grid);
		((TextView) findViewById(R.id.photo_empty)).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(PhotoAblumActivity.this).inflate(
							R.layout.item_photo_pick, parent, false);
					// The checkbox is hidden only when a cell is first inflated; recycled cells
					// come from this same adapter, so they already have it hidden.
					convertView.findViewById(R.id.photo_check).setVisibility(View.GONE);
				}
				JKKApplication.getInstance().imageLoader.displayImage("file://" + photos.get(position),
						(ImageView) convertView.findViewById(R.id.photo_image),
						JKKApplication.getInstance().mOption);
				return convertView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole list is converted on each tap so the viewer can page through every
				// image, starting at position: 3 photos tapped at index 1 send a 3-element array
				// and position 1.
				String[] images = new String[photos.size()];
				for (int i = 0; i < images.length; i++) {
					images[i] = "file://" + photos.get(i);
				}
				startActivity(new Intent(PhotoAblumActivity.this, PictureShowActivity.class)
						.putExtra("images", images).putExtra("position", position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_left_btn) {
			finish();
		}
	}
}
