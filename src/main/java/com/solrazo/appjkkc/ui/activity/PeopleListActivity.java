/*
 * Shows the people taking part in a product as a list grouped under day headers. The product
 * arrives as a serialized extra under "bundle", and initData copies its participants into list and
 * binds a CommonAdapter that fills one item_people_list row per PeopleEntity. The adapter reads
 * list directly to compare each row's day with the row above it. So list must stay in the order it
 * was filled and must not change while the adapter uses it.
 */
package com.solrazo.appjkkc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.activities.SingleProductEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PeopleListActivity  extends JKKTopBarActivity{
	private ListView jiakeke_view_listview;
	private List<PeopleEntity> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated into topContentView from the base top-bar activity, so this must come after
		// super.onCreate and before initView looks up the list view.
		LayoutInflater.from(this).inflate(R.layout.jiakeke_view_listview, topContentView);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.take_part_in_string);
		setLeftButton(R.drawable.kk_top_back_deep);
		topBar.setBackgroundColor(Color.WHITE);
		topTitleTxt.setTextColor(getResources().getColor(R.color.font_black));
		setLeftButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jiakeke_view_listview=(ListView)findViewById(R.id.jiakeke_view_listview);
	}
	/** The participants of the product handed on under "bundle", newest first. */
	private void initData() {
		// Without the extra, list stays empty and the screen shows no rows.
		list=new ArrayList<PeopleEntity>();
		SingleProductEntity product = (SingleProductEntity) getIntent().getSerializableExtra("bundle");
		if (product != null) {
			list.addAll(product.getParticipants());
		}
		jiakeke_view_listview.setAdapter(new CommonAdapter<PeopleListActivity.PeopleEntity>(this,list, R.layout.item_people_list) {

			@Override
			public void convert(BaseHolder holder, PeopleEntity t) {
				// Rows with no photo URL start no image load.
				if (!TextUtils.isEmpty(t.getPhoto())) {
					JKKApplication
							.getInstance()
							.imageLoader
							.displayImage(
									t.getPhoto(),
									((CircleImageView) holder.getView(R.id.take_part_in_image)),
									JKKApplication.getInstance().mOption);
				}
				TextView take_part_in_time_day=((TextView) holder.getView(R.id.take_part_in_time_day));
				// The day header is shown only for the first entry of each day
				if(holder.getPosition()==0){
					take_part_in_time_day.setVisibility(View.VISIBLE);
				}else if(holder.getPosition()>=1&&!list.get(holder.getPosition()).getDay().equals(list.get(holder.getPosition()-1).getDay())){
					take_part_in_time_day.setVisibility(View.VISIBLE);
				}else{
					take_part_in_time_day.setVisibility(View.GONE);
				}
				take_part_in_time_day.setText(t.getDay());
				((TextView) holder.getView(R.id.take_part_in_name)).setText(t.getName());
				((TextView) holder.getView(R.id.take_part_in_time_second)).setText(t.getTime());
				
			}
		});
	}
	/**
	 * Serializable so it can travel inside the product extra. Day is compared with equals for
	 * grouping, and time fills each row's time field.
	 */
	public static class PeopleEntity implements Serializable {
		private String name;
		private String photo;
		private String day;
		private String time;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPhoto() {
			return photo;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
		public String getDay() {
			return day;
		}
		public void setDay(String day) {
			this.day = day;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
	}
}
