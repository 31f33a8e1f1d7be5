/*
 * Lists forum posts in a ListView. It owns the list of BBS items, which callers fill with addItems
 * and empty with clear, and getView reuses rows through a BbsHolder kept in each view's tag.
 * BbsHolder.bind fills one row and fits click listeners that reach back through the holder's
 * adapter field to the shared context and to sendAttitude. sendAttitude shows a loading dialog and
 * sends the request, and its AttitudeCallback updates the post and redraws the list. When the last
 * visible row nears the end, bind calls the ListEndListener so its owner can load more.
 */
package com.ralvato.weipan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.scrollable.ScrollableGridView;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.scrollable.AllListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BbsListAdapter extends BaseAdapter {
	/**
	 * Starts empty; addItems appends to it, so pages pile up until clear is called.
	 */
	private List<BBS> items = new ArrayList<>();
	private ListEndListener listener = null;
	/**
	 * Package-private so that the holder's listeners and AttitudeCallback can use it for
	 * SharedPrefs reads and to start activities.
	 */
	Context context;
	private ListView listView;

	public BbsListAdapter(ListView listView, Context context,ListEndListener listener) {
		this.listView = listView;
		this.context = context;
		this.listener = listener;
	}

	public List<BBS> getItems() {
		return items;
	}

	/**
	 * Appends in order and then redraws once; for example, adding a page of 10 to 20 posts gives
	 * 30 rows.
	 */
	public void addItems(List<BBS> item) {

		for (int i = 0; i < item.size(); i++) {

			items.add(item.get(i));
		}

		this.notifyDataSetChanged();

	}

	public void clear() {
		items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Copies the follow flag to every post whose uid matches, so all posts by one author change
	 * together after a follow or unfollow.
	 */
	public void updateFollowState(BBS bbs) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).uid.equals(bbs.uid))
				items.get(i).follow = bbs.follow;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return getBbs(position);
	}

	public BBS getBbs(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow list order rather than identifying posts.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BbsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_bbs, null);
			holder = new BbsHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BbsHolder) convertView.getTag();
		}
		holder.bind(getBbs(position), position);
		return convertView;
	}

	/**
	 * 提交观点，type 为 1 时支持，为 2 时反对
	 */
	final void sendAttitude(final String type, final BBS bbs,
			final TextView view, final ImageView icon) {

		// The dialog is shown before the request goes out and is handed to AttitudeCallback, which
		// dismisses it.
		final Dialog dialog = DialogUtils.showLoadingDialog(context, "处理中...");
		dialog.show();

		ApiRequests.declareForTopic(context, type, bbs.topic_id,
				new AttitudeCallback(this, type, bbs, icon, view, dialog));

	}

	public interface ListEndListener {
		public void onNearEnd(Integer position);
	}

	class BbsHolder {
		/**
		 * Points at the enclosing adapter so that the listener classes, which receive only the
		 * holder, can reach context and sendAttitude.
		 */
		final BbsListAdapter adapter = BbsListAdapter.this;
		LinearLayout itemView;
		RelativeLayout headLayout;
		CircleImageView headerImg;
		CircleImageView vipImg;
		TextView userName, hotTitle, announceTime, contentView, supportCount,
				replyCount, statusView;
		ImageView followIcon, heartIcon;
		ScrollableGridView imageGridView;
		LinearLayout supportLayout;
		AllListView replyList;
		ImageView bestIcon;
		View dividerLine, imageDivider;
		GridView attitudeGrid;

		public BbsHolder(View convertView) {
			itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
			headLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_head);
			headerImg = (CircleImageView) convertView
					.findViewById(R.id.header_img);
			vipImg = (CircleImageView) convertView.findViewById(R.id.vip_img);
			statusView = (TextView) convertView.findViewById(R.id.status);
			attitudeGrid = (GridView) convertView.findViewById(R.id.gridView);
			userName = (TextView) convertView.findViewById(R.id.user_name);
			hotTitle = (TextView) convertView.findViewById(R.id.hot_title);
			announceTime = (TextView) convertView
					.findViewById(R.id.announce_time);
			followIcon = (ImageView) convertView.findViewById(R.id.follow);
			heartIcon = (ImageView) convertView.findViewById(R.id.iv_heart);
			bestIcon = (ImageView) convertView.findViewById(R.id.best);
			supportLayout = (LinearLayout) convertView
					.findViewById(R.id.support_iv);
			contentView = (TextView) convertView.findViewById(R.id.content);
			imageGridView = (ScrollableGridView) convertView
					.findViewById(R.id.gridview);
			replyList = (AllListView) convertView.findViewById(R.id.replay_ll);
			supportCount = (TextView) convertView.findViewById(R.id.support);
			replyCount = (TextView) convertView.findViewById(R.id.reply);
			dividerLine = convertView.findViewById(R.id.div_line);
			imageDivider = convertView.findViewById(R.id.view);
		}

		public void bind(final BBS bbs, int position) {

			itemView.setOnClickListener(new BbsItemClickListener(this,bbs));

			// 关注的用户列表
			AgreeUserAdapter adapter = new AgreeUserAdapter();
			// A new AgreeUserAdapter is made on every bind, so the attitude grid shows this post's
			// attutude_user list, including users added by AttitudeCallback.
			attitudeGrid.setAdapter(adapter);
			adapter.setItems(bbs.attutude_user);
			// 是否是精华贴
			if (bbs.is_essence.equals("1")) {
				bestIcon.setVisibility(View.VISIBLE);
			} else {
				bestIcon.setVisibility(View.GONE);
			}
			// 用户头像
			ImageLoadUtils.loadUrlWithPlaceholder(bbs.header_img, headerImg,R.drawable.iv_no_image);
			// 用户名
			userName.setText(bbs.user_name);
			// 热点话题标题
			if (!TextUtils.isEmpty(bbs.hot_topic_title)) {
				hotTitle.setText(bbs.hot_topic_title);
				hotTitle.setVisibility(View.VISIBLE);
			} else {
				hotTitle.setVisibility(View.GONE);
			}
			// 是否显示认证图标
			statusView.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE
					: View.GONE);
			// 是否显示v用户图标
			vipImg.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE
					: View.GONE);
			// 跳转到其他用户个人详情
			headLayout.setOnClickListener(new BbsHeaderClickListener(this,bbs));
			// 发布时间
			announceTime.setText(bbs.announce_time);
			// 回复列表
			if (bbs.replyList == null || bbs.replyList.size() == 0) {
				// A null or empty reply list hides the reply area; otherwise a new ReplyAdapter is
				// filled with this post's replies.
				replyList.setVisibility(View.GONE);
			} else {
				ReplyAdapter replyAdapter = new ReplyAdapter();
				replyAdapter.setItems(bbs.replyList);
				replyList.setAdapter(replyAdapter);
				replyList.setVisibility(View.VISIBLE);
			}
			// 是否关注
			followIcon
					.setImageResource(bbs.follow.equals("1") ? R.drawable.already_recommend
							: R.drawable.add_recommend);
			// The icon above shows already_recommend only when follow is "1"; taps go to a
			// BbsListFollowClickListener for this post.
			followIcon.setOnClickListener(new BbsListFollowClickListener(this,bbs));
			// 发布的内容
			contentView.setText(bbs.content);
			// 是否有图片
			imageGridView.setVisibility(TextUtils.isEmpty(bbs.images) ? View.GONE
					: View.VISIBLE);
			imageDivider.setVisibility(TextUtils.isEmpty(bbs.images) ? View.GONE
					: View.VISIBLE);
			// images holds names separated by ";". For example, "a.jpg;b.jpg" gives two grid cells
			// and "a.jpg" gives one. An empty images value hides the grid and its divider, and no
			// adapter is set.
			if (!TextUtils.isEmpty(bbs.images)) {
				String[] images;
				if (bbs.images.contains(";")) {
					images = bbs.images.split(";");
				} else {

					images = new String[] { bbs.images };
				}

				ArrayList<String> mList = new ArrayList<String>();
				Collections.addAll(mList, images);
				ImageGridAdapter mAdapter = new ImageGridAdapter(context, mList);
				imageGridView.setAdapter(mAdapter);
			}

			// 观点类型
			if (bbs.attutude.equals("0")) {
				// Attitudes "0" and "2" both show ic_support_done; only "1" shows ic_support.
				heartIcon.setImageResource(R.drawable.ic_support_done);
			} else if (bbs.attutude.equals("1")) {
				heartIcon.setImageResource(R.drawable.ic_support);
			} else if (bbs.attutude.equals("2")) {
				heartIcon.setImageResource(R.drawable.ic_support_done);
			}

			// 支持数量 数量
			supportCount.setText(bbs.support_num);
			replyCount.setText(bbs.reply_num);
			// SupportClickListener sends a support request only while attutude is neither "1" nor
			// "2".
			supportLayout.setOnClickListener(new SupportClickListener(this,bbs));

			// The divider is hidden only under the last post; with 10 posts, that is position 9.
			dividerLine.setVisibility(items.size() - 1 == position ? View.GONE
					: View.VISIBLE);

			/*	滑动到底部加载更多数据	*/
			int lastIndex = listView.getLastVisiblePosition();

			// With 20 posts, a last visible position from 18 to 20 calls onNearEnd with the
			// position being bound, and it is called again on each bind while that holds.
			if (getCount() - 2 <= lastIndex && lastIndex <= getCount()) {
				listener.onNearEnd(position);
			}
		}

	}
}
