/*
 * Shows the full shopping list as two lists of fixed items plus a feedback list. initView builds
 * three adapters. The appliance and building-material lists are both filled from getJiaDian, so
 * they show the same three hard-coded entries, each in its own list object. Either back control
 * finishes the activity.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.FeedbackAdapter;
import com.solrazo.appjkkc.entity.ShopingList;
import com.solrazo.appjkkc.ui.adapter.ShopingListAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部购物清单
 *
 */
public class ShopingListActivity extends JKKTopBarActivity implements View.OnClickListener {

    private ListView mLvJiaDian;
    private ListView mLvJianCai;
    private ListView mLvFeedback;
    private ShopingListAdapter mAdapterJianCai;
    private FeedbackAdapter mAdapterFeedback;
    private ShopingListAdapter mAdapterJiaDian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LayoutInflater.from(this).inflate(R.layout.kk_activity_shopinglist,topContentView);
        setLeftButton(R.drawable.kk_top_back);
        setLeftText("返回");
        setTitle("全部购物清单");
        setLeftButtonListener(this);
        setLeftTextListener(this);

        mLvJiaDian = (ListView) findViewById(R.id.lv_jiadian);
        mLvJianCai = (ListView) findViewById(R.id.lv_jiancai);
        mAdapterJiaDian = new ShopingListAdapter(this,getJiaDian());
        mLvJiaDian.setAdapter(mAdapterJiaDian);
        // getJiaDian is called a second time, so this adapter gets a separate list with the same
        // three entries as the appliance list.
        mAdapterJianCai = new ShopingListAdapter(this,getJiaDian());
        mLvJianCai.setAdapter(mAdapterJianCai);

        mLvFeedback = (ListView) findViewById(R.id.lv_feedback_shoppinglist);
        mAdapterFeedback = new FeedbackAdapter(this);
        mLvFeedback.setAdapter(mAdapterFeedback);
    }

    /**
     * Builds three entries with prices as preformatted strings, the same desc text and the same
     * payment type; each call creates new objects.
     */
    private List<ShopingList> getJiaDian(){
        List<ShopingList> list = new ArrayList<ShopingList>();
        ShopingList item1 = new ShopingList();
        item1.setName("抽油烟机");
        item1.setPrice("¥200.0");
        item1.setDesc("美的");
        item1.setType("用户自付");

        ShopingList item2 = new ShopingList();
        item2.setName("洗衣机");
        item2.setPrice("¥200.0");
        item2.setDesc("美的");
        item2.setType("用户自付");

        ShopingList item3 = new ShopingList();
        item3.setName("橱柜");
        item3.setPrice("¥1200.0");
        item3.setDesc("美的");
        item3.setType("用户自付");

        list.add(item1);
        list.add(item2);
        list.add(item3);
        return list;
    }

    @Override
    public void onClick(View view) {
        // Both back controls share one case and close the screen.
        switch (view.getId()){
            case R.id.topbar_left_btn:
            case R.id.topbar_left_txt:
                finish();
                break;
        }
    }
}
