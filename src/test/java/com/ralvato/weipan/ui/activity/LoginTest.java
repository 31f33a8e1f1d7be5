package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.usercenter.ModifyUserNameActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Logging in as the app does it: phone and voice code in RegistActivity, then the trade account's
 * web page in RegistWebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    static String toastText() {
        // The default toast layout holds its text in the view with android.R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    String voiceCode(String mobile) throws Exception {
        // The refusal test expects an empty result here when no code was requested for the number.
        return new JSONObject(LocalHosts.call(server, "stand-in/voiceCode", "{\"mobile\":\"" + mobile + "\"}")).getString("result");
    }

    @Test
    public void phoneAndCodeThenWebPageLogIn() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.regist_phone)).setText("13800001234");
        LocalHosts.click(regist.findViewById(R.id.test_sendVoice));
        // Polls until the server has a code for the number; the checked exception from the call is
        // wrapped because the lambda cannot throw it.
        await(() -> {
            try {
                return !voiceCode("13800001234").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) regist.findViewById(R.id.regist_code)).setText(voiceCode("13800001234"));
        LocalHosts.click(regist.findViewById(R.id.test_regist));
        // RegistActivity finishes itself once the code is accepted, so waiting for that means the
        // prefs below are written.
        await(regist::isFinishing);
        // The uid stored at login forms part of the expected register page address.
        String uid = SharedPrefs.getString(context, "user_id", "");
        // A first login with this number is stored as a new user.
        assertEquals("1", SharedPrefs.getString(context, "is_new", ""));
        assertEquals("13800001234", SharedPrefs.getString(context, "user_mobile", ""));

        Intent next = shadowOf(regist).getNextStartedActivity();
        RegistWebActivity web = Robolectric.buildActivity(RegistWebActivity.class, next).setup().get();
        String page = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "web/register?uid=" + uid, page);
        // What the page's form does: its submit hands out a token and goes on to the token address.
        LocalHosts.sendAccountPage(server, web.webView, uid);
        String token = SharedPrefs.getString(context, "user_token", "");
        assertFalse(token.isEmpty());
        assertTrue(web.isFinishing());
        // The stand-in now takes the token as this member's trade login.
        String rename = "{\"token\":\"" + token + "\",\"name\":\"银价观察\"}";
        // Polled rather than called once, so the check waits until the server answers 200 for a
        // rename made with the new token.
        await(() -> {
            try {
                return new JSONObject(LocalHosts.call(server, "Member/saveUserName", rename)).getString("code").equals("200");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void malformedPhoneOrCodeIsRefusedBeforeAnyRequest() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // With the phone field still empty, the send is refused by a toast.
        LocalHosts.click(regist.findViewById(R.id.test_sendVoice));
        assertEquals("请输入正确的手机号", toastText());
        ((EditText) regist.findViewById(R.id.regist_phone)).setText("13800001234");
        // The phone is now valid but the code field is empty, so the login is refused too.
        LocalHosts.click(regist.findViewById(R.id.test_regist));
        assertEquals("请输入正确的验证码", toastText());
        // The pause gives any stray request time to reach the server; the voice-code query then
        // shows that no code was sent for the number.
        Thread.sleep(200);
        assertEquals("", voiceCode("13800001234"));
        assertEquals("", SharedPrefs.getString(context, "user_id", ""));
    }

    @Test
    public void expiredTokenIsClearedAndTheWebLoginOpens() throws Exception {
        LocalHosts.logIn(server, context, "13800005678");
        // A token the server does not know, so the next authenticated call is rejected.
        SharedPrefs.setString(context, "user_token", "lapsed");
        // Set directly because this test does not fetch the start config.
        ApiConfig.baseUrl = server.baseUrl() + "app-api/";
        List<String> errors = new ArrayList<>();
        ApiRequests.queryBalancesByWid(context, "", new ResponseCallback<String>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, String balance) {
                // Prefixed so that an unexpected success shows up plainly in the assertion
                // message.
                errors.add("success " + balance);
            }

            @Override
            public void onError(Context context, String msg) {
                errors.add(msg);
            }
        });
        await(() -> !errors.isEmpty());
        // Exactly one error, the expired-login message, reached the callback.
        assertEquals("[登录过期，请重新登录]", errors.toString());
        assertEquals("", SharedPrefs.getString(context, "user_token", ""));
        // The login screen is started from the application context, not from an activity, so the
        // started intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistWebActivity.class.getName(), next.getComponent().getClassName());
        RegistWebActivity web = Robolectric.buildActivity(RegistWebActivity.class, next).setup().get();
        // After an expired token the web page opens the login address rather than the register
        // one, still with the uid attached.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "web/login?uid="));
    }

    @Test
    public void settingsRenameThenLogOut() throws Exception {
        LocalHosts.logIn(server, context, "13800009999");
        // Set after logIn so that the settings screen shows a known name.
        SharedPrefs.setString(context, "user_name", "用户9999");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("用户9999", ((TextView) settings.findViewById(R.id.setting_name)).getText().toString());
        LocalHosts.click(settings.findViewById(R.id.setting_nickname));
        Intent rename = shadowOf(settings).getNextStartedActivity();
        // The settings screen passes the current name on to the rename screen.
        assertEquals("用户9999", rename.getStringExtra("username"));
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, rename).setup().get();
        ((EditText) modify.findViewById(R.id.username)).setText("银价观察");
        LocalHosts.click(modify.findViewById(R.id.modify_nickname));
        await(modify::isFinishing);
        assertEquals("银价观察", SharedPrefs.getString(context, "user_name", ""));
        // Called by hand so that the screen reads user_name from prefs again, as it would when
        // coming back into view.
        settings.onResume();
        assertEquals("银价观察", ((TextView) settings.findViewById(R.id.setting_name)).getText().toString());

        LocalHosts.click(settings.findViewById(R.id.setting_logout));
        // Logging out finishes the screen and clears both the id and the token.
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPrefs.getString(context, "user_id", ""));
        assertEquals("", SharedPrefs.getString(context, "user_token", ""));
    }
}
