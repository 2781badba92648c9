package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyComment;
import com.solrazo.appjkkc.ui.adapter.CompanyCommentAdapter;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;
import com.solrazo.appjkkc.ui.widget.CommentButton;
import com.solrazo.appjkkc.ui.widget.MultiStateView;

public class CompanyCommentActivity extends JKKTopBarActivity implements View.OnClickListener {

	private ListView mListView;
	private CompanyCommentAdapter mAdapter;
	
	private CommentButton[] mCommentButtons;
	
	private MultiStateView mMultiStateView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initCommentButton();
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
		
		//暂时加点假数据
		for (int i = 0; i< 10; i++) {
			CompanyComment item = new CompanyComment();
			item.setUserName("用户" + i);
			mAdapter.add(item);
		}
		
		mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
		// The list is filled synchronously above, so the view goes straight to the content state.
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
	}
	
	private void initCommentButton() {
		// The order is all, favorable, average, bad. The indices used in commentButtonListener and
		// setCommentButton depend on this order.
		mCommentButtons = new CommentButton[4];
		mCommentButtons[0] = (CommentButton) findViewById(R.id.comment_button_all);
		mCommentButtons[1] = (CommentButton) findViewById(R.id.comment_button_favorable);
		mCommentButtons[2] = (CommentButton) findViewById(R.id.comment_button_average);
		mCommentButtons[3] = (CommentButton) findViewById(R.id.comment_button_bad);
		mCommentButtons[0].setOnClickListener(commentButtonListener);
		mCommentButtons[1].setOnClickListener(commentButtonListener);
		mCommentButtons[2].setOnClickListener(commentButtonListener);
		mCommentButtons[3].setOnClickListener(commentButtonListener);
		
		mCommentButtons[0].setCount("578");
		mCommentButtons[0].setTitle("全部");
		// "All" starts selected to match the full list shown on entry.
		mCommentButtons[0].setSelectedButton(true);
		mCommentButtons[1].setCount("577");
		mCommentButtons[1].setTitle("好评");
		mCommentButtons[2].setCount("0");
		mCommentButtons[2].setTitle("中评");
		mCommentButtons[3].setCount("1");
		mCommentButtons[3].setTitle("差评");
	}
	
	private View.OnClickListener commentButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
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
	 * which must be 0 to 3. Clearing all four first keeps exactly one button selected.
	 */
	private void setCommentButton(int which) {
		mCommentButtons[0].setSelectedButton(false);
		mCommentButtons[1].setSelectedButton(false);
		mCommentButtons[2].setSelectedButton(false);
		mCommentButtons[3].setSelectedButton(false);
		mCommentButtons[which].setSelectedButton(true);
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

	/**
	 * Static, so it holds no reference to the activity. It switches a MultiStateView passed in
	 * msg.obj to CONTENT and ignores any other object.
	 */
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
