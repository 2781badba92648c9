/*
 * Binds a two-level list of appointment orders to an ExpandableListView. Each outer list is a
 * group whose header shows a title and an order count, and each order inside it becomes one row.
 * getGroupView reads the first order's push status to pick the header title or hide the header.
 * getChildView fills a row from one order and hands off to setViewByStatus, setJBCView and
 * setGradeView for the status text, buttons, badge icons and stars. Both views reuse convertView
 * through holders stored as view tags, so each bind has to reset any property a previous row may
 * have changed. Button taps go, with group and child positions, to the two listeners given to the
 * constructor.
 */
package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.order.YuyueOrder;
import com.solrazo.appjkkc.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference: neither the constructor nor refresh copies it.
 * Changes made to that list appear only after notifyDataSetChanged runs.
 */
public class MyExpandableOrderAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to look up colours through getResources().getColor when setViewByStatus styles the
     * status text and buttons.
     */
    private Context mContext;
    /**
     * The outer list gives the groups in display order, and each inner list gives that group's
     * rows. Every inner list is read without a null check.
     */
    private List<List<YuyueOrder>> orders;
    private OnHandleClickListener mOnHandleClickListener;
    private LayoutInflater mInflater;
    /**
     * Reason text that setViewByOrderCloseStatus shows in tvOrderContent2 when an order's Random
     * value is "1".
     */
    private String merchantCancleOrderStr = "订单被取消";//商户主动取消
    /**
     * Reason text shown in tvOrderContent2 when an order's Random value is "2" and the status
     * closes the row.
     */
    private String orderFinishStr = "已结束";//订单结束

    /**
     * May be null; the click handler on btnHandle1 checks for null before calling it.
     */
    private OnAfreshAppointmentClickListener mOnAfreshAppointmentListener;

    /**
     * Receives taps on btnHandle1, the button labelled "重约时间" in the "10" and "20" states, as the
     * row's group and child positions.
     */
    public interface OnAfreshAppointmentClickListener {
        void onAfreshAppointemntClick(int groupPosition, int childPosition);
    }

    /**
     * A null orders argument is replaced by an empty list, so getGroupCount returns 0 instead of
     * throwing. The listener l is stored without a check, but btnHandle2's click handler calls it
     * directly.
     */
    public MyExpandableOrderAdapter(Context context, List<List<YuyueOrder>> orders, OnHandleClickListener l, OnAfreshAppointmentClickListener onAfreshAppointmentClickListener) {
        mContext = context;
        if (orders == null) {
            this.orders = new ArrayList<List<YuyueOrder>>();
        } else {
            this.orders = orders;
        }

        mOnAfreshAppointmentListener = onAfreshAppointmentClickListener;

        this.mOnHandleClickListener = l;
        // The inflater comes from the same context, so rows inflate with that context's theme and
        // resources.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is out of range or the inner list at that position is null.
        return orders.get(groupPosition).size();
    }

    @Override
    public List<YuyueOrder> getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public YuyueOrder getChild(int groupPosition, int childPosition) {
        return orders.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from List.hashCode, which depends on the elements, so two groups with
        // equal contents get the same id. Because hasStableIds returns false, the list view does
        // not rely on these ids staying fixed across data changes.
        return orders.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the order's own hashCode, so they are only as distinct as YuyueOrder
        // makes them.
        return orders.get(groupPosition).get(childPosition).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells ExpandableListView that ids may change between data sets, which
        // fits the hash-based ids above.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A view is inflated only when none is recycled. The holder caches the four findViewById
        // results, so later binds skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yuyueorder_header, parent, false);
            holder = new HeaderViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_header);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_header_count);
            holder.ivArrows = (ImageView) convertView.findViewById(R.id.iv_header_arrow);
            holder.viewTop = convertView.findViewById(R.id.view_group_top);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        //设置第一小组存在时，最上方分割线不显示
        if (groupPosition == 0) {
            holder.viewTop.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
        }

        // The arrow points down for an expanded group and right for a collapsed one. It is set on
        // every bind because a recycled header may carry the other state.
        if (isExpanded) {
            holder.ivArrows.setBackgroundResource(R.drawable.icon_arrow_full_down);
        } else {
            holder.ivArrows.setBackgroundResource(R.drawable.icon_arrow_full_right);
        }
        // 小组标题由组内第一个订单的状态决定
        int xiaoZuStatus = Integer.parseInt(orders.get(groupPosition).get(0).getAppPushStatus());

        // The header is made visible first because a recycled header may have been hidden by the
        // case 0 branch. Without this, a reused view would stay hidden for a group with status 10.
        convertView.setVisibility(View.VISIBLE);
        // Codes not listed here change neither the title nor the visibility, so the header keeps
        // whatever title its recycled view last showed.
        switch (xiaoZuStatus) {
            case 0:
                // Only the header view is hidden. getGroupCount still counts the group, and its
                // children stay reachable if the group is expanded.
                convertView.setVisibility(View.GONE);
                break;
            case 10:
            case 15:
                holder.tvTitle.setText("商家列表");
                break;
            case 11:
            case 20:
                holder.tvTitle.setText("待上门量房");
                break;
            case 30:
            case 40:
            case 50:
            case 60:
                holder.tvTitle.setText("已上门量房");
                break;
        }
        // Appending "" turns the count into a String. Passing the bare int to setText would be
        // treated as a string resource id. For example, a group of three orders shows "3".
        holder.tvCount.setText(orders.get(groupPosition).size() + "");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated and their sixteen child views looked up only when nothing is
        // recycled; after that the holder supplies them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.yuyueorder_item, parent, false);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.ivJin = (ImageView) convertView.findViewById(R.id.iv_jin);
            holder.ivBao = (ImageView) convertView.findViewById(R.id.iv_bao);
            holder.ivCang = (ImageView) convertView.findViewById(R.id.iv_cang);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_yuyueorder_status);
            holder.btnHandle1 = (TextView) convertView.findViewById(R.id.tv_afresh_appointment);
            holder.btnHandle2 = (TextView) convertView.findViewById(R.id.tv_cancle_appointment);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.iv01 = (ImageView) convertView.findViewById(R.id.iv_star_01);
            holder.iv02 = (ImageView) convertView.findViewById(R.id.iv_star_02);
            holder.iv03 = (ImageView) convertView.findViewById(R.id.iv_star_03);
            holder.iv04 = (ImageView) convertView.findViewById(R.id.iv_star_04);
            holder.iv05 = (ImageView) convertView.findViewById(R.id.iv_star_05);
            holder.tvAppointmentTime = (TextView) convertView.findViewById(R.id.tv_appointment_time);
            holder.tvOrderContent1 = (TextView) convertView.findViewById(R.id.tv_content_1);
            holder.tvOrderContent2 = (TextView) convertView.findViewById(R.id.tv_content_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The order shown in this row. It is captured by btnHandle2's listener so the tap reports
        // this order's push status.
        final YuyueOrder order = orders.get(groupPosition).get(childPosition);

        // An image is requested only when a head image URL is present. With an empty URL, ivLogo
        // is left as it was, so a recycled row can keep an earlier logo.
        if (!TextUtils.isEmpty(order.getHeadimg())) {
            JKKApplication.getInstance().imageLoader.displayImage(order.getHeadimg(), holder.ivLogo, JKKApplication.getInstance().mOption,
                    null);
        }

        holder.tvCompanyName.setText(order.getSuppName());

        // setViewByStatus runs before the appointment-time block below. That block therefore has
        // the last word on tvAppointmentTime's text and visibility.
        setViewByStatus(holder, order);

        setJBCView(holder, order);

        // An empty time hides the line. Otherwise the text is rebuilt from
        // DateTimeUtils.cutoutYMDFromTimeString, replacing the "预约时间：" text setViewByStatus may
        // have written with a full-width colon.
        if (TextUtils.isEmpty(order.getAppointmentAmountTime())) {
            holder.tvAppointmentTime.setVisibility(View.GONE);
        } else {
            holder.tvAppointmentTime.setText("预约时间:" + DateTimeUtils.cutoutYMDFromTimeString(order.getAppointmentAmountTime()));
            holder.tvAppointmentTime.setVisibility(View.VISIBLE);
        }

        // getSuppEstimat gives a Float that setGradeView unboxes for its comparisons, so a null
        // rating throws NullPointerException.
        setGradeView(holder, order.getSuppEstimat());


        // New listeners are attached on every bind so the captured positions belong to the row now
        // shown. Otherwise they would belong to the row the recycled view first held.
        holder.btnHandle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAfreshAppointmentListener != null) {
                    mOnAfreshAppointmentListener.onAfreshAppointemntClick(groupPosition, childPosition);
                }
            }
        });

        holder.btnHandle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push status is passed along so the receiver can tell which action the tap
                // meant. Depending on the state, the button reads "选定", "取消预约" or "查看方案". There is
                // no null check, so the constructor's l must be non-null whenever this button can
                // be tapped.
                mOnHandleClickListener.onHandleClick(groupPosition, childPosition, order.getAppPushStatus());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row receive the list view's click and selection
        // handling.
        return true;
    }

    /**
     * Receives taps on btnHandle2 with the row's positions and the tapped order's push status
     * string.
     */
    public interface OnHandleClickListener {
        void onHandleClick(int groupPosition, int childPosition, String appPushStatus);
    }

    /**
     * Caches the header's title, count, arrow and top divider for a recycled group view.
     */
    static class HeaderViewHolder {
        TextView tvTitle;
        ImageView ivArrows;
        TextView tvCount;
        View viewTop;
    }

    /**
     * btnHandle1 is the tv_afresh_appointment view and btnHandle2 is tv_cancle_appointment. iv01
     * to iv05 are the five rating stars, from left to right.
     */
    static class ViewHolder {
        TextView tvStatus, tvCompanyName, tvAppointmentTime, tvOrderContent1, tvOrderContent2;
        TextView btnHandle1, btnHandle2;
        ImageView ivLogo, ivCang, ivBao, ivJin;
        ImageView iv01, iv02, iv03, iv04, iv05;
    }

    /**
     * 刷新数据
     */
    public void refresh(List<List<YuyueOrder>> data) {
        // Unlike the constructor, this does not replace null with an empty list, so callers must
        // pass a non-null list or the next getGroupCount throws.
        this.orders = data;
        notifyDataSetChanged();
    }

    /**
     * 是否显示保、金、仓视图
     */
    private void setJBCView(ViewHolder holder, YuyueOrder order) {
        // The Jin icon is hidden only for an empty value or the exact string "0". For example,
        // "0.00" fails the equals check and shows the icon.
        if (TextUtils.isEmpty(order.getSuppLevelMoney()) || "0".equals(order.getSuppLevelMoney())) {
            holder.ivJin.setVisibility(View.GONE);
        } else {
            holder.ivJin.setVisibility(View.VISIBLE);
        }

        // Any non-empty flag shows the Bao icon, including a value such as "0", because only
        // emptiness is tested.
        if (TextUtils.isEmpty(order.getSuppJkbFlag())) {
            holder.ivBao.setVisibility(View.GONE);
        } else {
            holder.ivBao.setVisibility(View.VISIBLE);
        }

        // The Cang icon follows the same rule: it is shown whenever scspid is a non-empty string.
        if (TextUtils.isEmpty(order.getScspid())) {
            holder.ivCang.setVisibility(View.GONE);
        } else {
            holder.ivCang.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据状态码和 Random 设置视图的显示
     */
    private void setViewByStatus(ViewHolder holder, YuyueOrder order) {

        // If the order, its push status or its Random value is null, no view is touched. The
        // recycled row then keeps the status text and buttons of whatever order it showed before.
        if (order != null && order.getAppPushStatus() != null && order.getRandom() != null) {
            // Strings are matched with equals. A status outside "10", "11", "15", "20", "30",
            // "40", "50" and "60" leaves the row unchanged.
            switch (order.getAppPushStatus()) {
                case "10":
                    // Random "0" gives the active layout, "1" closes the row with the
                    // merchant-cancel text, and "2" closes it with the finished text. Any other
                    // Random value changes nothing.
                    switch (order.getRandom()) {
                        case "0":
                            holder.tvStatus.setText("已应单");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_new));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);

                            // Without an appointment time, only the "选定" button shows. With a
                            // time, the "重约时间" button also appears, and the two taps go to
                            // different listeners.
                            if (TextUtils.isEmpty(order.getAppointmentAmountTime())) {
                                holder.btnHandle1.setVisibility(View.GONE);

                                holder.btnHandle2.setVisibility(View.VISIBLE);
                                holder.btnHandle2.setText("  选定   ");
                                holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                                holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                                holder.btnHandle2.setEnabled(true);
                            } else {
                                String timeStr = order.getAppointmentAmountTime();
                                String timeContent = DateTimeUtils.cutoutYMDFromTimeString(timeStr);

                                // This text is overwritten by getChildView once setViewByStatus
                                // returns, because the time block there always runs afterwards.
                                holder.tvAppointmentTime.setText("预约时间：" + timeContent);

                                holder.btnHandle1.setVisibility(View.VISIBLE);
                                holder.btnHandle1.setText("重约时间");
                                holder.btnHandle1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                                holder.btnHandle1.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                                holder.btnHandle1.setEnabled(true);

                                holder.btnHandle2.setVisibility(View.VISIBLE);
                                holder.btnHandle2.setText("  选定   ");
                                holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                                holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                                holder.btnHandle2.setEnabled(true);
                            }
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            setViewByOrderCloseStatus(holder, orderFinishStr);
                            break;
                    }
                    break;
                case "11":
                    // Status "11" ignores Random and always closes the row. Its literal text
                    // matches merchantCancleOrderStr.
                    setViewByOrderCloseStatus(holder, "订单被取消");
                    break;
                case "15":
                    switch (order.getRandom()) {
                        case "0":
                            holder.tvStatus.setText("待应单");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.body_color));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);

                            holder.btnHandle1.setVisibility(View.GONE);

                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("  选定   ");
                            // The "选定" button is shown but disabled and gray. A disabled view does
                            // not perform clicks, so the handle listener is not reached from this
                            // state.
                            holder.btnHandle2.setTextColor(Color.GRAY);
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_gray_background_shape);
                            holder.btnHandle2.setEnabled(false);
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            setViewByOrderCloseStatus(holder, orderFinishStr);
                            break;
                    }
                    break;
                case "20":
                    switch (order.getRandom()) {
                        case "0":
                            holder.tvStatus.setText("等待上门");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange_new));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);

                            if (TextUtils.isEmpty(order.getAppointmentAmountTime())) {
                                holder.btnHandle1.setVisibility(View.GONE);

                                holder.btnHandle2.setVisibility(View.VISIBLE);
                                holder.btnHandle2.setText("  选定   ");
                                holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                                holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                                holder.btnHandle2.setEnabled(true);
                            } else {
                                String timeStr = order.getAppointmentAmountTime();
                                String timeContent = DateTimeUtils.cutoutYMDFromTimeString(timeStr);

                                holder.tvAppointmentTime.setText("预约时间：" + timeContent);
                                // Unlike the "10" branch, this branch makes the time line visible
                                // itself. getChildView's later block still decides the final
                                // state.
                                holder.tvAppointmentTime.setVisibility(View.VISIBLE);

                                holder.btnHandle1.setVisibility(View.VISIBLE);
                                holder.btnHandle1.setText("重约时间");
                                holder.btnHandle1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                                holder.btnHandle1.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                                holder.btnHandle1.setEnabled(true);

                                holder.btnHandle2.setVisibility(View.VISIBLE);
                                // In the "20" state with a time set, btnHandle2 becomes a gray
                                // "取消预约" button instead of "选定". The receiver sees status "20" for
                                // this tap.
                                holder.btnHandle2.setText("取消预约");
                                holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.black_middle));
                                holder.btnHandle2.setBackgroundResource(R.drawable.btn_gray_frame_radian);
                                holder.btnHandle2.setEnabled(true);
                            }
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            setViewByOrderCloseStatus(holder, orderFinishStr);
                            break;
                    }
                    break;
                // Statuses "30" and "40" share one layout: "0" offers "查看方案", "1" closes the row,
                // and "2" is handled separately below.
                case "30":
                case "40":
                    switch (order.getRandom()) {
                        case "0":
                            holder.tvStatus.setText("已上门");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_new));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);
                            holder.btnHandle1.setVisibility(View.GONE);
                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("查看方案");
                            holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                            holder.btnHandle2.setEnabled(true);
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            // For Random "2" these statuses show "已结束" but keep the "查看方案" button
                            // enabled rather than calling setViewByOrderCloseStatus. That call
                            // would hide both buttons and show reason text.
                            holder.tvStatus.setText("已结束");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_middle));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);
                            holder.btnHandle1.setVisibility(View.GONE);
                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("查看方案");
                            holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                            holder.btnHandle2.setEnabled(true);
                            break;
                    }
                    break;
                case "50":
                    switch (order.getRandom()) {
                        case "0":
                            // Status "50" uses the "30" layout with different status text and
                            // colour. Its Random "2" case does close the row, unlike "30", "40"
                            // and "60".
                            holder.tvStatus.setText("已付款");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_lignt));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);
                            holder.btnHandle1.setVisibility(View.GONE);
                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("查看方案");
                            holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                            holder.btnHandle2.setEnabled(true);
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            setViewByOrderCloseStatus(holder, orderFinishStr);
                            break;
                    }
                    break;
                case "60":
                    switch (order.getRandom()) {
                        case "0":
                            holder.tvStatus.setText("已付定金");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_lignt));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);
                            holder.btnHandle1.setVisibility(View.GONE);
                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("查看方案");
                            holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                            holder.btnHandle2.setEnabled(true);
                            break;
                        case "1":
                            setViewByOrderCloseStatus(holder, merchantCancleOrderStr);
                            break;
                        case "2":
                            // Status "60" with Random "2" matches the "30" and "40" handling: the
                            // status is finished, but the plan button stays available.
                            holder.tvStatus.setText("已结束");
                            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_middle));
                            holder.tvOrderContent1.setVisibility(View.INVISIBLE);
                            holder.tvOrderContent2.setVisibility(View.GONE);
                            holder.btnHandle1.setVisibility(View.GONE);
                            holder.btnHandle2.setVisibility(View.VISIBLE);
                            holder.btnHandle2.setText("查看方案");
                            holder.btnHandle2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                            holder.btnHandle2.setBackgroundResource(R.drawable.btn_blue_frame_shape);
                            holder.btnHandle2.setEnabled(true);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 根据订单终止状态设置视图显示
     */
    private void setViewByOrderCloseStatus(ViewHolder holder, String contentStr) {
        // The status always reads "已结束", whatever the reason. The reason text goes into
        // tvOrderContent2, and both buttons are set to GONE, so no listener can fire for a closed
        // row.
        holder.tvStatus.setText("已结束");
        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_middle));
        holder.tvOrderContent1.setVisibility(View.INVISIBLE);
        holder.tvOrderContent2.setVisibility(View.VISIBLE);
        holder.tvOrderContent2.setText(contentStr);
        holder.btnHandle1.setVisibility(View.GONE);
        holder.btnHandle2.setVisibility(View.GONE);
    }

    /**
     * 设置星级评星  小数以一半的星星图标为单位
     *
     * @param holder
     * @param grade  获取到的星级状额
     */
    private void setGradeView(ViewHolder holder, Float grade) {
        // Each branch sets all five icons, so a recycled row never mixes stars from two ratings. A
        // whole number hits an exact branch, so 2.0 shows two full stars. Any fraction shows one
        // half star: 3.5 passes grade > 3 && grade < 4 and shows three full stars, a half fourth
        // star and an empty fifth, and 3.1 and 3.9 show the same. Values below 0, above 5 or NaN
        // match no branch and change no icon.
        if (grade == 0) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade > 0 && grade < 1) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange_half);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade == 1) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade > 1 && grade < 2) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange_half);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);

        } else if (grade == 2) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade > 2 && grade < 3) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange_half);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade == 3) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_empty);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade > 3 && grade < 4) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_orange_half);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade == 4) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (grade > 4 && grade < 5) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_orange_half);
        } else if (grade == 5) {
            holder.iv01.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv02.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv03.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv04.setBackgroundResource(R.drawable.ic_star_orange);
            holder.iv05.setBackgroundResource(R.drawable.ic_star_orange);
        }


    }

}
