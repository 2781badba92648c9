/*
 * Builds a shopping screen with two tab labels, a fixed-height pager of plain coloured pages, and
 * a list filled by ActivityAdapter. Tapping a label only swaps the two labels' backgrounds through
 * checkZero, so exactly one label looks selected.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.ActivityAdapter;
import com.solrazo.appjkkc.adapter.DiaryPagerAdapter;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ShopingFragment extends JKKBaseFragment implements View.OnClickListener {
    private TextView mTvZero,mTvActivity;
    private ViewPager mViewPager;
    private DiaryPagerAdapter mPagerAdapter;
    private NoScrollListView mListView;
    private ActivityAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kk_fragment_shoping,null);
        mTvZero = (TextView)view.findViewById(R.id.tv_zero_shoping);
        mTvActivity = (TextView)view.findViewById(R.id.tv_activity_shoping);
        mTvActivity.setOnClickListener(this);
        mTvZero.setOnClickListener(this);
        // activity viewpager
        mViewPager = (ViewPager)view.findViewById(R.id.vp_shoping);
        // The new LinearLayout parameters set the pager to full width and a fixed height of 380
        // pixels, since raw layout parameter values are pixels.
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,380));
        mPagerAdapter = new DiaryPagerAdapter(getViews());
        mViewPager.setAdapter(mPagerAdapter);
        mListView = (NoScrollListView)view.findViewById(R.id.lv_shopping);
        mAdapter = new ActivityAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        return view;
    }
    /**
     * Creates one inflated page for each entry in imgName, with that colour resource as the page
     * background. The two colours here give two pages.
     */
    private List<View> getViews(){
        List<View> views = new ArrayList<>();
        int[] imgName = new int[]{R.color.default_key_color, R.color.default_blue_color};
        for(int i = 0; i < imgName.length;i++){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.kk_diary_vp_item_layout,null);
            view.setBackgroundResource(imgName[i]);
            views.add(view);
        }
        return views;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_zero_shoping:
                checkZero(true);
                break;
            case R.id.tv_activity_shoping:
                checkZero(false);
                break;
        }
    }

    /**
     * True highlights the zero label and resets the activity label; false does the opposite. Only
     * the backgrounds change here.
     */
    private void checkZero(boolean b) {
        if(b){
            mTvZero.setBackgroundResource(R.drawable.bg_title_tv_checked);
            mTvActivity.setBackgroundResource(R.drawable.bg_title_tv);
        }else{
            mTvActivity.setBackgroundResource(R.drawable.bg_title_tv_checked);
            mTvZero.setBackgroundResource(R.drawable.bg_title_tv);
        }
    }
}
