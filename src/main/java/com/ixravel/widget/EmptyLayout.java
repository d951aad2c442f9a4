/*
 * Switches a screen between empty, loading, error and content states by toggling the visibility of
 * three overlay children held in one RelativeLayout container, rlt. The Context and AttributeSet
 * constructors put that container inside this layout itself. The constructors that take a View
 * instead add rlt to that view's parent and show or hide the view as the content. setView creates
 * the children once and setDefaultValues or init attaches them. Every show method stores
 * mEmptyType and then calls changeEmptyType, which applies it.
 */
package com.ixravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gosport.library.R;

public class EmptyLayout extends RelativeLayout {

	/**
	 * Holds the three state children. It is non-null after any constructor, which setGravity and
	 * the TYPE_GONE case rely on.
	 */
	RelativeLayout rlt = null;

	// 未填充数据
	public final static int TYPE_EMPTY = 1;
	// 正在加载
	public final static int TYPE_LOADING = 2;
	// 获取失败
	public final static int TYPE_ERROR = 3;
	// 展示View
	public final static int TYPE_OK = 4;
	// 展示view都隐藏
	public final static int TYPE_GONE = 5;
	/**
	 * Starts as TYPE_LOADING, so the loading view is what changeEmptyType first shows.
	 */
	private int mEmptyType = TYPE_LOADING;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewGroup mEmptyView;
	private View mLoadingView;
	private ViewGroup mErrorView;
	private OnRefreshButtonListener mOnRefreshButtonListener;
	/**
	 * The wrapped content view; it is null when the Context or AttributeSet constructors are used.
	 */
	private View mView;
	private boolean isShowEmptyLayout;
	/**
	 * Guards against adding the children to rlt twice, which addView rejects because a child can
	 * have only one parent.
	 */
	private boolean mViewsAdded;

	public EmptyLayout(Context context) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	/**
	 * 显示框架
	 * 
	 * @param context
	 * @param view
	 */
	public EmptyLayout(Context context, View view) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = view;
		// In this mode the EmptyLayout itself is never added to the hierarchy. It only controls
		// rlt, which setDefaultValues adds to view's parent.
		setDefaultValues();
	}

	/**
	 * 显示框架
	 * 
	 * @param mContext
	 * @param view
	 * @param isShowEmptyLayout
	 */
	public EmptyLayout(Context mContext, View view, boolean isShowEmptyLayout) {
		this(mContext, view);
		// The flag is set only after this(...) has run, so setDefaultValues saw false and hid all
		// three children. When the flag is true, changeEmptyType then shows the loading state.
		this.isShowEmptyLayout = isShowEmptyLayout;
		if (isShowEmptyLayout) {
			changeEmptyType();
		}
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	/**
	 * 设置对应view
	 */
	private void setView() {
		if (mEmptyView == null) {
			mEmptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty,
					null);
		}
		if (mLoadingView == null) {
			mLoadingView = new LoadingView(mContext);
		}
		if (mErrorView == null) {
			mErrorView = (ViewGroup) mInflater.inflate(R.layout.view_error,
					null);
			if (mErrorView != null) {
				((ImageView) mErrorView.findViewById(R.id.reflash_btn))
						.setOnClickListener(new View.OnClickListener() {
							// The listener is read at click time, so setRefreshButtonListener may
							// be called after construction.
							public void onClick(View v) {
								if (mOnRefreshButtonListener != null)
									mOnRefreshButtonListener.onRefreshButton();
							}
						});
			}
		}
	}

	/**
	 * 设置默认值
	 */
	private void setDefaultValues() {

		setView();

		if (!mViewsAdded) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// One params object is shared by rlt and all three children, so each fills its parent
			// and sits centred.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			rlt = new RelativeLayout(mContext);
			rlt.setLayoutParams(params);

			if (mEmptyView != null) {
				mEmptyView.setLayoutParams(params);
				rlt.addView(mEmptyView);
			}

			if (mErrorView != null) {
				mErrorView.setLayoutParams(params);
				rlt.addView(mErrorView);
			}

			// Added last, so the loading view is drawn above the empty and error views.
			if (mLoadingView != null) {
				mLoadingView.setLayoutParams(params);
				rlt.addView(mLoadingView);
			}
			// mView must already have a parent, or the next call throws NullPointerException; rlt
			// becomes mView's sibling there.
			mViewsAdded = true;
			((ViewGroup) mView.getParent()).addView(rlt);
		}
		// Without isShowEmptyLayout all three children start hidden while rlt stays visible, so
		// nothing shows until a show method runs.
		if (!isShowEmptyLayout) {
			mEmptyView.setVisibility(View.GONE);
			mErrorView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);
		}
	}

	private void init() {
		setView();

		if (!mViewsAdded) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			rlt = new RelativeLayout(mContext);
			rlt.setLayoutParams(params);

			if (mEmptyView != null) {
				mEmptyView.setLayoutParams(params);
				rlt.addView(mEmptyView);
			}

			if (mLoadingView != null) {
				mLoadingView.setLayoutParams(params);
				rlt.addView(mLoadingView);
			}
			// Here the error view is added last and drawn topmost, unlike in setDefaultValues.
			if (mErrorView != null) {
				mErrorView.setLayoutParams(params);
				rlt.addView(mErrorView);
			}
			addView(rlt);
			mViewsAdded = true;
		}

		// Applies the initial TYPE_LOADING state at once, unlike the View-wrapping constructors.
		changeEmptyType();
	}

	/**
	 * 设置显示状态
	 */
	private void changeEmptyType() {
		// An unknown type matches no case and leaves every visibility unchanged, though
		// setEmptyType has still stored it.
		switch (mEmptyType) {
		case TYPE_EMPTY:
			if (rlt != null) {
				rlt.setVisibility(VISIBLE);
			}

			if (mEmptyView != null) {
				mEmptyView.setVisibility(VISIBLE);
			}

			if (mErrorView != null)
				mErrorView.setVisibility(GONE);
			if (mLoadingView != null)
				mLoadingView.setVisibility(GONE);

			if (mView != null) {
				mView.setVisibility(GONE);
			}
			break;
		case TYPE_LOADING:
			if (rlt != null) {
				rlt.setVisibility(VISIBLE);
			}
			if (mEmptyView != null)
				mEmptyView.setVisibility(GONE);
			if (mErrorView != null)
				mErrorView.setVisibility(GONE);

			if (mLoadingView != null) {
				mLoadingView.setVisibility(VISIBLE);
			}

			if (mView != null) {
				mView.setVisibility(GONE);
			}
			break;
		// In standalone mode mView is null, so TYPE_OK only hides rlt and leaves this layout
		// showing nothing.
		case TYPE_OK:
			if (rlt != null) {
				rlt.setVisibility(GONE);
			}
			if (mEmptyView != null)
				mEmptyView.setVisibility(GONE);
			if (mErrorView != null)
				mErrorView.setVisibility(GONE);
			if (mLoadingView != null)
				mLoadingView.setVisibility(GONE);
			if (mView != null) {
				mView.setVisibility(VISIBLE);
			}
			break;
		case TYPE_ERROR:
			if (rlt != null) {
				rlt.setVisibility(VISIBLE);
			}
			if (mEmptyView != null)
				mEmptyView.setVisibility(GONE);
			if (mErrorView != null) {
				mErrorView.setVisibility(VISIBLE);
			}

			if (mLoadingView != null)
				mLoadingView.setVisibility(GONE);

			if (mView != null) {
				mView.setVisibility(GONE);
			}
			break;

		// Only rlt and mView are hidden. The children keep their visibility, which is why every
		// other state sets each child explicitly.
		case TYPE_GONE:
			rlt.setVisibility(GONE);
			if (mView != null) {
				mView.setVisibility(GONE);
			}
			break;
		}
	}

	public void setRefreshButtonListener(
			OnRefreshButtonListener onRefreshButtonListener) {
		mOnRefreshButtonListener = onRefreshButtonListener;
	}

	public void setEmptyType(int type) {
		mEmptyType = type;
		changeEmptyType();
	}

	public void showEmpty() {
		mEmptyType = TYPE_EMPTY;
		changeEmptyType();
	}

	public void showLoading() {
		mEmptyType = TYPE_LOADING;
		changeEmptyType();
	}

	public void showError() {
		mEmptyType = TYPE_ERROR;
		changeEmptyType();
	}

	public void showView() {
		mEmptyType = TYPE_OK;
		changeEmptyType();
	}

	public void showViewGone() {
		mEmptyType = TYPE_GONE;
		changeEmptyType();
	}

	public int getEmptyType() {
		return mEmptyType;
	}

	public interface OnRefreshButtonListener {
		public void onRefreshButton();
	}

	/**
	 * 将空view设置到另一个view的相应位置
	 * 
	 * @param view
	 *            被外面view
	 * @param positon
	 *            设置在view的相应位置(0左面,1右面,2上面,3下面)
	 */

	public void setGravity(View view, int positon) {
		// These params replace rlt's own and drop the CENTER_IN_PARENT rule. The position rules
		// only take effect when rlt and the given view share a RelativeLayout parent.
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		switch (positon) {
		case 0:
			params.addRule(RelativeLayout.LEFT_OF, view.getId());
			break;
		case 1:
			params.addRule(RelativeLayout.RIGHT_OF, view.getId());
			break;
		case 2:
			params.addRule(RelativeLayout.ABOVE, view.getId());
			break;
		case 3:
			params.addRule(RelativeLayout.BELOW, view.getId());
			break;
		// Any other position adds no rule, so rlt just fills its parent.
		default:
			break;
		}
		rlt.setLayoutParams(params);
	}

}
