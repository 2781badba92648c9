/*
 * Loads a supplier's certificate records from suppliercertificate.do when the view is created and
 * shows their images in two grids. splitePhoto sorts each record's path by typeId into the
 * register list for "2" or the field list for "3", and records with typeId "1" are not shown. It
 * takes up to three images from each list, hides a grid with none and sizes the others to 45dp per
 * column, then setData attaches the adapters. spid is read back from the fragment arguments, so
 * the fragment needs the spid constructor. An empty response, a code other than "0000" or a
 * network error shows a toast.
 */
package com.solrazo.appjkkc.ui.fragment.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.CompanyAuthenticationInfo;
import com.solrazo.appjkkc.entity.ImageUrlEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证书
 */
public class AuthenticationInformationFragment extends JKKBaseFragment {

	/**
	 * Supplier id sent as supplierid in the request.
	 */
	private String spid;
	/**
	 * All images of each type from the response; only the first three of each are copied to the
	 * show lists.
	 */
	private List<ImageUrlEntity> fieldImages;
	private List<ImageUrlEntity> registerImages;
	private GridView field_images, register_images;
	private List<CompanyAuthenticationInfo> authenticationInfos;
	/**
	 * These stay null until splitePhoto runs, so setData must not run before it.
	 */
	private List<ImageUrlEntity> showFieldImages;
	private List<ImageUrlEntity> showRegisterImages;

	public AuthenticationInformationFragment() {

	}

	public AuthenticationInformationFragment(String spid) {
		this.spid = spid;
		// kept in the arguments, which a fragment that the system recreates gets back
		Bundle args = new Bundle();
		args.putString("spid", spid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_authentication_information, null);
		// New lists on each view creation keep images from an earlier view out of the new one.
		fieldImages = new ArrayList<ImageUrlEntity>();
		registerImages = new ArrayList<ImageUrlEntity>();
		field_images = (GridView) view.findViewById(R.id.field_images);
		register_images = (GridView) view.findViewById(R.id.register_images);
		// With the no-argument constructor getArguments returns null and this line throws.
		spid = getArguments().getString("spid");
		// A request is sent each time the view is created.
		requestAuthenticationInfoData();
		return view;
	}

	private void setData() {
		field_images.setAdapter(new CommonAdapter<ImageUrlEntity>(getActivity(), showFieldImages, R.layout.item_enterprise_image){

			@Override
			public void convert(BaseHolder holder, ImageUrlEntity t) {
				ImageView imageView = (ImageView) holder.getView(R.id.item_imageview);
				JKKApplication
						.getInstance()
						.imageLoader
						.displayImage(t.getPhotoUrl().trim(), imageView,
								JKKApplication.getInstance().mOption, null);
			}
			
		});
		register_images.setAdapter(new CommonAdapter<ImageUrlEntity>(getActivity(), showRegisterImages, R.layout.item_enterprise_image){

			@Override
			public void convert(BaseHolder holder, ImageUrlEntity t) {
				ImageView imageView = (ImageView) holder.getView(R.id.item_imageview);
				JKKApplication
						.getInstance()
						.imageLoader
						.displayImage(t.getPhotoUrl().trim(), imageView,
								JKKApplication.getInstance().mOption, null);
			}
			
		});
	}

	/**
	 * Runs on the response callback; it fills the image lists, lays out both grids, then attaches
	 * the adapters.
	 */
	private void splitePhoto(List<CompanyAuthenticationInfo> authenticationInfos) {

		for (int i = 0; i < authenticationInfos.size(); i++) {
			CompanyAuthenticationInfo info=authenticationInfos.get(i);
			ImageUrlEntity imgEntity=new ImageUrlEntity();
			imgEntity.setPhotoUrl(info.getPath());
			// Switching on a String throws when typeId is null; ids other than "1", "2" or "3" are
			// dropped.
			switch (info.getTypeId()) {
			case "1":
				//平台入驻
				
				break;
			case "2":
				//工商注册
				registerImages.add(imgEntity);
				break;
			case "3":
				//领域
				fieldImages.add(imgEntity);
				break;

			default:
				break;
			}
		}
		showFieldImages = new ArrayList<ImageUrlEntity>();
		// The bound is the smaller of the list size and 3: 5 images give 3 shown, 2 give 2.
		for (int i = 0; fieldImages.size() > 3 ? i < 3 : i < fieldImages.size(); i++) {
			showFieldImages.add(fieldImages.get(i));
		}
		
		// Each image takes a 45dp column, so two images make a 90dp wide grid with two columns.
		switch (showFieldImages.size()) {
		case 0:
			// Declared in case 0 so every later case of this switch can use it.
			ViewGroup.LayoutParams params;
			// An empty grid is hidden rather than left taking space.
			field_images.setVisibility(View.GONE);
			break;
		case 1:
			params = field_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45);
			field_images.setNumColumns(1);
			field_images.setLayoutParams(params);
			break;
		case 2:
			params = field_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45)*2;
			field_images.setNumColumns(2);
			field_images.setLayoutParams(params);
			break;
		case 3:
			params = field_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45)*3;
			field_images.setNumColumns(3);
			field_images.setLayoutParams(params);
			break;
		}
		showRegisterImages = new ArrayList<ImageUrlEntity>();
		// The register grid uses the same three-image limit and sizing as the field grid.
		for (int i = 0; registerImages.size() > 3 ? i < 3 : i < registerImages.size(); i++) {
			showRegisterImages.add(registerImages.get(i));
		}
		switch (showRegisterImages.size()) {
		case 0:
			ViewGroup.LayoutParams params;
			register_images.setVisibility(View.GONE);
			break;
		case 1:
			params = register_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45);
			register_images.setNumColumns(1);
			register_images.setLayoutParams(params);
			break;
		case 2:
			params = register_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45)*2;
			register_images.setNumColumns(2);
			register_images.setLayoutParams(params);
			break;
		case 3:
			params = register_images.getLayoutParams();
			params.width = Tools.dp2px(getActivity(), 45)*3;
			register_images.setNumColumns(3);
			register_images.setLayoutParams(params);
			break;
		}
		// Called last, once both show lists exist and both grids are sized.
		setData();
	}

	private void requestAuthenticationInfoData() {
		NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				if (!TextUtils.isEmpty(response)) {

					JSONObject object = JSONObject.parseObject(response);
					Log.v("CompanyInfoActivity", "response ——> " + response);
					// A response without doneCode makes equals throw here.
					if (object.getString("doneCode").equals("0000")) {
						// The data field is parsed as an array of certificate records.
						authenticationInfos = JSONArray.parseArray(object.getString("data"), CompanyAuthenticationInfo.class);
						splitePhoto(authenticationInfos);
					} else {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(), "请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				Toast.makeText(getActivity(), "请求失败",
						Toast.LENGTH_SHORT).show();
			}
		};
		CommonParams params = new CommonParams();
		params.setLogin_user("suppliercertificate");
		params.putParam("supplierid", spid);
		yuyueTask.execute("suppliercertificate.do", params.getJson());
	}

}
