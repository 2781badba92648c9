/*
 * Shows one category's products as a paged list loaded from findCrowdItemList.do. loadData
 * switches category, resets paging, asks the running request to cancel and loads page one.
 * loadPage asks for the page after pageNum, and a good response appends its items, takes
 * currentPage and hasnext from the pagination object and refreshes the adapter. A scroll listener
 * calls loadPage when the last row is visible and hasNext is true. Because loadPage clears hasNext
 * at once, repeated scroll events start no second request until a page arrives or one fails.
 * Tapping a row passes that product to the detail screen.
 */
package com.solrazo.appjkkc.ui.fragment.buildingmaterials;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.app.JKKApplication;
import com.solrazo.appjkkc.entity.activities.SingleProductEntity;
import com.solrazo.appjkkc.holder.BaseHolder;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.tools.TextViewTools;
import com.solrazo.appjkkc.tools.Tools;
import com.solrazo.appjkkc.ui.activity.SingleProductDetailActivity;
import com.solrazo.appjkkc.ui.base.JKKBaseFragment;
import com.solrazo.appjkkc.ui.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleProductFragment extends JKKBaseFragment {

	private ListView listView;
	private List<String> list;
	private LoadingDialog dialog;
	/**
	 * The adapter reads this list; it is only cleared and appended to, never replaced, so
	 * notifyDataSetChanged is enough to show new pages.
	 */
	private List<SingleProductEntity> singleProductEntities = new ArrayList<SingleProductEntity>();
	/**
	 * The last page number the server sent back; 0 means nothing is loaded for the current
	 * category.
	 */
	private int pageNum;
	/**
	 * Allows scroll loading; it is true only after a page reports more or after a failed request.
	 */
	private boolean hasNext;
	/**
	 * An id given to the constructor is not loaded until loadData is called.
	 */
	private String categoryId;
	/** The page request under way, cancelled when loadData starts the list again. */
	private NetTask<CommonParams> pageTask;
	
	public SingleProductFragment() {

	}
	
	public SingleProductFragment(String categoryId) {
		this.categoryId=categoryId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null, false);
		dialog = new LoadingDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		list = new ArrayList<String>();
		listView = (ListView) view.findViewById(R.id.jiakeke_view_listview);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(Tools.dp2px(getActivity(), 10));
		// The cast requires the list's parent in fragment_list to be a LinearLayout, or it throws.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.topMargin = Tools.dp2px(getActivity(), 0);
		listView.setLayoutParams(params);

		setData();
		return view;
	}

	private void setData() {
		for (int i = 0; i < 3; i++) {
			list.add("测试");
		}
		// The list starts empty, so no rows show until the first page arrives.
		listView.setAdapter(new CommonAdapter<SingleProductEntity>(
				getActivity(), singleProductEntities, R.layout.jc_goods_item) {
			@Override
			public void convert(BaseHolder holder, SingleProductEntity t) {
				// A null entry is left as the row's holder views already are.
				if(t!=null){
					TextView title = (TextView) holder.getView(R.id.single_product_list_item_name);
					title.setText(t.getTitle());
					TextView type = (TextView) holder.getView(R.id.single_product_list_item_type);
					type.setText(t.getModel());
					TextView low_price = (TextView) holder.getView(R.id.single_product_list_item_lowest_price);
					// Prices are shown as the entity gives them, prefixed with ¥.
					low_price.setText("¥"+t.getLow_price());
					TextView top_price = (TextView) holder.getView(R.id.single_product_list_item_orignal_price);
					top_price.setText(t.getTop_price());
					TextViewTools.setMiddleLine(top_price, "¥"+t.getTop_price());
					TextView now_price = (TextView) holder.getView(R.id.single_product_list_item_now_price);
					now_price.setText(getResources().getString(R.string.now_price_string)+"¥"+t.getNow_price());
					TextView take_part_count = (TextView) holder.getView(R.id.single_product_list_item_pepole_count);
					take_part_count.setText(getResources().getString(R.string.take_part_in_count_string)+t.getCounts());
					ImageView icon = (ImageView) holder.getView(R.id.single_product_list_item_image);
					// The first image path is shown only when it is non-empty; getImgslist must
					// not be null, since its length is read.
					if(t.getImgslist().length>0&&!TextUtils.isEmpty(t.getImgslist()[0])){
						JKKApplication.getInstance().imageLoader
						.displayImage(t.getImgslist()[0], icon,
								JKKApplication.getInstance().mOption);
					
					}
				}
			}
		});
		// 滑到底部时加载下一页
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total > 0 keeps an empty list from loading; with first 7, visible 3 and total
				// 10, 7 + 3 >= 10 and the next page is asked for.
				if (hasNext && total > 0 && first + visible >= total) {
					loadPage();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(singleProductEntities!=null&&singleProductEntities.size()>=position){
					Bundle bundle=new Bundle();
					// SingleProductEntity must implement Serializable or this cast throws.
					bundle.putSerializable("bundle", (Serializable) singleProductEntities.get(position));
					startActivity(new Intent(getActivity(),SingleProductDetailActivity.class).putExtras(bundle));
				}
			}
		});
	}

	/**
	 * Shows the products of a category from its first page on; the same category again keeps what
	 * is shown.
	 */
	public void loadData(String categoryId) {
		// categoryId must not be null. A new id, or the same id with nothing loaded yet (pageNum
		// 0), goes on to load page one.
		if (categoryId.equals(this.categoryId) && pageNum > 0) {
			return;
		}
		this.categoryId = categoryId;
		// Reset before loadPage so it asks for page 1 and the old category's rows are gone.
		pageNum = 0;
		singleProductEntities.clear();
		if (pageTask != null) {
			// cancle is called on the request still running for the previous category or page.
			pageTask.cancle();
		}
		loadPage();
	}

	/**
	 * Asks for the page after pageNum, the last page shown; hasNext stays false until it is in or
	 * the request fails.
	 */
	private void loadPage() {
		// Cleared first so scroll events during the request start no duplicate load.
		hasNext = false;
		NetTask<CommonParams> yuyueTask = new NetTask<CommonParams>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				Log.v("SingleProductFragment", "response ——> " + response);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// An empty response changes nothing and leaves hasNext false, so scrolling does
				// not ask again.
				if (!TextUtils.isEmpty(response)) {
					JSONObject json = JSONObject.parseObject(response);
					// Only doneCode "0000" is taken as success; any other code shows the server's
					// mess text and leaves hasNext false.
					if ("0000".equals(json.getString("doneCode"))) {
						singleProductEntities.addAll(JSONArray.parseArray(json.getString("data"), SingleProductEntity.class));
						// pageNum takes the page the server reports, not pageNum + 1, so the next
						// request follows the server's count.
						pageNum = json.getJSONObject("pagination").getIntValue("currentPage");
						hasNext = json.getJSONObject("pagination").getBooleanValue("hasnext");
						// The view may be gone when a late response arrives; the data is still
						// kept in the list.
						if (listView != null) {
							((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getActivity(), json.getString("mess"), Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// the page after pageNum is still to be had: the next scroll to the end asks again
				hasNext = true;
				Toast.makeText(getActivity(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			}
		};
		// Kept so the next loadData can cancel this request.
		pageTask = yuyueTask;

		CommonParams params = new CommonParams();
		params.setLogin_user("findCrowdItemList");
		params.putParam("categoryId", categoryId);
		// Asks for the page after the last one shown: pageNum 0 gives "1", and after page 2 it
		// gives "3".
		params.putParam("currentPage", String.valueOf(pageNum + 1));
		yuyueTask.execute("findCrowdItemList.do",params.getJson());

	}
}
