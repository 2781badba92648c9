/*
 * Shows the list of opinions received for one instance, identified by the "instanceId" extra, and
 * lets the user open a screen to write a new one. onCreate inflates the layout into the top-bar
 * base's content area, seeds the list with one entity parsed from the json field, wires the top
 * bar and then requests the list from the server. When a reply's doneCode is "0000", the list is
 * replaced by the parsed "data" array and a new adapter is attached. The adapter fills each row
 * with up to four pictures, the author's photo, name, text and time. onNewIntent repeats the
 * request.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.RectificationReportEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OwnerOpinionActivity extends JKKTopBarActivity implements
		View.OnClickListener {
	/**
	 * Read once in onCreate. It is sent as "instId" and passed on to the writing screen, and an
	 * empty value suppresses the request.
	 */
	private String instanceId;
	// 集合
	List<RectificationReportEntity> datas;
	// 业主意见listview
	ListView owner_opinion_listl;
	
	//业主意见
	String json ="{\"timeOfAcceptable\": \"1\"," +
			"\"state\": \"不合格\",\"describe\": \"主卧窗台上的压条还没弄好，地板砖有一块儿撬起来了，门缝儿太大了，摄像头偏了，吊灯不亮\"" +
			",\"images\": \"\"," +
			"\"photo\": \"https://www.baidu.com/img/bd_logo1.png\"," +
			"\"name\": \"顾监理\"," +
			"\"time\": \"2015-07-12 17:50\"}";
	
	
	/**
	 * initView must run before getOwnerOpinion, because the success callback calls initData, which
	 * needs owner_opinion_listl to be already found.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_owner_opinion,
				topContentView);
	    datas=new ArrayList<RectificationReportEntity>();
	    
	    instanceId=getIntent().getStringExtra("instanceId");
	    
	    // Gson maps the json string onto RectificationReportEntity by field name, so only keys
	    // that match its fields are filled.
	    Gson gson=new Gson();
	    RectificationReportEntity entity=gson.fromJson(json, RectificationReportEntity.class);
	    datas.add(entity);
		initView();
		getOwnerOpinion();
	}
    
	/**
	 * Builds a fresh adapter over the current datas. A new one is needed after each reply because
	 * getOwnerOpinion replaces the list object rather than filling the old one.
	 */
	private void initData() {
		// setAdapter
		owner_opinion_listl.setAdapter(new CommonAdapter<RectificationReportEntity>(
				this, datas, R.layout.item_rectification_report_list) {
			@Override
			public void convert(BaseHolder holder,
					RectificationReportEntity reportEntity) {
				/*以下是整改报告*/
				RelativeLayout item_rectification_title = (RelativeLayout) holder
						.getView(R.id.item_rectification_title);
				TextView item_rectification_describe = (TextView) holder
						.getView(R.id.item_rectification_describe);
				ImageView item_rectification_first_picture = (ImageView) holder
						.getView(R.id.item_rectification_first_picture);
				ImageView item_rectification_second_picture = (ImageView) holder
						.getView(R.id.item_rectification_second_picture);
				ImageView item_rectification_third_picture = (ImageView) holder
						.getView(R.id.item_rectification_third_picture);
				ImageView item_rectification_forth_picture = (ImageView) holder
						.getView(R.id.item_rectification_forth_picture);
				LinearLayout item_rectification_pictures = (LinearLayout) holder
						.getView(R.id.item_rectification_pictures);
				// 设置图片
				if (reportEntity.getImagePath() != null && reportEntity.getImagePath().length > 0) {
					String[] images = reportEntity.getImagePath();
					item_rectification_pictures.setVisibility(View.VISIBLE);
					// Rows are recycled, so every slot is set explicitly. Slot i is shown only if
					// the array has more than i entries and entry i is non-empty; otherwise it is
					// made INVISIBLE, which keeps its space. For example, {"a", ""} shows the
					// first picture and leaves the other three blank.
					for (int i = 0; i < 4; i++) {
						switch (i) {
						case 0:
							// 第一张图片
							if (images.length > 0
									&& !TextUtils.isEmpty(images[0])) {
								item_rectification_first_picture
										.setVisibility(View.VISIBLE);
								JKKApplication
										.getInstance()
										.imageLoader
										.displayImage(
												images[0],
												item_rectification_first_picture,
												JKKApplication.getInstance().mOption,
												null);
							} else {
								item_rectification_first_picture
										.setVisibility(View.INVISIBLE);
							}
							break;
						case 1:
							// 第二张图片
							if (images.length > 1
									&& !TextUtils.isEmpty(images[1])) {
								item_rectification_second_picture
										.setVisibility(View.VISIBLE);
								JKKApplication
										.getInstance()
										.imageLoader
										.displayImage(
												images[1],
												item_rectification_second_picture,
												JKKApplication.getInstance().mOption,
												null);
							} else {
								item_rectification_second_picture
										.setVisibility(View.INVISIBLE);
							}
							break;
						case 2:
							// 第三张图片
							if (images.length > 2
									&& !TextUtils.isEmpty(images[2])) {
								item_rectification_third_picture
										.setVisibility(View.VISIBLE);
								JKKApplication
										.getInstance()
										.imageLoader
										.displayImage(
												images[2],
												item_rectification_third_picture,
												JKKApplication.getInstance().mOption,
												null);
							} else {
								item_rectification_third_picture
										.setVisibility(View.INVISIBLE);
							}
							break;
						case 3:
							// 第四张图
							if (images.length > 3
									&& !TextUtils.isEmpty(images[3])) {
								item_rectification_forth_picture
										.setVisibility(View.VISIBLE);
								JKKApplication
										.getInstance()
										.imageLoader
										.displayImage(
												images[3],
												item_rectification_forth_picture,
												JKKApplication.getInstance().mOption,
												null);
							} else {
								item_rectification_forth_picture
										.setVisibility(View.INVISIBLE);
							}
							break;
						}
					}
				} else {
					item_rectification_pictures.setVisibility(View.GONE);
				}
				/*监理报告*/
					//头像
					CircleImageView supervisor_photo=(CircleImageView)holder.getView(R.id.supervisor_photo);
					JKKApplication
					.getInstance()
					.imageLoader
					.displayImage(
							reportEntity.getHeadImg(),
							supervisor_photo,
							JKKApplication.getInstance().mOption);
					//监理名字
					TextView supervisor_name=(TextView)holder.getView(R.id.supervisor_name);
					//监理整改时间
					TextView supervisor_rectification_time=(TextView)holder.getView(R.id.supervisor_rectification_time);
					
					// The title bar of the shared rectification row layout is always hidden here;
					// only the description, name and time fields are used.
					item_rectification_title.setVisibility(View.GONE);
					item_rectification_describe.setText(reportEntity.getContent());
					supervisor_name.setText(reportEntity.getName());
					supervisor_rectification_time.setText(reportEntity.getCreateDate());
			}
		});
	}

	/**
	 * Both the left text and the left button close the screen, and the right text opens the
	 * writing screen. The right button listener is set too, but onClick has no case for its id.
	 */
	private void initView() {
		setLeftButton(R.drawable.kk_top_back);
		setTitle(getResources().getString(R.string.my_opinion_string));
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightText("写意见");
		setRightTextListener(this);
		setRightButtonListener(this);
		// 业主意见列表
		owner_opinion_listl = (ListView) findViewById(R.id.owner_opinion_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_txt:
		case R.id.topbar_left_btn:
			finish();
			break;
		// The instanceId is forwarded so the new opinion is tied to the same instance.
		case R.id.topbar_right_txt:
			//写业主意见
			startActivity(new Intent(OwnerOpinionActivity.this,OtherOpinionActivity.class).putExtra("instanceId", instanceId));
			break;
		default:
			break;
		}
	}
	/**
	 * 业主收到的意见列表
	 */
	private void getOwnerOpinion(){
		// When instanceId is null or empty, nothing is requested and the progress bar is never
		// shown.
		if(!TextUtils.isEmpty(instanceId)){
			NetTask<CommonParams> yuyueTask=new NetTask<CommonParams>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showProgressBar(true);
				}

				@Override
				protected void onPostExecute(String object) {
					super.onPostExecute(object);
					// The progress bar is hidden on every reply, and onError also hides it. An
					// empty body or a doneCode other than "0000" leaves the current list and
					// adapter untouched.
					if(!TextUtils.isEmpty(object)){
						JSONObject obj=JSONObject.parseObject(object);
						if(obj.containsKey("doneCode")&&obj.getString("doneCode").equals("0000")){
							//成功
							datas=JSONArray.parseArray(obj.getString("data"), RectificationReportEntity.class);
							initData();
						}
					}
					showProgressBar(false);
				}

				@Override
				protected void onError(VolleyError error) {
					super.onError(error);
					showProgressBar(false);
				}
				
			};
			CommonParams params=new CommonParams();
			// The request names "owner_opinion_list" in both the login_user field and the endpoint
			// path, and passes the id under the key "instId".
			params.setLogin_user("owner_opinion_list");
			params.putParam("instId", instanceId);
			yuyueTask.execute("owner_opinion_list.do",params.getJson());
		}
	}

	/**
	 * Refetches with the instanceId stored in onCreate, so each new intent delivered to this
	 * instance reloads the list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//重新刷新数据
		getOwnerOpinion();
	}

	
}
