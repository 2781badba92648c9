/*
 * Tracks live activities in a static stack that JKKApplication's lifecycle callbacks fill and
 * empty. A second static list holds pages of a flow that must close as a group. exitApp finishes
 * everything in the stack from newest to oldest. The second list is filled only by explicit
 * addActToList calls and is closed from a given index to its end.
 */
package com.solrazo.appjkkc.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @ClassName AppManager
 * @Description Activity栈管理：退出应用，以及支付等流程中成组关闭页面
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	/** 支付等流程产生的页面 */
	private static List<Activity> actList = new ArrayList<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到栈 */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 从栈中移除Activity */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 指定类名的Activity是否还在运行 */
	public boolean isRunning(String className) {
		for (Activity activity : activityStack) {
			if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** 退出应用：结束栈中所有Activity */
	public void exitApp(Context context) {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			activityStack.get(i).finish();
		}
		activityStack.clear();
	}

	public static void addActToList(Activity activity) {
		actList.add(activity);
	}

	/** 结束列表中从 from 起的页面 */
	public static void finishSomeActFromList(int from) {
		// With five entries and from = 2, entries 4, 3 and 2 are finished and removed, leaving
		// entries 0 and 1.
		for (int i = actList.size() - 1; i >= from; i--) {
			actList.remove(i).finish();
		}
	}

	public static void clearActityList() {
		actList.clear();
	}
}
