/*
 * Adds paging to AbsHttp: setParams sends pageIndex and pageSize, by default 1 and 10, as strings.
 * Call refresh() or loadMore() before get() or post(); loadMore moves to the next page, for
 * example 1 to 2, and isRefresh() reports whether the last move was a reset.
 */
package com.belvodex.kj.net.core;

import com.belvodex.kj.common.LogUtil;
import com.loopj.android.http.RequestParams;

/**
 * 用于处理Loadmore或者分页功能
 */
public abstract class LoadMoreHttp extends AbsHttp {

	private int pageSize=10;
	private int pageIndex=1;
	private boolean isRefresh=true;
	public LoadMoreHttp(IResultHandler iResultHandler, ReqCode reqCode) {
		super(iResultHandler, reqCode);
	}
	@Override
	protected RequestParams setParams(RequestParams builder) {
		builder.put("pageIndex", pageIndex+"");
		LogUtil.info("pageIndex="+pageIndex);
		builder.put("pageSize", pageSize+"");
		return builder;
	}
	
	/**刷新列表数据*/
	public void refresh(){
		pageIndex=1;
		isRefresh=true;
	}
	/**加载更多列表数据*/
	public void loadMore(){
		pageIndex++;
		isRefresh=false;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	
	public boolean isRefresh() {
		return isRefresh;
	}
	
	
}
