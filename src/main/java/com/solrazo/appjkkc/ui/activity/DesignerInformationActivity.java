/*
 * Shows one designer's profile fetched from the server. onCreate inflates the layout into the
 * top-bar container, reads the "designerId" extra, builds the loading dialog and binds the views,
 * and only then starts the request, because the request callbacks use the dialog and the views. A
 * reply whose doneCode is "0000" is parsed into entity, and setData copies its fields into the
 * views; any other reply only shows a toast.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.DesignerDetailEntity;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.widget.CircleImageView;

/**
 * Designer Information Activity
 */
public class DesignerInformationActivity extends JKKTopBarActivity implements View.OnClickListener {


    /**
     * Comes from the "designerId" intent extra (null when the extra is absent) and is sent to the
     * server as "sid".
     */
    private String designerId;
    /**
     * Set only by a successful reply in onPostExecute; setData reads it and does nothing while it
     * is null.
     */
    private DesignerDetailEntity entity;
    /**
     * Shared by the request callbacks, which show it before the call and dismiss it on reply or
     * error.
     */
    private LoadingDialog dialog;
    //设计师基本信息界面
    private CircleImageView designer_img;
    private TextView designer_name;
    private TextView designer_number;
    private TextView designer_job;
    private TextView designer_introduce;
    private TextView designer_concept;
    private TextView designer_experice;
    private TextView designer_identification_infor;
    private ImageView designer_seniority_certificate;
    private ImageView designer_certificate_image;
    /**
     * These two rows are the only views here given this activity as their click listener, besides
     * the top bar's left button.
     */
    private RelativeLayout designer_seniority;
    private RelativeLayout designer_certificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the base class's topContentView, so it must be inflated before
        // initView looks up its views.
        LayoutInflater.from(this).inflate(R.layout.activity_design_information,topContentView);
        designerId = getIntent().getStringExtra("designerId");
        dialog = new LoadingDialog(this);
        // A tap outside the dialog cannot close it, so it stays up until a callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        initView();
        // Runs after initView because a successful reply calls setData, which writes into the
        // bound views.
        getDesignerDetail();
    }

    private void initView() {
        setTitle("设计师");
        setLeftButton(R.drawable.kk_top_back);
        setLeftButtonListener(this);
        //设计师信息界面赋值
        designer_img = (CircleImageView) findViewById(R.id.designer_img);
        designer_name = (TextView) findViewById(R.id.designer_name);
        designer_number = (TextView) findViewById(R.id.designer_number);
        designer_job = (TextView) findViewById(R.id.designer_job);
        designer_introduce = (TextView) findViewById(R.id.designer_introduce);
        designer_concept = (TextView) findViewById(R.id.designer_concept);
        designer_experice = (TextView) findViewById(R.id.designer_experice);
        designer_identification_infor = (TextView) findViewById(R.id.designer_identification_infor);
        designer_seniority_certificate = (ImageView) findViewById(R.id.designer_seniority_certificate);
        designer_certificate_image = (ImageView) findViewById(R.id.designer_certificate_image);
        //设计师证书绑定点击事件
        designer_seniority = (RelativeLayout) findViewById(R.id.designer_seniority);
        designer_certificate = (RelativeLayout) findViewById(R.id.designer_certificate);
        designer_seniority.setOnClickListener(this);
        designer_certificate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's back button id has a case; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.topbar_left_btn:
                finish();
                break;
        }
    }

    /**
     * 和服务器交互,获取设计师信息
     */
    private void getDesignerDetail(){
        NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The isShowing check keeps a repeated call from showing the dialog a second time.
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // The dialog is dismissed before the reply is examined, so it closes whether
                // parsing succeeds or not.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Log.v("DesignerInformationActivity","response ——> "+response);
                // A null or empty reply counts as a failed request and shows "请求失败".
                if (!TextUtils.isEmpty(response)){
                    JSONObject object = JSONObject.parseObject(response);
                    // containsKey runs first so that getString is never called on a missing key;
                    // any code other than "0000" shows "没找到信息".
                    if(object.containsKey("doneCode")&&object.getString("doneCode").equals("0000")){
                        // Only the "data" member is mapped onto DesignerDetailEntity; the outer
                        // object holds the status code.
                        entity = JSONObject.parseObject(object.getString("data"), DesignerDetailEntity.class);
                        setData();
                    }else{
                        Toast.makeText(DesignerInformationActivity.this,"没找到信息",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(DesignerInformationActivity.this,"请求失败",Toast.LENGTH_SHORT).show();;
                }
            }

            @Override
            protected void onError(VolleyError error) {
                super.onError(error);
                // An error only closes the dialog, and the screen keeps its empty views.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        };
        CommonParams params = new CommonParams();
        params.putParam("sid",designerId);
        // The login user value is the same string as the endpoint name "sjs_xiangqing".
        params.setLogin_user("sjs_xiangqing");
        yuyueTask.execute("sjs_xiangqing.do", params.getJson());
    }

    private void setData(){
        if (entity!=null){
            //头像
            if(!TextUtils.isEmpty(entity.getImg())){
            JKKApplication.getInstance().imageLoader.displayImage(entity.getImg().trim(), designer_img, JKKApplication.getInstance().mOption, null);
            }
            //姓名
            designer_name.setText(entity.getName());
            //职务
            designer_job.setText(entity.getJob());
            //个人简介
            designer_introduce.setText(entity.getIntroduce());
            //设计理念
            designer_concept.setText(entity.getSjs());
        }
    }
}
