// Stand-in server part: HOST endpoints of the older screens that only the push entry reaches (old tabs, shelf, book lists, search, profile).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Book lists are comments of kind "booklist": title the name, content the description, images the book ids, favorites the collectors. */
class OldApi {

    private final ReaderServer s;
    private final Store st;

    OldApi(ReaderServer server) {
        s = server;
        st = server.store;
        // the latest release (the app compares its versionCode with its own)
        s.on("api", "download/index", r -> {
            if (st.releases.isEmpty()) {
                return J.fail(0, "已是最新版本");
            }
            java.util.Map<String, String> rel = st.releases.get(st.releases.size() - 1);
            return J.ok(J.o("name", "reader-" + rel.get("name") + ".apk", "versionCode", Integer.parseInt(rel.get("code")), "versionName", rel.get("name"),
                    "updateTime", 0, "size", 0, "updateContent", rel.get("content"), "isForceUpdate", Integer.parseInt(rel.get("necessary"))));
        });
        s.on("api", "Infrank/index", r -> J.ok(olds(b -> "1".equals(b.type) && cls(r, b), rank(r.str("Type")), r)));
        s.on("api", "Infrank/dpindex", r -> J.ok(olds(b -> "2".equals(b.type) && cls(r, b), rank(r.str("Type")), r)));
        s.on("api", "androidworld/newgetcategorylist", r -> J.ok(olds(b -> b.cls.equals(r.str("ClassId")), rank(r.str("Type")), r)));
        s.on("api", "androidworld/getnewcategorytips", r -> {
            List<Object> classes = new ArrayList<>();
            for (Store.Named c : st.categories) {
                int n = 0;
                for (Store.Book b : st.books) {
                    n += b.cls.equals(c.id) && b.approve == 2 ? 1 : 0;
                }
                classes.add(J.o("ClassId", c.id, "ClassName", c.name, "NewBookClassId", c.id, "NewBookClassName", c.name, "ClassNum", n, "NewClassNum", n,
                        "child_category", List.of(), "child_categoryId", List.of()));
            }
            return J.ok(J.o("OriginalNovalList", classes, "ShortNovalList", classes, "TRNovalList", new ArrayList<>()));
        });
        s.on("api", "infrecommend/recommend", r -> {
            List<Object> banners = new ArrayList<>();
            for (Store.Book b : books(b -> b.type.equals(r.str("BookType").isEmpty() ? "1" : r.str("BookType")), Comparator.comparing(b -> -b.pv))) {
                banners.add(J.o("RecommendType", 2, "RecommendCover", s.img("banner-" + b.id), "RecommendLink", b.id));
            }
            return J.ok(J.o("Recommend_Top", banners.subList(0, Math.min(3, banners.size())), "Recommend_Middle", banners.subList(Math.min(3, banners.size()), banners.size())));
        });
        s.on("api", "Infbookshort/shortbooktagslist", r -> {
            List<Store.Named> tags = Store.page(st.tags, r.page(), 20);
            return tags.isEmpty() ? J.fail(0, "没有更多标签了") : J.ok(J.list(tags, t -> J.o("TagId", t.id, "TagName", t.name,
                    "BookNum", books(b -> "2".equals(b.type) && b.tags.contains(t.id), Comparator.comparing(b -> b.id)).size())));
        });
        s.on("api", "Infbookshort/tagsshortbooklist", r -> J.ok(J.list(Store.page(books(b -> "2".equals(b.type) && b.tags.contains(r.str("TagId")),
                Comparator.comparing(b -> -b.favorites)), r.page(), 20), b -> {
            JsonObject c = BookApi.card(s, b);
            c.addProperty("CoverBack", s.img("cover-back-" + b.id));
            c.addProperty("BuyNum", st.bought.stream().filter(k -> k.endsWith(":book:" + b.id)).count());
            c.add("TagList", c.get("MyTags"));
            return c;
        })));
        s.on("api", "infbookshelf/shortbookinfo", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            JsonObject info = old(b, r.user());
            info.addProperty("LastUpdateTime", b.time / 1000);
            info.add("Tags", BookApi.card(s, b).get("MyTags"));
            List<Object> rewards = new ArrayList<>();
            for (String[] f : new BookApi(s, true).fans(b.id)) {
                rewards.add(J.o("UserId", f[0], "UserNickName", st.nick(f[0]), "UserAvatar", s.img("avatar-" + f[0]), "UserLevel", 1, "UserSex", 1, "RewardOperate", "打赏了" + f[1] + "世界币"));
            }
            // the discussions as floors (Disscusion_Attribute_Entity)
            CommunityApi community = new CommunityApi(s, true);
            return J.ok(J.o("BookInfo", info, "BookDiscussionList", J.list(Store.page(community.list(c -> "comment".equals(c.kind) && b.id.equals(c.targetId)
                    && c.parentId.isEmpty()), 1, 20), c -> community.floor(c, r.user())), "RewardList", rewards));
        });
        s.on("api", "infbookshelf/bookshelf", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> list = new ArrayList<>();
            Object current = null;
            long latest = 0;
            for (Store.Mark m : st.shelf) {
                Store.Book b = st.book(m.bookId);
                if (m.userId.equals(u.id) && b != null) {
                    JsonObject c = BookApi.card(s, b);
                    Store.Mark read = st.mark(st.reads, u.id, b.id);
                    c.addProperty("lastReadId", read == null ? "" : read.chapterId);
                    c.addProperty("ChapterNumber", st.chapters(b).size());
                    c.addProperty("bookState", "4".equals(b.status) ? 0 : 1);
                    list.add(c);
                    if (read != null && read.time > latest) {
                        latest = read.time;
                        current = c;
                    }
                }
            }
            return J.ok(J.o("List", Store.page(list, r.page(), 20), "Current", current));
        });
        s.on("api", "infbookshelf/directory", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = r.user();
            Store.Mark read = u == null ? null : st.mark(st.reads, u.id, b.id);
            List<Store.Chapter> all = st.chapters(b);
            List<Object> out = new ArrayList<>();
            for (Store.Volume v : b.volumes) {
                List<Object> chapters = new ArrayList<>();
                for (Store.Chapter c : v.chapters) {
                    if (all.contains(c)) {
                        chapters.add(J.o("ChapterId", c.id, "ChapterName", c.title, "LastModifyTime", String.valueOf(c.time / 1000), "ChapterNo", all.indexOf(c) + 1,
                                "IsVip", c.vip, "IsNewupdate", System.currentTimeMillis() - c.time < 86400000L, "IsRead", read != null && read.chapterId.equals(c.id)));
                    }
                }
                out.add(J.o("VolumeId", v.id, "VolumeName", v.title, "ChapterList", chapters));
            }
            return J.ok(out);
        });
        s.on("api", "Androidbookshelf/Recommend", r -> J.ok(J.list(books(b -> true, Comparator.comparing(b -> -b.pv)), b -> {
            JsonObject c = old(b, r.user());
            c.addProperty("Bookintroduction", b.note);
            c.addProperty("Author", st.nick(b.authorId));
            c.addProperty("AuthorId", b.authorId);
            c.addProperty("AuthorAvatar", s.img("avatar-" + b.authorId));
            c.addProperty("BookCategory", st.className(b));
            c.addProperty("ChapterNumber", st.chapters(b).size());
            return c;
        })));
        s.on("api", "AndroidSearch/LabelList", r -> J.o("code", 1, "msg", "ok", "data", J.list(books(b -> true, Comparator.comparing(b -> -b.pv)),
                b -> J.o("BookId", Integer.parseInt(b.id), "BookName", b.name, "BookClassId", Integer.parseInt(b.cls)))));
        s.on("api", "Infsearch/index", r -> {
            String key = r.str("Keyword"), type = r.str("Type");
            if ("3".equals(type)) {
                return J.ok(J.list(lists(c -> c.title.contains(key) || c.content.contains(key)), this::list));
            }
            return J.ok(J.list(Store.page(books(b -> b.type.equals("2".equals(type) ? "2" : "1") && !key.isEmpty() && (b.name.contains(key) || st.nick(b.authorId).contains(key)),
                    Comparator.comparing(b -> -b.pv)), r.page(), 20), b -> {
                JsonObject c = BookApi.card(s, b);
                c.addProperty("AuthorAvatar", s.img("avatar-" + b.authorId));
                c.addProperty("TagList", String.join(",", b.tags));
                c.addProperty("LastModifyTime", Store.date(b.time));
                c.addProperty("BookClassId", Integer.parseInt(b.cls));
                c.addProperty("tucaoNum", 0);
                return c;
            }));
        });

        // book lists
        s.on("api", "Infbooklist/getbooklist", r -> J.ok(J.list(Store.page(lists(c -> true), r.page(), 20), this::list)));
        s.on("api", "Infbooklist/getbooklistbytype", r -> J.ok(J.list(lists(c -> c.type == r.num("bookType", c.type)), this::list)));
        s.on("api", "infbookshelf/booklist", r -> {
            // RefItem 1: the lists the user made, 2: those collected, 3: the others (recommended)
            Store.User u = r.user();
            int kind = r.num("RefItem", 1);
            return u == null ? J.login() : J.ok(J.list(lists(c -> kind == 1 ? c.userId.equals(u.id) : kind == 2 ? c.favorites.contains(u.id)
                    : !c.userId.equals(u.id) && !c.favorites.contains(u.id)), c -> {
                JsonObject o = list(c);
                o.addProperty("CoverUrl", s.img("booklist-" + c.id));
                o.addProperty("BookCount", c.images.size());
                o.addProperty("UserNickName", st.nick(c.userId));
                return o;
            }));
        });
        s.on("api", "infbookshelf/delbooklist", r -> {
            Store.Comment c = st.comment(r.str("BookListId"));
            if (r.num("RefItem", 2) == 1 && r.user() != null && c != null && c.userId.equals(r.user().id)) {
                st.comments.remove(c);
                return J.ok();
            }
            return fav(r, false);
        });
        s.on("api", "Infbooklist/addfav", r -> fav(r, true));
        s.on("api", "Infbooklist/delFav", r -> fav(r, false));
        s.on("api", "Infbooklist/detail", r -> {
            Store.Comment c = st.comment(r.str("bookListId"));
            if (c == null || !"booklist".equals(c.kind)) {
                return J.fail(0, "书单不存在");
            }
            Store.User u = r.user();
            List<Object> books = new ArrayList<>();
            for (String id : c.images) {
                Store.Book b = st.book(id);
                if (b != null) {
                    books.add(J.o("BookId", b.id, "BookName", b.name, "BookCover", s.img("cover-" + b.id), "Comment", b.note));
                }
            }
            return J.ok(J.o("UserId", c.userId, "Avatar", s.img("avatar-" + c.userId), "Level", 1, "UserName", st.nick(c.userId), "ListName", c.title,
                    "Cover", s.img("booklist-" + c.id), "Describe", c.content, "IsFav", u != null && c.favorites.contains(u.id), "Type", c.type,
                    "ReplyNum", new CommunityApi(s, true).replies(c).size(), "list", books));
        });

        // old personal pages
        s.on("api", "androiduser/changeAvatar", r -> AccountApi.avatar(s, r, "imgData"));
        s.on("api", "androiduser/changeSignature", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            u.sign = r.str("signature");
            return J.ok();
        });
        s.on("api", "infuser/taconcernnum", r -> forward(s, "new/User/taconcernnum", r));
        s.on("api", "infuser/taconcernlist", r -> forward(s, "new/User/taconcernlist", r));
        s.on("api", "infuser/concern", r -> forward(s, "new/subscribe/concern", r));
        s.on("api", "infuser/delconcern", r -> forward(s, "new/subscribe/delconcern", r));
        s.on("api", "infuser/mytopiclist", r -> topics(r, "post"));
        s.on("api", "infuser/myreplylist", r -> topics(r, "comment"));
        // my tavern: the circles of the books on my shelf
        s.on("api", "androidsociety/getSocietyMainData", r -> {
            Store.User u = r.user();
            int posts = new CommunityApi(s, true).list(c -> "post".equals(c.kind)).size();
            List<Object> books = new ArrayList<>();
            for (Store.Book b : books(b -> u != null && st.mark(st.shelf, u.id, b.id) != null, Comparator.comparing(b -> -CommunityApi.count(st, "comment", b.id)))) {
                JsonObject o = old(b, u);
                o.addProperty("BookThemeNums", CommunityApi.count(st, "comment", b.id));
                books.add(o);
            }
            return J.ok(J.o("ZongHeNums", posts, "YiShuNums", 0, "XianZheNums", 0, "XianZheTaolunNums", 0, "ShuYouNums", posts, "FeedBackNums", 0, "BookList", books));
        });
        s.on("api", "androiduser/getwalletdetail", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> items = new ArrayList<>();
            for (Store.Bill b : st.bills) {
                if (b.userId.equals(u.id)) {
                    items.add(0, J.o("MoneyId", String.valueOf(b.time), "MoneyDesc", b.note, "MoneyAmount", b.amount, "MoneyTime", Store.date(b.time), "MoneyType", b.kind));
                }
            }
            return J.ok(J.o("MoneySum", u.coins, "Items", Store.page(items, r.page(), 20)));
        });
    }

    /** Answers with another route's handler (the old paths take the same fields). */
    private static Object forward(ReaderServer s, String route, Req r) throws Exception {
        return s.handler(route).handle(r);
    }

    private boolean cls(Req r, Store.Book b) {
        String cls = r.str("BookClass", "Class");
        return cls.isEmpty() || "0".equals(cls) || b.cls.equals(cls);
    }

    private static Comparator<Store.Book> rank(String type) {
        switch (type) {
            case "2": return Comparator.comparing(b -> -b.favorites);
            case "3": return Comparator.comparing(b -> -b.month);
            case "4": return Comparator.comparing(b -> -b.recommend);
            case "5": return Comparator.comparing(b -> -b.time);
            default: return Comparator.comparing(b -> -b.pv);
        }
    }

    private List<Store.Book> books(Predicate<Store.Book> test, Comparator<Store.Book> order) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : st.books) {
            if (b.approve == 2 && !st.chapters(b).isEmpty() && test.test(b)) {
                out.add(b);
            }
        }
        out.sort(order);
        return out;
    }

    private List<Object> olds(Predicate<Store.Book> test, Comparator<Store.Book> order, Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Book b : Store.page(books(test, order), r.page(), 20)) {
            out.add(old(b, r.user()));
        }
        return out;
    }

    /** A book as the old screens (Book_Attribute_Entity) read it. */
    private JsonObject old(Store.Book b, Store.User viewer) {
        JsonObject c = BookApi.card(s, b);
        Store.Mark read = viewer == null ? null : st.mark(st.reads, viewer.id, b.id);
        for (Object[] kv : new Object[][]{{"NewBookClassId", b.cls}, {"NewBookClassName", st.className(b)}, {"BookClassName", st.className(b)}, {"BookSubClassId", b.cls},
                {"BookSubClassName", st.className(b)}, {"RewardTotal", b.reward}, {"BookWords", String.valueOf(st.words(b))}, {"BookDesc", b.note},
                {"IsEunuch", false}, {"IsInMyBookShelf", viewer != null && st.mark(st.shelf, viewer.id, b.id) != null}, {"BookReviewNums", CommunityApi.count(st, "review", b.id)},
                {"BookSentimentNums", String.valueOf(b.pv)}, {"BookReplyNums", CommunityApi.count(st, "comment", b.id)}, {"BookState", "4".equals(b.status) ? 0 : 1},
                {"MonthTicketNum", b.month}, {"IsSubscribe", viewer != null && viewer.settings.containsKey("auto:" + b.id) ? 1 : 0}, {"BookSigningState", b.vip ? "1" : "0"},
                {"BookExcellentState", "0"}, {"BookChapterNums", st.chapters(b).size()}, {"LastReadTime", read == null ? "" : Store.date(read.time)},
                {"BookCollectionNums", b.favorites}, {"BookCollectNums", b.favorites}, {"BookDiscussionNums", CommunityApi.count(st, "comment", b.id)},
                {"BookAuthorId", b.authorId}, {"BookAuthorNickName", st.nick(b.authorId)}, {"BookAuthorAvatar", s.img("avatar-" + b.authorId)}}) {
            c.add((String) kv[0], J.v(kv[1]));
        }
        return c;
    }

    private List<Store.Comment> lists(Predicate<Store.Comment> test) {
        return new CommunityApi(s, true).list(c -> "booklist".equals(c.kind) && test.test(c));
    }

    private JsonObject list(Store.Comment c) {
        return J.o("BookListId", c.id, "ListName", c.title, "Describe", c.content, "Cover", s.img("booklist-" + c.id), "NickName", st.nick(c.userId), "UserId", c.userId,
                "FavNum", String.valueOf(c.favorites.size()), "ListType", String.valueOf(c.type), "Type", c.type, "IsOfficial", st.user(c.userId) == null ? 1 : 0,
                "CreateTime", Store.date(c.time), "LastModifyTime", Store.date(c.time), "NumUp", String.valueOf(c.likes.size()), "TagList", "");
    }

    private JsonObject fav(Req r, boolean on) {
        Store.User u = r.user();
        Store.Comment c = st.comment(r.str("bookListId", "BookListId"));
        if (u == null) {
            return J.login();
        }
        if (c == null || !"booklist".equals(c.kind)) {
            return J.fail(0, "书单不存在");
        }
        if (on) {
            c.favorites.add(u.id);
        } else {
            c.favorites.remove(u.id);
        }
        return J.ok();
    }

    private JsonObject topics(Req r, String kind) {
        String id = r.str("TAUserId");
        List<Object> out = new ArrayList<>();
        CommunityApi community = new CommunityApi(s, true);
        for (Store.Comment c : community.list(c -> kind.equals(c.kind) && c.userId.equals(id))) {
            Store.Comment post = st.comment(c.targetId);
            Store.Book b = st.book(c.bookId);
            out.add(0, J.o("NickName", st.nick(c.userId), "AvatarUrl", s.img("avatar-" + c.userId), "BookName", b == null ? "" : b.name, "CreateTime", Store.date(c.time),
                    "Title", post != null ? post.title : c.title, "Content", c.content, "RefItem", kind, "RefId", post != null ? post.id : c.id, "RefName", post != null ? post.title : "",
                    "NumViews", c.stars, "NumReplies", community.replies(c).size(), "NumUp", c.likes.size(), "NumDown", c.hates.size(), "IsMain", "post".equals(kind) ? "1" : "0",
                    "Level", 1, "Sex", "1", "ReplyNum", String.valueOf(community.replies(c).size()), "JumpUrl", "", "TouserId", post == null ? "" : post.userId,
                    "LastReadTime", "", "LastReplyTime", Store.date(c.time)));
        }
        return Store.page(out, r.page(), 20).isEmpty() ? J.fail(0, "没有更多了~") : J.ok(Store.page(out, r.page(), 20));
    }
}
