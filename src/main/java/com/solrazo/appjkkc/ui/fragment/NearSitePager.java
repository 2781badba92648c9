/*
 * Renders one nearby site as a self-contained card view. The constructor inflates the card layout
 * into this FrameLayout and wires its click, and setData fills the texts from a NearsiteBean. The
 * bean stored by setData is read again at click time to open CaseDetailActivity for that site.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.ui.activity.CaseDetailActivity;

/**
 * 附近工地Pager
 */
@SuppressLint("ValidFragment") public class NearSitePager extends FrameLayout {

    private TextView tv_name, tv_descripe, tv_address, tv_time;
    private ImageView iv_descripe, iv_address, iv_time, iv_detail;
    private View view;
    private NearsiteBean bean;
    private LinearLayout site_list_block;
    /**
     * Kept from the constructor so the click handler can start the detail activity.
     */
    private Context context;

    public NearSitePager(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added, so the card becomes this FrameLayout's only
        // child.
        view = View.inflate(getContext(), R.layout.item_gridview_nearsite, null);
        addView(view);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_descripe = (TextView) view.findViewById(R.id.tv_descripe);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_descripe = (ImageView) view.findViewById(R.id.iv_descripe);
        iv_address = (ImageView) view.findViewById(R.id.iv_address);
        iv_time = (ImageView) view.findViewById(R.id.iv_time);
        iv_detail = (ImageView) view.findViewById(R.id.iv_detail);
        site_list_block = (LinearLayout) view.findViewById(R.id.site_list_block);
        site_list_block.setOnClickListener(new View.OnClickListener() {
            // Reads the bean at click time; a click does nothing until setData has supplied a
            // non-null bean.
            @Override public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, CaseDetailActivity.class);
                // Both ids are put as String extras through String.valueOf, not as numbers.
                intent.putExtra("id", String.valueOf(bean.getSpId()));
                intent.putExtra("appointmentPushId", String.valueOf(bean.getAppPushId()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Storing a null bean disables clicks but leaves the current texts untouched.
     */
    public void setData(int position, NearsiteBean bean) {
        this.bean = bean;
        if (bean != null) {
            // position is zero-based: position 0 with community Lakeview gives 1、Lakeview, and an
            // empty community gives 1、(未知工地).
            tv_name.setText((position + 1) + "、" + (TextUtils.isEmpty(bean.getCommunity()) ? "(未知工地)" : bean.getCommunity()));
            // For example, budget 8, space 90, fengge Modern and method value Full give
            // 8元/90㎡/Modern/Full.
            tv_descripe.setText(bean.getBudget()+"元"+"/"+bean.getSpace()+"㎡"+"/"+bean.getFengge()+"/"+bean.getMethod2Val());
            tv_address.setText(bean.getAddress());
        }
    }
}
