/*
 * Shows a provider's track record: counts, rates and money totals, comment tallies, and a list of
 * comments that can be filtered by rating. onCreate sends a ProviderReportGet when providerId is
 * set. handleResult routes the PROVIDER_RECORD response to handleReport, which on code "000" fills
 * the views from the first RecordItem through updateView. updateView stores the comments in
 * allComments and lists the good ones ("0") first. It then enables the radio group and attaches
 * OnCheck, which filters allComments by flag through getListByFlag and hands the result to
 * refreshList. The rating buttons therefore have an effect only after a successful response.
 */
package com.belvodex.kj.view.fragment.provider;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ProviderRecordRes;
import com.belvodex.kj.model.res.ProviderRecordRes.RecordItem;
import com.belvodex.kj.model.res.ProviderRecordRes.RecordItem.CommentItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderReportGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.ComCommentsAdapter;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableListView;

import java.util.ArrayList;

public class ComInfoRecordFragment extends AbsFragment implements IResultHandler {

	private TextView tv_record_join_count;
	private TextView tv_record_join_rate;
	private TextView tv_record_bid_count;
	private TextView tv_record_bid_rate;
	private TextView tv_record_bid_money;
	private TextView tv_record_publish_count;
	private TextView tv_record_publish_rate;
	private TextView tv_record_choose_count;
	private TextView tv_record_choose_rate;
	private TextView tv_record_choose_money;
	private TextView tv_record_comm_count;
	private TextView tv_record_comm_good_count;
	private TextView tv_record_comm_mid_count;
	private TextView tv_record_comm_bad_count;
	private StretchableListView stretch_list_record_comment;
	private RadioGroup rg_com_comment_indi;
	/**
	 * Created by the first refreshList call that gets a non-null list, then reused.
	 */
	private ComCommentsAdapter adapter;
	/**
	 * Comments from the last response; OnCheck filters this list again on each rating change.
	 */
	private ArrayList<CommentItem> allComments;
	private String providerId;
	private ProviderDetailActivity activity;

	@Override
	public int getRootViewID() {
		return R.layout.fragment_com_record;
	}

	@Override
	public void findView(View rootView) {
		tv_record_join_count = rootView
				.findViewById(R.id.tv_record_join_count);
		tv_record_join_rate = rootView
				.findViewById(R.id.tv_record_join_rate);
		tv_record_bid_count = rootView
				.findViewById(R.id.tv_record_bid_count);
		tv_record_bid_rate = rootView
				.findViewById(R.id.tv_record_bid_rate);
		tv_record_bid_money = rootView
				.findViewById(R.id.tv_record_bid_money);
		tv_record_publish_count = rootView
				.findViewById(R.id.tv_record_publish_count);
		tv_record_publish_rate = rootView
				.findViewById(R.id.tv_record_publish_rate);
		tv_record_choose_count = rootView
				.findViewById(R.id.tv_record_choose_count);
		tv_record_choose_rate = rootView
				.findViewById(R.id.tv_record_choose_rate);
		tv_record_choose_money = rootView
				.findViewById(R.id.tv_record_choose_money);
		tv_record_comm_count = rootView
				.findViewById(R.id.tv_record_comm_count);
		tv_record_comm_good_count = rootView
				.findViewById(R.id.tv_record_comm_good_count);
		tv_record_comm_mid_count = rootView
				.findViewById(R.id.tv_record_comm_mid_count);
		tv_record_comm_bad_count = rootView
				.findViewById(R.id.tv_record_comm_bad_count);
		rg_com_comment_indi = rootView
				.findViewById(R.id.rg_com_comment_indi);
		stretch_list_record_comment = rootView
				.findViewById(R.id.stretch_list_record_comment);
		stretch_list_record_comment.setFocusable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRecord();
	}

	private void getRecord() {
		// With no providerId nothing is requested and the views keep their layout defaults.
		if (!TextUtils.isEmpty(providerId)) {
			ProviderReportGet get = new ProviderReportGet(this);
			get.setProviderId(providerId);
			get.get(getActivity());
		}
	}

	public void setActivity(ProviderDetailActivity activity) {
		this.activity = activity;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.PROVIDER_RECORD) {
			handleReport(result);
		}
	}

	private void handleReport(String result) {
		ProviderRecordRes res = Utils.jsonToBean(result,
				ProviderRecordRes.class);
		// Only code "000" fills the views, and other codes show the server's message. A success
		// with empty data leaves every view as it was.
		if (res.getCode().equals("000")) {
			ArrayList<RecordItem> data = res.getData();
			if (data != null && data.size() > 0) {
				RecordItem item = data.get(0);
				updateView(item);
			}
		} else {
			showTips(res.getMsg());
		}
	}

	private void updateView(RecordItem item) {
		// Each value goes through checkNull before its unit is added, so a missing count shows as
		// "0次". In "%s%%" the doubled percent prints one literal sign, so a rate of "12.5" shows
		// as "12.5%".
		tv_record_join_count.setText(String.format("%s次",
				checkNull(item.getJoinProjectCount())));
		tv_record_join_rate.setText(String.format("%s%%",
				checkNull(item.getJohnRate())));
		tv_record_bid_count.setText(String.format("%s次",
				checkNull(item.getBidProjectCount())));
		tv_record_bid_rate.setText(String.format("%s%%",
				checkNull(item.getBidProjectRate())));
		tv_record_bid_money.setText(String.format("%s元",
				checkNull(item.getBidProjectMoney())));
		tv_record_publish_count.setText(String.format("%s次",
				checkNull(item.getProjectCount())));
		tv_record_publish_rate.setText(String.format("%s%%",
				checkNull(item.getPublishRate())));
		tv_record_choose_count.setText(String.format("%s个",
				checkNull(item.getChooseProjectCount())));
		tv_record_choose_rate.setText(String.format("%s%%",
				checkNull(item.getChooseProjectRate())));
		tv_record_choose_money.setText(String.format("%s元",
				checkNull(item.getProjectMoney())));
		tv_record_comm_count.setText(String.format("%s次",
				checkNull(item.getCommentCount())));
		tv_record_comm_good_count.setText(String.format("%s个",
				checkNull(item.getGoodCommentCount())));
		tv_record_comm_mid_count.setText(String.format("%s个",
				checkNull(item.getMiddleCommentCount())));
		tv_record_comm_bad_count.setText(String.format("%s个",
				checkNull(item.getBadCommentCount())));
		allComments = item.getComments();
		// At first only good comments are listed, and only when there is at least one. With none,
		// the adapter is not created yet and the list stays empty.
		if (allComments != null && allComments.size() > 0) {
			ArrayList<CommentItem> goodComments = getListByFlag(allComments, "0");
			if (goodComments.size() > 0) {
				refreshList(goodComments);
			}
		}
		// The listener is attached only once a response has arrived, so rating changes before that
		// do nothing. A later response replaces the listener rather than adding a second one.
		rg_com_comment_indi.setEnabled(true);
		rg_com_comment_indi.setOnCheckedChangeListener(new OnCheck());
	}

	/**
	 * A null list is ignored; an empty one empties the list, so a rating with no comments shows
	 * none.
	 */
	private void refreshList(ArrayList<CommentItem> comments) {
		if (comments != null) {
			// The first call wraps the given list in a new adapter; later calls swap the adapter's
			// list and redraw it.
			if (adapter == null) {
				adapter = new ComCommentsAdapter(comments, getActivity());
				stretch_list_record_comment.setAdapter(adapter);

			} else {
				adapter.setDataList(comments);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private String checkNull(String str) {
		// Both null and "" become "0", so a missing statistic reads as zero rather than blank.
		return TextUtils.isEmpty(str) ? "0" : str;
	}

	private class OnCheck implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			// Each button filters the full list again, so switching back and forth never loses
			// comments. A rating with no matches gets an empty list and clears the rows. A checked
			// id other than these three leaves the list as it is.
			switch (checkedId) {
			case R.id.rb_com_record_good:
				ArrayList<CommentItem> goodComments = getListByFlag(
						allComments, "0");
				refreshList(goodComments);
				break;
			case R.id.rb_com_record_mid:
				ArrayList<CommentItem> midComments = getListByFlag(allComments,
						"1");
				refreshList(midComments);
				break;
			case R.id.rb_com_record_bad:
				ArrayList<CommentItem> badComments = getListByFlag(allComments,
						"2");
				refreshList(badComments);
				break;
			}

		}

	}

	// comment result flag: "0" good, "1" middle, "2" bad
	private ArrayList<CommentItem> getListByFlag(
			ArrayList<CommentItem> allComments, String commentFlag) {
		// Always returns a new list, empty when allComments is null. An item with no
		// commentResult matches no flag.
		ArrayList<CommentItem> newList = new ArrayList<CommentItem>();
		if (allComments == null) {
			return newList;
		}
		for (CommentItem item : allComments) {
			String commentResult = item.getCommentResult();
			// equals is called on the flag and not on the item's value, so an item with a null
			// commentResult is skipped without throwing.
			if (commentFlag.equals(commentResult)) {
				newList.add(item);
			}
		}
		return newList;
	}
}
