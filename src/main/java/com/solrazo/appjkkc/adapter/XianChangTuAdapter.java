/*
 * Shows a list of image URLs as ViewPager pages, each a full-size ImageView built in
 * instantiateItem and removed in destroyItem. The type only changes how the image is scaled.
 * Tapping a page opens PictureShowActivity with the whole URL array and the tapped index.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged from refresh makes
 * the pager drop and rebuild its pages instead of keeping stale ones.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrazo.appjkkc.ui.activity.PictureShowActivity;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName XianChangTuAdapter
 * @Description 装修方案里的图片轮播：type 1 现场图，type 2 效果图；点击一张图全屏查看全部图片
 */
public class XianChangTuAdapter extends PagerAdapter {
	public static final int TYPE_SCENE = 1;
	public static final int TYPE_DESIGN = 2;

	private Context mContext;
	private List<String> mUrls;
	/**
	 * TYPE_DESIGN selects fit-center; any other value, TYPE_SCENE included, crops the image to
	 * fill the page.
	 */
	private int mType;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;

	public XianChangTuAdapter(Context context, List<String> urls, int type) {
		mContext = context;
		// A null list becomes empty, so getCount returns 0.
		mUrls = urls == null ? new ArrayList<String>() : urls;
		mType = type;
		mImageLoader = ImageLoader.getInstance();
		mDisplayOptions = ImageLoaderUtils.getDisplayOption();
	}

	/** 替换全部图片地址；null 视为空 */
	public void refresh(List<String> urls) {
		mUrls = urls == null ? new ArrayList<String>() : urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 现场图铺满裁切，效果图完整显示
		iv.setScaleType(mType == TYPE_DESIGN ? ImageView.ScaleType.FIT_CENTER
				: ImageView.ScaleType.CENTER_CROP);
		mImageLoader.displayImage(mUrls.get(position), iv, mDisplayOptions);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PictureShowActivity.class);
				// The array is built at click time from the current mUrls, so it reflects any
				// refresh after the page was built, while position stays the index captured when
				// the page was created.
				intent.putExtra("images", mUrls.toArray(new String[mUrls.size()]));
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// refresh 后让 ViewPager 重建所有页面
		return POSITION_NONE;
	}
}
