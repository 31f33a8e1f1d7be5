/*
 * Applies one page of users to MyToFriendFragment. It first buffers and appends any recommended
 * users. Then, on "pull_down", it clears the adapter, appends the page, saves the last fid as
 * nextCursor and sets isEnd, where exactly 20 users means more may follow. The empty view and the
 * list swap visibility depending on whether anything is shown. onStart resets loading and ends the
 * refresh, and onError leaves everything unchanged.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.GetFriends;
import com.ralvato.weipan.web.ResponseCallback;

class MyToFriendUserCallback extends ResponseCallback<GetFriends> {

    final MyToFriendFragment fragment;
    final String mode;

    MyToFriendUserCallback(MyToFriendFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Context context) {
        fragment.loading = false;
        // 关闭刷新条
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Context context, String msg) {

    }

    @Override
    public void onSuccess(Context context, GetFriends getFriends) {
        // 把推荐用户准备好
        if (getFriends.recommend != null && getFriends.recommend.size() != 0) {
            // The buffer is kept so the refresh button can append the same recommendations again.
            fragment.recommendBuffer = getFriends.recommend;
            MyToFriendFragment.appendRecommendsTo(fragment, fragment.recommendBuffer);
        }

        // A null user list ends paging and shows only the empty view, with the adapter left
        // untouched even in pull_down mode.
        if (getFriends.userList == null) {
            fragment.isEnd = true;
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.refreshListView.setVisibility(View.GONE);
            return;
        }

        if (mode.equals("pull_down")) {
            // 清空原有数据
            fragment.listAdapter.clear();
        }

        if (getFriends.userList.size() == 0) {
            fragment.isEnd = true;
            // After a pull_down has cleared the adapter, an empty page shows the empty view. On
            // pull_up, earlier users stay visible.
            if (fragment.listAdapter.getCount() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshListView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshListView.setVisibility(View.VISIBLE);
            }
        } else if (getFriends.userList.size() > 0 && getFriends.userList.size() < 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = getFriends.userList.get(getFriends.userList.size() - 1).fid;
            fragment.isEnd = true;

            fragment.emptyView.setVisibility(View.GONE);
            fragment.refreshListView.setVisibility(View.VISIBLE);
            // 将解析到的用户列表数据给adapter
            fragment.listAdapter.addItems(getFriends.userList);
        } else if (getFriends.userList.size() == 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = getFriends.userList.get(getFriends.userList.size() - 1).fid;
            fragment.isEnd = false;

            fragment.emptyView.setVisibility(View.GONE);
            fragment.refreshListView.setVisibility(View.VISIBLE);
            // 将解析到的用户列表数据给adapter
            fragment.listAdapter.addItems(getFriends.userList);
        }
    }
}
