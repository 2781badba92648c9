package com.solrazo.appjkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.entity.CompanyMatchResult;
import com.solrazo.appjkkc.utils.ImageLoaderUtils;
import com.solrazo.appjkkc.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CompanyMatchAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private List<CompanyMatchResult> companyList;
	private List<String> selectIndexs;
	private LayoutInflater inflater;
	private Context context;
	private OnCheckBoxSlectListener cbListener;
	private int totalCount;
	private int successCount;
	/**
	 * The three reason texts are the location-out-of-range, budget-too-low and combined messages
	 * chosen in getView.
	 */
	private String cityStr = "地理位置不在接单范围";
	private String budgetStr = "预算太低";
	private String cityBudgetStr = "地理位置不在接单范围,预算太低";
	private DisplayImageOptions mDisplayOptions;
	private ImageLoader mImageLoader;

    
    /**
     * Null inputs are replaced by empty lists so getCount and getView can run without null checks.
     * This overload leaves both counts at 0 until refresh supplies them.
     */
    public CompanyMatchAdapter(Context context, List<CompanyMatchResult> companys, List<String> indexs) {
        super();
        if (companys != null) {
            this.companyList = companys;
        } else {
            this.companyList = new ArrayList<CompanyMatchResult>();
        }
        if (indexs == null) {
            this.selectIndexs = new ArrayList<String>();
        } else {
            this.selectIndexs = indexs;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        mDisplayOptions = ImageLoaderUtils.getDisplayOption();
        mImageLoader = ImageLoader.getInstance();
    }
    
    /**
     * Same as the three-argument constructor, but it also sets the header counts up front. The
     * list is not sorted here, only in refresh.
     */
    public CompanyMatchAdapter(Context context, List<CompanyMatchResult> companys, List<String> indexs,int totalCount,int successCount) {
        super();
        if (companys != null) {
            this.companyList = companys;
        } else {
            this.companyList = new ArrayList<CompanyMatchResult>();
        }
        if (indexs == null) {
            this.selectIndexs = new ArrayList<String>();
        } else {
            this.selectIndexs = indexs;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.totalCount = totalCount;
        this.successCount = successCount;
        mDisplayOptions = ImageLoaderUtils.getDisplayOption();
        mImageLoader = ImageLoader.getInstance();
    }

	public void setCbListener(OnCheckBoxSlectListener cbListener) {
		this.cbListener = cbListener;
	}

	@Override
	public int getCount() {
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's hashCode serves as its id, so two equal entries share an id.
		return companyList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_company_match, null);
			holder.circleIv = (CircleImageView) convertView.findViewById(R.id.iv_company_header);
			holder.mCb = (CheckBox) convertView.findViewById(R.id.cb_company_match);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.mRatePingfen = (RatingBar) convertView.findViewById(R.id.rating);
			holder.mTvTipContent = (TextView) convertView.findViewById(R.id.tv_tip_content);
			holder.mIvJin = (ImageView) convertView.findViewById(R.id.iv_jin);
			holder.mIvBao = (ImageView) convertView.findViewById(R.id.iv_bao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanyMatchResult data = companyList.get(position);
		// isFlag marks a successful match: it shows the ticked checkbox and hides the reason line,
		// and unmatched rows do the opposite. INVISIBLE keeps the checkbox's space so names stay
		// aligned.
		if(data.isFlag()) {
			holder.mCb.setVisibility(View.VISIBLE);
			holder.mCb.setChecked(true);
			holder.mTvTipContent.setVisibility(View.GONE);
		} else {
			holder.mCb.setVisibility(View.INVISIBLE);
			holder.mTvTipContent.setVisibility(View.VISIBLE);
			// isCity and isBudget read as "this criterion was met". City met with budget not met
			// shows budgetStr. City not met with budget met shows cityStr. Neither met shows
			// cityBudgetStr.
			if(data.isCity()) {
				if(!data.isBudget()) holder.mTvTipContent.setText(budgetStr);
			} else {
				if(data.isBudget()) {
					holder.mTvTipContent.setText(cityStr);
				} else {
					holder.mTvTipContent.setText(cityBudgetStr);
				}
			}
		}
		// The checkbox is disabled for every row, so it only displays match state and user taps
		// cannot toggle it.
		holder.mCb.setEnabled(false);
		mImageLoader.displayImage(data.getSpimg(), holder.circleIv, mDisplayOptions);
		holder.mTvName.setText(data.getSpname());
		
		return convertView;
	}

	/**
	 * Sorts the incoming list in place, so the caller's list order changes too, and then stores it
	 * and the new counts before redrawing.
	 */
	public void refresh(List<CompanyMatchResult> list, List<String> indexs,int totalCount,int successCount) {
	    sortDataList(list);
			this.companyList = list;
			this.selectIndexs = indexs;
			this.totalCount = totalCount;
			this.successCount = successCount;
			notifyDataSetChanged();
	}

	static class ViewHolder {
	    CheckBox mCb;
		CircleImageView circleIv;
		TextView mTvName;
		TextView mTvTipContent;
		RatingBar mRatePingfen ;
		ImageView mIvJin;
		ImageView mIvBao;
	}

	@Override
	public View getHeaderView(int position, View headView, ViewGroup parent) {
		HeaderViewHolder headerViewHolder ;
		if ( headView == null) {
			headView =  inflater.inflate(R.layout.yuyueorder_header, parent, false);
			headerViewHolder = new HeaderViewHolder();
			headerViewHolder.tvTitle = (TextView) headView.findViewById(R.id.tv_header);
			headerViewHolder.tvCount = (TextView) headView.findViewById(R.id.tv_header_count);
			headView.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderViewHolder) headView.getTag();
		}
		// Each header is bound from the first item of its group. A matched item gets the
		// matched-list title and successCount.
		if(companyList.get(position).isFlag()) {
			headerViewHolder.tvTitle.setText("成功匹配的商家列表");
			headerViewHolder.tvCount.setText(""+successCount);
		} else {
			headerViewHolder.tvTitle.setText("未能匹配的商家列表");
			// The unmatched count is derived. For example, totalCount 10 and successCount 3 show
			// 7.
			headerViewHolder.tvCount.setText((totalCount-successCount)+"");
		}
		
		return headView;
	}

	@Override
	public long getHeaderId(int position) {
		// Sticky headers group consecutive rows with equal ids, which is why refresh sorts matched
		// rows ahead of unmatched ones.
		return companyList.get(position).isFlag()? 0 : 1;
	}

	/**
	 * 匹配成功的商家排在前面
	 */
	private void sortDataList(List<CompanyMatchResult> list) {
		// Collections.sort is stable, so within each group the companies keep their incoming
		// order.
		Collections.sort(list, new Comparator<CompanyMatchResult>() {

			@Override
			public int compare(CompanyMatchResult result1, CompanyMatchResult result2) {
				if(result1.isFlag() == result2.isFlag()) {
					return 0;
				}
				// Equal flags compare as 0. Otherwise a matched entry sorts before an unmatched
				// one.
				return result1.isFlag() ? -1 : 1;
			}
		});
	}

	static class HeaderViewHolder {
		TextView tvTitle;
		TextView tvCount;
	}
	/**
	 * A callback for reporting a selected company id. It is stored by setCbListener, but nothing
	 * in this class calls it.
	 */
	public static interface OnCheckBoxSlectListener {
		public void onSelect(String id);
	}
}
