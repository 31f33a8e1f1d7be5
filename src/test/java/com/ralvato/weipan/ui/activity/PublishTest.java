/*
 * Publishes a topic with photos through PublishActivity, opened from the forum tab's action
 * button. An MQTT broker process starts on a free port before the server, so the server can
 * announce new topics, and a Paho client subscribed to global collects those announcements. The
 * test writes PNG files into the external pictures folder, which ImagesSelectorActivity lists. The
 * picker (request code 1) and the preview (request code 2) each run as their own activity, and
 * their results go back through receiveResult, as the system would hand them. The results are
 * checked on the server through Topic/topicList, by downloading the uploaded file and comparing
 * its bytes.
 */
package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.photopicker.ImagesSelectorActivity;
import com.ralvato.weipan.util.photopicker.PhotoPreviewActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * Publishing a topic with photos (job 31) against the stand-in: PublishActivity started as the
 * forum's publish button starts it, the photos picked from the device's picture folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    StandInServer server;
    Process broker;
    int brokerPort;
    final Context context = RuntimeEnvironment.getApplication();
    FragmentActivity host;

    @Before
    public void start() throws Exception {
        // Chosen before both start, because the broker listens on it and the server is told it.
        brokerPort = LocalHosts.freePort();
        broker = LocalHosts.startBroker(brokerPort);
        server = LocalHosts.startServer(broker, brokerPort);
        // Every test publishes as this logged-in account.
        LocalHosts.logIn(server, context, "13800000001");
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, broker);
    }

    /** A picture of noise, big enough for the picker's smallest size. */
    static File picture(String name) throws Exception {
        // Made if absent, since the picker lists this folder.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Seeded from the name, so each file's pixels repeat from run to run and files with
        // different names get different bytes.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = new File(folder, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The publish screen as the forum's publish button opens it, with the Newest tab behind it. */
    PublishActivity openFromForum() throws Exception {
        // Tab 2 is the forum, whose host activity also holds the Newest list that newestCount
        // reads.
        host = LocalHosts.mainTab(2).getActivity();
        click(host.findViewById(R.id.iv_action));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    List<String> newestImages() throws Exception {
        JSONObject topics = new JSONObject(LocalHosts.call(server, "Topic/topicList", "{\"type\":\"1\",\"topic_id\":\"0\",\"fid\":\"0\"}"));
        List<String> images = new ArrayList<>();
        // With no topics the list is empty; otherwise it holds the first topic's image URLs, split
        // on semicolons.
        if (topics.getJSONObject("result").getJSONArray("topicList").length() > 0) {
            for (String url : topics.getJSONObject("result").getJSONArray("topicList").getJSONObject(0).getString("images").split(";")) {
                images.add(url);
            }
        }
        return images;
    }

    @Test
    public void twoPickedPhotosUploadAndTheTopicShowsInNewest() throws Exception {
        picture("first.png");
        picture("second.png");
        List<String> announced = new ArrayList<>();
        MqttClient listener = new MqttClient("tcp://127.0.0.1:" + brokerPort, "publish-test", null);
        listener.connect();
        // Each announcement payload is kept as UTF-8 text, for the topic_new check at the end.
        listener.subscribe("global", (topic, message) -> announced.add(new String(message.getPayload(), "UTF-8")));

        PublishActivity publish = openFromForum();
        // Nothing written and no photo: refused.
        click(publish.findViewById(R.id.publish_submit));
        assertEquals("请输入内容", toast());

        // The add cell opens the picker, which lists the two pictures; both are picked.
        GridView photos = (GridView) publish.findViewById(R.id.publish_photos);
        // Cell 0 is the add cell while no photo is picked.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class, pick.intent).setup().get();
        GridView images = (GridView) selector.findViewById(R.id.selector_grid);
        assertEquals(2, images.getAdapter().getCount());
        // Picks the grid's first two items, the two pictures written above.
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 0);
        selector.findViewById(R.id.tv_action).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector's result goes back to PublishActivity under the intent it was started with.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // Two photo cells plus the add cell.
        assertEquals(3, photos.getAdapter().getCount());

        ((TextView) publish.findViewById(R.id.publish_content)).setText("两张图的话题");
        click(publish.findViewById(R.id.publish_submit));
        // PublishActivity finishes only after both uploads and the publish succeed.
        await(publish::isFinishing);
        assertEquals("发布成功！", toast());
        // The upload dialog counted the pictures from the first.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView progress = (TextView) dialog.findViewById(R.id.tv_dialog_progress_content);
            if (progress != null) {
                assertEquals("正在上传第2张图片...", progress.getText().toString());
            }
        }

        // The Newest tab reloads with the topic and both pictures, served back as uploaded.
        await(() -> newestCount() == 1);
        List<String> urls = newestImages();
        assertEquals(2, urls.size());
        // Uploaded files are served back under the server's upload/ path.
        assertTrue(urls.get(0).startsWith(server.baseUrl() + "upload/"));
        byte[] uploaded;
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            uploaded = in.readAllBytes();
        }
        // The downloaded bytes equal the picked file, so the picture went up unchanged.
        assertArrayEquals(Files.readAllBytes(new File(publish.selectedPhotos.get(0)).toPath()), uploaded);
        await(() -> !announced.isEmpty());
        assertTrue(announced.get(0).contains("\"api\":\"topic_new\""));
        listener.disconnect();
    }

    /** The topics the Newest tab lists. */
    int newestCount() {
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The adapter counts the list's header and footer views too, so they are subtracted to
        // leave only topics.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void thePreviewDeletesAPhotoAndAFailedUploadPublishesNothing() throws Exception {
        String kept = picture("kept.png").getAbsolutePath();
        String dropped = picture("dropped.png").getAbsolutePath();
        PublishActivity publish = openFromForum();
        GridView photos = (GridView) publish.findViewById(R.id.publish_photos);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo).performClick();
        // The picker is skipped: its result is built by hand with dropped first, so dropped is
        // cell 0.
        Intent picked = new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(List.of(dropped, kept)));
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, picked);

        // A photo's tap opens the preview on it, whose delete drops it.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        // Tapping a photo cell opens the preview with request code 2, unlike the picker's 1.
        assertEquals(2, preview.requestCode);
        Activity previewActivity = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        // The preview's action button deletes the photo it was opened on and returns the rest.
        previewActivity.findViewById(R.id.tv_action).performClick();
        shadowOf(publish).receiveResult(preview.intent, shadowOf(previewActivity).getResultCode(), shadowOf(previewActivity).getResultIntent());
        assertEquals(List.of(kept), publish.selectedPhotos);
        // One kept photo plus the add cell.
        assertEquals(2, photos.getAdapter().getCount());

        // The trade login has lapsed: the upload is refused, and nothing is published.
        SharedPrefs.setString(context, "user_token", "lapsed");
        click(publish.findViewById(R.id.publish_submit));
        // With a token the server rejects, the first upload fails and the screen shows the upload
        // failure toast.
        await(() -> ShadowToast.getLatestToast() != null && "图片上传失败，请重试".equals(toast()));
        // The screen stays open, so the text and photo are not lost.
        assertFalse(publish.isFinishing());
        // No topic reached the server.
        assertTrue(newestImages().isEmpty());
    }
}
