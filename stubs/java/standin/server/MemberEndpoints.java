package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Members: the voice-code sign-in, the trade-account token, the member's name and avatar.
 */
class MemberEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("stand-in/voiceCode", (call, body) -> server.members.codes.get(call.param("mobile")));
        server.endpoints.put("mobile/sendVoice", (call, body) -> {
            server.members.sendCode(call.param("mobile"));
            return "";
        });
        server.endpoints.put("member/getRegLoginUrl", (call, body) -> {
            Members.Member member = server.members.signIn(call.param("mobile"), call.param("code"), server.baseUrl());
            server.devices.of(call.userAgent).uid = member.uid;
            Map<String, Object> regist = new HashMap<>();
            regist.put("uid", member.uid);
            regist.put("is_new", member.token == null ? "1" : "0");
            Map<String, String> urls = new HashMap<>();
            urls.put("login_url", server.baseUrl() + "web/login?uid=" + member.uid);
            urls.put("reg_url", server.baseUrl() + "web/register?uid=" + member.uid);
            regist.put("urls", urls);
            return regist;
        });
        server.endpoints.put("member/setUserToken", (call, body) -> {
            server.members.bindToken(call.param("uid"), call.param("token"));
            return "";
        });
        server.endpoints.put("Member/getMemberInfo", (call, body) -> {
            Members.Member member = server.members.byUid(call.param("u_uid"));
            Map<String, String> user = new HashMap<>();
            user.put("uid", member.uid);
            user.put("name", member.name);
            user.put("headimg", member.headimg);
            return user;
        });
        server.endpoints.put("Member/saveUserName", (call, body) -> {
            Members.Member member = server.members.byToken(call.param("token"));
            member.name = call.param("name");
            return member.name;
        });
    }
}
