package com.solrazo.appjkkc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrazo.appjkkc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName JKKApplication
 * @Description 应用：图片加载、屏幕尺寸、当前城市与运行中的Activity
 */
public class JKKApplication extends Application {
	private static JKKApplication instance;
	/** 屏幕高度（像素） */
	public static int sHeightPix;
	/** 附近页选择的城市 */
	public static String currentCity;

	public ImageLoader imageLoader;
	/** 默认图片显示配置 */
	public DisplayImageOptions mOption;

	private List<OnLowMemoryListener> lowMemoryListeners = new ArrayList<OnLowMemoryListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sHeightPix = getResources().getDisplayMetrics().heightPixels;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo)
				.showImageOnFail(R.drawable.logo)
				.showImageForEmptyUri(R.drawable.logo)
				.cacheInMemory(true).cacheOnDisk(true).build();

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				AppManager.getAppManager().addActivity(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				AppManager.getAppManager().removeActivity(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}
		});
	}

	public static JKKApplication getInstance() {
		return instance;
	}

	public static Context getContent() {
		return instance;
	}

	public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
		lowMemoryListeners.add(listener);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		for (OnLowMemoryListener listener : lowMemoryListeners) {
			listener.onLowMemoryReceived();
		}
	}

	public interface OnLowMemoryListener {
		void onLowMemoryReceived();
	}
}
