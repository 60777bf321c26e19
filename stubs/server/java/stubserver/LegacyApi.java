// Stand-in server part: the HOST (xUtils) endpoints that live screens still call: tucao, reviews, savants, similar books, rewards, short books, logout.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LegacyApi {

    private final ReaderServer s;
    private final Store st;

    LegacyApi(ReaderServer server) {
        s = server;
        st = server.store;
        // tucao: comments of kind "tucao" on a chapter (targetId), paragraph id in section, colour in title
        s.on("api", "long/getCommedyNum", r -> {
            List<Object> out = new ArrayList<>();
            // the reader asks for the previous, current and next chapter at once: "12,13,14"
            for (String id : r.str("ChapterId").split(",")) {
                List<Object> plist = new ArrayList<>();
                Store.Chapter c = st.chapter(id);
                for (int p = 1; c != null && p <= c.text.size(); p++) {
                    int n = tucaos(c.id, String.valueOf(p)).size();
                    if (n > 0) {
                        plist.add(J.o("pid", p, "num", n, "paragraphPosition", p - 1));
                    }
                }
                out.add(J.o("chapterId", id, "plist", plist));
            }
            return J.ok(out);
        });
        s.on("new", "long/getCommedyList", r -> J.ok(J.list(tucaos(r.str("ChapterId"), r.str("SectionId")), this::tucao)));
        s.on("new", "user/sendtucao", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (u.phone.isEmpty()) {
                return J.fail(0, "请先绑定手机号");
            }
            String content = r.str("Content").trim();
            if (content.isEmpty() || content.length() > 40 || st.chapter(r.str("ChapterId")) == null) {
                return J.fail(0, "吐槽内容为空或过长");
            }
            Store.Comment c = st.addComment("tucao", u.id, r.str("ChapterId"), content);
            c.section = r.str("PId");
            c.title = r.str("TucaoColor");
            c.bookId = r.str("BookId");
            return J.o("code", 1, "msg", "吐槽成功", "data", J.list(tucaos(c.targetId, c.section), this::tucao));
        });

        // book reviews (kind "review" on a book)
        s.on("api", "comment/getBookInfoCommentAndTalk", r -> {
            List<Store.Comment> list = reviews(r.str("id"));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : Store.page(list, r.page(), 20)) {
                out.add(CommunityApi.review(s, c).get("desc"));
            }
            int top = 0;
            int excellent = 0;
            for (Store.Comment c : list) {
                top += c.top ? 1 : 0;
                // 精华: a review that the savants' check passed
                excellent += SavantApi.checkResult(SavantApi.checks(st, c.id, "review")) == 1 ? 1 : 0;
            }
            return J.ok(J.o("TopCommentSum", String.valueOf(top), "ExcellentCommentSum", String.valueOf(excellent), "CommentSum", String.valueOf(list.size()), "Comments", out));
        });
        s.on("api", "xianzhe/getbookstatus", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.Mark read = u == null ? null : st.mark(st.reads, u.id, b.id);
            JsonObject out = BookApi.card(s, b);
            out.addProperty("Partnership", b.vip ? "1" : "0");
            out.addProperty("BookAuthorNickName", st.nick(b.authorId));
            out.addProperty("BookAuthorAvatar", s.img("avatar-" + b.authorId));
            out.addProperty("NewestChapterNum", String.valueOf(st.chapters(b).size()));
            out.addProperty("BookWords", String.valueOf(st.words(b)));
            out.addProperty("IsAllowWrite", u != null && !u.phone.isEmpty());
            out.addProperty("IsAddXianZhe", u != null && u.savant);
            out.addProperty("IsReadEnough", read != null);
            out.addProperty("RecommendTimes", u == null ? 0 : u.recommendTickets);
            return J.ok(out);
        });
        s.on("api", "xianzhe/writebookreview", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("BookId"));
            if (u == null) {
                return J.login();
            }
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            // the app sends the review as HTML in Base64; its text is what counts and what is kept
            String html = new String(java.util.Base64.getMimeDecoder().decode(r.str("Content")), java.nio.charset.StandardCharsets.UTF_8);
            String text = java.util.regex.Pattern.compile("&#(\\d+);").matcher(html.replaceAll("<[^>]*>", "")).replaceAll(m -> new String(Character.toChars(Integer.parseInt(m.group(1))))).trim();
            if (r.str("Title").trim().length() < 5 || text.length() < 400 || text.length() > 10000) {
                return J.fail(0, "标题至少5个字，内容400到10000字");
            }
            Store.Comment c = st.addComment("review", u.id, b.id, text);
            c.title = r.str("Title");
            c.bookId = b.id;
            c.stars = Math.max(1, Math.min(5, r.num("Star", 5)));
            return J.o("code", 1, "msg", "书评已发表", "data", J.o("BookId", b.id, "CommentId", c.id));
        });

        // discussions of the old detail screens
        s.on("api", "androidcomment/sendcomment", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (r.str("content").trim().isEmpty()) {
                return J.fail(0, "内容不能为空");
            }
            Store.Comment c = st.addComment("comment", u.id, r.str("id"), r.str("content"));
            c.type = 3;
            c.title = r.str("isAuthor");
            return J.o("code", 1, "msg", "发表成功", "data", tr(c));
        });
        s.on("api", "androidcomment/sendreply", r -> {
            Store.User u = r.user();
            Store.Comment parent = st.comment(r.str("parentId"));
            if (u == null) {
                return J.login();
            }
            if (parent == null || r.str("content").trim().isEmpty()) {
                return J.fail(0, "回复失败");
            }
            Store.Comment c = st.addComment("comment", u.id, parent.targetId, r.str("content"));
            c.type = parent.type;
            c.parentId = parent.id;
            c.section = r.str("quoteId");
            c.title = r.str("isAuthor");
            return J.o("code", 1, "msg", "回复成功", "data", tr(c));
        });
        // a reply in a post's or review's thread (parentId "0" = to the thread itself)
        s.on("api", "androidsociety/sendbbsreply", r -> {
            Store.User u = r.user();
            Store.Comment thread = st.comment(r.str("BbsId"));
            if (u == null) {
                return J.login();
            }
            if (thread == null || r.str("content").trim().isEmpty()) {
                return J.fail(0, "回复失败");
            }
            Store.Comment parent = st.comment(r.str("parentId"));
            Store.Comment c = st.addComment("comment", u.id, thread.id, r.str("content"));
            c.type = "post".equals(thread.kind) ? 4 : "review".equals(thread.kind) ? 2 : thread.type;
            c.parentId = parent == null ? "" : parent.id;
            c.section = "0".equals(r.str("quoteId")) ? "" : r.str("quoteId");
            c.title = r.str("isAuthor");
            return J.o("code", 1, "msg", "回复成功", "data", tr(c));
        });
        s.on("api", "androidsociety/getSocietyThemeListByUserId", r -> {
            Store.User viewer = r.user();
            CommunityApi community = new CommunityApi(s, true);
            List<Store.Comment> list = community.list(c -> "post".equals(c.kind) && c.userId.equals(r.str("targetUserId")));
            list.sort(Comparator.comparing(c -> -c.time));
            return J.ok(J.list(Store.page(list, r.page(), 20), c -> community.theme(c, viewer)));
        });
        s.on("api", "androidtongren/gettongrendetail", r -> new BookApi(s, true).fanWork(r));
        s.on("api", "androidbook/checklike", r -> zan(r, false));
        s.on("api", "androidbook/sendlike", r -> zan(r, true));

        // end of a book
        s.on("api", "androidbookshelf/getsimilarbooklist", r -> {
            Store.Book b = st.book(r.str("bookId"));
            List<Object> out = new ArrayList<>();
            for (Store.Book x : st.books) {
                if (b != null && x != b && x.type.equals(b.type) && (x.cls.equals(b.cls) || x.sex.equals(b.sex)) && x.approve == 2) {
                    JsonObject c = BookApi.card(s, x);
                    c.addProperty("BookState", "4".equals(x.status) ? 1 : 0);
                    c.addProperty("AuthorAvatar", s.img("avatar-" + x.authorId));
                    c.addProperty("IsEunuch", false);
                    c.addProperty("NewBookClassId", x.cls);
                    c.addProperty("BookDesc", x.note);
                    out.add(c);
                }
            }
            return J.ok(out);
        });
        s.on("api", "book/getreadinfo", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            return J.ok(J.o("Reward", String.valueOf(b.reward), "Comment", String.valueOf(CommunityApi.count(st, "comment", b.id)), "TongRen", String.valueOf(CommunityApi.count(st, "tongren", b.id)),
                    "FavoriteNum", String.valueOf(b.favorites), "Topic", String.valueOf(reviews(b.id).size())));
        });
        s.on("api", "androidbookshelf/getrewardlist", r -> rewards(r, false));
        s.on("api", "androidbookshelf/getrewardtoplist", r -> rewards(r, true));

        // short books: bought whole
        s.on("api", "infSubscribe/getBookShortForm", r -> {
            Store.Book b = st.book(r.str("BookId"));
            Store.User u = r.user();
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            int price = b.price * st.chapters(b).size();
            return J.ok(J.o("Price", String.valueOf(price), "OriginaTotalFee", String.valueOf(price), "OriginalUnitPrice", String.valueOf(b.price),
                    "Coin", String.valueOf(u == null ? 0 : u.coins)));
        });
        // the subscribe dialog takes code 2 (bought now) and 5 (bought before) as success here
        s.on("api", "infSubscribe/BuyBookShort", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("BookId"));
            if (u == null) {
                return J.login();
            }
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            if (st.bought.contains(u.id + ":book:" + b.id)) {
                return J.fail(5, "已订阅");
            }
            if (!st.spend(u, b.price * st.chapters(b).size(), "buy", "《" + b.name + "》", b.id)) {
                return J.fail(0, "世界币不足");
            }
            st.bought.add(u.id + ":book:" + b.id);
            return J.fail(2, "订阅成功");
        });
        s.on("api", "androidpassport/logout", r -> {
            Store.User u = r.user();
            if (u != null) {
                u.token = null;
            }
            return J.ok();
        });
    }

    /** A discussion line as the old thread screens (Tr* entities) read it. */
    private JsonObject tr(Store.Comment c) {
        Store.Comment quoted = st.comment(c.section);
        Store.Book b = st.book(c.bookId);
        return J.o("CommentId", c.id, "TrReplyId", c.id, "TrContent", c.content, "TrIsAuthor", c.title, "TrIsAuthorOfBook", b != null && b.authorId.equals(c.userId) ? "1" : "0",
                "FloorNo", "1", "TrUserAvatar", s.img("avatar-" + c.userId), "TrUserLevel", "1", "TrUserNickName", st.nick(c.userId), "TrCreateTime", Store.date(c.time),
                "TrSex", "1", "TrUserId", c.userId, "TrPictures", String.join(",", c.images), "TrList", new ArrayList<>(),
                "TrQuote", quoted == null ? null : J.o("TrQuoteId", quoted.id, "TrContent", quoted.content, "TrUserId", quoted.userId, "TrUserNickName", st.nick(quoted.userId), "TrSex", "1"));
    }

    private List<Store.Comment> tucaos(String chapterId, String pid) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("tucao".equals(c.kind) && c.targetId.equals(chapterId) && (pid.isEmpty() || c.section.equals(pid))) {
                out.add(c);
            }
        }
        return out;
    }

    private Object tucao(Store.Comment c) {
        return J.o("TucaoId", c.id, "TucaoCover", s.img("avatar-" + c.userId), "TucaoContent", c.content, "TucaoColor", c.title);
    }

    private List<Store.Comment> reviews(String bookId) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("review".equals(c.kind) && c.targetId.equals(bookId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((Store.Comment c) -> !c.top).thenComparing(c -> -c.time));
        return out;
    }

    private JsonObject zan(Req r, boolean toggle) {
        Store.User u = r.user();
        Store.Comment c = st.comment(r.str("commentId"));
        if (c == null) {
            return J.fail(0, "内容不存在");
        }
        if (toggle) {
            if (u == null) {
                return J.login();
            }
            if (!c.likes.remove(u.id)) {
                c.likes.add(u.id);
            }
        }
        return J.ok(J.o("isLike", u != null && c.likes.contains(u.id), "isHate", u != null && c.hates.contains(u.id), "likeNums", String.valueOf(c.likes.size())));
    }

    /** Givers of a book, the latest first or (top) the most coins first. */
    private JsonObject rewards(Req r, boolean top) {
        String bookId = r.str("TargetId");
        List<Object> out = new ArrayList<>();
        if (top) {
            for (String[] f : new BookApi(s, true).fans(bookId)) {
                out.add(giver(f[0], "打赏了" + f[1] + "世界币"));
            }
        } else {
            for (int i = st.bills.size() - 1; i >= 0; i--) {
                Store.Bill b = st.bills.get(i);
                if ("reward".equals(b.kind) && bookId.equals(b.bookId)) {
                    out.add(giver(b.userId, "打赏了" + -b.amount + "世界币"));
                }
            }
        }
        return J.ok(J.o("RewardList", Store.page(out, r.page(), 20)));
    }

    private JsonObject giver(String userId, String operate) {
        Store.User u = st.user(userId);
        return J.o("UserId", userId, "UserNickName", st.nick(userId), "UserAvatar", s.img("avatar-" + userId), "UserSex", u == null ? "1" : u.gender,
                "UserLevel", String.valueOf(u == null ? 1 : u.level), "RewardOperate", operate);
    }
}
