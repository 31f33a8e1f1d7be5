/*
 * Eager singleton that lets forum screens reach each other through one shared slot per listener
 * kind: one screen registers through a setter, and another fetches the listener with the getter
 * and calls it. Each setter overwrites the earlier listener, and a getter returns null until its
 * setter has run. The slots are plain fields with no synchronization.
 */
package com.ralvato.weipan.manager;

import com.ralvato.weipan.entity.BBS;

public class ForumListenerManager {
	
	/**
	 * The instance is created during class initialization, so getInstance never returns null and
	 * every caller shares the same slots.
	 */
	private static ForumListenerManager instance = new ForumListenerManager();
	public static ForumListenerManager getInstance(){
		return instance;
	}
	
	private ForumListenerManager(){
	}
	
	/**
	 * The slot keeps its listener until it is replaced; passing null clears it.
	 */
	private BbsListener bbsListener;
	public void setBbsListener(BbsListener bbsListener){
		this.bbsListener = bbsListener;
	}
	public BbsListener getBbsListener(){
		return bbsListener;
	}
	
	private ToggleListener toggleListener;
	public void setToggleListener(ToggleListener toggleListener){
		this.toggleListener = toggleListener;
	}
	public ToggleListener getToggleListener(){
		return toggleListener;
	}
	
	private FriendListener friendListener;
	public void setFriendListener(FriendListener friendListener){
		this.friendListener = friendListener;
	}
	
	private RefreshListener refreshListener;
	public void setRefreshListener(RefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}
	public RefreshListener getRefreshListener(){
		return refreshListener;
	}
	
	private InputListener inputListener;
	public void setInputListener(InputListener inputListener){
		this.inputListener = inputListener;
	}
	public InputListener getInputListener(){
		return inputListener;
	}
	
	private DismissListener dismissListener;
	public void setDismissListener(DismissListener dismissListener){
		this.dismissListener = dismissListener;
	}
	public DismissListener getDismissListener(){
		return dismissListener;
	}
	
	public static interface DismissListener{
		public void onDismiss();
	}
	
	public static interface InputListener{
		public void onInput(String replyUserId, String replyUserName);
	}
	
	public static interface RefreshListener{
		public void onRefresh();
	}
	
	public static interface FriendListener{
		public void onFriendChanged(int friendCount, int myCount);
	}
	
	public static interface ToggleListener{
		public void onToggle(boolean isUp);
	}
	
	public static interface BbsListener{
		public void onBbsLoaded(BBS bbs);
	}
	
}
