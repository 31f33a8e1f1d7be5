/*
 * Applies one page of friend results to the fragment. On "pull_down" it clears the adapter first,
 * then appends the page, saves the last fid as nextCursor and sets isEnd. Exactly 20 users means
 * more may follow, while fewer or none ends paging. A footer view is attached when there is
 * nothing to show and removed once items exist. onStart resets the loading flag and closes the
 * refresh bar.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;

import com.ralvato.weipan.entity.GetFriends;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 处理获取好友列表的回调
 */
class FriendListCallback extends ResponseCallback<GetFriends> {

    final FriendToMyFragment fragment;
    final String mode;

    FriendListCallback(FriendToMyFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Context context) {
        // Runs last, after onSuccess or onError: the refresh bar closes when the request ends.
        fragment.loading = false;
        // 关闭刷新条
        fragment.refreshListView.onRefreshComplete();
    }

    /**
     * Errors leave the list, the footer and the paging flags as they are.
     */
    @Override
    public void onError(Context context, String msg) {

    }

    @Override
    public void onSuccess(Context context, GetFriends getFriends) {

        if (getFriends == null || getFriends.userList == null) {
            fragment.isEnd = true;
            // Checking the footer count first means repeated empty responses add the footer only
            // once.
            if (fragment.listView.getFooterViewsCount() == 0) {
                // Passing false makes the footer row unselectable.
                fragment.listView.addFooterView(fragment.footerView, null, false);
            }
            return;
        }

        if (mode.equals("pull_down")) {
            // 清空原有数据
            fragment.listAdapter.clear();
        }

        if (getFriends.userList.size() == 0) {
            fragment.isEnd = true;
            if (fragment.listAdapter.getCount() == 0) {
                if (fragment.listView.getFooterViewsCount() == 0) {
                    fragment.listView.addFooterView(fragment.footerView, null, false);
                }
            } else {
                // Items are present, so any footer is removed and the list shows alone.
                if (fragment.listView.getFooterViewsCount() != 0) {
                    fragment.listView.removeFooterView(fragment.footerView);
                }
            }
        } else if (getFriends.userList.size() > 0 && getFriends.userList.size() < 20) {
            // 保存最后一条好友的id，用于下分页加载
            fragment.nextCursor = getFriends.userList.get(getFriends.userList.size() - 1).fid;
            // A page of, for example, 12 users still saves its last fid, but isEnd stops further
            // pull_up loads.
            fragment.isEnd = true;

            if (fragment.listView.getFooterViewsCount() != 0) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
            // 数据交给适配
            fragment.listAdapter.addItems(getFriends.userList);
        } else if (getFriends.userList.size() == 20) {
            // 保存最后一条好友的id，用于下分页加载
            fragment.nextCursor = getFriends.userList.get(getFriends.userList.size() - 1).fid;
            fragment.isEnd = false;

            if (fragment.listView.getFooterViewsCount() != 0) {
                fragment.listView.removeFooterView(fragment.footerView);
            }
            // 数据交给适配
            fragment.listAdapter.addItems(getFriends.userList);
        }
    }
}
