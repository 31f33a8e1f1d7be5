/*
 * Base AppCompat activity that plays a slide transition on entry and on finish, wraps the window
 * in a swipe-back layout, binds the title bar on every resume and hides the soft keyboard on
 * pause. It also manages one lazily created loading page: showLoadingPage records the container
 * id, switches the page to its loading state and attaches it, showLoadingError flips it to the
 * error state, and hideLoadingPage clears the flag and detaches it. The page's retry button calls
 * back into onRetry. onCreate must run before onPostCreate and getSwipeBackLayout, because it
 * creates the swipe helper they use.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.swipeLayout.SwipeBackHelper;
import com.app.commonlibrary.views.swipeLayout.SwipeBackLayout;
import com.app.commonlibrary.views.titlebar.TitleBar;

public class BaseActivity extends AppCompatActivity {

	// Title 栏
	protected TitleBar titleBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置切换动画
		overridePendingTransition(R.anim.a_to_b_of_in,R.anim.a_to_b_of_out);

		// 已处于加载中时重新挂载加载页面
		if (isLoading) {
			attachLoadingPage(loadingContainerId);
		}

		swipeBackHelper = new SwipeBackHelper(this);
		swipeBackHelper.onActivityCreate();

		getSwipeBackLayout().addSwipeListener(new ActivitySwipeListener(this));
	}

	// 页面重置事件，在子类中实现
	protected void onRetry(Context context) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 设置 Title
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		// The view is looked up again on every resume, so a layout without R.id.titlebar leaves
		// titleBar null and the setup is skipped.
		if (titleBar != null) {
			titleBar.setup(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		ClickUtil.hideSoftKeyboard(this); // 隐藏软键盘
	}

	@Override
	public void finish() {
		// Calling overridePendingTransition right after finish selects the back animation for this
		// closing transition.
		super.finish();
		// 设置切换动画
		overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only detaches the page from its parent; the isLoading flag and the page instance are
		// kept.
		removeLoadingPage();
	}

	/**
	 * 加载中 , 请注意在onCreate中调用showLoadingPage(R.id.container);
	 */
	public void showLoadingPage(int containerId) {
		// Repeat calls while already loading are ignored, so the container from the first call
		// stays in effect until hideLoadingPage resets the flag.
		if (!isLoading) {
			isLoading = true;
			// The page is built once and reused across later show and hide cycles.
			if (loadingPage == null) {
				loadingPage = createLoadingPage();
			}

			// 设置容器
			loadingContainerId = containerId;
			loadingPage.showLoading();
			attachLoadingPage(containerId);
		}
    }

    

	/**
	 * 加载失败
	 */
	public void showLoadingError(String errorMessageStr) {
		// Before the first showLoadingPage no page exists, so the message is dropped.
		if (loadingPage != null) {
			loadingPage.showError(errorMessageStr);
		}
	}

	public void hideLoadingPage() {
		isLoading = false;
		removeLoadingPage();
	}

	private void removeLoadingPage() {
		if (loadingPage != null) {
			// The page is found through its current parent, so this works for whichever container
			// it was attached to and does nothing when it is already detached.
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
	private int loadingContainerId = -1;
	
	private boolean attachLoadingPage(int containerId) {
		return addViewToContainer(loadingPage, containerId);
	}
	
	/**
	 * 创建加载中View
	 */
	private LoadingPage createLoadingPage() {
		return new ActivityLoadingPage(this, this);
	}

	private boolean addViewToContainer(View view, int containerId) {
		ViewGroup container = null;
		if(view != null) {// 如果加载view不为空，挂载到指定布局
			int index = -1;
			// A containerId of -1 leaves container null, so nothing is attached and false is
			// returned. Any other id is looked up through this class's findViewById. A
			// LinearLayout gets the page at index 0, ahead of its existing children, and any other
			// ViewGroup gets it appended after them with index -1.
			if (containerId != -1 &&
					(container = (ViewGroup) findViewById(containerId)) instanceof LinearLayout) {
				index = 0;
			} else {
				index = -1;
			}
			
			if (container != null) {
				container.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		// True whenever a container was found and the page added to it.
		return container != null;
	}

	//--------------------SwipeBackActivity Start-----------------------/
	private SwipeBackHelper swipeBackHelper;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Relies on the helper created in onCreate, so subclasses must call super.onCreate.
		swipeBackHelper.onPostCreate();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		// Ids missing from the activity's own content are looked up through the swipe helper;
		// until onCreate creates it, only the normal lookup is done.
		if (view == null && swipeBackHelper != null) {
			return swipeBackHelper.findViewById(id);
		}
		return view;
	}
	//--------------------SwipeBackActivity End-----------------------/


	/**
	 * 使界面整体下沉(防止状态栏遮住列表或标题)
	 */
	public void applyStatusBarPadding() {
		// The cast requires R.id.state_bar_layout, when present, to be a LinearLayout.
		LinearLayout mStateBarLayout = (LinearLayout) this.findViewById(R.id.state_bar_layout);
		// Below API 19 the strip keeps its layout height. From API 19 on it becomes full width and
		// as tall as the status bar, for example 24px tall for a 24px status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			int status_bar_height = ClickUtil.getStatusBarHeight(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, status_bar_height);
			if (mStateBarLayout != null) {
				mStateBarLayout.setLayoutParams(lp);
			}
		}
	}
}
