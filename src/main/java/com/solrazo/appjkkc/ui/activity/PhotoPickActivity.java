/*
 * Multi-select image picker. Paths come from queryPhotos, and the grid shows each one with a
 * checkbox that reflects the selected list. A tap on a cell runs toggle, which adds or removes the
 * path but refuses to go past maxNum. The right top-bar text shows the running count and returns
 * the selection when tapped, while back returns RESULT_CANCELED.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.ImageInfo;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PhotoPickActivity
 * @Description 从手机相册中选择多张图片。最多可选张数由 "EXTRA_MAX" 传入（默认 6），
 *              "完成"后以 "data" 返回 ArrayList&lt;ImageInfo&gt;，地址为 "file://" 开头
 */
public class PhotoPickActivity extends JKKTopBarActivity implements View.OnClickListener {
	public static final String EXTRA_MAX = "EXTRA_MAX";
	private static final int DEFAULT_MAX = 6;

	private GridView mGridView;
	private TextView mTvEmpty;
	private PhotoAdapter mAdapter;
	/** 相册中的图片文件路径 */
	private List<String> photos = new ArrayList<String>();
	/** 已选的图片文件路径，按选择顺序 */
	private ArrayList<String> selected = new ArrayList<String>();
	private int maxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_photo_pick, topContentView);
		// A maxNum of 0 or less makes every new selection fail the size check in toggle.
		maxNum = getIntent().getIntExtra(EXTRA_MAX, DEFAULT_MAX);
		setLeftButton(R.drawable.kk_top_back);
		setTitle("选择图片");
		setLeftButtonListener(this);
		setRightTextListener(this);
		mGridView = (GridView) findViewById(R.id.photo_grid);
		mTvEmpty = (TextView) findViewById(R.id.photo_empty);
		mAdapter = new PhotoAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(photos.get(position));
			}
		});
		// loadPhotos runs after the adapter is attached, so notifyDataSetChanged refreshes a live
		// grid. updateCount then sets the initial label, for example 完成(0/6) with the default
		// limit.
		loadPhotos();
		updateCount();
	}

	/**
	 * 读取相册中的图片，新的在前
	 */
	private void loadPhotos() {
		photos.clear();
		photos.addAll(queryPhotos(this));
		mAdapter.notifyDataSetChanged();
		mTvEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 查询手机相册中所有图片的文件路径，新的在前
	 */
	static List<String> queryPhotos(android.content.Context context) {
		// Package-private and static so PhotoAblumActivity can reuse it. Errors from the provider
		// are caught and printed, so a failed query returns whatever paths were read so far,
		// possibly none. Null DATA values are skipped.
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					list.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private void toggle(String path) {
		// contains and remove compare by equals, so tapping the same path again deselects it;
		// removal keeps the remaining paths in their order.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxNum) {
			ToastUtil.showToast(this, String.format("最多能选择%d张图片", maxNum));
			return;
		} else {
			selected.add(path);
		}
		mAdapter.notifyDataSetChanged();
		updateCount();
	}

	private void updateCount() {
		setRightText("完成(" + selected.size() + "/" + maxNum + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.topbar_right_txt:
			// An empty selection keeps the screen open instead of returning an empty list.
			if (selected.isEmpty()) {
				ToastUtil.showToast(this, "请选择图片");
				break;
			}
			ArrayList<ImageInfo> result = new ArrayList<ImageInfo>();
			for (String path : selected) {
				result.add(new ImageInfo("file://" + path));
			}
			setResult(RESULT_OK, new Intent().putExtra("data", result));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 相册图片网格，每格带勾选框
	 */
	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public String getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PhotoPickActivity.this).inflate(
						R.layout.item_photo_pick, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.photo_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_check);
			String path = getItem(position);
			JKKApplication.getInstance().imageLoader.displayImage("file://" + path, image,
					JKKApplication.getInstance().mOption);
			// The check state is set on every bind, because a recycled cell would otherwise keep
			// the previous photo's state.
			check.setChecked(selected.contains(path));
			return convertView;
		}
	}
}
