/*
 * Shows a rectification report screen as a list of acceptance entries, each with a heading,
 * status, description, up to four photos and the supervisor's avatar, name and time. onCreate
 * inflates the layout into the top-bar container, then runs initConstant, initView, setListener,
 * initData and getReportDetail in that order, and each later step relies on fields set by the
 * earlier ones. The list's single row is parsed with Gson from the json field. The server request
 * for the instance id only logs its response. Tapping any of the four photos opens
 * PictureShowActivity with the image paths of the entity the adapter bound most recently.
 */
package com.solrazo.appjkkc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.RectificationReportEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Title: RectificationReportActivity.java
 * @Description: 整改报告
 */
public class RectificationReportActivity extends JKKTopBarActivity implements
		View.OnClickListener {

	/**
	 * Created once in initConstant and reused by showBigPicture for every photo tap.
	 */
	private Intent intent;
	ListView rectification_report_list;
	List<RectificationReportEntity> datas;
	DisplayImageOptions mOption;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Entity of the row most recently bound in convert. showBigPicture reads its image paths, so
	 * it stays null until the list has bound a row.
	 */
	RectificationReportEntity rectificationReportEntity;
	/**
	 * Report instance id taken from the launching Intent. getReportDetail sends no request when it
	 * is null or empty.
	 */
	String instanceId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout has to be inflated into the top-bar content view before initView looks up the
		// ListView by id.
		LayoutInflater.from(this).inflate(R.layout.activity_rectification_report, topContentView);
		// initConstant fills datas and mOption, and initView finds the ListView. Both must run
		// before initData attaches the adapter, or setAdapter would be called on a null list with
		// a null data list.
		initConstant();
		initView();
		setListener();
		initData();
		getReportDetail();
	}

	private void initConstant() {
		
		instanceId = getIntent().getStringExtra("instanceId");
		
		datas = new ArrayList<RectificationReportEntity>();
		// Display options shared by the report photos and the supervisor avatar. Each view is
		// cleared before loading, images are cached on disk, scaled exactly, decoded as RGB_565
		// and faded in over 300 ms.
		mOption = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)// default false
		.imageScaleType(
				ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true) // default false
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		intent = new Intent();
	
	    // json is an instance field, so its initializer has already run when onCreate calls this
	    // method, even though it is declared further down. The parsed entity becomes the list's
	    // only row.
	    Gson gson  = new Gson();
	    RectificationReportEntity entity = gson.fromJson(json, RectificationReportEntity.class);
	    datas.add(entity); 
	}

	private void initData() {
		rectification_report_list
				.setAdapter(new CommonAdapter<RectificationReportEntity>(this,
						datas, R.layout.item_rectification_report_list) {

					@Override
					public void convert(BaseHolder holder,
							RectificationReportEntity reportEntity) {
						// Remembers the entity being bound, so a later photo tap knows which image
						// paths to pass on.
						rectificationReportEntity = reportEntity;
						RelativeLayout item_rectification_title = holder
								.getView(R.id.item_rectification_title);
						// The title block inside each row is always hidden in this list.
						item_rectification_title.setVisibility(View.GONE);
						TextView item_rectification_report_sort = holder
								.getView(R.id.item_rectification_report_sort);
						TextView item_rectification_report_state = holder
								.getView(R.id.item_rectification_report_state);
						TextView item_rectification_describe = holder
								.getView(R.id.item_rectification_describe);

						ImageView item_rectification_first_picture = holder
								.getView(R.id.item_rectification_first_picture);
						ImageView item_rectification_second_picture = holder
								.getView(R.id.item_rectification_second_picture);
						ImageView item_rectification_third_picture = holder
								.getView(R.id.item_rectification_third_picture);
						ImageView item_rectification_forth_picture = holder
								.getView(R.id.item_rectification_forth_picture);

						CircleImageView supervisor_photo = holder
								.getView(R.id.supervisor_photo);
						TextView supervisor_name = holder
								.getView(R.id.supervisor_name);
						TextView supervisor_rectification_time = holder
								.getView(R.id.supervisor_rectification_time);

						// Builds the acceptance heading around the check number; for example, a
						// check number of 2 yields 第2次验收.
						item_rectification_report_sort.setText("第"
								+ reportEntity.getCheckNum() + "次验收");
						item_rectification_report_state.setText(reportEntity
								.getStatus());
						item_rectification_describe.setText(reportEntity
								.getContent());
						supervisor_name.setText(reportEntity.getName());
						supervisor_rectification_time.setText(reportEntity
								.getCreateDate());

						// 加载图片
						if(reportEntity.getImagePath()!=null && reportEntity.getImagePath().length>0){
							String[] images = reportEntity.getImagePath();
							// At most four paths are used, one per ImageView. With six paths, len
							// is 4 and the last two are ignored.
							int len = images.length>4?4:images.length;
							for (int i = 0; i < len; i++) {
								switch (i) {
								case 0:
									// A null or empty entry leaves its ImageView untouched, and
									// the loop goes on to the next picture.
									if (!TextUtils.isEmpty(images[0])) {
										imageLoader.displayImage(
												images[0],
												item_rectification_first_picture,
												mOption, null);
									}
									break;
								case 1:
									if (!TextUtils.isEmpty(images[1])) {
										imageLoader.displayImage(
												images[1],
												item_rectification_second_picture,
												mOption, null);
									}
									break;
								case 2:
									if (!TextUtils.isEmpty(images[2])) {
										imageLoader.displayImage(
												images[2],
												item_rectification_third_picture,
												mOption, null);
									}
									break;
								case 3:
									if (!TextUtils.isEmpty(images[3])) {
										imageLoader.displayImage(
												images[3],
												item_rectification_forth_picture,
												mOption, null);
									}
									break;
								default:
									break;
								}
							}
						}else{
							// A null or zero-length path array hides the whole picture container.
							holder.getView(R.id.item_rectification_pictures).setVisibility(View.GONE);
						}
						
					
						// The avatar is loaded only when a head image path is present; otherwise
						// the CircleImageView keeps whatever it already shows.
						if (!TextUtils.isEmpty(reportEntity.getHeadImg())) {
							imageLoader.displayImage(
									reportEntity.getHeadImg(),
									supervisor_photo, mOption,
									null);
						}

						// All four pictures send taps to onClick, which opens the same full image
						// list whichever picture was tapped.
						item_rectification_first_picture
								.setOnClickListener(RectificationReportActivity.this);
						item_rectification_second_picture
								.setOnClickListener(RectificationReportActivity.this);
						item_rectification_third_picture
								.setOnClickListener(RectificationReportActivity.this);
						item_rectification_forth_picture
								.setOnClickListener(RectificationReportActivity.this);

					}

				});
	}

	private void showBigPicture() {
		// Passes the whole image path array of rectificationReportEntity under the key images, not
		// just the path of the tapped picture.
		intent.setClass(RectificationReportActivity.this,
				PictureShowActivity.class);
		Bundle data = new Bundle();
		data.putStringArray("images",
				rectificationReportEntity.getImagePath());
		intent.putExtras(data);
		startActivity(intent);
	}

	private void initView() {
		setLeftButton(R.drawable.kk_top_back);
		setTitle(getResources().getString(R.string.rectification_report_string));
		setRightText(getResources().getString(
				R.string.supervisor_report_standard));
		rectification_report_list = (ListView) findViewById(R.id.rectification_report_list);

	}

	private void setListener() {
		setLeftButtonListener(this);
		setLeftTextListener(this);
		setRightTextListener(this);
		// Row taps only show a short toast. Photo taps are handled separately through onClick.
		rectification_report_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Toast.makeText(getApplicationContext(), "测试", Toast.LENGTH_SHORT).show();

					}
				});
	}

	String json = "{\"timeOfAcceptable\": \"1\","
			+ "\"state\": \"不合格\"," + "\"describe\": \"主卧窗台上的压条还没弄好，地板砖有一块儿撬起来了，门缝儿太大了，摄像头偏了，吊灯不亮\","
			+ "\"images\": \"https://www.baidu.com/img/bd_logo1.png,https://www.baidu.com/img/bd_logo1.png,https://www.baidu.com/img/bd_logo1.png,https://www.baidu.com/img/bd_logo1.png\","
			+ "\"photo\": \"https://www.baidu.com/img/bd_logo1.png\","
			+ "\"name\": \"王监理\"," + "\"time\": \"2015-07-12 17:50\"}";

	@Override
	public void onClick(View v) {
		// The back button and the back text both close the screen. The four picture ids all open
		// the picture viewer.
		switch (v.getId()) {
		
		case R.id.topbar_left_btn:
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.item_rectification_first_picture:
		case R.id.item_rectification_second_picture:
		case R.id.item_rectification_third_picture:
		case R.id.item_rectification_forth_picture:
			showBigPicture();
			break;
		default:
			break;
		}
	}
	
	private void getReportDetail(){
		
		// No request is made without an instance id.
		if (!TextUtils.isEmpty(instanceId)) {
			NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {

				protected void onPreExecute() {
					super.onPreExecute();
				}

				// The response is only written to the log. datas and the adapter are not changed
				// by it.
				protected void onPostExecute(String response) {
					super.onPostExecute(response);
					Log.d("llj", "整改报告的返回数据:"+response);
				};

				protected void onError(VolleyError error) {
					super.onError(error);
				};
			};
			
			// The login_user field carries the same name as the endpoint, and the instance id is
			// sent as mxInstId to acceptance_opinion.do.
			CommonParams params = new CommonParams();
			params.setLogin_user("acceptance_opinion");
			params.putParam("mxInstId", instanceId);
			yuyueTask.execute("acceptance_opinion.do", params.getJson());
		}
	}

}
