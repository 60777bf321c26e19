// Stand-in server part: savants (HOST xianzhe/*): joining, members, checking new books and book reviews.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Checks are comments of kind "check": userId the savant, targetId the book or review, section "book"/"review", type 1 pass / 0 fail, title the reason. */
class SavantApi {

    private final ReaderServer s;
    private final Store st;

    SavantApi(ReaderServer server) {
        s = server;
        st = server.store;
        s.on("api", "xianzhe/getsavantmiandata", r -> {
            Store.User u = r.user();
            List<Object> savants = savants(0);
            int[] perRank = new int[RANKS.length];
            for (int i = 0; i < perRank.length; i++) {
                perRank[i] = savants(i + 1).size();
            }
            return J.ok(J.o("IsAddSavant", u != null && u.savant, "SavantInfo", u != null && u.savant ? info(u) : null, "SavantNum", savants.size(),
                    "SavantNums", perRank, "Savantlist", savants, "BookReviewList", reviews(c -> true),
                    "BookReviewCheckNum", reviews(c -> checks(st, c.id, "review").isEmpty()).size(), "BookCheckNum", waitingBooks().size()));
        });
        s.on("api", "xianzhe/getbookreview", r -> J.ok(J.o("BookReviewList", Store.page(reviews(c -> true), r.page(), 20))));
        s.on("api", "xianzhe/getsavants", r -> J.ok(J.o("Savantlist", Store.page(savants(r.num("Rank", 0)), r.page(), 20))));
        s.on("api", "xianzhe/registersavant", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!s.checkSms(r.str("Mobile"), r.str("UserCode"))) {
                return J.fail(0, "验证码错误");
            }
            u.savant = true;
            u.phone = u.phone.isEmpty() ? r.str("Mobile") : u.phone;
            return J.ok(info(u));
        });
        s.on("api", "androidxianzhe/search", r -> {
            String key = r.str("searchName");
            List<Object> out = new ArrayList<>();
            for (Store.Book b : st.books) {
                if (!key.isEmpty() && b.approve == 2 && (b.name.contains(key) || st.nick(b.authorId).contains(key))) {
                    out.add(J.o("BookId", Integer.parseInt(b.id), "BookName", b.name, "BookCover", s.img("cover-" + b.id), "BookClassId", Integer.parseInt(b.cls),
                            "NewBookClassId", b.cls, "BookCategory", st.className(b), "AuthorName", st.nick(b.authorId), "AuthorId", b.authorId,
                            "AuthorAvatar", s.img("avatar-" + b.authorId), "BookState", "4".equals(b.status) ? 1 : 0, "bookintroduction", b.note,
                            "BookWords", String.valueOf(st.words(b)), "NewestChapterName", BookApi.newest(st, b), "tuCaoNum", "0", "Type", Integer.parseInt(b.type)));
                }
            }
            return J.o("code", 1, "msg", "ok", "data", out);
        });
        s.on("api", "xianzhe/mybookreview", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            // Type 1 my reviews, 2 the reviews I checked, 4 reviews of the users I follow; State 1 all, 2 checking, 3 passed, 4 failed
            int type = r.num("Type", 1), state = r.num("State", 1);
            List<Object> out = new ArrayList<>();
            for (Object o : reviews(c -> type == 2 ? mine(u, c.id, "review") != null : type == 4 ? st.follows.contains(u.id + ">" + c.userId) : c.userId.equals(u.id))) {
                if (state == 1 || ((JsonObject) o).get("CheckResult").getAsInt() == state - 2) {
                    out.add(o);
                }
            }
            return J.ok(J.o("BookCheckNum", waitingBooks().size(), "Comments", Store.page(out, r.page(), 20)));
        });
        // reviews waiting for this savant's check / the ones it passed (State 2) or failed (State 3), as the check screen's tabs send
        s.on("api", "xianzhe/getbookcreviewheck", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.o("Comments", Store.page(reviews(c -> !c.userId.equals(u.id) && mine(u, c.id, "review") == null), r.page(), 20)));
        });
        s.on("api", "xianzhe/approvecommentlist", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            int pass = r.num("State", 2) == 3 ? 0 : 1;
            return J.ok(J.o("Comments", Store.page(reviews(c -> mine(u, c.id, "review") != null && mine(u, c.id, "review").type == pass), r.page(), 20)));
        });
        s.on("api", "xianzhe/getbookreviewcheckstatus", r -> state(r.user(), r.str("CommentBookId"), "review"));
        s.on("api", "androidxianzhe/checkbookreviewaction", r -> check(r, r.str("CommentBookId"), "review"));
        s.on("api", "xianzhe/getnewbookcheck", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> out = new ArrayList<>();
            List<Store.Book> books = new ArrayList<>(st.books);
            books.sort(Comparator.comparing(b -> -b.time));
            // without State: the books waiting for this savant's check; with State (the savant's centre): the books it checked,
            // State 1 all, 2 still checking, 3 passed, 4 failed; CheckAdvice is its advice, 1 pass, 0 not
            int state = r.num("State", 0);
            for (Store.Book b : books) {
                Store.Comment check = mine(u, b.id, "book");
                if (state == 0 ? b.approve == 1 && check == null : check != null && (state == 1 || b.approve == state - 1)) {
                    out.add(J.o("BookId", b.id, "BookName", b.name, "BookDesc", b.note, "NoteForMobile", b.note, "BookCategory", st.className(b), "NewBookClassId", b.cls,
                            "BookAuthorName", st.nick(b.authorId), "BookAuthorAvator", s.img("avatar-" + b.authorId), "CreateTime", Store.date(b.time),
                            "BookExample", st.chapters(b).isEmpty() ? "" : String.join("\n", st.chapters(b).get(0).text), "CheckTime", check == null ? "" : Store.date(check.time),
                            "CheckAdvice", check == null ? 0 : check.type, "CheckResult", check != null && check.type == (b.approve == 2 ? 1 : 0) ? 1 : 0,
                            "CheckState", b.approve == 2 || b.approve == 3 ? b.approve : 1));
                }
            }
            return J.ok(J.o("BookCheckNum", waitingBooks().size(), "Comments", Store.page(out, r.page(), 20)));
        });
        s.on("api", "androidsavantinfo/mybbs", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            CommunityApi community = new CommunityApi(s, true);
            return J.ok(J.list(Store.page(community.list(c -> "post".equals(c.kind) && c.userId.equals(u.id)), r.page(), 20), c -> community.theme(c, u)));
        });
        s.on("api", "androidsavantinfo/myfollow", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> out = new ArrayList<>();
            for (String f : st.follows) {
                Store.User other = f.startsWith(u.id + ">") ? st.user(f.substring(f.indexOf('>') + 1)) : null;
                if (other != null) {
                    out.add(J.o("UserId", other.id, "UserName", other.nick, "UserCover", s.img("avatar-" + other.id), "UserRole", other.savant ? "2" : "1",
                            "UserRoleName", other.savant ? "贤者" : "读者", "FansStatus", st.follows.contains(other.id + ">" + u.id) ? 2 : 1));
                }
            }
            return J.ok(Store.page(out, r.page(), 20));
        });
        s.on("api", "xianzhe/getbookcheckstatus", r -> state(r.user(), r.str("BookId"), "book"));
        s.on("api", "androidxianzhe/checkbookaction", r -> check(r, r.str("BookId"), "book"));
    }

    private List<Store.Book> waitingBooks() {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : st.books) {
            if (b.approve == 1) {
                out.add(b);
            }
        }
        return out;
    }

    static List<Store.Comment> checks(Store st, String targetId, String what) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("check".equals(c.kind) && c.targetId.equals(targetId) && c.section.equals(what)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A review's result from its checks: 0 while unchecked, 1 when at least half passed it, else 2. */
    static int checkResult(List<Store.Comment> checks) {
        int passes = 0;
        for (Store.Comment k : checks) {
            passes += k.type;
        }
        return checks.isEmpty() ? 0 : passes * 2 >= checks.size() ? 1 : 2;
    }

    private Store.Comment mine(Store.User u, String targetId, String what) {
        for (Store.Comment c : checks(st, targetId, what)) {
            if (c.userId.equals(u.id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject info(Store.User u) {
        int passed = 0, failed = 0, reviews = 0;
        for (Store.Comment c : st.comments) {
            if ("check".equals(c.kind) && c.userId.equals(u.id)) {
                passed += c.type;
                failed += 1 - c.type;
            }
            reviews += "review".equals(c.kind) && c.userId.equals(u.id) ? 1 : 0;
        }
        int points = (passed + failed) * 10 + reviews * 20, rank = 0;
        while (rank < RANK_POINTS.length && points >= RANK_POINTS[rank]) {
            rank++;
        }
        String upGrade = rank == RANK_POINTS.length ? null : "积分达到" + RANK_POINTS[rank] + ",<span>还需" + (RANK_POINTS[rank] - points) + "积分</span>";
        return J.o("UserId", u.id, "UserName", u.nick, "UserCover", s.img("avatar-" + u.id), "UserRoleName", RANKS[rank], "UpGrade", upGrade, "BookReviewNum", reviews,
                "CheckNum", passed + failed, "CheckSunccessNum", passed, "CheckFailNum", failed, "RecommendTimes", u.recommendTickets,
                "TotalPoint", rank == RANK_POINTS.length ? points : RANK_POINTS[rank], "CurrentPoint", points, "MyScoreNum", reviews,
                "MyFollowNum", 0, "PerfectReviewNum", 0, "TopReviewNum", 0, "MyRecommendNum", 0);
    }

    /** Savant ranks, and the points each rank after the first needs (a check earns 10, a review 20). */
    private static final String[] RANKS = {"实习贤者", "初级贤者", "中级贤者", "高级贤者", "大贤者"};
    private static final int[] RANK_POINTS = {100, 300, 600, 1000};

    /** The savants of rank 1..5, or all for 0. */
    private List<Object> savants(int rank) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : st.users) {
            JsonObject info = u.savant ? info(u) : null;
            if (info != null && (rank == 0 || RANKS[rank - 1].equals(info.get("UserRoleName").getAsString()))) {
                out.add(info);
            }
        }
        return out;
    }

    private List<Object> reviews(java.util.function.Predicate<Store.Comment> test) {
        List<Object> out = new ArrayList<>();
        List<Store.Comment> newestFirst = new ArrayList<>(st.comments);
        newestFirst.sort(Comparator.comparing(c -> -c.time));
        for (Store.Comment c : newestFirst) {
            if ("review".equals(c.kind) && test.test(c)) {
                JsonObject o = CommunityApi.review(s, c).getAsJsonObject("desc");
                List<Store.Comment> checks = checks(st, c.id, "review");
                List<Object> log = new ArrayList<>();
                for (Store.Comment k : checks) {
                    log.add(J.o("UserId", k.userId, "UserName", st.nick(k.userId), "CheckAdvice", k.type, "Reason", k.title, "CheckTime", Store.date(k.time)));
                }
                o.addProperty("BookCommentId", c.id);
                o.addProperty("Batch", 1);
                o.addProperty("BookReviewState", checks.isEmpty() ? 0 : 1);
                o.addProperty("CheckResult", checkResult(checks));
                o.addProperty("CheckTime", checks.isEmpty() ? "" : Store.date(checks.get(checks.size() - 1).time));
                o.addProperty("CheckAdvice", checks.isEmpty() ? 0 : checks.get(checks.size() - 1).type);
                o.add("ApproveLog", J.v(log));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject state(Store.User u, String targetId, String what) {
        if (u == null) {
            return J.login();
        }
        return J.ok(J.o("BookId", targetId, "Batch", 1, "IsAllowCheck", u.savant && mine(u, targetId, what) == null, "IsAllowRecommend", u.recommendTickets > 0,
                "IsAddXianZhe", u.savant, "RecommendTimes", u.recommendTickets, "IsEssence", false));
    }

    private JsonObject check(Req r, String targetId, String what) {
        Store.User u = r.user();
        if (u == null) {
            return J.login();
        }
        if (!u.savant) {
            return J.fail(0, "只有贤者可以审核");
        }
        Store.Book book = "book".equals(what) ? st.book(targetId) : null;
        Store.Comment review = "review".equals(what) ? st.comment(targetId) : null;
        if (book == null && review == null || book != null && book.approve != 1) {
            return J.fail(0, "没有待审核的内容");
        }
        if (mine(u, targetId, what) != null) {
            return J.fail(0, "已经审核过了");
        }
        boolean pass = "true".equals(r.str("IsPass"));
        if (!pass && r.str("Reason").trim().isEmpty()) {
            return J.fail(0, "请填写不通过的理由");
        }
        Store.Comment c = st.addComment("check", u.id, targetId, "");
        c.section = what;
        c.type = pass ? 1 : 0;
        c.title = r.str("Reason");
        if (book != null) {
            book.approve = pass ? 2 : 3;
        } else if (pass && "true".equals(r.str("IsRecomend")) && u.recommendTickets > 0) {
            u.recommendTickets--;
            review.top = true;
        }
        return J.done("审核完成");
    }
}
