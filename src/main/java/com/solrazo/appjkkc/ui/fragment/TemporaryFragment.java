/*
 * Shows an HTML page at Constant.HOST_HTML plus a relative path in a WebView, adding a memberId
 * query when Globle reports a login. onCreateView creates globle and loads the page first. The
 * page is loaded again each time the fragment becomes visible, so the login state is read anew
 * each time. The top bar's right text steps back through the WebView history.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

public class TemporaryFragment extends JKKBaseFragment {
    private TextView topbar_right_text;
    private WebView temporary_web;
    /**
     * Relative path appended to Constant.HOST_HTML. When logged in with user id 42, the page is
     * HOST_HTML + "materials/supervision.xhtml?memberId=42".
     */
    private String url = "materials/supervision.xhtml";
    private Globle globle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String path;
            if(globle.isLogin()){
                path = Constant.HOST_HTML+url+"?memberId="+globle.getUserId();
                setWebViewURL(Constant.HOST_HTML+url+"?memberId="+globle.getUserId());
            }else{
                path = Constant.HOST_HTML+url;
            }
            Log.v("TemporaryFragment", "path = " + path);
            setWebViewURL(path);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temporary, null);
        initView(view);
        globle = new Globle(getActivity());
        if(globle.isLogin()){
            setWebViewURL(Constant.HOST_HTML+url+"?memberId="+globle.getUserId());
        }else{
            setWebViewURL(Constant.HOST_HTML+url);
        }
        return view;
    }

    private void initView(View view) {
        topbar_right_text = (TextView) view.findViewById(R.id.topbar_right_text);
        temporary_web = (WebView) view.findViewById(R.id.temporary_web);
        // Steps back only when the WebView has history; otherwise the tap does nothing.
        topbar_right_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(temporary_web.canGoBack())
                    temporary_web.goBack();
            }
        });
    }

    /**
     * Each call sets the clients and settings again before loading, so the same setup applies to
     * the first load and to every reload.
     */
    private void setWebViewURL(String url){
        temporary_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebViewClient mWebviewclient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }
        };
        // A WebView holds a single client, so this one, set after the override client above,
        // handles page events. On an SSL error it cancels the load instead of going on.
        temporary_web.setWebViewClient(mWebviewclient);
        temporary_web.getSettings().setUseWideViewPort(true);
        temporary_web.getSettings().setLoadWithOverviewMode(true);
        temporary_web.getSettings().setJavaScriptEnabled(true);
        temporary_web.requestFocus();
        temporary_web.requestFocusFromTouch();
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of the cache.
        temporary_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        temporary_web.loadUrl(url);
        temporary_web.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the default handling.
                return false;
            }
        });
    }
}
