/*
 * Performs process-wide setup once, before any activity starts. It sets up image loading, toast
 * layouts, province data, push, the HTTP user agent and both SDKs, and finishes by registering
 * push info.
 */
package com.ralvato.weipan;

import android.app.Application;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.manager.ProvinceDataLoader;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.HttpUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sdk.init.SdkInit;

import sdk.init.core.CoreInit;

import cn.jpush.android.api.JPushInterface;

public class ApplicationEntrance extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Images load at thread priority 4, and the most recently queued load runs first (LIFO).
        // Disk-cache files are named by the hash code of the image URI.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(4)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);

        ToastUtils.init(this, R.layout.toast, android.R.id.message);

        ToastUtils.initImageToast(this, R.layout.iv_toast, android.R.id.message);
        ProvinceDataLoader.getInstance().loadProvinceData(this);


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        HttpUtil.userAgent = UserUtil.getUserAgent(this);

        CoreInit.init(this);
        SdkInit.init(this);



        // Called last, after JPush, the user agent and both SDKs have been initialised.
        ApiRequests.setPushInfo(this);

    }
}
