/*
 * Sets up process-wide state in onCreate: the static instance, the screen height, an image loader
 * with logo placeholders and caching, and lifecycle callbacks that keep AppManager's stack in step
 * with created and destroyed activities. Other code reaches this state through getInstance, so it
 * can be used only after onCreate has run. The Hessian proxy factory is created on first request,
 * the map engine starts on demand, and low-memory events go out to every registered listener.
 */
package com.solrazo.appjkkc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.caucho.hessian.client.HessianProxyFactory;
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
	/**
	 * Set in onCreate; getInstance and getContent return null before that.
	 */
	private static JKKApplication instance;
	/** 屏幕高度（像素） */
	public static int sHeightPix;
	/** 附近页选择的城市 */
	public static String currentCity;

	public ImageLoader imageLoader;
	/** 默认图片显示配置 */
	public DisplayImageOptions mOption;

	/** Hessian远程服务（如红包）的代理工厂 */
	private HessianProxyFactory hessianFactory;

	/** 百度地图引擎是否已启动（授权成功） */
	public boolean m_bKeyRight;
	private BMapManager mBMapManager;

	private List<OnLowMemoryListener> lowMemoryListeners = new ArrayList<OnLowMemoryListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sHeightPix = getResources().getDisplayMetrics().heightPixels;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The logo drawable shows while loading, on failure and for an empty URI. Memory and disk
		// caching keep recycled rows from fetching the same image again.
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

	/** Hessian代理工厂，第一次使用时创建 */
	public synchronized HessianProxyFactory getHessianFactory() {
		if (hessianFactory == null) {
			// The factory is built with this class's loader so that proxies can resolve the app's
			// service and bean classes.
			hessianFactory = new HessianProxyFactory(getClass().getClassLoader());
		}
		return hessianFactory;
	}

	/**
	 * 启动百度地图引擎；showTip 为 true 时启动失败给出提示
	 */
	public void initEngineManager(Context context, boolean showTip) {
		// One BMapManager is kept and reused, but start runs on every call and its result
		// overwrites m_bKeyRight.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		m_bKeyRight = mBMapManager.start();
		if (!m_bKeyRight && showTip) {
			Toast.makeText(context, "地图引擎初始化失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
		lowMemoryListeners.add(listener);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Listeners run in registration order, after the framework's own handling.
		for (OnLowMemoryListener listener : lowMemoryListeners) {
			listener.onLowMemoryReceived();
		}
	}

	public interface OnLowMemoryListener {
		void onLowMemoryReceived();
	}
}
