package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class CollectionJianliAdapter extends BaseAdapter {

    /**
     * Used for resource lookups when colouring the status label, so it must be a context that can
     * resolve R.color values.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is held here; refresh mutates it in place.
     */
    private List<SimpleJianLi> mData;
    private DisplayImageOptions mDisplayOptions;
    private ImageLoader mImageLoader;

    /**
     * 构造方法
     * 
     * @param context
     *            : 上下文引用 data : 数据源
     */
    public CollectionJianliAdapter(Context context, List<SimpleJianLi> data) {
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
        // The position doubles as the item id, which only holds until the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.collection_jinali_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvOrderCount = (TextView) convertView.findViewById(R.id.tv_ordercount);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
            // The rating bar is found under R.id.rating in this layout, unlike the ratingbar id in
            // the designer row.
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimpleJianLi jianli = getItem(position);
        // An empty name clears whatever text the row already holds.
        if(!TextUtils.isEmpty(jianli.getSname())) {
            holder.tvName.setText(jianli.getSname());
        } else {
            holder.tvName.setText("");
        }
        // The order count from getYingdan is appended after the fixed label text.
        holder.tvOrderCount.setText("接单数：" + jianli.getYingdan());
        try {
            // The rating comes from getPingfen. A parse or binding failure is caught, logged and
            // resets the rating to zero, and the rest of the row is still bound.
            float rating = Float.parseFloat(jianli.getPingfen());
            holder.ratingBar.setRating(rating);
        } catch (Exception e) {
            e.printStackTrace();
            holder.ratingBar.setRating(0);
        }

        // "1" shows bookable in green. Any other non-empty value shows fully booked in red. An
        // empty or null value clears the label.
        String paiqi = jianli.getAvailable();
        if(!TextUtils.isEmpty(paiqi)) {
            if(paiqi.equals("1")) {
                holder.tvStatus.setText("可预约");
                // Each branch sets both the text and the colour, because a recycled row may still
                // carry the other state's colour.
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.font_green_true));
            } else {
                holder.tvStatus.setText("排期满");
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.font_red));
            }
        } else {
            holder.tvStatus.setText("");
        }
        
        // The head image is requested last, after all the text fields are set. The loader's
        // display options decide what shows while it loads or on failure.
        mImageLoader.displayImage(jianli.getHeadurl(), holder.ivHeader, mDisplayOptions);

        return convertView;
    }

    /**
     * 刷新数据
     * 
     * @param data
     *            : 返回的Bean类型集合的数据 isrefresh : 是否刷新
     */
    public void refresh(List<SimpleJianLi> data, boolean isrefresh) {
        // A true isrefresh empties the existing rows first, and false appends the new page after
        // them.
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
