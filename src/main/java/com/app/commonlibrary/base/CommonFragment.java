/*
 * Base support fragment that keeps a Serializable value across state saves and manages one loading
 * page over its view. showLoadingPage marks the fragment as loading and tries to attach the page
 * to a container inside getView(). If the view does not exist yet, the flag stays set and
 * onViewCreated attaches the page once the view is built. onDestroyView detaches the page without
 * clearing the flag, so a rebuilt view gets it reattached. Retry taps on the page reach onRetry.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;

import java.io.Serializable;

public class CommonFragment extends Fragment {

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The same "SerializableParams" key is read back in onCreate; a null value is not stored.
		if (serializableParams != null) {
			outState.putSerializable("SerializableParams", serializableParams);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Only a recreated fragment has a saved bundle; on first creation the field keeps its
			// current value.
			serializableParams = savedInstanceState.getSerializable("SerializableParams");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 已处于加载中时，视图重建后重新挂载加载页面
		if (isLoading) {
			attachLoadingPage(containerId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removeLoadingPage();
	}


	protected void onRetry(Context context) {

	}

	public void showLoading() {
		// In this class -1 means the fragment's root view itself is the container, with the page
		// appended after its children.
		showLoadingPage(-1);
	};

	/**
	 * 显示加载中，请注意在onCreate中调用showLoadingPage(R.id.container);
	 */
	public void showLoadingPage(int containerId) {
		// Repeat calls while loading are ignored until hideLoadingPage clears the flag.
		if (!isLoading) {
			isLoading = true;
			if (loadingPage == null) {
				loadingPage = createLoadingPage();
			}

			// Stored so onViewCreated can reattach the page to the same container after a view
			// rebuild.
			this.containerId = containerId;
			loadingPage.showLoading();
			attachLoadingPage(containerId);
		}
	}

	/**
	 * 显示加载失败
	 */
	public void showLoadingError(String errorMessageStr) {
		if (loadingPage != null) {
			loadingPage.showError(errorMessageStr);
		}
	}

	/**
	 * 隐藏加载进度界面
	 */
	public void hideLoadingPage() {
		// Clearing the flag first stops onViewCreated from reattaching the page later.
		isLoading = false;
		removeLoadingPage();
	}

	private void removeLoadingPage() {
		if (loadingPage != null) {

			ViewGroup parent = (ViewGroup) loadingPage.getParent();
			if (parent != null) {
				parent.removeView(loadingPage);
			}
		}
	}

	// 加载中页面
	private LoadingPage loadingPage;

	// 标记是否处于加载中
	private boolean isLoading;

	// 加载动画容器
	private int containerId = -1;

	// 用于保存的数据对象
	private Serializable serializableParams;

	private boolean attachLoadingPage(int containerId) {
		return addViewToContainer(loadingPage, containerId);
	}

	/**
	 * 创建加载中View
	 */
	private LoadingPage createLoadingPage() {
		// Uses getActivity() as the page's context, so this needs the fragment to be attached to
		// an activity.
		return new FragmentLoadingPage(this, getActivity());
	}

	private boolean addViewToContainer(View view, int containerId) {
		ViewGroup container = null;

		View rootView = getView();
		// With no view yet, nothing is attached and false is returned; onViewCreated attaches the
		// page later because isLoading is set.
		if (rootView != null && view != null) {
			int index = -1;
			// A specific id is searched only inside the fragment's own view. A LinearLayout gets
			// the page at index 0 and any other ViewGroup gets it at the end; an id that is not
			// found attaches nothing.
			if (containerId != -1) {
				container = (ViewGroup) rootView.findViewById(containerId);
				if (container instanceof LinearLayout) {
					index = 0;
				}
			} else {
				// The root view must be a ViewGroup for this cast.
				container = (ViewGroup) rootView;
			}

			if (container != null) {
				container.addView(view, index,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		return container != null;
	}

	/**
	 * 使界面整体下沉(防止状态栏遮住列表或标题)
     */
	public void applyStatusBarPadding(View rootView) {
		// Works like the activity version, but the strip is looked up inside the given view and
		// the height is read with that view's context.
		LinearLayout mStateBarLayout = (LinearLayout) rootView.findViewById(R.id.state_bar_layout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			int status_bar_height = ClickUtil.getStatusBarHeight(rootView.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, status_bar_height);
			if (mStateBarLayout != null) {
				mStateBarLayout.setLayoutParams(lp);
			}
		}
	}
}
