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
import com.solrazo.appjkkc.entity.SimapleDesigner;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionDesignerAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller rather than copied, so getCount and getItem always reflect the
     * caller's list after refresh mutates it.
     */
    private List<SimapleDesigner> mData;
    private DisplayImageOptions mDisplayOptions;
    private ImageLoader mImageLoader;

    /**
     * 构造方法
     * 
     * @param context
     *            : 上下文引用 data : 数据源
     */
    public CollectionDesignerAdapter(Context context, List<SimapleDesigner> data) {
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
    public SimapleDesigner getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row has its child views looked up once and cached in the holder tag. Recycled rows
        // skip straight to binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.collection_designer_item, parent, false);

            holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvOrderCount = (TextView) convertView.findViewById(R.id.tv_ordercount);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimapleDesigner designer = getItem(position);
        holder.tvName.setText(designer.getName());
        // The count shown after the order-count label comes from getSjs and is concatenated as-is.
        holder.tvOrderCount.setText("接单数：" + designer.getSjs());
        // The rating is cleared before the try block, so a recycled row never keeps the previous
        // designer's stars if loading or parsing below fails.
        holder.ratingBar.setRating(0);
        try {
            // The avatar request is issued before the rating parse, so a bad rating string still
            // leaves the image loading.
            mImageLoader.displayImage(designer.getImg(), holder.ivHeader, mDisplayOptions);
            // The star value is parsed from getIntroduce. For example, "4.5" gives four and a half
            // stars, while a non-numeric string throws and leaves the rating at 0.
            float rating = Float.parseFloat(designer.getIntroduce());
            holder.ratingBar.setRating(rating);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 刷新数据
     * 
     * @param data
     *            : 返回的Bean类型集合的数据 isrefresh : 是否刷新
     */
    public void refresh(List<SimapleDesigner> data, boolean isrefresh) {
        // true replaces the contents and false appends, for example for paging. Either way the
        // caller's list object itself is modified.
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
        TextView tvCompany;
        RatingBar ratingBar;
    }
}
