/*
 * Wraps LocalBroadcastManager for broadcasts that stay inside the app's process. Each action has a
 * send method, which broadcasts a bare Intent with that action, and a register method, which
 * subscribes a receiver to it. unregisterLocalReceiver removes a receiver from every action it was
 * registered for.
 */
package com.ralvato.weipan.util.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastHelper {

	/**
	 * A sender and a receiver need only the same action string; LocalBroadcastManager keeps these
	 * broadcasts within the app's process.
	 */
	public static final String ACTION_BUY_WITH_JUAN = "com.ralvato.nobalmetal.buywithjuan";
	public static final String ACTION_CHANGE_TAB = "com.ralvato.nobalmetal.change_tab";
	public static final String ACTION_REFRESH_TRADE = "com.ralvato.nobalmetal.refresh_trade";
	public static final String ACTION_REFRESH_FRIENDCOUNT = "com.ralvato.nobalmetal.bbs_refresh_friendcount";

	public static void sendBuyWithJuanBroadcast(Context context) {

		sendLocalBroadcast(context, LocalBroadcastHelper.ACTION_BUY_WITH_JUAN);
	}

	public static void registerBuyWithJuanReceiver(Context context,
			BroadcastReceiver receiver) {

		registerLocalReceiver(context, receiver, LocalBroadcastHelper.ACTION_BUY_WITH_JUAN);
	}

	public static void sendChangeTabBroadcast(Context context) {

		sendLocalBroadcast(context, LocalBroadcastHelper.ACTION_CHANGE_TAB);
	}

	public static void registerChangeTabReceiver(Context context, BroadcastReceiver receiver) {

		registerLocalReceiver(context, receiver, LocalBroadcastHelper.ACTION_CHANGE_TAB);
	}

	public static void sendRefreshTradeBroadcast(Context context) {

		sendLocalBroadcast(context, LocalBroadcastHelper.ACTION_REFRESH_TRADE);
	}

	public static void registerRefreshTradeReceiver(Context context, BroadcastReceiver receiver) {

		registerLocalReceiver(context, receiver, LocalBroadcastHelper.ACTION_REFRESH_TRADE);
	}

	/**
	 * FriendFollowCallback and RecommendFollowCallback send this action through sendLocalBroadcast after a
	 * follow or unfollow.
	 */
	public static void registerFriendCountReceiver(Context context, BroadcastReceiver receiver) {

		registerLocalReceiver(context, receiver, LocalBroadcastHelper.ACTION_REFRESH_FRIENDCOUNT);
	}

	public static void sendLocalBroadcast(Context context, String action) {

		Intent intent = new Intent(action);
		// The intent carries no extras, so receivers can react only to the action itself.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * One filter holds all the given actions, so a single receiver is called for each of them.
	 */
	public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, String ...actions) {

		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {

			intentFilter.addAction(action);
		}
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}

	public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {

		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
}
