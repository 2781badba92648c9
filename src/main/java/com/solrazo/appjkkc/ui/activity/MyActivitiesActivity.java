/*
 * Shows a fixed list of eleven generated strings in a white-barred screen; tapping any row opens
 * the single-product detail screen. Creation inflates the list layout first, then builds the data,
 * wires the views, and finally attaches an adapter over that data.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Solrazo Project
 * <p>
 * Description: My Takepart ActivitiesActivity
 */
public class MyActivitiesActivity extends JKKTopBarActivity {

    private ListView jiakeke_view_listview;
    private List<String> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because the ListView looked up there lives in this layout.
        LayoutInflater.from(this).inflate(R.layout.jiakeke_view_listview,topContentView);
        initObject();
        initView();
        setData();
    }

    /**
     * The loop bound is inclusive, so i runs from 0 to 10 and the list holds 11 entries, the last
     * ending in "10".
     */
    private void initObject() {
        mDatas = new ArrayList<String>();
        for (int i = 0; i <= 10; i++) {
            mDatas.add("我发起的活动<—" + i + "—>");
        }
    }

    private void initView() {
        setTitle(R.string.building_material_my_activities_string);
        // A dark title color and the deep back icon keep both visible on the white bar set below.
        topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
        setLeftButton(R.drawable.kk_top_back_deep);
        topBar.setBackgroundColor(Color.WHITE);
        jiakeke_view_listview = (ListView) this.findViewById(R.id.jiakeke_view_listview);
        this.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        jiakeke_view_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every row opens the same screen; the tapped position and row text are not passed
                // along.
                startActivity(new Intent(MyActivitiesActivity.this, SingleProductDetailActivity.class));
            }
        });
    }
    
    private void setData() {
        // The adapter builds rows from jc_activity_list_item, and convert puts each string into
        // that row's jc_list_name text view.
        jiakeke_view_listview.setAdapter(new CommonAdapter<String>(this,mDatas,R.layout.jc_activity_list_item){

            @Override
            public void convert(BaseHolder holder, String t) {
                TextView tv = (TextView) holder.getView(R.id.jc_list_name);
                tv.setText(t);
            }
            
        });
    }

}
