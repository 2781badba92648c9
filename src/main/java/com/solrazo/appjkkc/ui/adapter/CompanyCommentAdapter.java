/*
 * Binds company comments (reviewer name, rating, text and time) into rows, with add appending a
 * single comment.
 */
package com.solrazo.appjkkc.ui.adapter;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.adapter.CommonAdapter;
import com.solrazo.appjkkc.entity.CompanyComment;
import com.solrazo.appjkkc.holder.BaseHolder;

/**
 * @ClassName CompanyCommentAdapter
 * @Description 公司评价列表：评价人、星级、内容、时间
 */
public class CompanyCommentAdapter extends CommonAdapter<CompanyComment> {

	public CompanyCommentAdapter(Context context) {
		// Starts with no list passed in; rows arrive one at a time through add.
		super(context, null, R.layout.kk_item_company_comment);
	}

	/** 追加一条评价并刷新 */
	public void add(CompanyComment comment) {
		// Appends to the end and redraws, so comments appear in the order they are added.
		mDatas.add(comment);
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseHolder holder, CompanyComment item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.getUserName());
		((RatingBar) holder.getView(R.id.rating)).setRating(item.getRating());
		((TextView) holder.getView(R.id.tv_content)).setText(item.getContent());
		((TextView) holder.getView(R.id.tv_time)).setText(item.getTime());
	}
}
