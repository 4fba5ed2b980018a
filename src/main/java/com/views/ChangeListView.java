/*
 * Wraps a ListView in a pull-to-refresh layout and adds load-more-on-scroll with an optional
 * loading footer. The caller sets the footer flag, then hands over the list with setListView, then
 * registers an OnPullListener, and only after that calls setLastListener. Pulling down calls
 * onRefresh. When scrolling stops with the last item in view, loadMore is called if the list has
 * more data and is not already loading. notifyHasMore ends a refresh or load and updates the
 * footer.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quatenix.R;

/**
 * 改过的listview,增加了头部和底部
 * 
 *
 */
public class ChangeListView extends android.support.v4.widget.SwipeRefreshLayout implements AbsListView.OnScrollListener {
	/**
	 * Set by setOnPullListener; setLastListener throws while this is still false.
	 */
	private boolean isReading;
    /** The context. */
    private Context mContext;

    /** The listview. */
    private ListView mListView;

    /** The loading footer view. */
    private View mLoadingFooterView;

    /** The on last item visible listener. */
    private SwipeRefreshLayout.OnLastItemVisibleListener mOnLastItemVisibleListener;

    private OnLoadListener mLoadListener;

    /** 是否是最后一个item可见. */
    private boolean mLastItemVisible;
    
    private OnPullListener onPullListener;

    /** The has more. */
    private boolean hasMore = false;

    /** The is footer. */
    private boolean isFooter = false;

    
    /** 设置是否加载中. */
    public boolean isLoading = false;
    

    /**
     * Must be called before setListView, because the footer is only inflated and attached there.
     */
    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public ChangeListView(Context context) {
        super(context);
        init(context);
    }

    public ChangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setListView(ListView listview) {
        this.mListView = listview;
        this.mListView.setOnScrollListener(this);
        if (isFooter) {
            // 初始化FooterView
            inflateLoadingFooterView();
            this.mListView.addFooterView(mLoadingFooterView, null, false);
        }
    }


    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * done 刷新完成 通知是否还有更多
     * 
     * @param more
     *          the more
     */
    public void notifyHasMore(boolean more) {
    	// Clears the loading guard so the next end-of-list scroll can call loadMore again. The
    	// footer changes only when the hasMore value actually flips.
    	isLoading = false;
        setRefreshing(false);
        if (this.hasMore != more) {
            this.hasMore = more;
            if (isFooter) {
                setupLoadingFooterView(more);
            }
        }

    }

    /** 根据hasmore 显示隐藏footerview. */
    private void setupLoadingFooterView(boolean more) {
        if (more) {
            mLoadingFooterView.setVisibility(View.VISIBLE);
        } else {
            removeLoadingFooterView();
        }
    }

    /** Inflate loading footer view. */
    private void inflateLoadingFooterView() {
        if (mLoadingFooterView == null) {
            mLoadingFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_lazylistview, null);
            mLoadingFooterView.setClickable(false);
            mListView.setFooterDividersEnabled(false);
            mLoadingFooterView.setVisibility(View.VISIBLE);
        }
    }

    /** Remove loading footer view. */
    private void removeLoadingFooterView() {
        if (mLoadingFooterView != null) {
            mLoadingFooterView.setVisibility(View.GONE);
        }
    }

    public interface OnPullListener {
        void onRefresh(ListView listView);

        void loadMore();
    }

    /**
     * Set the listener that receives refresh and load-more callbacks.
     * 
     * @param onPullListener
     *          the on pull listener
     */
    public void setOnPullListener(OnPullListener onPullListener) {
    	isReading = true;
        this.onPullListener = onPullListener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChangeListView.this.onPullListener.onRefresh(mListView);
            }
        });
        mLoadListener = new OnLoadListener() {
            @Override
            public void onLoad() {
                ChangeListView.this.onPullListener.loadMore();
            }
        };

    }
    /**
     * 设置lastListener. must be set by {@link #setOnPullListener}
     * 
     * @throws Throwable
     *           the throwable
     */
    public void setLastListener() throws Throwable {
    	if(isReading){
    		 mOnLastItemVisibleListener = new SwipeRefreshLayout.OnLastItemVisibleListener() {
    	            @Override
    	            public void onLastItemVisible() {
    	                // hasMore starts false, so no load-more happens until notifyHasMore(true)
    	                // has been called. isLoading blocks repeat calls until notifyHasMore
    	                // resets it.
    	                if (hasMore && onPullListener != null && !isLoading) {
    	                	isLoading = true;
    	                	onPullListener.loadMore();
    	                }
    	            }
    	        };
    	}else{
    		throw new Throwable("需要先设置setOnPullListener");
    	}
    }

    public interface OnLoadListener {
        void onLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int s) {
        // 判断当前状态为停止滚动，并且判断是否为最后一个可见的item
        if (s == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnLastItemVisibleListener != null) {
            // Counts the list as at its end when the visible range reaches the second-to-last
            // item. For example, with total 20, first 12 and visible 7, 12+7=19 and 19 >= 19, so
            // the result is true.
            mLastItemVisible = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1));
        }
    }

}
