/*
 * Feeds a sticky-header list of appointment orders, grouping rows by their push status code.
 * refresh drops status "0" rows, merges the rest into the shared list, recounts the three status
 * groups and sorts so that each group's rows are contiguous, then notifies the list. getHeaderId
 * maps each status to a group id, and getHeaderView labels that group with the count from the last
 * refresh. getView draws each row's label, button and appointment text from the same status.
 * Button taps and appointment-text taps are passed to the two listener interfaces along with the
 * row position.
 */
package com.solrazo.appjkkc.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.order.YuyueOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class YuyueOrderAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The list handed to the constructor is held by reference, so refresh clearing or appending to
     * it also changes the caller's list.
     */
    private List<YuyueOrder> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Called when a row's action button is tapped; it may be null, which the click handler checks
     * before use.
     */
    private OnHandleClickListener mClickListener;
    /**
     * Called when the appointment text of a status "20" row is tapped; the click handler calls it
     * without a null check.
     */
    private OnTvTimeClickListener mTvTimeListener;

    public YuyueOrderAdapter(Context context, List<YuyueOrder> data, OnHandleClickListener listener, OnTvTimeClickListener tvTimeListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mTvTimeListener = tvTimeListener;
        this.mClickListener = listener;
    }

    /**
     * Recomputes the three group counters from scratch over the given list, so it must run over
     * the full list, not just an appended page. Statuses outside the listed codes, such as 0, are
     * counted in no group. A status that is not an integer string makes parseInt throw.
     */
    private void getOrderCountByStatus(List<YuyueOrder> data) {
        // 初始化数据
        COUNT_SHANGJIA = 0;
        COUNT_DAI_SHANG_MEN = 0;
        COUNT_YI_SHANG_MEN = 0;

        for (int i = 0; i < data.size(); i++) {
            int status = Integer.parseInt(data.get(i).getAppPushStatus());
            switch (status) {
                // 商家
                case 10:
                case 12:
                case 15:
                    COUNT_SHANGJIA++;
                    break;
                // 待上门
                case 11:
                case 20:
                    COUNT_DAI_SHANG_MEN++;
                    break;
                // 已上门
                case 30:
                case 40:
                case 50:
                case 60:
                    COUNT_YI_SHANG_MEN++;
                    break;
            }
        }
    }

    /**
     * Group sizes read by getHeaderView; they stay 0 until refresh runs, because the constructor
     * does not compute them.
     */
    private int COUNT_SHANGJIA;
    private int COUNT_DAI_SHANG_MEN;
    private int COUNT_YI_SHANG_MEN;

    /**
     * Builds or reuses a header view through a holder stored in the view's tag, then labels it for
     * the group of the row at position.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yuyueorder_header, parent, false);

            holder = new HeaderViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_header);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_header_count);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // A status of 0 hides the header. Other statuses pick the title and count branch that
        // matches the grouping in getHeaderId. Any status outside 10, 12, 15, 11 and 20 falls to
        // the last branch and shows COUNT_YI_SHANG_MEN.
        long headerId = Long.parseLong(mData.get(position).getAppPushStatus());
        if (headerId == 0) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            if (headerId == 10 || headerId == 12 || headerId == 15) {
                holder.tvTitle.setText("商家列表");
                holder.tvCount.setText(COUNT_SHANGJIA + "");
            }
            else if (headerId == 11 || headerId == 20) {
                holder.tvTitle.setText("待上门量房");
                holder.tvCount.setText(COUNT_DAI_SHANG_MEN + "");
            }
            else {
                holder.tvTitle.setText("已上门量房");
                holder.tvCount.setText(COUNT_YI_SHANG_MEN + "");
            }
        }
        return convertView;
    }

    /**
     * Maps the row's status to a group id: 0 stays 0, 10/12/15 give 1, 11/20 give 2, and every
     * other value gives 3. The list library places one header over each run of consecutive rows
     * with the same id, which is why refresh sorts the list so that groups are contiguous.
     */
    public long getHeaderId(int position) {
        long headerId = Long.parseLong(mData.get(position).getAppPushStatus());
        if (headerId == 0)
            return 0;
        else if (headerId == 10 || headerId == 12 || headerId == 15) // 商家
            return 1;
        else if (headerId == 11 || headerId == 20) // 待上门量房
            return 2;
        else  // 已上门量房
            return 3;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public YuyueOrder getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever refresh re-sorts the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.yuyueorder_item, parent, false);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.ivJin = (ImageView) convertView.findViewById(R.id.iv_jin);
            holder.ivBao = (ImageView)convertView.findViewById(R.id.iv_bao);
            holder.ivCang  = (ImageView)convertView.findViewById(R.id.iv_cang);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_yuyueorder_status);
            holder.btnHandle = (TextView) convertView.findViewById(R.id.btn_yuyueorder_item);
            holder.ivLogo  = (ImageView)convertView.findViewById(R.id.iv_logo);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            holder.tvOrderContent = (TextView) convertView.findViewById(R.id.tv_appointment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ivBao is shown only when getSuppJkbFlag returns a non-empty string.
        YuyueOrder order = getItem(position);
        holder.tvCompanyName.setText(order.getSuppName());
        if(TextUtils.isEmpty(order.getSuppJkbFlag())){
            holder.ivBao.setVisibility(View.GONE);
        }else{
            holder.ivBao.setVisibility(View.VISIBLE);
        }
        String status = order.getAppPushStatus();
        String str = "待抢单";

        // Recycled rows keep the state of their last order, so the button's enabled flag,
        // visibility and text colour are reset here before the status switch. Cases that hide,
        // disable or recolour the button override these defaults.
        holder.btnHandle.setEnabled(true);
        holder.btnHandle.setVisibility(View.VISIBLE);
        holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.default_light_grey_color));
        // The status string picks the row label, the button text and colours, and whether the
        // appointment text is shown. Statuses "0" and "15" leave the button grey and disabled. For
        // a status not listed here, the label keeps its initial value.
        switch (status) {
            case "0":
                str = "待应单";
                holder.btnHandle.setText("预约量房");
                holder.btnHandle.setBackgroundResource(R.color.app_gray);
                holder.btnHandle.setEnabled(false);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
            case "10":
                str = "已应单";
                holder.btnHandle.setVisibility(View.VISIBLE);
                holder.btnHandle.setText("预约量房");
                holder.btnHandle.setBackgroundResource(R.color.app_blue);
                holder.btnHandle.setEnabled(true);
                try {
                    if(order.getAppointmentAmountTime() != null && !"".equals(order.getAppointmentAmountTime())){
                        // Only the part before the first space is shown, so a value such as "day
                        // time" displays "day". A null or empty time shows a prompt instead.
                        String[] strTime = order.getAppointmentAmountTime().split(" ");
                        holder.tvOrderContent.setText("预约时间：" + strTime[0]);
                    }else{
                        holder.tvOrderContent.setText("还未选预约时间");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tvOrderContent.setVisibility(View.VISIBLE);
                holder.tvOrderContent.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "11":
                str = "已结束";
                holder.btnHandle.setVisibility(View.GONE);
                holder.tvOrderContent.setVisibility(View.VISIBLE);
                holder.tvOrderContent.setText("我取消订单");
                holder.tvOrderContent.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            case "12":
                str = "已结束";
                holder.btnHandle.setVisibility(View.GONE);
                holder.tvOrderContent.setVisibility(View.VISIBLE);
                holder.tvOrderContent.setText("我结束抢单");
                holder.tvOrderContent.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            case "15":
                str = "待应单";
                holder.btnHandle.setText("预约量房");
                holder.btnHandle.setBackgroundResource(R.color.app_gray);
                holder.btnHandle.setEnabled(false);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
            case "20":
                // For status "20", getRandom returning "1" turns the row into an ended order with
                // no button. Any other value keeps the row pending, with an enabled button and the
                // appointment time shown.
                if ("1".equals(order.getRandom())){
                    str = "已结束";
                    holder.btnHandle.setVisibility(View.GONE);
                    holder.tvOrderContent.setVisibility(View.VISIBLE);
                    holder.tvOrderContent.setText("商家取消订单");
                    holder.tvOrderContent.setTextColor(mContext.getResources().getColor(R.color.red));
                }else {
                    str = "待量房";
                    holder.btnHandle.setText("取消预约");
                    holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.btnHandle.setBackgroundResource(R.color.app_blue);
                    holder.btnHandle.setEnabled(true);
                    holder.tvOrderContent.setVisibility(View.VISIBLE);
                    try {
                        if(order.getAppointmentAmountTime() != null && !"".equals(order.getAppointmentAmountTime())){
                            String[] strTime = order.getAppointmentAmountTime().split(" ");
                            holder.tvOrderContent.setText("预约时间：" + strTime[0]);
                        }else{
                            holder.tvOrderContent.setText("还未选预约时间");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.tvOrderContent.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                }
                break;
            case "30":
                str = "已量房";
                holder.btnHandle.setText("查看方案");
                holder.btnHandle.setBackgroundResource(R.color.app_blue);
                holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btnHandle.setEnabled(true);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
            case "40":
                str = "待签约";
                holder.btnHandle.setText("查看方案");
                holder.btnHandle.setBackgroundResource(R.color.app_blue);
                holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btnHandle.setVisibility(View.VISIBLE);
                holder.btnHandle.setEnabled(true);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
            case "50":
                str = "已付款";
                holder.btnHandle.setText("查看方案");
                holder.btnHandle.setBackgroundResource(R.color.app_blue);
                holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btnHandle.setVisibility(View.VISIBLE);
                holder.btnHandle.setEnabled(true);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
            case "60":
                str = "已付定金";
                holder.btnHandle.setText("查看方案");
                holder.btnHandle.setBackgroundResource(R.color.app_blue);
                holder.btnHandle.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btnHandle.setVisibility(View.VISIBLE);
                holder.btnHandle.setEnabled(true);
                holder.tvOrderContent.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tvStatus.setText(str);

        // A null rating falls back to 0.
        if (null!=order.getSuppEstimat() && !"".equals(order.getSuppEstimat())){
            holder.ratingBar.setRating(order.getSuppEstimat());
        }else{
            holder.ratingBar.setRating(0.0f);
        }

        holder.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    // The status is read again from the list at tap time and passed as an int, so
                    // listeners can branch on it. The position is the one captured when the row
                    // was bound.
                    mClickListener.onHandleClick(position, Integer.parseInt(getItem(position).getAppPushStatus()));
                }
            }
        });
        // Only status "20" rows make the appointment text clickable. Other rows clear the listener
        // so that a recycled view does not keep a handler bound to an earlier order.
        if ("20".equals(status)){
            holder.tvOrderContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvTimeListener.onTvTimeClick(position);
                }
            });
        }else{
            holder.tvOrderContent.setOnClickListener(null);
        }

        return convertView;
    }

    static class HeaderViewHolder {
        TextView tvTitle;
        TextView tvCount;
    }

    static class ViewHolder {
        TextView tvCompanyName;
        TextView tvStatus;
        ImageView ivJin;
        ImageView ivBao;
        ImageView ivCang;
        ImageView ivLogo;
        TextView btnHandle;
        RatingBar ratingBar;
        TextView tvOrderContent;
    }

    /**
     * With isrefresh true, the list is replaced by the new page; with false, the page is appended.
     * In both cases the counts are recomputed and the whole list is re-sorted, so appended rows
     * move into their status groups rather than staying at the end. Both Log calls print the
     * incoming list, not mData.
     */
    public void refresh(List<YuyueOrder> data, boolean isrefresh) {
        if(isrefresh){
            mData.clear();
        }
        Log.e("TAG", "===========qian========="+data);
        // Status "0" orders are dropped here, so rows added by refresh never reach the
        // hidden-header case in getHeaderView.
        mData.addAll(filterOrder(data));
        getOrderCountByStatus(mData);
        // Counting does not depend on order, but sorting must finish before notifyDataSetChanged
        // so that the list draws grouped rows.
        sortOrdersByStatus(mData);
        Log.e("TAG", "===========hou=========="+data);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding every order whose status is not the string "0", in input order;
     * the input list is not modified.
     */
    private List<YuyueOrder> filterOrder(List<YuyueOrder> order){
        List<YuyueOrder> list = new ArrayList<YuyueOrder>();
        for(int i=0;i<order.size();i++){
            if(!"0".equals(order.get(i).getAppPushStatus())){
                list.add(order.get(i));
            }
        }
        return list;
    }

    /** 按Status对订单排序：
     * Status相同视为相等；Status为11的订单排在0、10、12、15之后，其余Status之前；
     * 其余情况按Status由小到大排序
     */
    private void sortOrdersByStatus(List<YuyueOrder> orders){
        // For the known codes the resulting order is 0, 10, 12, 15, 11, 20, 30, 40, 50, 60, which
        // places 11 next to 20 so both fall in header group 2. Example: statuses 30, 11, 10, 20
        // sort to 10, 11, 20, 30, giving header ids 1, 2, 2, 3.
        Collections.sort(orders, new Comparator<YuyueOrder>() {
            @Override
            public int compare(YuyueOrder order1, YuyueOrder order2) {
                int status1 = Integer.parseInt(order1.getAppPushStatus());
                int status2 = Integer.parseInt(order2.getAppPushStatus());

                // Collections.sort is stable, so orders sharing one status keep the relative order
                // they had before the sort.
                if (status1 == status2) {
                    return 0;
                }else if (status2 == 11) { //若status2为11,status1为0、10、12、15时前者小,否则前者大
                    if (status1 == 0 || status1 == 10 || status1 == 12 || status1 == 15)
                        return -1;
                    else
                        return 1;
                }else if (status1 == 11) { //若status1为11,status2为0、10、12、15时前者大,否则前者小
                    if (status2 == 0 || status2 == 10 || status2 == 12 || status2 == 15)
                        return 1;
                    else
                        return -1;
                }else if (status1 < status2){ //其他情况,若status1小于status2,则前者小,返回-1
                    return -1;
                }else { // 其他情况
                    return 1;
                }
            }
        });
    }

    /**
     * Receives the position of the row whose button was tapped, along with that row's status as an
     * int.
     */
    public interface OnHandleClickListener {
        void onHandleClick(int position, int status);
    }

    /**
     * Receives the position of a status "20" row whose appointment text was tapped.
     */
    public interface OnTvTimeClickListener{
        void onTvTimeClick(int position);
    }
}
