/*
 * Shows the user's collected case entries as list rows, one per SimpleJianLi in a list it shares
 * with the caller. getCount and getItem read that list directly. refresh changes the list's
 * contents in place and then tells the attached list view to redraw. For a new row, getView
 * inflates collection_case_item; otherwise it reuses the recycled row.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.SimpleJianLi;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionCaseAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private Context mContext;
    /**
     * Created once from the constructor's context so that each new row is inflated without looking
     * up the inflater again.
     */
    private LayoutInflater mInflater;
    /**
     * This is the same List object the caller passed in, not a copy, so refresh's clear and addAll
     * are also seen by the caller.
     */
    private List<SimpleJianLi> mData;
    private DisplayImageOptions mDisplayOptions;
    private ImageLoader mImageLoader;

    /**
     * 构造方法
     * 
     * @param context : 上下文引用 data : 数据源
     */
    public CollectionCaseAdapter(Context context, List<SimpleJianLi> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mDisplayOptions = ImageLoaderUtils.getDisplayOption();
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SimpleJianLi getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across refreshes that reorder
        // or remove items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so a fresh layout is
        // inflated against parent without attaching it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.collection_case_item, parent, false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * 刷新数据
     * 
     * @param data : 返回的Bean类型集合的数据 isrefresh : 是否刷新
     */
    public void refresh(List<SimpleJianLi> data, boolean isrefresh) {
        // A true flag drops all current rows first, as for a reload. A false flag keeps them and
        // appends, so loading the next page with 10 items after 20 gives 30 rows.
        if (isrefresh) {
            mData.clear();
        }

        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * ViewHolder内部类
     * 
     */
    static class ViewHolder {
        ImageView ivHeader;
        TextView tvName;
        TextView tvOrderCount;
        TextView tvStatus;
        RatingBar ratingBar;
    }

}
