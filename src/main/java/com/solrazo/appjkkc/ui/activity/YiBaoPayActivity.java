/*
 * Shows a payment page in a WebView for one of two payment kinds, picked by the "paytype" extra (1
 * or 2). If the caller passed a "url" extra, that page is loaded directly. Otherwise getUrl asks
 * the server for a payment address and loads the "data" field of a reply whose doneCode is "0000".
 * The progress bar is shown while that request runs and hidden on failure or when the page
 * finishes loading. Both back paths, the top-bar button and the system back key, return RESULT_OK
 * with "hasPayed" set to true.
 */
package com.solrazo.appjkkc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.net.NetTaskForMapParams;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YiBaoPayActivity extends JKKTopBarActivity {

    private WebView webView;
    private String url ;
    private String appointmentPushId ;
    private int  payType ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing "paytype" extra defaults to 1, the deposit flow.
        payType = intent.getIntExtra("paytype",1);
        appointmentPushId = intent.getStringExtra("id");
        // Without the "url" extra the field stays null, which getUrl treats as empty and so
        // fetches the address from the server.
        if(intent.hasExtra("url")){
            url = intent.getStringExtra("url");
        }

        initView();
    }
    private void initView() {
        LayoutInflater.from(this).inflate(R.layout.kk_yibao_pay,
                topContentView);
        setLeftButton(R.drawable.kk_top_back);
        // Only 1 and 2 get a title; any other payType leaves the title unset, and getUrl then
        // sends no request.
        if(1==payType){
            setTitle("支付定金");
        }else if(2 == payType){
            setTitle("支付监管款");
        }

        // Sets the same result as onBackPressed, so the caller sees "hasPayed" true whichever back
        // control is used.
        setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("hasPayed",true);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.pay_url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        settingWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {// 网页加载完毕后隐藏进度条
                    showProgressBar(false);
                }
            }
        });

       getUrl();

    }


    @Override
    public void onBackPressed() {
        // This logs the constant RESULT_OK, not any result received from the page.
        Log.v("PayActivity", "arg0 = " + Activity.RESULT_OK);
        Intent intent = new Intent();
        intent.putExtra("hasPayed",true);
        setResult(Activity.RESULT_OK,intent);
        // The result has to be set before super.onBackPressed(), because that call finishes the
        // activity.
        super.onBackPressed();
    }
    private void settingWebView() {
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // With LOAD_NO_CACHE, every load fetches the page from the network instead of reusing a
        // stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
    }


    /**
     * A passed-in url wins; the network request runs only when it is null or empty.
     */
    private void getUrl(){
        if(TextUtils.isEmpty(url)){
            NetTaskForMapParams<Map> task = new NetTaskForMapParams<Map>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgressBar(true);
                }
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    System.out.println("Tag---" + response);
                    String doneCode = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        // If the reply has no "doneCode" key, a JSONException is thrown, which the
                        // catch below turns into a failure toast.
                        doneCode = (String) obj.get("doneCode");
                        if (doneCode != null && "0000".equals(doneCode)) {
                            String returnurl = (String) obj.get("data");
                            // The progress bar stays visible here; the WebChromeClient hides it
                            // once loading reaches 100.
                            webView.loadUrl(returnurl);
                        } else {
                            showProgressBar(false);
                            // The returned code is appended to the failure text; a null code shows
                            // as "null".
                            Toast.makeText(YiBaoPayActivity.this, "获取支付地址失败" + doneCode, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showProgressBar(false);
                        Toast.makeText(YiBaoPayActivity.this, "获取支付地址失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                protected void onError(VolleyError error) {
                    super.onError(error);
                    showProgressBar(false);
                }
            };

            Map<String, String> mapParams = new HashMap<String, String>();
            // payType 1 sends the id as "appointmentId" with an amount to the deposit endpoint;
            // payType 2 sends the same id as "projectId" to the project endpoint.
            if(1==payType){
                mapParams.put("appointmentId", appointmentPushId);
                mapParams.put("amount", "1");
                mapParams.put("type", "2");
                mapParams.put("returnUrl", "");

                task.execute("yeepay_deposit.do", mapParams);
            }else if(2 == payType){
                mapParams.put("projectId", appointmentPushId);
                mapParams.put("type", "2");
                mapParams.put("returnUrl", "");

                task.execute("yeepay_project.do", mapParams);
            }

        }else{
            // The progress bar is never shown on this path, so the 100% callback only hides an
            // already hidden bar.
            webView.loadUrl(url);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
