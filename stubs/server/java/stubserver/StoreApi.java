// Stand-in server part: the bookstore (channels, lists, categories, rankings, search, VIP and free lists), all computed from the books.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Registers the bookstore handlers on the server in its constructor. Each handler reads request
 * fields through Req, filters and sorts the store's books with the helpers below, and wraps the
 * resulting cards in J.ok, or in J.fail when a search finds nothing.
 */
class StoreApi {

    private final ReaderServer s;
    private final Store st;

    StoreApi(ReaderServer server) {
        s = server;
        st = server.store;
        s.on("new", "long/index", r -> {
            // The store marks girls' books with sex "2", so the app's 0 is mapped onto it. An
            // empty Sex passes every book, and LikeClass0Id then falls back to 1.
            String sex = "0".equals(r.str("Sex")) ? "2" : r.str("Sex"); // the app sends 0 for the girl channel
            Predicate<Store.Book> channel = b -> "1".equals(b.type) && (sex.isEmpty() || b.sex.equals(sex));
            List<Object> classes = new ArrayList<>();
            for (Store.Named c : st.categories) {
                if (sex.isEmpty() || c.sex.equals(sex)) {
                    // Category ids go through Integer.parseInt, so a non-numeric id in the seed
                    // makes this request throw.
                    classes.add(J.o("Name", c.name, "ClassId", Integer.parseInt(c.id), "Books", cards(books(channel.and(b -> b.cls.equals(c.id)), pv()), 4)));
                }
            }
            List<Object> reviews = new ArrayList<>();
            for (Store.Comment c : st.comments) {
                // Only reviews whose target is a book in this channel are listed. A review of an
                // unknown book is skipped instead of failing the lookup.
                if ("review".equals(c.kind) && st.book(c.targetId) != null && channel.test(st.book(c.targetId))) {
                    reviews.add(review(c));
                }
            }
            return J.ok(J.o("Recommend_banner", banners(books(channel, pv())), "Recommend_ad", new ArrayList<>(),
                    "Recommend_legendary", cards(books(channel, pv()), 6), "Selected_Book", cards(books(channel, by(b -> b.favorites)), 6),
                    "Popular", cards(books(channel, pv()), 6), "Rise_Book", cards(books(channel, by(b -> b.recommend)), 6),
                    "New_Book", cards(books(channel, newest()), 6), "Newcomer_Book", cards(books(channel, newest()), 6),
                    "RankMonthTicket", cards(books(channel, by(b -> b.month)), 6), "Month_Ticket", cards(books(channel, by(b -> b.month)), 6),
                    "VipBooks", cards(books(channel.and(b -> b.vip), pv()), 6), "MemberZone", cards(books(channel.and(b -> b.vip), pv()), 6),
                    "Free", cards(books(channel.and(b -> !b.vip), pv()), 6), "ClosedBooks", cards(books(channel.and(b -> "4".equals(b.status)), pv()), 6),
                    "Like_books", cards(books(channel, by(b -> b.favorites)), 6), "BookComment", reviews, "Yswork", new ArrayList<>(),
                    "Dujie_Book", cards(books(channel, by(b -> b.reward)), 6), "DjBooks", cards(books(channel, by(b -> b.reward)), 6),
                    "ClassGoodBooks", classes, "LikeClass0Id", sex.isEmpty() ? 1 : Integer.parseInt(sex)));
        });
        // Both channel homes leave out type "2" (short) books but keep every other type.
        s.on("new", "vip/home", r -> J.ok(home(b -> b.vip && !"2".equals(b.type))));
        s.on("new", "book/free", r -> J.ok(home(b -> !b.vip && !"2".equals(b.type))));
        s.on("new", "book/freelist", r -> J.ok(J.o("Books", page(books(b -> !b.vip && sex(r, b), pv()), r))));
        s.on("new", "vip/index", r -> J.ok(J.o("Books", page(books(b -> b.vip && !"2".equals(b.type), "1".equals(r.str("VipType")) ? by(b -> b.month) : pv()), r))));
        // A VipType of "0" lists free books, and any other value, including none, lists VIP books.
        // Every book's time is stamped with the start time when the store is seeded, so all of
        // them count as today for 24 hours after each start.
        s.on("new", "vip/today", r -> J.ok(J.o("Books", page(books(b -> b.vip == !"0".equals(r.str("VipType")) && today(b), newest()), r))));
        s.on("new", "vip/getEditorRecommend", r -> {
            List<Store.Book> list = books(b -> b.vip, pv());
            // Weekday defaults to 1, which gives an offset of 0. The list then starts at that
            // offset modulo its size. Example: 5 VIP books and Weekday 7 give day 6, then 6 % 5 =
            // 1, so up to ten cards starting with the second book. Math.max(1, size) keeps an
            // empty list from dividing by zero.
            int day = Math.max(0, r.num("Weekday", 1) - 1);
            return J.ok(J.o("Books", cards(list.subList(Math.min(day % Math.max(1, list.size()), list.size()), list.size()), 10)));
        });
        s.on("new", "book/todayUpdate", r -> J.ok(J.o("books", page(books(b -> sex(r, b) && today(b), newest()), r))));
        s.on("new", "book/channel", r -> {
            // A value of 0, or a missing field, turns off the class or series filter.
            int cls = r.num("Class0Id", 0), status = r.num("SeriesStatus", 0);
            String vip = r.str("VipType"); // "" all, "0" free, "1"/"2" VIP
            Predicate<Store.Book> test = b -> "1".equals(b.type) && sex(r, b) && (cls == 0 || b.cls.equals(String.valueOf(cls)))
                    && (vip.isEmpty() || b.vip == !"0".equals(vip)) && (status == 0 || b.status.equals(String.valueOf(status)));
            int sort = r.num("SearchType", 0); // 1 popular, 2 updated, 3 commented, 4 rising
            // SearchType 2 sorts newest first, 3 by favorites, 4 by recommend tickets, and
            // anything else by views.
            return J.ok(J.o("books", page(books(test, sort == 2 ? newest() : sort == 3 ? by(b -> b.favorites) : sort == 4 ? by(b -> b.recommend) : pv()), r)));
        });
        // classes (GenderChannel 1 boy, 0 girl); the seed has one level, so each class is its own sub-class
        s.on("new", "book/getClassList", r -> J.ok(J.o("bookClasses", J.list(st.categories, c -> {
            // Each class is given a single sub-class that copies its own name and id.
            Object sub = J.o("Name", c.name, "GenderChannel", "1".equals(c.sex) ? "1" : "0", "ClassId", c.id);
            return J.o("Name", c.name, "GenderChannel", "1".equals(c.sex) ? "1" : "0", "ClassId", c.id, "SubClasses", List.of(sub));
        }))));
        // Unlike the channel pages, this list does not filter on book type, so books of any type
        // in the category are included.
        s.on("new", "Long/catelist", r -> J.ok(page(books(b -> b.cls.equals(r.str("Category")), pv()), r)));
        s.on("new", "Long/catedetail", r -> {
            Predicate<Store.Book> cls = b -> b.cls.equals(r.str("Category"));
            return J.ok(J.o("Recommend_banner", banners(books(cls, pv())), "Editor", cards(books(cls, by(b -> b.recommend)), 3), "Recommend", cards(books(cls, pv()), 6),
                    "Serial", cards(books(cls.and(b -> !"4".equals(b.status)), newest()), 6), "Popularity", cards(books(cls, by(b -> b.favorites)), 6),
                    "NewAuthor", cards(books(cls, newest()), 6), "Good", cards(books(cls, by(b -> b.month)), 6), "BookComment", new ArrayList<>(), "Yswork", new ArrayList<>()));
        });
        s.on("new", "Works/getmore", r -> more(r.str("Type"), b -> sex(r, b) && "1".equals(b.type), r));
        s.on("new", "Works/catemore", r -> more(r.str("Type"), b -> b.cls.equals(r.str("Class")), r));
        // Type "cream" sorts reviews by likes; any other value sorts them newest first. The result
        // is paged by 20.
        s.on("new", "works/morecommentbook", r -> J.ok(page(reviews("cream".equals(r.str("Type"))), r.page())));
        s.on("new", "long/commentbook", r -> {
            List<Object> small = new ArrayList<>();
            for (Object o : reviews(true)) {
                JsonObject c = (JsonObject) o;
                // This reduced view lists every cream review, unpaged, with just the fields copied
                // here.
                small.add(J.o("BookId", c.get("BookId"), "BookCover", c.get("BookCover"), "StarNum", c.get("StarNum"), "CommentId", c.get("CommentId"), "BookName", c.get("BookName")));
            }
            return J.ok(J.o("Recommend_banner", new ArrayList<>(), "cream", small, "recommend", page(reviews(false), r.page()), "xianzhe", page(reviews(true), r.page())));
        });
        s.on("new", "book/weekday", r -> weekday(r, r.num("Weekday", 1)));
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the rotation in weekday
        // changes with the server's day.
        s.on("new", "book/refreshGoodBooks", r -> weekday(r, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
        s.on("new", "copyright/getlist", r -> copyright(r));
        s.on("new", "copyright/index", r -> copyright(r));
        // Type defaults to 13 (the overall ranking). HistoryTime is used only when IsHistory is 1,
        // and the ranking is paged by 20.
        s.on("new", "Long/ranklist", r -> J.ok(Store.page(rank(r.num("Type", 13), r.str("SortType"), r.num("IsHistory", 0) == 1 ? r.str("HistoryTime") : ""), r.page(), 20)));
        s.on("new", "rank/list", r -> J.ok(Store.page(rank(r.num("rankId", 13), r.str("type"), r.str("date")), r.page(), 20)));

        // search
        s.on("new", "search/hotlist", r -> {
            // ClassId0 is compared with the book's sex field. Its default of 0 keeps every book.
            List<Store.Book> list = books(b -> r.num("ClassId0", 0) == 0 || b.sex.equals(r.str("ClassId0")), pv());
            Function<Store.Book, Object> word = b -> J.o("BookId", b.id, "BookName", b.name, "BookCover", s.img("cover-" + b.id), "BookClassId", b.cls, "VipType", b.vip ? 1 : 0);
            // The three most-viewed books become image entries, and the rest become text entries.
            return J.ok(J.o("ClassId0", r.num("ClassId0", 0), "Img_books", J.list(list.subList(0, Math.min(3, list.size())), word::apply),
                    "Txt_books", J.list(list.subList(Math.min(3, list.size()), list.size()), word::apply)));
        });
        s.on("new", "book/search", r -> {
            String key = r.str("Keyword");
            Store.User viewer = r.user();
            List<Object> users = new ArrayList<>();
            for (Store.User u : st.users) {
                // An empty keyword matches no user and, below, no book. The search then returns
                // J.fail, unless SearchType 2 had already dropped the books.
                if (!key.isEmpty() && (u.nick.contains(key) || u.penName.contains(key))) {
                    Store.Book rep = st.book(u.representedBookId);
                    // An author's pen name is shown when it is set; otherwise the nickname is
                    // shown. IsSubscribe checks the "follower>followed" pair for the signed-in
                    // viewer.
                    users.add(J.o("UserId", u.id, "Name", u.author && !u.penName.isEmpty() ? u.penName : u.nick, "AvatarUrl", s.img("avatar-" + u.id), "IsAuthor", u.author ? 1 : 0,
                            "IsSubscribe", viewer != null && st.follows.contains(viewer.id + ">" + u.id) ? "1" : "0", "Sign", u.sign, "RepresentedName", rep == null ? "" : rep.name));
                }
            }
            // A book matches on its name, its author's nickname or its class name.
            List<Object> books = page(books(b -> !key.isEmpty() && (b.name.contains(key) || st.nick(b.authorId).contains(key) || st.className(b).contains(key)), pv()), r);
            for (Object o : books) {
                JsonObject c = (JsonObject) o;
                // BookType is read back with getAsInt and written again, so the search result
                // always carries it as a JSON number.
                c.addProperty("BookType", c.get("BookType").getAsInt());
            }
            // SearchType "2" searches users only. Users are paged by 20 with the same page number
            // as the books.
            List<Object> found = "2".equals(r.str("SearchType")) ? new ArrayList<>() : books, people = Store.page(users, r.page(), 20);
            return found.isEmpty() && people.isEmpty() ? J.fail(0, "没有找到相关内容") : J.ok(J.o("Books", found, "Users", people));
        });
    }

    // ---- helpers

    /** A channel page (VIP or free books): banners, boy/girl lists, rising, finished, by class. */
    private JsonObject home(Predicate<Store.Book> channel) {
        List<Object> classes = new ArrayList<>();
        for (Store.Named c : st.categories) {
            classes.add(J.o("Name", c.name, "ClassId", Integer.parseInt(c.id), "Books", cards(books(channel.and(b -> b.cls.equals(c.id)), pv()), 4)));
        }
        List<Object> boys = cards(books(channel.and(b -> "1".equals(b.sex)), pv()), 6), girls = cards(books(channel.and(b -> "2".equals(b.sex)), pv()), 6);
        return J.o("Recommend_banner", banners(books(channel, pv())), "RecommendBooks", cards(books(channel, by(b -> b.recommend)), 6),
                "BoyBooks", boys, "BoyPayBooks", boys, "GirlBooks", girls, "GirlPayBooks", girls, "RiseBooks", cards(books(channel, by(b -> b.month)), 6),
                "CloseGoods", cards(books(channel.and(b -> "4".equals(b.status)), pv()), 6), "TimeFreeList", new ArrayList<>(), "TimeFreeSeconds", 0, "ClassGoodBooks", classes);
    }

    /**
     * This applies the same 0-to-"2" mapping as the channel index. An empty Sex keeps every book.
     */
    private boolean sex(Req r, Store.Book b) {
        String sex = "0".equals(r.str("Sex")) ? "2" : r.str("Sex"); // the app's gender: 1 boy, 0 girl
        return sex.isEmpty() || b.sex.equals(sex);
    }

    /**
     * A book is new for 86,400,000 ms (one day) after its time stamp.
     */
    private static boolean today(Store.Book b) {
        return System.currentTimeMillis() - b.time < 86400000L;
    }

    /**
     * Comparators built here sort descending, so the highest value comes first.
     */
    private static Comparator<Store.Book> by(java.util.function.ToIntFunction<Store.Book> key) {
        return Comparator.comparingInt(key).reversed();
    }

    private static Comparator<Store.Book> pv() {
        return by(b -> b.pv);
    }

    private static Comparator<Store.Book> newest() {
        // Among books with the same time, the higher numeric id comes first; this ordering
        // requires numeric book ids. The seed stamps every book with one time, so the id decides
        // the order.
        return Comparator.comparingLong((Store.Book b) -> -b.time).thenComparing(b -> -Integer.parseInt(b.id));
    }

    /** Published books that pass a test, in an order. */
    private List<Store.Book> books(Predicate<Store.Book> test, Comparator<Store.Book> order) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : st.books) {
            // A book is listed only if it is approved (2) and has at least one published chapter.
            // Store.chapters also switches timed chapters whose time has come to published, so
            // merely listing books can change chapter status.
            if (b.approve == 2 && !st.chapters(b).isEmpty() && test.test(b)) {
                out.add(b);
            }
        }
        out.sort(order);
        return out;
    }

    private List<Object> cards(List<Store.Book> books, int max) {
        List<Object> out = new ArrayList<>();
        // This takes at most max books from the front of an already sorted list.
        for (Store.Book b : books.subList(0, Math.min(max, books.size()))) {
            out.add(BookApi.card(s, b));
        }
        return out;
    }

    private List<Object> page(List<Store.Book> books, Req r) {
        // The sorted books are paged by 20 first, then turned into cards.
        return cards(Store.page(books, r.page(), 20), 20);
    }

    private static List<Object> page(List<Object> items, int page) {
        return Store.page(items, page, 20);
    }

    private List<Object> banners(List<Store.Book> books) {
        List<Object> out = new ArrayList<>();
        // The top three books of the given order become banners. Each banner links to the book's
        // id with type 2.
        for (Store.Book b : books.subList(0, Math.min(3, books.size()))) {
            out.add(J.o("RecommendCover", s.img("banner-" + b.id), "RecommendLink", b.id, "RecommendType", 2));
        }
        return out;
    }

    private JsonObject review(Store.Comment c) {
        Store.Book b = st.book(c.targetId);
        // NumReplies is always "0", and the stars and likes are sent as strings.
        return J.o("UserId", c.userId, "CommentId", c.id, "Title", c.title, "UserName", st.nick(c.userId), "Avatar", s.img("avatar-" + c.userId), "Content", c.content,
                "BookId", c.targetId, "BookName", b == null ? "" : b.name, "BookCover", s.img("cover-" + c.targetId), "StarNum", String.valueOf(c.stars),
                "NumUp", String.valueOf(c.likes.size()), "NumReplies", "0");
    }

    /** Reviews, the best liked first ("cream") or the newest first. */
    private List<Object> reviews(boolean cream) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("review".equals(c.kind)) {
                list.add(c);
            }
        }
        // List.sort is stable, so reviews tied on likes or time keep their order in the store.
        list.sort(cream ? Comparator.comparing(c -> -c.likes.size()) : Comparator.comparing(c -> -c.time));
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : list) {
            out.add(review(c));
        }
        return out;
    }

    /** Fan-works (同人), the newest first. */
    private List<Object> fanWorks() {
        List<Object> out = new ArrayList<>();
        CommunityApi community = new CommunityApi(s, true);
        for (Store.Comment c : community.list(c -> "tongren".equals(c.kind))) {
            // Each item is inserted at the front, so the result is the order of community.list
            // reversed.
            out.add(0, community.workItem(c));
        }
        return out;
    }

    /** A section's more-list; review and fan-work sections list those instead of books. */
    private JsonObject more(String type, Predicate<Store.Book> base, Req r) {
        // Type is matched case-insensitively. An unknown type lists the base books by views.
        switch (type.toLowerCase()) {
            case "bookcomment":
                return J.ok(page(reviews(false), r.page()));
            case "ysworks":
                return J.ok(page(fanWorks(), r.page()));
            case "free": case "freerecommendbook":
                // Every book section goes through more(List), which rewrites TotalWords on its
                // cards.
                return J.ok(more(page(books(base.and(b -> !b.vip), pv()), r)));
            case "newbook": case "newcomer": case "series": case "newauthor":
                return J.ok(more(page(books(base, newest()), r)));
            case "monthticket":
                return J.ok(more(page(books(base, by(b -> b.month)), r)));
            case "closedgood": case "closedred":
                return J.ok(more(page(books(base.and(b -> "4".equals(b.status)), pv()), r)));
            case "rise": case "recommend": case "good":
                return J.ok(more(page(books(base, by(b -> b.recommend)), r)));
            case "selected": case "wind":
                return J.ok(more(page(books(base, by(b -> b.favorites)), r)));
            default:
                return J.ok(more(page(books(base, pv()), r)));
        }
    }

    /** The more-list shows TotalWords followed by 万字, so its cards count the words in ten thousands. */
    private List<Object> more(List<Object> cards) {
        for (Object o : cards) {
            JsonObject c = (JsonObject) o;
            // Each card's book is looked up again by BookId to count its words. Locale.ROOT keeps
            // the decimal point a dot. Example: 123456 characters give "12.3" (万字).
            c.addProperty("TotalWords", String.format(java.util.Locale.ROOT, "%.1f", st.words(st.book(c.get("BookId").getAsString())) / 10000.0));
        }
        return cards;
    }

    private JsonObject weekday(Req r, int weekday) {
        Predicate<Store.Book> test = b -> "1".equals(b.type) && sex(r, b);
        List<Store.Book> list = books(test, pv());
        // The view-ordered list is rotated left by weekday modulo its size. Example: four books
        // and weekday 6 give a shift of 2, so [b2, b3, b0, b1], and the first three become editor
        // picks.
        int shift = list.isEmpty() ? 0 : weekday % list.size();
        List<Store.Book> rotated = new ArrayList<>(list.subList(shift, list.size()));
        rotated.addAll(list.subList(0, shift));
        List<Object> editor = new ArrayList<>();
        for (Store.Book b : rotated.subList(0, Math.min(3, rotated.size()))) {
            JsonObject c = BookApi.card(s, b);
            c.addProperty("BookCoverBack", s.img("cover-back-" + b.id));
            c.addProperty("EditorWord", b.note);
            c.addProperty("AuthorAvatar", s.img("avatar-" + b.authorId));
            editor.add(c);
        }
        // The next class is chosen by the same modulo. An empty category list yields 0 and an
        // empty name.
        Store.Named next = st.categories.isEmpty() ? null : st.categories.get(weekday % st.categories.size());
        return J.ok(J.o("Editor_books", editor, "Good_books", cards(books(test, by(b -> b.favorites)), 6),
                "NextClass0Id", next == null ? 0 : Integer.parseInt(next.id), "CurClass0Name", next == null ? "" : next.name));
    }

    private JsonObject copyright(Req r) {
        // SmallClass: a kind of rights ("FilmStatus"...) or all; SaleStatus 1: the rights sold ("2"), else the ones on offer ("1") or sold
        String kind = r.str("SmallClass");
        // SaleStatus "1" keeps only rights marked "2". Otherwise rights marked "1" or "2" pass.
        boolean sold = "1".equals(r.str("SaleStatus"));
        Predicate<String> shown = v -> "2".equals(v) || !sold && "1".equals(v);
        // The ternary binds after ||. With no kind (or "0"), unsold requests keep every licensed
        // book, and sold requests need any right with "2". With a kind named, a book lacking that
        // kind gets null, which fails the shown test.
        Predicate<Store.Book> test = b -> b.copyright > 0 && (kind.isEmpty() || "0".equals(kind) ? !sold || b.rights.containsValue("2") : shown.test(b.rights.get(kind)));
        Function<Store.Book, Object> item = b -> {
            JsonObject c = BookApi.card(s, b);
            for (String k : new String[]{"CartoonStatus", "FilmStatus", "AudioStatus", "GameStatus", "PublishStatus", "ComicStatus"}) {
                // The six kinds are always present on a card, with "0" for any kind the book does
                // not have.
                c.addProperty(k, b.rights.getOrDefault(k, "0"));
            }
            c.addProperty("TotalWords", st.words(b));
            c.addProperty("NowBookClass0Name", "2".equals(b.sex) ? "女生" : "男生");
            return c;
        };
        List<Store.Book> all = books(test, pv());
        List<Store.Book> serial = books(test.and(b -> !"4".equals(b.status)), pv());
        List<Store.Book> over = books(test.and(b -> "4".equals(b.status)), pv());
        int status = r.num("SeriesStatus", 0);
        // SeriesStatus 4 pages the finished books; every other value pages all of them. The serial
        // and finished lists go out whole.
        List<Store.Book> paged = Store.page(status == 4 ? over : all, r.page(), 20); // the app always sends SeriesStatus 1 for the whole list
        return J.ok(J.o("Recommend_banner", banners(all), "copyrights", J.list(paged, item::apply), "serializeCopyrights", J.list(serial, item::apply),
                "overCopyrights", J.list(over, item::apply)));
    }

    /**
     * Rankings: 1 views, 2 new books, 3 month tickets, 4 recommend tickets, 5 licensed, 6 words, 7 favorites, 8 rewards,
     * 9 subscriptions, 10 authors, 11 spending users, 12/13 overall. Coin-based ones count bills of the week, month or all time
     * (or of the month that starts at a history time in seconds, where month tickets count the ticket bills of that month).
     */
    private List<Object> rank(int type, String sort, String history) {
        long to = System.currentTimeMillis(), from = 0;
        boolean past = !history.isEmpty() && !"0".equals(history);
        if (past) {
            // A history value of up to 11 digits is taken as seconds, and a longer one as
            // milliseconds. The window runs one calendar month from there, ending 1 ms before the
            // next month starts.
            from = Long.parseLong(history) * (history.length() > 11 ? 1 : 1000);
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.setTimeInMillis(from);
            end.add(java.util.Calendar.MONTH, 1);
            to = end.getTimeInMillis() - 1;
        } else if ("week".equals(sort)) {
            // A week reaches back 7 days, a month 31 days. Any other sort, and no history, counts
            // from time 0, which covers all bills.
            from = to - 7L * 86400000L;
        } else if ("month".equals(sort)) {
            from = to - 31L * 86400000L;
        }
        java.util.Map<String, Integer> spent = new java.util.HashMap<>(), rewards = new java.util.HashMap<>(), subs = new java.util.HashMap<>(),
                tickets = new java.util.HashMap<>();
        for (Store.Bill bill : st.bills) {
            if (bill.time >= from && bill.time <= to) {
                if (bill.amount < 0) {
                    // Store.spend writes spending as negative amounts, so the sign is flipped here
                    // to give positive totals per user. The reward and buy totals below are per
                    // book.
                    spent.merge(bill.userId, -bill.amount, Integer::sum);
                }
                if ("reward".equals(bill.kind)) {
                    rewards.merge(bill.bookId, -bill.amount, Integer::sum);
                }
                if ("buy".equals(bill.kind)) {
                    subs.merge(bill.bookId, -bill.amount, Integer::sum);
                }
                if ("ticket".equals(bill.kind) && bill.note.startsWith("月票")) {
                    // Only month-ticket bills count, each by the N in its "月票 xN" note. Example:
                    // "月票 x3" adds 3 to the book.
                    tickets.merge(bill.bookId, bill.tickets(), Integer::sum);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        if (type == 10 || type == 11) {
            List<Store.User> users = new ArrayList<>();
            for (Store.User u : st.users) {
                // Type 10 ranks authors by the summed views of their books. Type 11 ranks users
                // who spent coins in the window by what they spent.
                if (type == 10 ? u.author : spent.containsKey(u.id)) {
                    users.add(u);
                }
            }
            java.util.function.ToIntFunction<Store.User> value = u -> {
                int n = 0;
                for (Store.Book b : st.books) {
                    n += b.authorId.equals(u.id) ? b.pv : 0;
                }
                return type == 10 ? n : spent.getOrDefault(u.id, 0);
            };
            users.sort(Comparator.comparingInt(value).reversed());
            for (Store.User u : users) {
                // User ids go through Integer.parseInt, so they must be numeric. The same value is
                // sent as TotalNum, Value and Cash.
                out.add(J.o("UserId", Integer.parseInt(u.id), "AuthorId", u.id, "AuthorName", u.author ? u.penName : u.nick, "Avatar", s.img("avatar-" + u.id),
                        "AuthorAvatar", s.img("avatar-" + u.id), "TotalNum", String.valueOf(value.applyAsInt(u)), "Value", String.valueOf(value.applyAsInt(u)),
                        "Cash", String.valueOf(value.applyAsInt(u)), "CreateTime", String.valueOf(u.created / 1000)));
            }
            return out;
        }
        java.util.function.ToIntFunction<Store.Book> value;
        switch (type) {
            // Type 2 ranks by creation time in seconds, so the newest book ranks first.
            case 2: value = b -> (int) (b.time / 1000); break;
            // For a past month, month tickets come from that month's ticket bills; otherwise the
            // book's running month count is used.
            case 3: value = past ? b -> tickets.getOrDefault(b.id, 0) : b -> b.month; break;
            case 4: value = b -> b.recommend; break;
            case 6: value = st::words; break;
            case 7: value = b -> b.favorites; break;
            case 8: value = b -> rewards.getOrDefault(b.id, 0); break;
            case 9: value = b -> subs.getOrDefault(b.id, 0); break;
            // Example: 100 views, 2 favorites, 3 recommend tickets, 1 month ticket and 5 rewards
            // give 100 + 50 + 50 + 5 = 205.
            case 12: case 13: value = b -> b.pv + 10 * (b.favorites + b.recommend) + 50 * b.month + b.reward; break;
            default: value = b -> b.pv;
        }
        for (Store.Book b : books(b -> "1".equals(b.type) && (type != 5 || b.copyright > 0), by(value))) {
            JsonObject c = BookApi.card(s, b);
            c.addProperty("TotalNum", String.valueOf(value.applyAsInt(b)));
            c.addProperty("Value", String.valueOf(value.applyAsInt(b)));
            c.addProperty("AuthorAvatar", s.img("avatar-" + b.authorId));
            c.addProperty("CreateTime", String.valueOf(b.time / 1000));
            // the store holds no prize money and the new-book ranking ranks on creation time, so its top ten earn by place: 1000 down to 100
            c.addProperty("Cash", String.valueOf(type != 2 ? value.applyAsInt(b) : out.size() < 10 ? 1000 - 100 * out.size() : 0));
            // Places are 1-based and follow the sorted order, so the first card is ranked 1.
            c.addProperty("Ranking", String.valueOf(out.size() + 1));
            c.addProperty("MonthTicket", String.valueOf(b.month));
            c.addProperty("Bonus", String.valueOf(b.reward));
            out.add(c);
        }
        return out;
    }
}
