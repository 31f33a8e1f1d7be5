package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in for the sign-in service, which is not rebuilt: voice codes by phone (printed to the
 * log, so that a run can read them), members by phone, and the trade-account tokens that the web
 * login pages hand out. A trade call with a token it did not hand out is refused as expired.
 */
class Members {

    static class Member {
        String uid;
        String mobile;
        String name;
        String headimg;
        String token;
    }

    static final String EXPIRED = "1078";

    final SecureRandom random = new SecureRandom();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Member> byMobile = new HashMap<>();
    final Map<String, Member> byUid = new HashMap<>();
    final Map<String, String> issuedTokens = new HashMap<>();
    int nextUid = 10001;

    /** mobile/sendVoice: a new six-digit code for the phone. */
    synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stand-in voice code for " + mobile + ": " + code);
        return code;
    }

    /** member/getRegLoginUrl: checks the code, then finds or makes the member of that phone. */
    synchronized Member signIn(String mobile, String code, String avatarBase) throws StandInServer.Refusal {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new StandInServer.Refusal("1001", "验证码错误");
        }
        codes.remove(mobile);
        Member member = byMobile.get(mobile);
        if (member == null) {
            member = new Member();
            member.uid = String.valueOf(nextUid++);
            member.mobile = mobile;
            member.name = "用户" + mobile.substring(mobile.length() - 4);
            member.headimg = avatarBase + "static/avatar.png";
            byMobile.put(mobile, member);
            byUid.put(member.uid, member);
        }
        return member;
    }

    /** The web login page's submit: a new trade-account token for the member. */
    synchronized String issueToken(String uid) throws StandInServer.Refusal {
        if (!byUid.containsKey(uid)) {
            throw new StandInServer.Refusal("1002", "没有这个用户");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        issuedTokens.put(token, uid);
        return token;
    }

    /** member/setUserToken: binds a token handed out for this member to it. */
    synchronized void bindToken(String uid, String token) throws StandInServer.Refusal {
        if (token == null || !uid.equals(issuedTokens.get(token))) {
            throw new StandInServer.Refusal(EXPIRED, "登录过期，请重新登录");
        }
        byUid.get(uid).token = token;
    }

    /** The member whose bound token this is; any other token is refused as expired. */
    synchronized Member byToken(String token) throws StandInServer.Refusal {
        String uid = token == null ? null : issuedTokens.get(token);
        Member member = uid == null ? null : byUid.get(uid);
        if (member == null || !token.equals(member.token)) {
            throw new StandInServer.Refusal(EXPIRED, "登录过期，请重新登录");
        }
        return member;
    }

    synchronized Member byUid(String uid) throws StandInServer.Refusal {
        Member member = byUid.get(uid);
        if (member == null) {
            throw new StandInServer.Refusal("1002", "没有这个用户");
        }
        return member;
    }

    /** A member without a phone sign-in: the analysts of the forum's content data. */
    synchronized Member add(String name, String headimg) {
        Member member = new Member();
        member.uid = String.valueOf(nextUid++);
        member.name = name;
        member.headimg = headimg;
        byUid.put(member.uid, member);
        return member;
    }

    /** Every member, in the order they joined. */
    synchronized List<Member> all() {
        List<Member> all = new ArrayList<>(byUid.values());
        all.sort(Comparator.comparing(member -> Integer.valueOf(member.uid)));
        return all;
    }
}
