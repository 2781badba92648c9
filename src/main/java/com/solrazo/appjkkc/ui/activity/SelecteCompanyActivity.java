/*
 * Shows a company list with a location popup and a shortcut to smart matching. initView wires the
 * views. The location text toggles a full-screen popup that is created on the first tap and kept
 * in mPopupWindow for later taps. Any list row opens the company detail screen without passing
 * which row was tapped.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.SelectCompanyAdapter;
import com.solrazo.appjkkc.ui.base.JKKBaseActivity;

public class SelecteCompanyActivity extends JKKBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mTvLocation;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private SelectCompanyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_company);
        initView();
    }

    private void initView() {
        mTvLocation = (TextView) findViewById(R.id.tv_location_company);
        mTvLocation.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_select_company);
        mAdapter = new SelectCompanyAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        findViewById(R.id.tv_smartmatch_selectcompany).setOnClickListener(this);
        findViewById(R.id.topbar_left_btn).setOnClickListener(this);
        findViewById(R.id.topbar_left_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
            case R.id.tv_location_company:
                showPopupWindow(v);
                break;
            case R.id.tv_smartmatch_selectcompany:
                startActivity(new Intent(this,SmartMatchActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * The first call inflates the popup layout, builds the window and shows it below v. Later
     * calls reuse that window, dismissing it if it is showing and showing it otherwise, so
     * repeated taps alternate.
     */
    private void showPopupWindow(View v){
        if (mPopupWindow == null){
            View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_location,null);
            // Tapping the popup's frame layout dismisses the window; mPopupWindow is assigned
            // before the popup can be shown, so it is set by the time this runs.
            view.findViewById(R.id.framelayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // The final true makes the window focusable; MATCH_PARENT in both dimensions lets it
            // fill the area below the anchor.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Outside-touch dismissal depends on a background drawable on older platform versions;
            // this one also tints the covered area with half_transp.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transp)));
            mPopupWindow.showAsDropDown(v);
        }else{
            if (mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }else {
                mPopupWindow.showAsDropDown(v);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position and id are ignored, so every row opens the same detail screen.
        startActivity(new Intent(this, CompanyDetailActivity.class));
    }

}
