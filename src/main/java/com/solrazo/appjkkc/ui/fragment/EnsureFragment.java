/*
 * Shows a fixed two-page ViewPager of colored panels and a button that opens
 * SupervisorListActivity. onCreateView builds the pages through getViews() and hands them to
 * DiaryPagerAdapter, and onClick handles the one click target it registers.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.DiaryPagerAdapter;
import com.solrazo.appjkkc.ui.activity.SupervisorListActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EnsureFragment extends JKKBaseFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    private DiaryPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout parameters from XML are not
        // applied.
        View view = inflater.inflate(R.layout.kk_fragment_ensure, null);
        view.findViewById(R.id.to_supervisor).setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_ensure);
        // Height is fixed at a raw 380 pixels with no density scaling, while the width fills the
        // parent.
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 380));
        mPagerAdapter = new DiaryPagerAdapter(getViews());
        mViewPager.setAdapter(mPagerAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_supervisor:
                Intent intent = new Intent(getActivity(), SupervisorListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private List<View> getViews() {
        List<View> views = new ArrayList<View>();
        // One page per entry. Each color resource becomes the background of its own inflated copy
        // of the same item layout, so adding a color adds a page.
        int[] colors = new int[] {R.color.default_blue_color, R.color.default_key_color  };
        for (int i = 0; i < colors.length; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.kk_diary_vp_item_layout, null);
            view.setBackgroundResource(colors[i]);
            views.add(view);
        }
        return views;
    }

}
