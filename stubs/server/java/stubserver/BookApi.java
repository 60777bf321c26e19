// Stand-in server part: books (long, comic, audio), catalog, reading, shelf, history, purchases, downloads, tickets and rewards.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BookApi {

    private final ReaderServer s;
    private final Store st;

    /** A helper that registers nothing, for the shapes and sums below. */
    BookApi(ReaderServer server, boolean helperOnly) {
        s = server;
        st = server.store;
    }

    BookApi(ReaderServer server) {
        this(server, true);
        s.on("new", "Works/book", r -> {
            Store.Book b = st.book(r.str("BookId"));
            return b == null ? J.fail(0, "书籍不存在") : J.ok(detail(b, r.user()));
        });
        s.on("new", "book/newcatalog", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = r.user();
            long since = r.num("UpdateTime", 0);
            List<Object> list = new ArrayList<>();
            int no = 0;
            for (Store.Chapter c : st.chapters(b)) {
                list.add(J.o("ChapterId", c.id, "VolumeId", st.volumeOf(b, c).id, "VolumeTitle", st.volumeOf(b, c).title, "Title", c.title, "ChapterNo", ++no,
                        "IsVip", c.vip ? "1" : "0", "IsBuy", c.vip && st.owns(u, b, c) ? 1 : 0, "IsChange", since > 0 && c.time / 1000 > since ? "1" : "0", "LastModifyTime", c.time / 1000, "Status", "2",
                        "VipType", b.vip ? 1 : 0, "IsEditPass", 1, "StatusIcon", 0));
            }
            return J.ok(J.o("UpdateTime", b.time / 1000, "ChapterList", list));
        });
        s.on("new", "Works/catalog", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            List<Object> volumes = new ArrayList<>();
            for (Store.Volume v : b.volumes) {
                volumes.add(J.o("VolumeId", v.id, "Title", v.title));
            }
            return J.ok(J.o("UpdateTime", String.valueOf(b.time / 1000), "Catalog", volumes));
        });
        s.on("new", "long/readbook", r -> read(r));
        s.on("api", "androidbook/getReadBook", r -> read(r));
        s.on("new", "user/adduserreadlog", r -> readLog(r, r.str("lastReadChapterId")));
        s.on("new", "comicbook/adduserreadlog", r -> readLog(r, r.str("LastReadChapterId")));
        s.on("new", "soundsbook/read", r -> {
            Store.Book b = st.bookOf(r.str("ChapterId"));
            if (b != null) {
                b.pv++;
            }
            return b == null ? J.fail(0, "章节不存在") : readLog(r, r.str("ChapterId"));
        });

        // shelf and history
        s.on("new", "Bookshelf/newIndex", r -> {
            Store.User u = r.user();
            List<Store.Mark> marks = u == null ? new ArrayList<>() : marks(st.shelf, u, "");
            marks.sort(Comparator.comparing((Store.Mark m) -> !m.top).thenComparing(m -> -m.time));
            if (!marks.isEmpty() || r.page() > 1) {
                return marks.size() <= (r.page() - 1) * 20 ? J.fail(0, "没有更多了~") : J.ok(J.list(Store.page(marks, r.page(), 20), m -> shelfItem(m, u)));
            }
            // a guest or an empty shelf gets the most read books, marked as recommendations
            List<Store.Book> top = new ArrayList<>(st.books);
            top.removeIf(b -> b.approve != 2 || st.chapters(b).isEmpty());
            top.sort(Comparator.comparing(b -> -b.pv));
            return J.ok(J.list(top.subList(0, Math.min(6, top.size())), b -> {
                JsonObject c = card(b);
                c.addProperty("Recommend", "1");
                c.addProperty("Top", "0");
                return c;
            }));
        });
        s.on("new", "Bookshelf/newSearch", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.list(marks(st.shelf, u, r.str("Keywords")), m -> shelfItem(m, u)));
        });
        s.on("new", "Bookshelf/readhistory", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Store.Mark> marks = marks(st.reads, u, "");
            marks.sort(Comparator.comparing(m -> -m.time));
            return J.ok(J.list(Store.page(marks, r.page(), 20), m -> shelfItem(m, u)));
        });
        s.on("new", "bookshelf/searchread", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(J.list(marks(st.reads, u, r.str("Keywords")), m -> shelfItem(m, u)));
        });
        s.on("new", "bookshelf/delRead", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            st.reads.remove(st.mark(st.reads, u.id, r.str("BookId")));
            return J.ok(J.list(marks(st.reads, u, ""), m -> shelfItem(m, u)));
        });
        s.on("new", "Bookshelf/topbook", r -> {
            Store.User u = r.user();
            Store.Mark m = u == null ? null : st.mark(st.shelf, u.id, r.str("BookId"));
            if (m == null) {
                return u == null ? J.login() : J.fail(0, "书架中没有这本书");
            }
            m.top = "1".equals(r.str("Top"));
            return J.ok();
        });
        s.on("new", "Works/bookpursue", r -> pursue(r.user(), r.str("BookId"), !"1".equals(r.str("Delete"))));

        // purchases of long books
        s.on("new", "subscribe/buyChapter", r -> buyChapter(r.user(), r.str("BookId"), r.str("ChapterId"), r.str("AutoBuy"), 2));
        s.on("new", "subscribe/buyAllBook", r -> buyRest(r.user(), st.book(r.str("BookId")), "all".equals(r.str("BuyCount")) ? 0 : r.num("ChapterNo", 0), 2));
        s.on("new", "subscribe/cancelbuy", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            u.settings.remove("auto:" + r.str("BookId"));
            return J.ok();
        });
        s.on("new", "Subscribe/cacheChapter", r -> price(r.user(), st.book(r.str("BookId")), r.num("ChapterNo", 1)));
        s.on("api", "infSubscribe/cacheChapter", r -> price(r.user(), st.book(r.str("BookId")), r.num("ChapterNo", 1)));
        s.on("new", "Subscribe/downChapter", r -> download(r));
        s.on("api", "infSubscribe/downChapter", r -> download(r));
        s.on("api", "infSubscribe/buyChapter", r -> buyChapter(r.user(), r.str("BookId"), r.str("ChapterId"), "0", 2));
        s.on("api", "infSubscribe/buyAllBook", r -> buyRest(r.user(), st.book(r.str("BookId")), 0, 2));
        s.on("new", "book/report", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            Store.Comment c = st.addComment("report", u.id, r.str("ChapterId"), r.str("Content"));
            c.title = r.str("Reasons");
            return J.done("举报已提交");
        });

        // comics
        s.on("new", "comicbook/bookinfo", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = r.user();
            JsonObject info = card(b);
            info.addProperty("ComicBookName", b.name);
            info.addProperty("LastModifyTime", String.valueOf(b.time / 1000));
            info.addProperty("IsFav", onShelf(u, b) ? "1" : "0");
            info.addProperty("IsSubscribe", u != null && u.settings.containsKey("auto:" + b.id) ? "1" : "0");
            Store.Mark read = u == null ? null : st.mark(st.reads, u.id, b.id);
            Store.Chapter last = read == null ? null : st.chapter(read.chapterId);
            info.addProperty("IsRead", read == null ? "0" : "1");
            return J.ok(J.o("Info", info, "Read", J.o("LastChapterId", last == null ? "" : last.id, "LastReadChapterName", last == null ? "" : last.title,
                            "LastReadTime", read == null ? "" : Store.date(read.time), "NewChapterName", newest(st, b)),
                    "CommentTotal", String.valueOf(CommunityApi.count(st, "comment", b.id)), "RewardTotal", String.valueOf(b.reward),
                    "Comment", CommunityApi.bookComments(s, b, 3), "RecommendBooks", J.list(related(b, "5"), this::card), "SameBookList", J.list(related(b, "1"), this::card)));
        });
        s.on("new", "comicbook/chapterlist", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            int no = 0;
            for (Store.Chapter c : st.chapters(b)) {
                list.add(J.o("ChapterId", c.id, "ChapterNo", String.valueOf(++no), "Title", c.title, "IsVip", c.vip ? "1" : "0", "BgUrl", s.img("page-" + c.id + "-1"),
                        "PublishTime", Store.date(c.publishTime), "IsBuy", c.vip && st.owns(u, b, c) ? "1" : "0"));
            }
            return J.ok(J.o("Chapters", list, "TotalChapters", String.valueOf(list.size())));
        });
        s.on("new", "comicbook/readbook", r -> {
            Store.Book b = st.book(r.str("BookId"));
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            if (b == null || c == null) {
                return J.fail(0, "章节不存在");
            }
            Store.User u = r.user();
            boolean owned = st.owns(u, b, c);
            List<String> pages = new ArrayList<>(), ids = new ArrayList<>();
            for (int i = 1; owned && i <= c.pages; i++) {
                pages.add(s.img("page-" + c.id + "-" + i));
                ids.add(c.id + "-" + i);
            }
            JsonObject data = J.o("BookId", b.id, "ChapterId", c.id, "ChapterName", c.title, "LastModifyTime", String.valueOf(c.time / 1000), "ChapterImgs", pages, "ImgIds", ids,
                    "UnitPrice", String.valueOf(b.price), "Price", String.valueOf(st.unboughtPrice(u, b)), "Coin", String.valueOf(u == null ? 0 : u.coins), "NeedBuyflag", owned ? 2 : -2);
            if (owned) {
                b.pv++;
            }
            return J.o("code", owned ? 1 : 2, "msg", owned ? "ok" : "本章需要购买", "data", data);
        });
        s.on("new", "comicbook/buychapter", r -> buyChapter(r.user(), r.str("BookId"), r.str("ChapterId"), r.str("IsAutoBuy"), 3));
        s.on("new", "comicbook/buyallbook", r -> buyRest(r.user(), st.book(r.str("BookId")), 0, 3));

        // audio books
        s.on("new", "soundsbook/bookInfo", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = r.user();
            JsonObject info = card(b);
            info.addProperty("SoundsBookName", b.name);
            info.addProperty("TotalPlay", String.valueOf(b.pv));
            info.addProperty("RewardTotal", String.valueOf(b.reward));
            info.addProperty("IsFav", onShelf(u, b) ? "1" : "0");
            info.addProperty("IsSubscribe", u != null && u.settings.containsKey("auto:" + b.id) ? "1" : "0");
            Store.Mark read = u == null ? null : st.mark(st.reads, u.id, b.id);
            info.addProperty("LastReadId", read == null ? "" : read.chapterId);
            return J.ok(J.o("BookInfo", info, "CommentTotal", String.valueOf(CommunityApi.count(st, "comment", b.id)), "Comment", CommunityApi.bookComments(s, b, 3),
                    "RecommendBooks", J.list(related(b, "4"), this::card), "SameBookInfo", J.list(related(b, "1"), this::card)));
        });
        s.on("new", "soundsbook/chapterList", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            List<Object> list = new ArrayList<>();
            int no = 0;
            for (Store.Chapter c : st.chapters(b)) {
                list.add(J.o("ChapterId", c.id, "ChapterNo", String.valueOf(++no), "Title", c.title, "IsVip", c.vip ? "1" : "0", "Price", String.valueOf(c.vip ? b.price : 0),
                        "FileUrl", s.media("audio-" + c.id)));
            }
            return J.ok(J.o("ChapterList", list));
        });
        s.on("new", "soundsbook/getBuyStatus", r -> {
            Store.Book b = st.book(r.str("BookId"));
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            if (b == null || c == null) {
                return J.fail(0, "章节不存在");
            }
            Store.User u = r.user();
            owns(u, b, c);
            return J.ok(J.o("IsBuy", st.owns(u, b, c) ? 1 : 0, "Coin", st.owns(u, b, c) ? 0 : b.price, "TotalCoin", st.unboughtPrice(u, b), "UserCoin", u == null ? 0 : u.coins,
                    "IsAutoBuy", u != null && u.settings.containsKey("auto:" + b.id) ? 1 : 0));
        });
        s.on("new", "soundsbook/buyOnechapter", r -> buyChapter(r.user(), r.str("BookId"), r.str("ChapterId"), r.str("IsSunscribe"), 2));
        s.on("new", "soundsbook/buyAllBook", r -> buyRest(r.user(), st.book(r.str("BookId")), 0, 2));

        // tickets, rewards, fans
        s.on("new", "user/userticket", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("BookId"));
            if (u == null) {
                return J.login();
            }
            int n = r.num("UseNum", 0);
            boolean month = "2".equals(r.str("Property"));
            if (b == null || n <= 0) {
                return J.fail(0, "参数错误");
            }
            if ((month ? u.monthTickets : u.recommendTickets) < n) {
                return J.fail(2, month ? "月票不足" : "推荐票不足");
            }
            if (month) {
                u.monthTickets -= n;
                b.month += n;
            } else {
                u.recommendTickets -= n;
                b.recommend += n;
            }
            st.bill(u.id, "ticket", 0, (month ? "月票" : "推荐票") + " x" + n, b.id);
            return J.ok(J.o("ETicketsNum", u.recommendTickets, "MTicketsNum", u.monthTickets));
        });
        s.on("new", "user/rewardoperate", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            // RewardType 1-4 is a gift worth 5, 20, 50 or 100 coins; RewardNums is how many of it
            int coins = r.num("RewardNums", 0) * new int[]{1, 5, 20, 50, 100}[Math.max(0, Math.min(4, r.num("RewardType", 0)))];
            Store.Book b = st.book(r.str("TargetId"));
            if (coins <= 0) {
                return J.fail(0, "打赏数量不正确");
            }
            if (!st.spend(u, coins, "reward", "打赏" + (b == null ? "" : "《" + b.name + "》") + " " + r.str("RewardNote"), b == null ? "" : b.id)) {
                return J.fail(-1, "世界币不足");
            }
            if (b != null) {
                b.reward += coins;
                st.bill(b.authorId, "income", coins, "《" + b.name + "》打赏", b.id);
            }
            return J.ok(J.o("Coin", String.valueOf(u.coins), "RecommendNum", String.valueOf(u.recommendTickets), "MonthNum", String.valueOf(u.monthTickets),
                    "MonthTicket", String.valueOf(u.monthTickets)));
        });
        s.on("new", "book/rewardlist", r -> J.ok(J.list(fans(r.str("bookId")), f -> J.o("NickName", st.nick(f[0]), "Avatar", s.img("avatar-" + f[0]), "Coin", Integer.parseInt(f[1]),
                "IsVip", st.user(f[0]) != null && st.user(f[0]).vip() ? 1 : 0))));
        s.on("new", "Works/rewardlist", r -> J.ok(J.o("Reward", J.list(Store.page(fans(r.str("BookId")), r.page(), 20), f -> J.o("UserId", f[0], "NickName", st.nick(f[0]),
                "AvatarUrl", s.img("avatar-" + f[0]), "Info", "打赏了" + f[1] + "世界币")))));
        s.on("new", "rank/richfans", r -> {
            Store.Book b = st.book(r.str("bookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            List<Store.Book> byReward = new ArrayList<>(st.books);
            byReward.sort(Comparator.comparing(x -> -x.reward));
            List<String[]> fans = fans(b.id);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < fans.size(); i++) {
                list.add(J.o("Rankings", i + 1, "UserId", fans.get(i)[0], "NickName", st.nick(fans.get(i)[0]), "Avatar", s.img("avatar-" + fans.get(i)[0]), "Coin", Integer.parseInt(fans.get(i)[1])));
            }
            return J.ok(J.o("Book", J.o("BookId", b.id, "BookName", b.name, "AuthorName", st.nick(b.authorId), "BookCover", s.img("cover-" + b.id), "TotalPV", String.valueOf(b.pv),
                    "Rankings", byReward.indexOf(b) + 1), "Fans", list));
        });
        s.on("new", "user/myreward", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> list = new ArrayList<>();
            for (Store.Book b : st.books) {
                int coins = 0;
                for (Store.Bill bill : st.bills) {
                    coins += bill.userId.equals(u.id) && "reward".equals(bill.kind) && b.id.equals(bill.bookId) ? -bill.amount : 0;
                }
                if (coins > 0) {
                    JsonObject c = card(b);
                    c.addProperty("Coin", coins);
                    list.add(c);
                }
            }
            return J.ok(list);
        });
        // SignHOST pages that shares and WebActivity open: book/{id}.html, book/details/{id}, book/copyright/{id}, book/commentinfo/{id}
        s.on("m", "book/*", r -> {
            String id = r.rest.replaceAll("^.*/", "").replace(".html", "");
            Store.Comment review = r.rest.startsWith("commentinfo/") ? st.comment(id) : null;
            if (review != null) {
                return AccountApi.page(review.title, "<p>" + st.nick(review.userId) + " · " + review.stars + "星</p><p>" + review.content + "</p>");
            }
            Store.Book b = st.book(id);
            if (b == null) {
                return AccountApi.page("未找到", "<p>书籍不存在</p>");
            }
            if (r.rest.startsWith("copyright/")) {
                return AccountApi.page("《" + b.name + "》版权信息", "<p>作者：" + st.nick(b.authorId) + "</p><p>" + (b.copyright > 0 ? "已授权" : "未授权") + "</p>");
            }
            StringBuilder list = new StringBuilder();
            for (Store.Chapter c : st.chapters(b)) {
                list.append("<li>").append(c.title).append(c.vip ? "（VIP）" : "").append("</li>");
            }
            return AccountApi.page(b.name, "<img src=\"" + s.img("cover-" + b.id) + "\"><p>" + st.nick(b.authorId) + " · " + st.className(b) + "</p><p>" + b.note + "</p><ul>" + list + "</ul>");
        });
        s.on("m", "authorize/*", r -> {
            Store.Book b = st.book(r.rest.replaceAll("^.*/", "").replace(".pdf", ""));
            return AccountApi.page("授权合同", b == null ? "<p>合同不存在</p>" : "<p>《" + b.name + "》授权合同，作者：" + st.nick(b.authorId) + "</p>");
        });
        s.on("m", "tongren/*", r -> {
            Store.Comment c = st.comment(r.rest.replace(".html", ""));
            return c == null ? AccountApi.page("未找到", "<p>同人作品不存在</p>") : AccountApi.page(c.title, "<p>" + st.nick(c.userId) + "</p><p>" + c.content + "</p>");
        });
        // a long book's detail tag: its rows open the long-book detail, so the list holds long books
        s.on("new", "search/searchTagBook", r -> {
            List<Store.Book> list = new ArrayList<>();
            for (Store.Book b : st.books) {
                if (b.tags.contains(r.str("TagId")) && "1".equals(b.type)) {
                    list.add(b);
                }
            }
            return J.ok(J.list(Store.page(list, r.page(), 20), this::card));
        });
    }

    /** A fan-work (同人: a comment of kind "tongren" on a book, its type 1-6 the kind of work) with its first page of discussions (type 3 floors). */
    JsonObject fanWork(Req r) {
        Store.Comment c = st.comment(r.str("TrId"));
        if (c == null || !"tongren".equals(c.kind)) {
            return J.fail(0, "同人作品不存在");
        }
        Store.User u = st.user(c.userId), viewer = r.user();
        Store.Book b = st.book(c.targetId);
        CommunityApi community = new CommunityApi(s, true);
        List<Store.Comment> floors = community.list(x -> "comment".equals(x.kind) && x.type == 3 && c.id.equals(x.targetId) && x.parentId.isEmpty());
        floors.sort(Comparator.comparing(x -> -x.time));
        JsonObject info = J.o("TrId", c.id, "CommentId", c.id, "TrBookId", c.targetId, "TrBookName", b == null ? "" : b.name, "TrCover", s.img("tongren-" + c.id),
                "TrTitle", c.title, "TrUserId", c.userId, "TrUserNickName", st.nick(c.userId), "TrUserAvatar", s.img("avatar-" + c.userId), "TrType", c.type,
                "TrBestStatus", c.top ? "2" : "0", "TrGoodStatus", "0", "TrUserRoleName", u != null && u.savant ? "贤者" : "读者", "TrUserRoleLevel", String.valueOf(u == null ? 1 : u.level),
                "TrLikeNums", c.likes.size(), "TrHateNums", c.hates.size(), "TrReplyNums", floors.size(), "TrCreateTime", Store.date(c.time),
                "MyFancy", viewer == null ? 0 : c.likes.contains(viewer.id) ? 1 : c.hates.contains(viewer.id) ? 2 : 0,
                "TrContentUrl", s.base("m") + "tongren/" + c.id + ".html?from=app", "TrFilePath", c.images.isEmpty() ? s.img("tongren-" + c.id) : c.images.get(0));
        return J.ok(J.o("TrInfo", info, "TrDisList", J.list(Store.page(floors, 1, 20), x -> community.floor(x, viewer))));
    }

    /** The fields that the app's book list items read, under each name they use. */
    JsonObject card(Store.Book b) {
        return card(s, b);
    }

    static JsonObject card(ReaderServer s, Store.Book b) {
        Store st = s.store;
        List<Store.Chapter> chapters = st.chapters(b);
        String cover = s.img("cover-" + b.id);
        List<Object> tags = new ArrayList<>();
        for (String t : b.tags) {
            Store.Named n = st.named(st.tags, t);
            if (n != null) {
                tags.add(J.o("TagId", n.id, "TagName", n.name, "BgColor", "#FFEFEF", "FontColor", "#CC3333", "Order", n.id));
            }
        }
        return J.o("BookId", b.id, "BookName", b.name, "Title", b.name, "BookType", b.type, "Type", b.type, "Cover", cover, "BookCover", cover, "CoverUrl", cover,
                "AuthorId", b.authorId, "AuthorName", st.nick(b.authorId), "Author", st.nick(b.authorId), "ClassName", st.className(b), "BookClass", st.className(b),
                "NowBookClassName", st.className(b), "NowBookClassId", b.cls, "ClassId", b.cls, "Note", b.note, "BookDescription", b.note, "Description", b.note, "Describe", b.note,
                "TotalPV", String.valueOf(b.pv), "FavoriteNum", String.valueOf(b.favorites), "RecommendNum", String.valueOf(b.recommend), "MonthNum", String.valueOf(b.month),
                "RewardNum", String.valueOf(st.bills.stream().filter(x -> "reward".equals(x.kind) && b.id.equals(x.bookId)).count()), "IsVip", b.vip ? "1" : "0", "VipType", b.vip ? 1 : 0, "SeriesStatus", b.status, "TotalChapters", String.valueOf(chapters.size()),
                "TotalWords", String.valueOf(st.words(b)), "NewestChapterName", newest(st, b), "NewChapterName", newest(st, b), "ChapterName", newest(st, b),
                "LastUpdateTime", Store.date(b.time), "Sex", b.sex, "GenderChannel", b.sex, "MyTags", tags, "Price", String.valueOf(b.price),
                "Url", s.base("m") + "book/" + b.id + ".html", "BookViewNums", String.valueOf(b.pv), "BookPV", String.valueOf(b.pv), "WeekPV", String.valueOf(b.pv), "Time", b.time / 1000, "NoteForMobile", b.note,
                "SeriesStatusName", "4".equals(b.status) ? "已完结" : "连载中", "Class0Name", "2".equals(b.sex) ? "女生" : "男生", "NowBookClassId0", b.sex,
                "UserName", st.nick(b.authorId), "BookScore", score(st, b));
    }

    /** Mean review stars (of 5) as a score of 10; "0" without reviews. */
    static String score(Store st, Store.Book b) {
        int n = 0, sum = 0;
        for (Store.Comment c : st.comments) {
            if ("review".equals(c.kind) && b.id.equals(c.targetId)) {
                n++;
                sum += c.stars;
            }
        }
        return n == 0 ? "0" : String.format("%.1f", sum * 2.0 / n);
    }

    static String newest(Store st, Store.Book b) {
        List<Store.Chapter> chapters = st.chapters(b);
        return chapters.isEmpty() ? "" : chapters.get(chapters.size() - 1).title;
    }

    boolean onShelf(Store.User u, Store.Book b) {
        return u != null && st.mark(st.shelf, u.id, b.id) != null;
    }

    /** Other books of a type, from the same class first. */
    List<Store.Book> related(Store.Book b, String type) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book x : st.books) {
            if (x != b && x.type.equals(type) && x.approve == 2) {
                out.add(x);
            }
        }
        out.sort(Comparator.comparing(x -> x.cls.equals(b.cls) ? 0 : 1));
        return out;
    }

    /** Givers of a book: {userId, coins}, most coins first. */
    List<String[]> fans(String bookId) {
        java.util.Map<String, Integer> sums = new java.util.LinkedHashMap<>();
        for (Store.Bill bill : st.bills) {
            if ("reward".equals(bill.kind) && bookId.equals(bill.bookId)) {
                sums.merge(bill.userId, -bill.amount, Integer::sum);
            }
        }
        List<String[]> out = new ArrayList<>();
        sums.forEach((k, v) -> out.add(new String[]{k, String.valueOf(v)}));
        out.sort(Comparator.comparing(f -> -Integer.parseInt(f[1])));
        return out;
    }

    private JsonObject detail(Store.Book b, Store.User u) {
        b.pv++;
        JsonObject info = card(b);
        info.addProperty("ClassName0", b.sex.equals("2") ? "女生" : "男生");
        info.addProperty("IsFav", onShelf(u, b) ? "1" : "0");
        info.addProperty("IsSubscribe", u != null && u.settings.containsKey("auto:" + b.id) ? "1" : "0");
        info.addProperty("CommentNum", String.valueOf(CommunityApi.count(st, "comment", b.id)));
        info.addProperty("AuthorAvatar", s.img("avatar-" + b.authorId));
        info.addProperty("CopyrightInfo", b.copyright);
        info.addProperty("CopyrightPrivilege", b.copyright);
        info.addProperty("CopyrightUrl", s.base("m") + "book/copyright/" + b.id);
        info.addProperty("ShareUrl", s.base("m") + "book/" + b.id + ".html");
        info.addProperty("NoteForMobile", b.note);
        info.addProperty("PartnerShip", b.vip ? "1" : "0");
        info.addProperty("IsChoice", "0");
        Store.Mark read = u == null ? null : st.mark(st.reads, u.id, b.id);
        info.addProperty("IsRead", read == null ? "0" : "1");
        List<Object> reward = new ArrayList<>();
        for (String[] f : fans(b.id)) {
            reward.add(J.o("UserId", f[0], "Avatar", s.img("avatar-" + f[0])));
        }
        List<Object> reviews = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("review".equals(c.kind) && b.id.equals(c.targetId)) {
                reviews.add(CommunityApi.review(s, c));
            }
        }
        List<Object> same = new ArrayList<>();
        for (Store.Book x : st.books) {
            if (x != b && x.type.equals(b.type) && x.cls.equals(b.cls)) {
                same.add(card(x));
            }
        }
        List<Object> sameName = new ArrayList<>();
        for (Store.Book x : st.books) {
            if (x != b && !x.type.equals(b.type) && x.authorId.equals(b.authorId)) {
                JsonObject c = card(x);
                c.addProperty("Url", "");
                sameName.add(c);
            }
        }
        List<Object> works = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("tongren".equals(c.kind) && b.id.equals(c.targetId)) {
                works.add(J.o("WorksId", c.id, "Cover", s.img("tongren-" + c.id), "Title", c.title));
            }
        }
        return J.o("Info", info, "Read", J.o("LastChapterId", read == null ? "" : read.chapterId), "RewardTotal", String.valueOf(reward.size()),
                "CommentTotal", String.valueOf(CommunityApi.count(st, "comment", b.id)), "CommentBookTotal", String.valueOf(reviews.size()),
                "SameTotal", String.valueOf(same.size()), "YsWorkTotal", String.valueOf(works.size()), "Same", same, "SameBookList", sameName, "MyTags", info.get("MyTags"), "Reward", reward,
                "Comment", CommunityApi.bookComments(s, b, 3), "CommentOnBook", reviews, "YsWork", works);
    }

    private JsonObject read(Req r) {
        Store.Book b = st.book(r.str("bookId"));
        Store.Chapter c = st.chapter(r.str("chapterId"));
        if (b == null || c == null || !st.chapters(b).contains(c)) {
            return J.fail(0, "章节不存在");
        }
        Store.User u = r.user();
        long known = 0;
        try {
            known = Long.parseLong(r.str("lastModifyTime"));
        } catch (NumberFormatException e) {
            // nothing cached
        }
        boolean owned = owns(u, b, c);
        if (owned && known >= c.time / 1000 && known > 0) {
            return J.fail(1024, "章节未修改");
        }
        b.pv++;
        int no = st.chapters(b).indexOf(c) + 1;
        // rest: the unbought chapters from this one on ("remain"); all: those of the whole book, what BuyCount "all" buys
        int rest = 0, all = 0;
        for (int i = 0; i < st.chapters(b).size(); i++) {
            int p = st.owns(u, b, st.chapters(b).get(i)) ? 0 : b.price;
            all += p;
            rest += i >= no - 1 ? p : 0;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < c.text.size(); i++) {
            ids.add(String.valueOf(i + 1));
        }
        // the book's images that a paragraph shows as <img>ResourceId</img>, keyed by that paragraph's id
        List<Object> imgs = new ArrayList<>();
        for (int i = 0; owned && i < c.text.size(); i++) {
            for (java.util.Map<String, String> img : b.images) {
                if (c.text.get(i).contains("<img>" + img.get("ResourceId") + "</img>")) {
                    imgs.add(J.o("Pid", ids.get(i), "ResourceId", img.get("ResourceId"), "Src", img.get("Src"), "Title", img.get("Title")));
                }
            }
        }
        Store.Volume v = st.volumeOf(b, c);
        JsonObject chapter = J.o("volumeId", v.id, "volumeIdName", v.title, "chapterId", c.id, "bookId", b.id, "chapterName", c.title,
                "sections", owned ? c.text : new ArrayList<>(), "sectionIds", owned ? ids : new ArrayList<>(), "imgs", imgs, "lastModifyTime", c.time / 1000);
        String price = String.valueOf(c.vip ? b.price : 0);
        return J.ok(J.o("needBuyflag", !owned ? -2 : u != null && u.vip() && c.vip ? 4 : 2, "TimeFree", 0, "UnitPrice", price, "OriginalUnitPrice", price,
                "Price", String.valueOf(all), "OriginaTotalFee", String.valueOf(all), "RemainTotalPrice", String.valueOf(rest), "OriginalRemainTotalPrice", String.valueOf(rest),
                "VipType", b.vip ? "1" : "0", "coin", String.valueOf(u == null ? 0 : u.coins), "autoSubscribe", u != null && u.settings.containsKey("auto:" + b.id) ? "1" : "0",
                "chapters", chapter));
    }

    private JsonObject readLog(Req r, String chapterId) {
        Store.User u = r.user();
        Store.Book b = st.book(r.str("bookId"));
        b = b != null ? b : st.bookOf(chapterId);
        if (u == null) {
            return J.login();
        }
        if (b == null) {
            return J.fail(0, "书籍不存在");
        }
        Store.Mark m = st.mark(st.reads, u.id, b.id);
        if (m == null) {
            m = new Store.Mark();
            m.userId = u.id;
            m.bookId = b.id;
            st.reads.add(m);
        }
        m.chapterId = chapterId;
        m.time = System.currentTimeMillis();
        return J.ok();
    }

    private List<Store.Mark> marks(List<Store.Mark> list, Store.User u, String keyword) {
        List<Store.Mark> out = new ArrayList<>();
        for (Store.Mark m : list) {
            Store.Book b = st.book(m.bookId);
            if (m.userId.equals(u.id) && b != null && (b.name.contains(keyword) || st.nick(b.authorId).contains(keyword))) {
                out.add(m);
            }
        }
        return out;
    }

    private JsonObject shelfItem(Store.Mark m, Store.User u) {
        Store.Book b = st.book(m.bookId);
        JsonObject c = card(b);
        Store.Mark read = st.mark(st.reads, u.id, b.id);
        Store.Chapter last = read == null ? null : st.chapter(read.chapterId);
        List<Store.Chapter> chapters = st.chapters(b);
        int at = last == null ? 0 : chapters.indexOf(last) + 1;
        c.addProperty("ChapterNumber", chapters.size());
        c.addProperty("lastReadId", last == null ? "" : last.id);
        c.addProperty("lastReadChapter", last == null ? "" : last.title);
        c.addProperty("lastReadTime", read == null ? "" : Store.date(read.time));
        c.addProperty("Top", m.top ? "1" : "0");
        c.addProperty("Recommend", "0");
        c.addProperty("isReadFlag", read != null);
        c.addProperty("unReadChapterNum", chapters.size() - at);
        c.addProperty("isRecentUpdate", System.currentTimeMillis() - b.time < 86400000L);
        c.addProperty("updateTime", b.time / 1000);
        c.addProperty("bookState", "4".equals(b.status) ? 1 : 0);
        return c;
    }

    private JsonObject pursue(Store.User u, String bookId, boolean add) {
        Store.Book b = st.book(bookId);
        if (u == null) {
            return J.login();
        }
        if (b == null) {
            return J.fail(0, "书籍不存在");
        }
        Store.Mark m = st.mark(st.shelf, u.id, b.id);
        if (add && m == null) {
            m = new Store.Mark();
            m.userId = u.id;
            m.bookId = b.id;
            m.time = System.currentTimeMillis();
            st.shelf.add(m);
            b.favorites++;
        } else if (!add && m != null) {
            st.shelf.remove(m);
            b.favorites--;
        }
        return J.done(add ? "已加入书架" : "已移出书架");
    }

    private JsonObject buyChapter(Store.User u, String bookId, String chapterId, String autoBuy, int shortCode) {
        Store.Book b = st.book(bookId);
        Store.Chapter c = st.chapter(chapterId);
        if (u == null) {
            return J.login();
        }
        if (b == null || c == null) {
            return J.fail(0, "章节不存在");
        }
        if (st.owns(u, b, c)) {
            return J.done("已购买");
        }
        if (!buy(u, b, c)) {
            return J.fail(shortCode, "世界币不足");
        }
        if ("1".equals(autoBuy)) {
            u.settings.put("auto:" + b.id, "1");
        }
        return J.done("订阅成功");
    }

    private boolean buy(Store.User u, Store.Book b, Store.Chapter c) {
        if (!st.spend(u, b.price, "buy", "《" + b.name + "》" + c.title, b.id)) {
            return false;
        }
        st.bought.add(u.id + ":" + c.id);
        st.bill(b.authorId, "income", b.price, "《" + b.name + "》订阅", b.id);
        return true;
    }

    /** Whether the user may read the chapter; with auto-subscribe stored for the book, a paid chapter is bought as it is read when the coins suffice. */
    private boolean owns(Store.User u, Store.Book b, Store.Chapter c) {
        return st.owns(u, b, c) || u != null && u.settings.containsKey("auto:" + b.id) && buy(u, b, c);
    }

    /** Buys every paid chapter from chapter number `from` on (0 = whole book) that the user lacks. */
    private JsonObject buyRest(Store.User u, Store.Book b, int from, int shortCode) {
        if (u == null) {
            return J.login();
        }
        if (b == null) {
            return J.fail(0, "书籍不存在");
        }
        List<Store.Chapter> chapters = st.chapters(b);
        List<Store.Chapter> missing = new ArrayList<>();
        for (Store.Chapter c : chapters.subList(Math.max(0, Math.min(from - 1, chapters.size())), chapters.size())) {
            if (!st.owns(u, b, c)) {
                missing.add(c);
            }
        }
        if (missing.isEmpty()) {
            return J.done("已购买");
        }
        if (!st.spend(u, b.price * missing.size(), "buy", "《" + b.name + "》" + missing.size() + "章", b.id)) {
            return J.fail(shortCode, "世界币不足");
        }
        for (Store.Chapter c : missing) {
            st.bought.add(u.id + ":" + c.id);
        }
        if (from <= 1) {
            st.bought.add(u.id + ":book:" + b.id);
        }
        st.bill(b.authorId, "income", b.price * missing.size(), "《" + b.name + "》订阅", b.id);
        return J.done("订阅成功");
    }

    /** Price of downloading from chapter `from`: the next 50 (button 1) or all (button 2). */
    private JsonObject price(Store.User u, Store.Book b, int from) {
        if (b == null) {
            return J.fail(0, "书籍不存在");
        }
        List<Store.Chapter> chapters = st.chapters(b);
        List<Store.Chapter> rest = chapters.subList(Math.max(0, Math.min(from - 1, chapters.size())), chapters.size());
        int one = Math.min(50, rest.size()), priceOne = 0, all = 0;
        for (int i = 0; i < rest.size(); i++) {
            int p = st.owns(u, b, rest.get(i)) ? 0 : b.price;
            all += p;
            priceOne += i < one ? p : 0;
        }
        // Button1/Button2: the pages of 20 (Subscribe/downChapter PageNo) that the free and the whole download fetch
        int pages = (rest.size() + 19) / 20;
        return J.ok(J.o("DownNum", rest.size(), "UserCoin", u == null ? 0 : u.coins, "Button1", pages, "Button2", pages,
                "Price", priceOne, "AllPrice", all, "NumOne", one, "NumTwo", rest.size()));
    }

    /** Chapters for offline reading: Type 1 the owned (free or bought) ones, else all after buying the missing ones; 20 a page. */
    private JsonObject download(Req r) {
        Store.User u = r.user();
        Store.Book b = st.book(r.str("BookId"));
        if (b == null) {
            return J.fail(0, "书籍不存在");
        }
        List<Store.Chapter> chapters = st.chapters(b);
        int from = Math.max(1, r.num("ChapterNo", 1));
        if (!"1".equals(r.str("Type")) && r.num("PageNo", 1) <= 1) {
            JsonObject bought = buyRest(u, b, from, 2);
            if (bought.get("code").getAsInt() != 1) {
                return bought;
            }
        }
        List<Object> out = new ArrayList<>();
        List<Store.Chapter> page = Store.page(chapters.subList(Math.min(from - 1, chapters.size()), chapters.size()), Math.max(1, r.num("PageNo", 1)), 20);
        for (Store.Chapter c : page) {
            if (st.owns(u, b, c)) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < c.text.size(); i++) {
                    ids.add(String.valueOf(i + 1));
                }
                out.add(J.o("ChapterNo", String.valueOf(chapters.indexOf(c) + 1), "Title", c.title, "ContentId", c.id, "LastModifyTime", c.time / 1000,
                        "SectionIds", String.join(",", ids), "Contents", c.text));
            }
        }
        return J.ok(out);
    }
}
