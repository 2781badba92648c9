/*
 * Fragment form of the nearby-site card. It inflates the same card layout, fills name, budget and
 * area from the bean given to its constructor, and shows a toast with the community name on click.
 * The bean lives only in a field, so an instance made with the no-arg constructor shows the
 * layout's own text and ignores clicks.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.NearsiteBean;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.utils.UIUtils;

/**
 * 附近的工地
 */
@SuppressLint("ValidFragment") public class NearSitePagerFragment extends JKKBaseFragment {

    private TextView tv_name, tv_descripe, tv_address, tv_time;
    private ImageView iv_descripe, iv_address, iv_time, iv_detail;
    private NearsiteBean bean;
    private LinearLayout site_list_block;

    public NearSitePagerFragment() {
    }

    /**
     * Stores the bean for onCreateView only; it is not placed in the fragment's arguments.
     */
    public NearSitePagerFragment(NearsiteBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_gridview_nearsite, null);
        initView(view);
        // Must follow initView, because setData writes to the views bound there.
        setData();
        return view;
    }

    private void initView(View view) {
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
            @Override public void onClick(View v) {
                if (bean != null) {
                    Toast.makeText(UIUtils.getContext(), bean.getCommunity(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData() {
        if (bean != null) {
            tv_name.setText(bean.getCommunity());
            // Only units are added here: budget 8 gives 8元, and space 90 gives 90㎡, shown in the
            // address slot.
            tv_descripe.setText(bean.getBudget() + "元");
            tv_address.setText(bean.getSpace() + "㎡");
        }
    }
}
