/*
 * Binds decoration diary summaries into list rows with a cover image, a one-line
 * area/budget/layout/style description, district, view and comment counts and a formatted time.
 * The description is built as a SpannableString so the "2" of "m2" renders as a superscript
 * square-metre unit. Rows are recycled through a ViewHolder tag. refresh either replaces or
 * appends to the caller's list in place.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.DiaryList;
import com.solrazo.appjkkc.utils.DateTimeUtils;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaryAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The caller's list is kept by reference and mutated by refresh.
     */
    private List<DiaryList> mData;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayOptions;
    
    public DiaryAdapter(Context context,List<DiaryList> data) {
        mContext = context;
        mData = data;
        mImageLoader = ImageLoader.getInstance();
        mDisplayOptions= ImageLoaderUtils.getDisplayOption();
    }
    
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DiaryList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // The inflater is obtained from mContext on each new row instead of being cached in a
            // field.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.kk_item_diary, parent, false);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_description_diaryitem);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic_diaryitem);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.tvViews = (TextView) convertView.findViewById(R.id.tv_views);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        DiaryList item = getItem(position);
        // Budget values are in units of ten thousand, so "万" is appended. For example, 15 becomes
        // "15万".
        String budget = item.getYushuan() + "万"; 
        String space = item.getMianji();
        // TextUtils.isEmpty also treats null as empty, so space is never null when its length is
        // used for the span offsets below.
        if(TextUtils.isEmpty(space)) {
            space = "";
        }
        String strType = item.getHu();
        String strTopicStyle = item.getFeng();
        // For example, area "90", budget "15", type "三室" and style "现代" give "90m2/15万/三室/现代". An
        // empty area gives "m2/15万/…".
        String desc = space + "m2/" + budget + "/" + strType + "/" + strTopicStyle;
        // "m2" 中的 "2" 显示为上标
        SpannableString ss = new SpannableString(desc);
        // "m" is at index space.length(), so "2" lies at space.length()+1. With "90", that is the
        // span [3,4), which covers only the "2".
        ss.setSpan(new SuperscriptSpan(), space.length()+1, space.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDesc.setText(ss);  
        holder.tvAddress.setText(item.getQuming());
        holder.tvViews.setText(item.getLl());
        holder.tvComments.setText(item.getPinglu());
        // The raw getSj value is formatted by DateTimeUtils.diaryListTiem before display.
        holder.tvTime.setText(DateTimeUtils.diaryListTiem(item.getSj()));
        mImageLoader.displayImage(item.getImg(), holder.ivPic, mDisplayOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvDesc;
        TextView tvTime;
        TextView tvViews;
        TextView tvComments;
        TextView tvAddress;
    }
    /**
     * 刷新数据
     * @param data :数据
     * @param isRefresh :true为第一次刷新，清空
     */
    public void refresh(List<DiaryList> data, boolean isRefresh) {
        // true clears the current diaries first, as on a first load or a pull-to-refresh. false
        // appends the next page after the existing rows.
        if(isRefresh) {
            mData.clear();
        }
        // Logs the size of each incoming page under the DiaryAdapter tag before the entries are
        // added.
        Log.d("DiaryAdapter", data.size()+"");
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
