/*
 * Combines an image carousel of two banner drawables, buttons that open company, supervisor and
 * demand screens, and an embedded web page. onCreateView runs initView, then initObject, then
 * setNoProjectOrderViewPager, and the carousel step needs the list created in initObject. The web
 * view gets its URL only from onHiddenChanged, which adds the user's memberId when logged in.
 * topbar_right_text acts as a back button for that page's history.
 */
package com.solrazo.appjkkc.ui.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrazo.appjkkc.Globle;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.app.Constant;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.MainActivity;
import com.solrazo.appjkkc.ui.activity.MyCollectCompanyActivity;
import com.solrazo.appjkkc.ui.activity.ReleaseDemandActivity;
import com.solrazo.appjkkc.ui.activity.SupervisorListActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;
import com.solrazo.appjkkc.utils.UIUtils;
import com.solrazo.appjkkc.widget.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class JiaKeBaoFragment extends JKKBaseFragment implements View.OnClickListener{

	// 轮播图
	private LoopViewPager no_project_order_pager;
	private LoadingDialog loadingDialog;
	private Globle globle;
	private ImageView no_project_float_win;
	private WebView temporary_web;
	private TextView topbar_right_text;
	/**
	 * Banner pages, filled in images order; the adapter serves positions straight from this list.
	 */
	private List<ImageView> views;
	private int[] images = new int[] { R.drawable.bg_banner, R.drawable.bg_banner2 };// 加载进来的图
	/**
	 * Path relative to Constant.HOST_HTML. onHiddenChanged declares a local url, hence this.url
	 * there.
	 */
	private String url = "materials/supervision.xhtml";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jiakebao, null);
		initView(view);
		initObject();
		setNoProjectOrderViewPager();
		return view;
	}
	
	private void setNoProjectOrderViewPager() {
		// One ImageView per drawable in images, filling the width with height following the image,
		// cropped to center.
		for (int i = 0; i < images.length; i++) {
			ImageView view = new ImageView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			view.setAdjustViewBounds(true);
			view.setImageResource(images[i]);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);

			view.setMinimumHeight(Tools.dp2px(UIUtils.getContext(), 150f));
			views.add(view);
		}

		no_project_order_pager
				.setAdapter(new PagerAdapter() {

					@Override
					public boolean isViewFromObject(View view, Object object) {
						// Pages are the ImageViews themselves, so identity comparison suffices.
						return view == object;
					}

					@Override
					public int getCount() {
						return views.size();
					}

					// Left empty, so views stay attached after leaving the window. This is why
					// instantiateItem detaches a view before adding it again.
					@Override
					public void destroyItem(ViewGroup container, int position,
							Object object) {
					}

					@Override
					public Object instantiateItem(ViewGroup container,
							int position) {
						ImageView view = views.get(position);
						ViewParent vp = view.getParent();
						// A View can have only one parent, and addView throws if it already has
						// one, so the view is first removed from any previous container.
						if (vp != null) {
							ViewGroup parent = (ViewGroup) vp;
							parent.removeView(view);
						}
						container.addView(view);
						return view;
					}
				});
	}

	private void initObject() {
		globle = new Globle(getActivity());

		// Must exist before setNoProjectOrderViewPager adds to it, which fixes the call order in
		// onCreateView.
		views = new ArrayList<ImageView>();

	}

	private void initView(View view) {
		Log.v("MainActivity", "initView");
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setCanceledOnTouchOutside(false);
		no_project_float_win = (ImageView) view
				.findViewById(R.id.no_project_float_win);
		no_project_order_pager = (LoopViewPager) view
				.findViewById(R.id.jiakeke_loopviewpager);

		
		no_project_float_win.setOnClickListener(this);
		view.findViewById(R.id.jiakebao_company_list).setOnClickListener(this);
		view.findViewById(R.id.jiakebao_supervisor_list).setOnClickListener(this);
		
		topbar_right_text = (TextView) view.findViewById(R.id.topbar_right_text);
		
		temporary_web = (WebView) view.findViewById(R.id.temporary_web);
		
		topbar_right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back only when the page has history, so the first page stays put.
				if(temporary_web.canGoBack()){
					temporary_web.goBack();
				}
			}
		});

	}
	
	
		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
			String url;
			// Recreated on each change, so the login state and user id are read fresh rather than
			// from the instance built in initObject.
			globle = new Globle(getActivity());
			if(globle.isLogin()){
				// For example, a user id of 42 yields HOST_HTML +
				// "materials/supervision.xhtml?memberId=42".
				url = Constant.HOST_HTML + this.url + "?memberId=" + globle.getUserId();
				setWebViewURL(url);
			}else{
				setWebViewURL(Constant.HOST_HTML + this.url);
			}
				
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_project_img1:
			startActivity(new Intent(getActivity(), MainActivity.class)
					.putExtra("index", 2));
			break;
		case R.id.jiakebao_company_list:
			startActivity(new Intent(getActivity(), MyCollectCompanyActivity.class));
			
			break;
		case R.id.jiakebao_supervisor_list:
			startActivity(new Intent(getActivity(), SupervisorListActivity.class));
			break;
		case R.id.no_project_float_win:
			
			startActivity(new Intent(getActivity(),
					ReleaseDemandActivity.class).putExtra("index", 2));
			
			break;
		}
	}
	
	private void setWebViewURL(String url) {
		Log.v("MainActivity", "setWebViewURL");

		temporary_web.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用自己的WebView组件来响应Url加载事件，而不是使用默认游览器器加载页面
				view.loadUrl(url);
				return true;
			}
		});

		WebViewClient mWebviewclient = new WebViewClient() {
			@Override// 此接口受到不安全的 HTTPS 请求时调用，拒绝加载
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();

			}
		};
		temporary_web.setWebViewClient(mWebviewclient);
		
		// Wide viewport with overview mode lays the page out at its own viewport width and zooms
		// out to fit the screen.
		temporary_web.getSettings().setUseWideViewPort(true);
		temporary_web.getSettings().setLoadWithOverviewMode(true);
		temporary_web.getSettings().setJavaScriptEnabled(true);
		temporary_web.requestFocus();
		temporary_web.requestFocusFromTouch();
		// Each load goes to the network instead of the cache, so repeated show events fetch a
		// fresh page.
		temporary_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		temporary_web.loadUrl(url);

		temporary_web.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves every key, including Back, to the default handling.
				return false;
			}

		});
		
	}
	
	
}
