/*
 * Lists the reviews of one supplier, taken from the "id" extra, with four filter buttons: all,
 * good, average and bad. A tap on a filter selects only that button, stores its index in mType and
 * issues a new request. Each response carries the type it was requested for and is dropped if the
 * user has since picked another filter. A valid response fills the four counts and replaces the
 * list adapter, and the MultiStateView moves from LOADING to CONTENT, EMPTY or ERROR.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyComment;
import com.solrazo.appjkkc.net.CommonParams;
import com.solrazo.appjkkc.net.NetTask;
import com.solrazo.appjkkc.ui.adapter.CompanyCommentAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.CommentButton;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

public class CompanyCommentActivity extends JKKTopBarActivity implements View.OnClickListener {

	private ListView mListView;
	private CompanyCommentAdapter mAdapter;
	
	/**
	 * Index i is both the filter code sent as "type" and the position of its count key in the
	 * response, e.g. index 3 is the bad button and key "bad".
	 */
	private CommentButton[] mCommentButtons;
	
	private MultiStateView mMultiStateView;
	/** The supplier whose reviews show (extra "id"), and the button chosen: 0 all to 3 bad. */
	private String mSpid;
	private int mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSpid = getIntent().getStringExtra("id");
		initView();
		initCommentButton();
		requestData();
	}

	/** Loads the reviews of the chosen kind and the count of each kind. */
	private void requestData() {
		// The captured type lets late replies be dropped: tap good (1) and then bad (3), and when
		// the good reply arrives, 1 != 3, so it is ignored and cannot overwrite the bad list.
		final int type = mType;
		NetTask<CommonParams> task = new NetTask<CommonParams>() {
			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				if (type != mType) {
					return;
				}
				JSONObject result = JSONObject.parseObject(response);
				// Unparsable input or any doneCode other than "0000" shows the error state, and
				// the counts and list stay as they were.
				if (result == null || !"0000".equals(result.getString("doneCode"))) {
					mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
					return;
				}
				JSONObject data = result.getJSONObject("data");
				String[] kinds = { "all", "good", "average", "bad" };
				for (int i = 0; i < 4; i++) {
					// The counts are refreshed on every reply, whatever filter is chosen, so all
					// four buttons always show totals from the newest accepted response.
					mCommentButtons[i].setCount(data.getString(kinds[i]));
				}
				// A fresh adapter replaces the old one, so rows from the previous filter are not
				// kept under the new ones.
				mAdapter = new CompanyCommentAdapter(CompanyCommentActivity.this);
				for (CompanyComment item : data.getJSONArray("list").toJavaList(CompanyComment.class)) {
					mAdapter.add(item);
				}
				mListView.setAdapter(mAdapter);
				// An empty "list" array yields EMPTY rather than a blank list view.
				mMultiStateView.setViewState(mAdapter.getCount() == 0 ? MultiStateView.ViewState.EMPTY
						: MultiStateView.ViewState.CONTENT);
			}

			@Override
			protected void onError(VolleyError error) {
				super.onError(error);
				if (type != mType) {
					return;
				}
				mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
			}
		};
		CommonParams params = new CommonParams();
		params.putParam("spid", mSpid);
		// mType goes to the server, which does the filtering; the client only displays what comes
		// back.
		params.putParam("type", mType);
		params.setLogin_user("supplier_comment_list");
		// The parameters are sent as the JSON string from getJson(), with the same request name as
		// the endpoint minus ".do".
		task.execute("supplier_comment_list.do", params.getJson());
	}
	
	private void initView() {
		LayoutInflater.from(this).inflate(R.layout.kk_activity_company_comment, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftText("返回");
		setTitle("全部评价");
		setLeftButtonListener(this);
		setLeftTextListener(this);
		
		mListView = (ListView) findViewById(R.id.comment_listview);
		mAdapter = new CompanyCommentAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
		// requestData fills the list and then shows it.
		mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
	}
	
	private void initCommentButton() {
		mCommentButtons = new CommentButton[4];
		mCommentButtons[0] = (CommentButton) findViewById(R.id.comment_button_all);
		mCommentButtons[1] = (CommentButton) findViewById(R.id.comment_button_favorable);
		mCommentButtons[2] = (CommentButton) findViewById(R.id.comment_button_average);
		mCommentButtons[3] = (CommentButton) findViewById(R.id.comment_button_bad);
		mCommentButtons[0].setOnClickListener(commentButtonListener);
		mCommentButtons[1].setOnClickListener(commentButtonListener);
		mCommentButtons[2].setOnClickListener(commentButtonListener);
		mCommentButtons[3].setOnClickListener(commentButtonListener);
		
		// Every count starts at "0" and "all" starts selected, which matches mType's default of 0
		// until the first reply arrives.
		mCommentButtons[0].setCount("0");
		mCommentButtons[0].setTitle("全部");
		mCommentButtons[0].setSelectedButton(true);
		mCommentButtons[1].setCount("0");
		mCommentButtons[1].setTitle("好评");
		mCommentButtons[2].setCount("0");
		mCommentButtons[2].setTitle("中评");
		mCommentButtons[3].setCount("0");
		mCommentButtons[3].setTitle("差评");
	}
	
	private View.OnClickListener commentButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Maps each button id to its index; ids that are not in the four cases are ignored.
			switch (v.getId()) {
			case R.id.comment_button_all:
				setCommentButton(0);
				break;
			case R.id.comment_button_favorable:
				setCommentButton(1);
				break;
			case R.id.comment_button_average:
				setCommentButton(2);
				break;
			case R.id.comment_button_bad:
				setCommentButton(3);
				break;
			}
		}
	};
	
	/**
	 * which must be 0 to 3. Clearing all four first keeps exactly one button selected. The list
	 * then shows that kind of review only.
	 */
	private void setCommentButton(int which) {
		mCommentButtons[0].setSelectedButton(false);
		mCommentButtons[1].setSelectedButton(false);
		mCommentButtons[2].setSelectedButton(false);
		mCommentButtons[3].setSelectedButton(false);
		mCommentButtons[which].setSelectedButton(true);
		mType = which;
		requestData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_btn:
		// The back icon and the back text both close the screen.
		case R.id.topbar_left_txt:
			finish();
			break;
		case R.id.topbar_right_btn:
			break;
		}
	}

	private static class TestHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof MultiStateView) {
				((MultiStateView) msg.obj).setViewState(MultiStateView.ViewState.CONTENT);
			}
			super.handleMessage(msg);
		}
	}
}
