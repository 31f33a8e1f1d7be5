/*
 * Base activity for screens built on the platform Activity instead of AppCompat. It plays a slide
 * transition on entry and on finish, wraps the window in a swipe-back layout, binds the title bar
 * on each resume through setupInNoAppCompatActivity and hides the soft keyboard on pause. It
 * carries the same loading-page attach and detach logic as BaseActivity, driven by the loading
 * flag, the container id and the page field. onCreate must run before onPostCreate and
 * getSwipeBackLayout, because it creates the swipe helper they use.
 */
package com.app.commonlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.swipeLayout.SwipeBackHelper;
import com.app.commonlibrary.views.swipeLayout.SwipeBackLayout;
import com.app.commonlibrary.views.titlebar.TitleBar;

/**
 * 提供无 AppCompatActivity 情况下的父类,并在 onResume 中处理 TitleBar.
 */
public class NoAppCompatBaseActivity extends Activity {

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

        // Must be created here, before onPostCreate and getSwipeBackLayout use it; findViewById
        // also consults it once it is set.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();

        getSwipeBackLayout().addSwipeListener(new NoAppCompatSwipeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 标题栏
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Looked up on every resume; a layout without R.id.titlebar skips the setup.
        if (titleBar != null) {
            titleBar.setupInNoAppCompatActivity(this);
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

        // Only detaches the page from its parent; the flag and the page instance are kept.
        removeLoadingPage();
    }

    private void removeLoadingPage() {

        if (loadingPage != null) {

            // The page is found through its current parent, so this does nothing when it is
            // already detached.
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

    private boolean addViewToContainer(View view, int containerId) {
        ViewGroup container = null;

        if(view != null) {
            int index = -1;
            // A containerId of -1 leaves container null and attaches nothing. A LinearLayout gets
            // the view at index 0, before its children, and any other ViewGroup gets it appended
            // with index -1.
            if (containerId != -1 && (
                    container = (ViewGroup) findViewById(containerId)) instanceof LinearLayout) {
                index = 0;
            } else {
                index = -1;
            }

            if (container != null) {
                container.addView(view, index,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // True whenever a container was found and the view added to it.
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
        // Ids missing from the activity's own content are looked up through the swipe helper once
        // onCreate has created it.
        if (view == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return view;
    }
    //--------------------SwipeBackActivity End-----------------------/

}
