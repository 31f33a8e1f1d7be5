/*
 * Builds the discover page: a pull-to-refresh scroll view holding two tabs (important messages and
 * the economic calendar) and three banner images. Banner images and their click targets come from
 * the shared AppStartHolder.appStart. loadBanners fills the banners from whatever start data is
 * held. loadAppStart requests fresh start data, and its callback replaces the holder and calls
 * loadBanners again. A pull-down reloads the current tab and then calls loadAppStart.
 */
package com.ralvato.weipan.ui.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.web.ApiRequests;

public class DiscoverFragment extends CommonFragment {

    private View rootView;
    FragmentHostTabGroup tabGroup;
    PullToRefreshScrollView scrollView;
    private ImageView firstBanner;
    private ImageView secondBanner;
    private ImageView thirdBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so initViews, its listeners and the first
        // loadBanners run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepage, null);
            initViews();
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated; loadBanners and the banner listeners use the
     * banner fields assigned here.
     */
    private void initViews() {
        applyStatusBarPadding(rootView);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_torefresh_scrollview);
        scrollView.setOnRefreshListener(new DiscoverRefreshListener(this));

        tabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.tabgroup);

        RadioButton rb_importmessage = (RadioButton) rootView.findViewById(R.id.rl_import_message);
        RadioButton rb_economiccalendar = (RadioButton) rootView.findViewById(R.id.rl_economic_calendar);
        rb_importmessage.setOnClickListener(new ImportTabClickListener(this));
        rb_economiccalendar.setOnClickListener(new CalendarTabClickListener(this));
        tabGroup.setup(this, 1);
        tabGroup.addTab(ImportMessageFragment.class, null);
        tabGroup.addTab(EconomicCalendarFragment.class, null);
        // Tabs are indexed in the order they are added, so 0 is the message tab and 1 is the
        // calendar tab, matching the tab click listeners.
        tabGroup.setCurrentTab(0);

        firstBanner = (ImageView) rootView.findViewById(R.id.image1);
        secondBanner = (ImageView) rootView.findViewById(R.id.image2);
        thirdBanner = (ImageView) rootView.findViewById(R.id.image3);

        int width = ClickUtil.getScreenWidth(rootView.getContext());
        // Each top banner is half the screen wide with a height of 176/375 of that half; on a
        // 1080-pixel screen, 540 × 176 / 375 = 253.44, truncated to 253.
        int height1 = (int) (width / 2.0f * 176f / 375f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, height1);
        firstBanner.setLayoutParams(params);
        secondBanner.setLayoutParams(params);

        // The third banner spans the full width at 230/750 of it; 1080 × 230 / 750 = 331.2,
        // truncated to 331.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, (int) (width * 230f / 750f));
        thirdBanner.setLayoutParams(params2);
        // Runs after the banner fields are assigned above. If no start data is held yet, it loads
        // nothing.
        loadBanners();

        firstBanner.setOnClickListener(new FirstBannerClickListener(this));
        secondBanner.setOnClickListener(new SecondBannerClickListener(this));
        thirdBanner.setOnClickListener(new ThirdBannerClickListener(this));
    }

    /**
     * Fills banners according to the size of find_images. A size of 1 fills the first banner, 2
     * fills the first two, and 3 fills all three, using a different placeholder on the third. Any
     * other size, such as 0 or 4, loads nothing and leaves the banners as they were.
     */
    final void loadBanners() {
        if (AppStartHolder.appStart != null && AppStartHolder.appStart.find_images != null) {
            switch (AppStartHolder.appStart.find_images.size()) {
                case 1:
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(0).image_url, firstBanner, R.drawable.default_weimengcaopan);
                    break;
                case 2:
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(0).image_url, firstBanner, R.drawable.default_weimengcaopan);
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(1).image_url, secondBanner, R.drawable.default_weimengcaopan);
                    break;
                case 3:
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(0).image_url, firstBanner, R.drawable.default_weimengcaopan);
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(1).image_url, secondBanner, R.drawable.default_weimengcaopan);
                    ImageLoadUtils.loadUrlWithPlaceholder(AppStartHolder.appStart.find_images.get(2).image_url, thirdBanner, R.drawable.default_yaoqing);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs rootView from onCreateView for its context. The callback ends the refresh spinner on
     * start; on success it replaces AppStartHolder.appStart, resets ApiConfig.baseUrl and reloads
     * the banners.
     */
    final void loadAppStart() {
        ApiRequests.getAppStart(rootView.getContext(), new AppStartCallback(this));
    }
}
