/*
 * Shows one forum topic with its replies. The topic arrives as a serialized "bbs_item" extra and
 * is drawn into a header view placed above a pull-to-refresh reply list. The package-visible
 * fields are shared with the listener and callback objects created here, each of which receives
 * this activity in its constructor. Replies load in pages keyed by the last reply's reply_id.
 * submitReply posts the trimmed text either to the topic or to a chosen reply.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.NoAppCompatBaseActivity;
import com.app.commonlibrary.views.scrollable.ScrollableGridView;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.AgreePeopleAdapter;
import com.ralvato.weipan.adapter.BBSAdapter;
import com.ralvato.weipan.adapter.ImageGridAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 说道详情
 */
public class BBSDetailActivity extends NoAppCompatBaseActivity {

    BBS bbs;
    /**
     * Null means a reply goes to the topic itself; when set, submitReply uses its topic_id and uid
     * instead.
     */
    BBS replyTarget;
    PullToRefreshListView refreshView;
    ListView listView;
    BBSAdapter replyAdapter;
    /**
     * Guards against overlapping reply requests. Nothing in this class sets it back to false, so
     * it stays true until it is reset elsewhere.
     */
    boolean loadingReplies = false;
    boolean noMoreReplies = false;
    EditText replyEdit;
    ImageView followIcon;
    LinearLayout emptyLayout;

    private TextView publishButton;
    private TextView userNameText, hotTitleText, announceTimeText, contentText, statusText, supportText;
    private ImageView headerImg, vipImg, moreIcon, supportIcon;
    private LinearLayout agreeLayout;
    private GridView attitudeGrid;
    private AgreePeopleAdapter attitudeAdapter;
    private ScrollableGridView imagesGrid;
    private RelativeLayout headLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail);
        ForumListenerManager.getInstance().setBbsListener(new BBSFollowCallback(this));
        initViews();
    }

    private void initViews() {
        bbs = (BBS) getIntent().getSerializableExtra("bbs_item");

        View header = (LayoutInflater.from(this)).inflate(
                R.layout.bbs_detail_header, null);
        headerImg = (CircleImageView) header.findViewById(R.id.header_img);
        emptyLayout = (LinearLayout) header.findViewById(R.id.empty_ll);
        agreeLayout = (LinearLayout) header.findViewById(R.id.ll_agree);
        attitudeGrid = (GridView) header.findViewById(R.id.gridView);
        attitudeAdapter = new AgreePeopleAdapter();
        attitudeGrid.setAdapter(attitudeAdapter);

        vipImg = (CircleImageView) header.findViewById(R.id.vip_img);
        userNameText = (TextView) header.findViewById(R.id.user_name);
        hotTitleText = (TextView) header.findViewById(R.id.hot_title);
        announceTimeText = (TextView) header.findViewById(R.id.announce_time);
        followIcon = (ImageView) header.findViewById(R.id.follow);
        moreIcon=(ImageView)header.findViewById(R.id.iv_more);
        contentText = (TextView) header.findViewById(R.id.content);
        statusText = (TextView) header.findViewById(R.id.status);
        imagesGrid = (ScrollableGridView) header.findViewById(R.id.gridview);
        headLayout = (RelativeLayout) header.findViewById(R.id.layout_head);

        supportText = (TextView) header.findViewById(R.id.support);
        supportIcon = (ImageView) header.findViewById(R.id.support_iv);

        replyEdit = (EditText) findViewById(R.id.reply_edit);
        UserUtil.configureEditText(replyEdit);
        replyEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        publishButton = (TextView) findViewById(R.id.btn_publish);
        bindTopic(bbs);
        refreshView = (PullToRefreshListView) findViewById(R.id.pullTo_refresh_view);
        refreshView.setOnScrollListener(new ReplyScrollListener(this));
        listView = refreshView.getRefreshableView();
        // The header is added before setAdapter, which is the order older ListView versions
        // require for header views.
        listView.addHeaderView(header);
        replyAdapter = new BBSAdapter(listView, new ReplyLoadMoreListener(this));
        refreshView.setOnRefreshListener(new ReplyRefreshListener(this));
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        publishButton.setOnClickListener(new ReplySubmitClickListener(this));
        listView.setAdapter(replyAdapter);
        // The first load runs as a reload, with an empty cursor.
        loadReplies(true);
    }

    void loadReplies(boolean reload) {
        if (loadingReplies) {
            //防重复请求
            return;
        }
        loadingReplies = true;
        //请求数据
        String reply_id = "";
        // Cursor rule: the cursor is empty on a reload or when the list is empty. Otherwise it is
        // the last loaded reply's reply_id, or still empty if that id is blank. For example, with
        // 20 replies whose last id is "r20", the next page request passes "r20".
        if (replyAdapter.getCount() == 0 || reload) {
            reply_id = "";
        } else {
            if (!TextUtils.isEmpty(((BBS) replyAdapter.getItem(replyAdapter.getCount() - 1)).reply_id))
            reply_id = ((BBS) replyAdapter.getItem(replyAdapter.getCount() - 1)).reply_id;
        }
        ApiRequests.getReplyList(this, bbs.topic_id, reply_id, new ReplyLoadCallback(this, reload, reply_id));
    }

    /**
     * Fills the header from a topic and wires its click listeners; a null topic leaves the header
     * unchanged. The equals calls on user_flag, attutude and support_num assume those fields are
     * non-null.
     */
    void bindTopic(BBS bbs) {
        if (bbs != null) {
            ImageLoadUtils.loadUrlWithPlaceholder(bbs.header_img, headerImg,
                    R.drawable.iv_no_image);
            userNameText.setText(bbs.user_name);
            // A user_flag of "2" shows both the status label and the VIP badge; any other value
            // hides both.
            statusText.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE
                    : View.GONE);
            vipImg.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE
                    : View.GONE);
            hotTitleText.setVisibility(TextUtils.isEmpty(bbs.hot_topic_title) ? View.GONE
                    : View.VISIBLE);
            hotTitleText.setText(bbs.hot_topic_title);
            moreIcon.setOnClickListener(new MoreClickListener(this,bbs));
            announceTimeText.setText(bbs.announce_time);
            // An empty follow value leaves the icon as the layout set it. "1" shows the
            // already-followed drawable, and any other value shows the add drawable.
            if (!TextUtils.isEmpty(bbs.follow)) {
                followIcon.setImageResource(bbs.follow.equals("1") ? R.drawable.already_recommend
                        : R.drawable.add_recommend);
            }
            attitudeAdapter.setItems(bbs.attutude_user);
            headLayout.setOnClickListener(new HeadClickListener(this, bbs));
            followIcon.setOnClickListener(new FollowClickListener(this, bbs));
            contentText.setText(!TextUtils.isEmpty(bbs.content) ? bbs.content : "");
            imagesGrid.setVisibility(TextUtils.isEmpty(bbs.images) ? View.GONE : View.VISIBLE);
            if (bbs.images != null) {
                String[] urls;
                // Several images are joined by ";" in one string, so "a.jpg;b.jpg" becomes two
                // grid cells. A string without ";" becomes a single cell.
                if (bbs.images.contains(";")) {
                    urls = bbs.images.split(";");
                } else {
                    urls = new String[]{bbs.images};
                }
                ArrayList<String> data = new ArrayList<String>();
                Collections.addAll(data, urls);
                ImageGridAdapter mImageGridAdapter = new ImageGridAdapter(this, data);
                imagesGrid.setAdapter(mImageGridAdapter);
            }
            if (bbs.attutude.equals("0")) {
                supportIcon.setImageResource(R.drawable.big_heart);
            } else if (bbs.attutude.equals("1")) {
                supportIcon.setImageResource(R.drawable.big_heart);
            } else if (bbs.attutude.equals("2")) {
                supportIcon.setImageResource(R.drawable.big_heart);
            }
            // The label is the raw count followed by a fixed suffix, so "12" gives "12人点赞".
            supportText.setText(bbs.support_num + "人点赞");
            // A count of "0" hides the row of users who liked the topic.
            if (bbs.support_num.equals("0")) {

                agreeLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * The reply text is trimmed before sending, and a ReplySubmitCallback holding this activity
     * receives the result.
     */
    final void submitReply() {
        ReplySubmitCallback callback = new ReplySubmitCallback(this);
        ApiRequests.replyToTopic(this, replyTarget != null ? replyTarget.topic_id : bbs.topic_id, replyTarget != null ? replyTarget.uid : ""
                , replyEdit.getText().toString().trim(), callback);
    }
}
