/*
 * Runs an in-app friend search screen with a header holding a keyword box and button, above a list
 * that pages through server results. A button tap stores the trimmed keyword and starts a fresh
 * request, and the list's load-more hook reuses that stored keyword. Each successful response adds
 * its users to the shared data list, pushes the whole list into the adapter and advances the page
 * counter. Together, index and data track how far the current keyword's results have been read.
 */
package com.ui.tongxunlu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.ui.shouye.two.ShouYeTwoFrag;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.SearchUserParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DTXLInfo;

public class ZhanneiSousuoFrag extends BaseRefreshListFrag {

	private View searchView;
	private SearchAdapter adapter;
	private EditText searchEdit;
	private Button searchBtn;
	/**
	 * Holds the current keyword's results across pages. It is created on the first non-null batch
	 * and cleared when a new search starts.
	 */
	private List<DTXLInfo> data;
	/**
	 * Page size sent to the server. A batch with fewer entries than this turns load-more off.
	 */
	private final int NUM = 50;
	/**
	 * Counts the pages already loaded. The next request starts at index * NUM, so after two pages
	 * it asks from offset 100.
	 */
	private int index = 0;
	/**
	 * Keeps the last submitted keyword, so load-more keeps searching it even if the text box has
	 * since changed.
	 */
	protected String searchStr;

	@Override
	protected boolean isLoadMore() {
		return true;
	}

	@Override
	protected void onRefreshAgain() {

	}

	@Override
	protected void onRefreshMore() {
		sendApi(searchStr, false);
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView view,
			ViewGroup container) {
		adapter = new SearchAdapter(getActivity());
		mListView.setAdapter(adapter);
		// Load-more stays off until a search returns a full page.
		refreshView.notifyHasMore(false);
		// searchBtn is only assigned in initHeaderView, so the header must already be built when
		// this runs.
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input sends nothing and keeps the previous results on
				// screen.
				if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
					index = 0;
					searchStr = searchEdit.getText().toString().trim();
					sendApi(searchEdit.getText().toString().trim(), true);
					((BaseAct) ZhanneiSousuoFrag.this.getActivity())
							.hideSoftWindow(searchEdit.getWindowToken());
				}
			}
		});
		setLoadingGone();
	}

	@Override
	protected void doCustome() {

	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		searchView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_search, null);
		((TextView) searchView.findViewById(R.id.top_text)).setText("好友搜索");
		searchEdit = (EditText) searchView.findViewById(R.id.shurusousuo);
		searchEdit.setHint("手机号/昵称/特工号码");
		searchBtn = (Button) searchView.findViewById(R.id.searchBtn);
		searchView.findViewById(R.id.top_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		return searchView;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	private void sendApi(String searchStr, final boolean refresh) {
		if (refresh) {
			index = 0;
		}
		SearchUserParams mSearchUserParams = new SearchUserParams();
		mSearchUserParams.setKeyWord(searchStr);
		mSearchUserParams.setUserId(APP.getInstance().getmUser().getUserId());
		mSearchUserParams.setSize(String.valueOf(NUM));
		mSearchUserParams.setStartNum(String.valueOf(index * NUM));
		// The token is derived from the filled params object, so it is set only after every other
		// field.
		mSearchUserParams.setToken(HttpUrls.getMD5(mSearchUserParams, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.SEARCHUSER,
				YanZhengMaResult.class, mSearchUserParams,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult response) {
						if (response.getStatus() == 200) {
							List<DTXLInfo> datas = response.getResult()
									.getuInfos();
							// A null or empty batch both show the no-results toast, but only a
							// null batch skips the list update below.
							if (datas == null || datas.size() == 0) {
								ToastUtils.showToast(getActivity(), "没有相应搜索结果");
							}
							// A batch of exactly NUM results, such as 50, keeps load-more on,
							// because a further page may exist.
							setNotifyHasMore(datas != null && datas.size() >= NUM);

							if (datas != null) {
								if (ZhanneiSousuoFrag.this.data == null) {
									ZhanneiSousuoFrag.this.data = new ArrayList<DTXLInfo>();
								}
								// A new search replaces the old results, while load-more appends
								// to them.
								if(refresh){
									ZhanneiSousuoFrag.this.data.clear();
								}
								ZhanneiSousuoFrag.this.data.addAll(datas);
								loadData();
								// The counter advances only after a batch has been added. A failed
								// or non-200 request therefore leaves the offset unchanged for the
								// next try.
								index++;
							}
						} else {
							ToastUtils.showToast(getActivity(),
									response.getResult().getMsg());
							onRefreshComplete();
						}
					}

					@Override
					public void onError(String error) {
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
						onRefreshComplete();
					}

				}, ShouYeTwoFrag.class.getName(), new APP.INetReLoadListener() {
					@Override
					public void onReLoad() {
					}
				});
	}

	protected void loadData() {
		// Passes the full accumulated list, not only the latest batch, then ends the refresh
		// indicator and hides the loading view.
		adapter.updateData(data);
		onRefreshComplete();
		setLoadingGone();
	}
}
