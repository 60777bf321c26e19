// Stand-in server part: accounts (register, login, SMS, profile, sign-in days, bindings, settings, badges), ads, version, tab icons.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers account handlers on the server's "new" and "m" hosts; each lambda reads request fields
 * and answers with J.ok, J.fail, J.done or J.login, the last whenever r.user() gives null. All
 * state is held in the server's shared Store: its users with tokens, sign days, coins, settings,
 * badges and third-party bindings, plus the ads, releases and tab icons. Codes are sent through
 * sendSms. code() checks a code against lastSmsCode, and an empty code never matches. login()
 * keeps a token the user already holds and returns info(), which builds the profile by scanning
 * books, comments and follows. sign() records today and adds one recommend ticket; signed() checks
 * for today.
 */
class AccountApi {

    /** Price in coins of a nickname change after the first one. */
    static final int NICK_PRICE = 50;

    AccountApi(ReaderServer s) {
        Store st = s.store;
        s.on("new", "Passport/login", r -> {
            String name = r.str("UserName");
            for (Store.User u : st.users) {
                if ((name.equals(u.phone) || name.equals(u.nick) || name.equals(u.id)) && u.password.equals(r.str("Password")) && !u.password.isEmpty()) {
                    return login(s, u);
                }
            }
            return J.fail(0, "用户名或密码错误");
        });
        s.on("new", "Passport/SendSms", r -> {
            String phone = r.str("mobile");
            if (!phone.matches("1\\d{10}")) {
                return J.fail(0, "手机号格式不正确");
            }
            boolean known = st.userByPhone(phone) != null;
            if ("register".equals(r.str("type")) && known) {
                return J.fail(0, "该手机号已注册");
            }
            if ("login".equals(r.str("type")) && !known) {
                return J.fail(0, "该手机号未注册");
            }
            s.sendSms(phone);
            return J.done("验证码已发送");
        });
        s.on("new", "Passport/register", r -> {
            String phone = r.str("UserName"), nick = r.str("UserNickname");
            if (!s.checkSms(phone, r.str("UserCode"))) {
                return J.fail(0, "验证码错误");
            }
            if (st.userByPhone(phone) != null) {
                return J.fail(0, "该手机号已注册");
            }
            if (r.str("Password").length() < 6 || nick.isEmpty()) {
                return J.fail(0, "密码至少6位，昵称不能为空");
            }
            for (Store.User u : st.users) {
                if (u.nick.equals(nick)) {
                    return J.fail(0, "昵称已被使用");
                }
            }
            Store.User u = new Store.User();
            u.id = st.id();
            u.phone = phone;
            u.password = r.str("Password");
            u.nick = nick;
            u.created = System.currentTimeMillis();
            st.users.add(u);
            JsonObject out = login(s, u);
            out.getAsJsonObject("data").addProperty("IsFirstReg", 1);
            return out;
        });
        s.on("new", "passport/smslogin", r -> {
            Store.User u = st.userByPhone(r.str("mobile"));
            if (u == null || !s.checkSms(u.phone, r.str("smscode"))) {
                return J.fail(0, "验证码错误");
            }
            return login(s, u);
        });
        s.on("new", "user/getUserOpen", r -> {
            String site = r.str("OpenSiteId"), openId = r.str("openId");
            if (openId.isEmpty()) {
                return J.fail(0, "授权失败");
            }
            for (Store.User u : st.users) {
                if (openId.equals(u.open.get(site))) {
                    return login(s, u);
                }
            }
            Store.User u = new Store.User();
            u.id = st.id();
            u.nick = r.str("OpenNickName").isEmpty() ? "用户" + u.id : r.str("OpenNickName");
            u.open.put(site, openId);
            u.created = System.currentTimeMillis();
            st.users.add(u);
            JsonObject out = login(s, u);
            out.getAsJsonObject("data").addProperty("IsFirstReg", 1);
            return out;
        });
        s.on("new", "passport/sendChangePwdCode", r -> sms(s, r.str("Mobile"), st.userByPhone(r.str("Mobile")) != null));
        s.on("new", "passport/validateChangePwdCode", r -> code(s, r.str("Mobile"), r.str("Code")) ? J.ok() : J.fail(0, "验证码错误"));
        s.on("new", "passport/changePwdDirect", r -> {
            Store.User u = st.userByPhone(r.str("Mobile"));
            if (u == null || !code(s, u.phone, r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            if (r.str("NewPassword").length() < 6) {
                return J.fail(0, "密码至少6位");
            }
            u.password = r.str("NewPassword");
            u.token = null;
            return J.done("密码已修改，请重新登录");
        });
        s.on("new", "User/userinfo", r -> {
            Store.User u = st.user(r.str("UserId"));
            return u == null ? J.fail(0, "用户不存在") : J.ok(info(s, u));
        });
        s.on("new", "user/changeGenderChannel", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            u.genderChannel = r.str("GenderChannel");
            return J.ok();
        });
        s.on("new", "user/issign", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.o("IsSign", signed(u) ? 1 : 0, "SignDays", u.signDays.size()));
        });
        s.on("new", "user/quicksign", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (signed(u)) {
                return J.fail(0, "今天已经签到过了");
            }
            sign(u);
            return J.o("code", 1, "msg", "签到成功，获得1张推荐票", "data", J.o("IsSign", 1, "SignDays", u.signDays.size()));
        });
        s.on("new", "User/ticketnum", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.o("Coin", u.coins, "RecommendNum", u.recommendTickets, "MonthNum", u.monthTickets, "MonthTicket", u.monthTickets));
        });
        s.on("new", "tabicon/getList", r -> {
            // the store's tab icons, one a tab, each with its "-check" (selected) look; with none the app keeps its own
            List<Object> icons = new ArrayList<>(), checked = new ArrayList<>();
            for (String name : st.tabIcons) {
                icons.add(s.img(name));
                checked.add(s.img(name + "-check"));
            }
            return J.ok(J.o("IconUrls", icons, "IconUrls2", checked, "ShowNewIcon", icons.isEmpty() ? "0" : "1"));
        });
        s.on("new", "ad/getadinfo", r -> {
            for (java.util.Map<String, String> ad : st.ads) {
                if (ad.get("positionId").equals(r.str("positionId"))) {
                    return J.ok(J.o("Source", Integer.parseInt(ad.get("Source")), "Img", s.img(ad.get("Img")), "Descr", ad.get("Descr"), "Config", Integer.parseInt(ad.getOrDefault("Config", "0"))));
                }
            }
            return J.fail(0, "暂无广告");
        });
        s.on("new", "recommend/getSplashAd", r -> J.fail(0, "暂无广告"));
        s.on("new", "ad/advideolog", r -> J.fail(0, "暂无广告"));
        s.on("new", "version/check", r -> {
            java.util.Map<String, String> rel = st.releases.isEmpty() ? null : st.releases.get(st.releases.size() - 1);
            if (rel == null || Integer.parseInt(rel.get("code")) <= r.num("VersionCode", 0)) {
                return J.fail(0, "已是最新版本");
            }
            return J.ok(J.o("VersionName", rel.get("name"), "UpdateContent", rel.get("content"), "Necessary", Integer.parseInt(rel.get("necessary")),
                    "OnlyForOffical", "0", "Percentage", rel.get("percentage"), "DownloadUrl", s.base("m") + "download/reader-" + rel.get("name") + ".apk"));
        });
        // no signed build of the app exists here: the "package" of a release is its note, which the app's same-signer check refuses
        s.on("m", "download/*", r -> {
            for (java.util.Map<String, String> rel : st.releases) {
                if (r.rest.equals("reader-" + rel.get("name") + ".apk")) {
                    return rel.get("content");
                }
            }
            return J.fail(0, "文件不存在");
        });
        s.on("m", "app/savepower", r -> J.ok());
        // SignHOST pages that WebActivity opens
        s.on("m", "user/usersign", r -> {
            Store.User u = r.user();
            if (u == null) {
                return page("签到", "<p>请先登录</p>");
            }
            if ("1".equals(r.str("sign")) && !signed(u)) {
                sign(u);
            }
            return page("签到", "<p>" + u.nick + " 已签到 " + u.signDays.size() + " 天</p><p>" + String.join(" ", u.signDays) + "</p>"
                    + (signed(u) ? "<p>今日已签到</p>" : "<a href=\"?UserId=" + u.id + "&UserToken=" + u.token + "&sign=1\">签到</a>"));
        });
        s.on("m", "index/statement/1", r -> page("免责声明", "<p>本应用免责声明。</p>"));
        s.on("m", "index/statement/2", r -> page("会员协议", "<p>本应用会员服务协议。</p>"));

        // profile and settings
        s.on("new", "User/edituserinfo", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String field = r.str("Field"), value = r.str("Value");
            switch (field) {
                case "UserNickname":
                    if (u.nickChanged && !st.spend(u, NICK_PRICE, "buy", "修改昵称", "")) {
                        return J.fail(2, "世界币不足");
                    }
                    u.nick = value;
                    u.nickChanged = true;
                    break;
                case "UserGender": u.gender = value; break;
                case "UserSign": u.sign = value; break;
                case "UserBirthday": u.birthday = value.replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1年$2月$3日"); break; // the app sends yyyyMMdd, reads yyyy年MM月dd日
                case "RealName": u.realName = value; break;
                case "IDNo": u.idNo = value; break;
                case "Email": u.email = value; break;
                case "QQ": u.qq = value; break;
                case "Address": u.address = value; break;
                case "RepresentedId": u.representedBookId = value; break;
                default: return J.fail(0, "不能修改" + field);
            }
            return J.ok(J.o("Coin", u.coins, "UserToken", u.token, "ChangeNickCoin", u.nickChanged ? NICK_PRICE : 0));
        });
        s.on("new", "User/editavatar", r -> avatar(s, r, "ImgData"));
        s.on("new", "user/seggestion", r -> {
            Store.User u = r.user();
            if (r.str("Content").isEmpty()) {
                return J.fail(0, "内容不能为空");
            }
            Store.Comment c = st.addComment("feedback", u == null ? "" : u.id, "", r.str("Content"));
            c.title = r.str("ContactWay");
            return J.done("感谢反馈");
        });
        s.on("new", "setting/info", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.o("AutoVipRenew", Integer.parseInt(u.settings.getOrDefault("autoVipRenew", "0")),
                    "AutoSubscribe", Integer.parseInt(u.settings.getOrDefault("autoSubscribe", "0"))));
        });
        s.on("new", "setting/switch", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!r.str("option").matches("autoVipRenew|autoSubscribe") || !r.str("value").matches("[01]")) {
                return J.fail(0, "设置项不正确");
            }
            u.settings.put(r.str("option"), r.str("value"));
            return J.ok();
        });
        s.on("new", "badge/getMyAll", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.o("Badges", J.list(u.badges, b -> J.o("BadgeId", b, "Img", s.img("badge-" + b), "IsShow", u.shownBadges.contains(b) ? 1 : 0))));
        });
        s.on("new", "badge/setBadgesShowing", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<String> chosen = new ArrayList<>(Arrays.asList(r.str("BadgeIds").split("[,|]")));
            chosen.retainAll(u.badges);
            u.shownBadges = chosen;
            return J.ok();
        });

        // phone, e-mail and third-party bindings
        s.on("new", "user/sendBindMobileCode", r -> sms(s, r.str("Mobile"), st.userByPhone(r.str("Mobile")) == null));
        s.on("new", "user/bindMobile", r -> {
            // a first third-party login binds its phone before the app holds the login: it sends the new user's id alone,
            // which counts for an account that came from a third party and has no phone yet (the SMS code proves the phone)
            Store.User fresh = st.user(r.str("UserId"));
            Store.User u = r.user() != null ? r.user() : fresh != null && fresh.phone.isEmpty() && !fresh.open.isEmpty() ? fresh : null;
            if (u == null) {
                return J.login();
            }
            if (!code(s, r.str("Mobile"), r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            if (!r.str("Password").isEmpty()) {
                if (!r.str("Password").equals(r.str("ConfirmPassword"))) {
                    return J.fail(0, "两次密码不一致");
                }
                u.password = r.str("Password");
            }
            u.phone = r.str("Mobile");
            return J.ok(info(s, u));
        });
        s.on("new", "user/sendChangeMobileCode", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : sms(s, u.phone, !u.phone.isEmpty());
        });
        s.on("new", "user/changeMobileNext", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            return code(s, u.phone, r.str("Code")) && u.password.equals(r.str("Password")) ? J.ok() : J.fail(0, "验证码或密码错误");
        });
        s.on("new", "user/sendNewMobileCode", r -> sms(s, r.str("Mobile"), st.userByPhone(r.str("Mobile")) == null));
        s.on("new", "user/changeNewMobile", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!code(s, r.str("Mobile"), r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            u.phone = r.str("Mobile");
            return J.ok();
        });
        s.on("new", "user/sendBindEmailCode", r -> email(s, r.str("Email")));
        s.on("new", "user/sendUnbindEmailCode", r -> email(s, r.str("Email")));
        s.on("new", "user/bindEmail", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!code(s, r.str("Email"), r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            u.email = r.str("Email");
            return J.ok();
        });
        s.on("new", "user/unbindEmail", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!u.email.equals(r.str("Email")) || !code(s, u.email, r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            u.email = "";
            return J.ok();
        });
        s.on("new", "user/getAllOpen", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            return J.ok(J.o("Email", u.email, "Mobile", u.phone, "Opens", J.list(u.open.entrySet(), e -> J.o("ConnectId", e.getKey() + u.id, "UserId", u.id,
                    "OpenId", e.getValue(), "OpenKey", "", "OpenToken", "", "OpenNickName", u.openNick.getOrDefault(e.getKey(), u.nick), "OpenSiteId", e.getKey(), "Note", ""))));
        });
        s.on("new", "user/bindOpen", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String site = r.str("OpenSiteId");
            for (Store.User other : st.users) {
                if (other != u && r.str("OpenId").equals(other.open.get(site))) {
                    return J.fail(0, "该账号已绑定其他用户");
                }
            }
            boolean first = u.open.put(site, r.str("OpenId")) == null;
            u.openNick.put(site, r.str("OpenNickName"));
            if (first) {
                u.recommendTickets++;
            }
            return J.ok(J.o("TicketNum", first ? 1 : 0, "TotalTicket", u.recommendTickets));
        });
        s.on("new", "user/sendUnbindOpenCode", r -> sms(s, r.str("Mobile"), st.userByPhone(r.str("Mobile")) != null));
        s.on("new", "user/unbindOpen", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!u.phone.equals(r.str("Mobile")) || !code(s, u.phone, r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            u.open.remove(r.str("OpenSiteId"));
            return J.ok();
        });
    }

    /** Keeps the user's new avatar, sent in Base64 under the field, under the name the other replies give the user's avatar. */
    static JsonObject avatar(ReaderServer s, Req r, String field) {
        Store.User u = r.user();
        if (u == null) {
            return J.login();
        }
        byte[] avatar = r.image(field);
        if (avatar.length == 0) {
            return J.fail(0, "头像上传失败");
        }
        s.upload("avatar-" + u.id, avatar);
        u.avatar = s.img("avatar-" + u.id);
        return J.ok(u.avatar);
    }

    /** The session token stays valid across logins until a logout or a password change clears it. */
    static JsonObject login(ReaderServer s, Store.User u) {
        u.token = u.token != null ? u.token : Store.token();
        return J.ok(info(s, u));
    }

    static boolean signed(Store.User u) {
        return u.signDays.contains(Store.day(System.currentTimeMillis()));
    }

    static void sign(Store.User u) {
        u.signDays.add(Store.day(System.currentTimeMillis()));
        u.recommendTickets++;
    }

    static JsonObject sms(ReaderServer s, String phone, boolean allowed) {
        if (!phone.matches("1\\d{10}") || !allowed) {
            return J.fail(0, "手机号不可用");
        }
        s.sendSms(phone);
        return J.done("验证码已发送");
    }

    /** E-mail codes are logged like SMS codes. */
    static JsonObject email(ReaderServer s, String email) {
        if (!email.contains("@")) {
            return J.fail(0, "邮箱格式不正确");
        }
        s.sendSms(email);
        return J.done("验证码已发送");
    }

    static boolean code(ReaderServer s, String phone, String code) {
        return code.equals(s.lastSmsCode(phone)) && !code.isEmpty();
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** The profile as Personal_Info_Entity reads it. */
    static JsonObject info(ReaderServer s, Store.User u) {
        Store st = s.store;
        List<Object> books = new ArrayList<>();
        for (Store.Book b : st.books) {
            if (b.authorId.equals(u.id)) {
                books.add(J.o("BookName", b.name, "BookId", b.id));
            }
        }
        int posts = 0, reviews = 0, replies = 0, fans = 0, follows = 0;
        for (Store.Comment c : st.comments) {
            if (c.userId.equals(u.id)) {
                posts += "post".equals(c.kind) ? 1 : 0;
                reviews += "review".equals(c.kind) ? 1 : 0;
                replies += "comment".equals(c.kind) ? 1 : 0;
            }
        }
        for (String f : st.follows) {
            fans += f.endsWith(">" + u.id) ? 1 : 0;
            follows += f.startsWith(u.id + ">") ? 1 : 0;
        }
        Store.Book represented = st.book(u.representedBookId);
        return J.o("UserId", u.id, "UserToken", u.token, "UserNickname", u.nick, "UserPhoneNumber", u.phone, "BindedMobile", u.phone, "UserEmail", u.email,
                "UserSign", u.sign, "UserGender", u.gender, "GenderChannel", u.genderChannel, "UserAvatar", u.avatar.isEmpty() ? s.img("avatar-" + u.id) : u.avatar,
                "UserBirthday", u.birthday, "UserLevel", String.valueOf(u.level), "RoleLevel", String.valueOf(u.level), "Badges", u.shownBadges, "IsVip", u.vip() ? 1 : 0, "VipExpired", u.vipExpire / 1000,
                "UserCoin", u.coins, "ChangeNickCoin", u.nickChanged ? NICK_PRICE : 0, "IsAuthor", u.author, "AuthorName", u.penName, "IsFirstReg", 0,
                "RealName", u.realName, "IDNo", u.idNo, "Address", u.address, "Tencent_QQ", u.qq, "ConnectId", "", "IsCompleted", !u.phone.isEmpty(),
                "UserCommentNum", String.valueOf(replies), "UserBookCommentNum", String.valueOf(reviews), "ThemeNum", posts, "BookNum", books.size(),
                "ContactsNum", follows, "BookReviewFollowNum", fans, "IsAddXianZhe", u.savant,
                "AuthorInfo", u.author ? J.o("UserId", u.id, "AuthorName", u.penName, "Status", "1", "Mobile", u.phone, "Email", u.email, "QQ", u.qq,
                        "RepresentedId", u.representedBookId, "RepresentedName", represented == null ? "" : represented.name, "Books", books) : null);
    }
}
