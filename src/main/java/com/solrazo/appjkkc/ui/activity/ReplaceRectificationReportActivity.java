/*
 * Shows the rectification reports for one detail instance whose id arrives in the "instanceId"
 * intent extra. onCreate places the layout under the top bar, parses a built-in sample record into
 * datas, wires the views, and then asks the server for the real reports. A "0000" response stores
 * the server list in mydataList and attaches a new JianLiOpinionAdapter. The adapter reads
 * mydataList by position and binds one row per record, with up to four pictures. getHttpBitmap is
 * a standalone blocking image download that the rest of the class does not depend on.
 */
package com.solrazo.appjkkc.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.RectificationReportEntity;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.net.ResponseResult.ZhengGaiBean;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ReplaceRectificationReportActivity extends JKKTopBarActivity implements
        View.OnClickListener {

    /**
     * 监理返回的list
     */
    List<ZhengGaiBean.Data> mydataList;
    /**
     * Holds the entity parsed from json in onCreate; the list view is driven by mydataList, not by
     * this list.
     */
    List<RectificationReportEntity> datas;
    ListView owner_opinion_listl;
    /**
     * Created in onCreate; row images are loaded through the application's imageLoader, not
     * through this instance.
     */
    private BitmapUtils utils;
    
    /**
     * Null or empty means initData sends no request, so the list shows no rows.
     */
    private  String mxInstId;//明细实例id
    private JianLiOpinionAdapter mAdapter;

    /**
     * Fixed sample record whose keys match RectificationReportEntity fields, so Gson can fill one
     * entity from it at startup.
     */
    String json = "{\"timeOfAcceptable\": \"1\","
            + "\"state\": \"不合格\","
            + "\"describe\": \"主卧窗台上的压条还没弄好，地板砖有一块儿掀起来了，门缝儿太大了，摄像头偏了，吊灯不亮\","
            + "\"images\": \"\","
            + "\"photo\": \"https://www.baidu.com/img/bd_logo1.png\","
            + "\"name\": \"张监理\"," + "\"time\": \"2015-07-12 17:50\"" + "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into topContentView keeps the base class's top bar above this content, and it
        // must happen before initView looks up owner_opinion_list.
        LayoutInflater.from(this).inflate(R.layout.activity_owner_opinion, topContentView);
        mxInstId = getIntent().getStringExtra("instanceId");
        datas = new ArrayList<RectificationReportEntity>();
        utils = new BitmapUtils(this);
        Gson gson = new Gson();
        RectificationReportEntity r = gson.fromJson(json,
                RectificationReportEntity.class);
        datas.add(r);
        // initView runs before initData so owner_opinion_listl is set before the response handler
        // assigns the adapter to it.
        initView();
        initData();
    }
    /**
     * 加载数据
     */
    private void initData() {
        // Without an instance id there is nothing to ask for, so no progress bar or toast appears.
        if (!TextUtils.isEmpty(mxInstId)) {
            NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar shown here is hidden again in both onPostExecute and
                    // onError.
                    showProgressBar(true, "正在加载数据");
                }
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    Log.d("llj", "整改报告:" + response);
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty body, which the following check
                    // covers.
                    ZhengGaiBean b = gson.fromJson(response, ZhengGaiBean.class);
                    // Only done code "0000" replaces the list; any other code leaves the current
                    // rows as they were but still hides the progress bar.
                    if (b != null && "0000".equals(b.getDoneCode())){
                        mydataList = b.getData();
                        // Each successful response builds a fresh adapter instead of notifying the
                        // old one, so the list rereads mydataList from the start.
                        mAdapter = new JianLiOpinionAdapter();
                        owner_opinion_listl.setAdapter(mAdapter);
                    }
                    showProgressBar(false);
                }

                @Override
                protected void onError(VolleyError error) {
                    super.onError(error);
                    showProgressBar(false);
                    Toast.makeText(ReplaceRectificationReportActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            };
            CommonParams params = new CommonParams();
            // The action name passed here matches the endpoint name without ".do", the same
            // pairing the other screens use.
            params.setLogin_user("acceptance_opinion");
            Log.d("llj","传递后的明细实例id:"+mxInstId);
            params.putParam("mxInstId", mxInstId);
            yuyueTask.execute("acceptance_opinion.do", params.getJson());
        }
    }

    private void initView() {
        setLeftButton(R.drawable.kk_top_back);
        setTitle("整改报告");
        setLeftButtonListener(this);
        setLeftTextListener(this);
        setRightTextListener(this);
        owner_opinion_listl = (ListView) findViewById(R.id.owner_opinion_list);
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar back button and back text close the screen; the right text is
        // registered but reaches the default branch.
        switch (v.getId()) {
        case R.id.topbar_left_btn:
        case R.id.topbar_left_txt:
            finish();
            break;
        default:
            break;
        }
    }
    /**
     * Binds one row per entry of mydataList; getItem returns null and getItemId returns 0, so
     * anything needing a row's data must index mydataList by position.
     */
    private class JianLiOpinionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first successful response mydataList is null, so the list reports zero
            // rows instead of failing.
            return mydataList == null? 0 : mydataList.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhengGaiBean.Data data = mydataList.get(position);
            // A recycled row is reused as is, so every view inside it must be reset below,
            // including visibility, or the previous record's state stays visible.
            if (convertView == null) {
                convertView = View.inflate(ReplaceRectificationReportActivity.this,
                        R.layout.item_rectification_report_list, null);
            }
            RelativeLayout layout = (RelativeLayout) convertView
                    .findViewById(R.id.item_rectification_title);
            TextView item_rectification_report_sort = (TextView) convertView
                    .findViewById(R.id.item_rectification_report_sort);
            TextView item_rectification_report_state = (TextView) convertView
                    .findViewById(R.id.item_rectification_report_state);
            TextView item_rectification_describe = (TextView) convertView
                    .findViewById(R.id.item_rectification_describe);
            ImageView item_rectification_first_picture = (ImageView) convertView
                    .findViewById(R.id.item_rectification_first_picture);
            ImageView item_rectification_second_picture = (ImageView) convertView
                    .findViewById(R.id.item_rectification_second_picture);
            ImageView item_rectification_third_picture = (ImageView) convertView
                    .findViewById(R.id.item_rectification_third_picture);
            ImageView item_rectification_forth_picture = (ImageView) convertView
                    .findViewById(R.id.item_rectification_forth_picture);
            CircleImageView supervisor_photo = (CircleImageView) convertView
                    .findViewById(R.id.supervisor_photo);
            TextView supervisor_name = (TextView) convertView.findViewById(R.id.supervisor_name);
            TextView supervisor_rectification_time = (TextView) convertView
                    .findViewById(R.id.supervisor_rectification_time);
            RelativeLayout layout1 = (RelativeLayout) convertView
                    .findViewById(R.id.item_rectification_body);
            LinearLayout item_rectification_pictures = (LinearLayout) convertView
                    .findViewById(R.id.item_rectification_pictures);
            Log.d("llj","监理头像:"+data.getHeadImg());
            // A null head image path becomes "" so the loader always receives a non-null address,
            // and it applies the shared mOption display settings.
            JKKApplication.getInstance().imageLoader.displayImage(data.getHeadImg() == null? "" :data.getHeadImg(), supervisor_photo, JKKApplication.getInstance().mOption);
            // A check number of 2 produces "第2次验收".
            item_rectification_report_sort.setText("第"+data.getCheckNum()+"次验收");
            item_rectification_report_state.setText(data.getStatus());
            item_rectification_describe.setText(data.getContent());
            supervisor_name.setText(data.getName());
            supervisor_rectification_time.setText(data.getCreateDate());
            List<String> imgList = data.getImagePath();
            List<ImageView> ivList = new ArrayList<ImageView>();
            ivList.add(item_rectification_first_picture);
            ivList.add(item_rectification_second_picture);
            ivList.add(item_rectification_third_picture);
            ivList.add(item_rectification_forth_picture);
            // The picture strip is shown only when there is at least one path.
            if (imgList != null && imgList.size() > 0) {
                item_rectification_pictures.setVisibility(View.VISIBLE);
                // At most four paths are shown because there are four image views; with 6 paths
                // only indexes 0 to 3 load, and with 2 paths only 0 and 1 load.
                for (int i = 0; i < (imgList.size() > 4? 4 : imgList.size()); i++) {
                    ivList.get(i).setVisibility(View.VISIBLE);
                    JKKApplication.getInstance().imageLoader.displayImage(imgList.get(i) == null? "" :imgList.get(i), ivList.get(i), JKKApplication.getInstance().mOption);
                }
                // 复用的条目可能还显示着上一条的多余图片
                for (int i = imgList.size(); i < ivList.size(); i++) {
                    // With 2 paths, indexes 2 and 3 are hidden here; with 4 or more paths this
                    // loop does not run.
                    ivList.get(i).setVisibility(View.GONE);
                }
            } else {
                // With no paths, the strip and each image view are hidden so a recycled row cannot
                // show pictures from an earlier record.
                item_rectification_pictures.setVisibility(View.GONE);
                item_rectification_first_picture.setVisibility(View.GONE);
                item_rectification_second_picture.setVisibility(View.GONE);
                item_rectification_third_picture.setVisibility(View.GONE);
                item_rectification_forth_picture.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    /**
     * Opens a connection with a 6000 ms connect timeout and decodes the stream into a Bitmap; it
     * does network I/O on the calling thread, so on Android it must not run on the main thread.
     */
    public Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // 设置超时时间为6000毫秒
            conn.setConnectTimeout(6000);
            // 连接设置获得数据流
            conn.setDoInput(true);
            // 不使用缓存
            conn.setUseCaches(false);
            // 得到数据流
            InputStream is = conn.getInputStream();
            // 解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            // 关闭数据流
            is.close();
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, is only printed, and the
            // method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }
}
