// Stand-in server part: the in-memory store, seeded from /stubserver/seed.json at each start.
package stubserver;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public String id, phone = "", password = "", nick = "", gender = "1", sign = "", birthday = "", email = "", qq = "";
        public String realName = "", idNo = "", address = "", avatar = "", token, penName = "", genderChannel = "1", representedBookId = "";
        public int coins, recommendTickets, monthTickets, level = 1;
        public long vipExpire, created;
        public boolean author, savant, nickChanged;
        public List<String> badges = new ArrayList<>(), shownBadges = new ArrayList<>(), signDays = new ArrayList<>();
        public Map<String, String> open = new HashMap<>(), openNick = new HashMap<>(), settings = new HashMap<>(), bank = new HashMap<>();

        public boolean vip() {
            return vipExpire > System.currentTimeMillis();
        }
    }

    public static class Chapter {
        public String id, title, note = "";
        public boolean vip;
        /** 1 published, 0 draft, 2 waiting for its publish time. */
        public int status = 1, pages;
        public long time, publishTime;
        public List<String> text = new ArrayList<>();
    }

    public static class Volume {
        public String id, title;
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static class Book {
        /** type 1 long, 2 short, 4 audio, 5 comic; SeriesStatus 1 serial, 2 paused, 4 finished; approve 0 none, 1 waiting, 2 passed. */
        public String id, type = "1", name, authorId, cls = "1", sex = "1", note = "", status = "1";
        public boolean vip, closeApplied;
        public int price, pv, favorites, recommend, month, reward, approve = 2, copyright;
        public long time;
        public List<String> tags = new ArrayList<>();
        public List<Volume> volumes = new ArrayList<>();
        public List<Map<String, String>> outlines = new ArrayList<>();
        /** Chapter images: ResourceId, Src, Title (the caption); the text holds them as <img>ResourceId</img>. */
        public List<Map<String, String>> images = new ArrayList<>();
        /** Rights of a licensed book by kind ("FilmStatus", "CartoonStatus"...): "1" on offer, "2" sold; a kind not named: none. */
        public Map<String, String> rights = new HashMap<>();
    }

    public static class Named {
        public String id, name, sex = "1";
    }

    /** A comment of any kind: kind "review" (book review), "comment" (on a book, post, review...), "post", "tucao", "leave", "chat". */
    public static class Comment {
        public String id, kind, targetId = "", parentId = "", userId, title = "", content = "", section = "", bookId = "";
        public int stars, type;
        public boolean top, read;
        public long time;
        public List<String> images = new ArrayList<>();
        public Set<String> likes = new LinkedHashSet<>(), hates = new LinkedHashSet<>(), favorites = new LinkedHashSet<>();
    }

    /** A line of a user's bill: kind "recharge", "buy", "reward", "vip", "ticket", "income", "withdraw"; amount in coins. */
    public static class Bill {
        public String userId, kind, note, bookId = "";
        public int amount;
        public long time;

        /** The tickets a vote used: user/userticket notes "月票 xN" or "推荐票 xN". */
        public int tickets() {
            return Integer.parseInt(note.substring(note.indexOf('x') + 1));
        }
    }

    public static class Mark {
        public String userId, bookId, chapterId = "";
        public boolean top;
        public long time;
    }

    public List<User> users = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Named> categories = new ArrayList<>(), tags = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Mark> shelf = new ArrayList<>(), reads = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    /** "follower>followed", "userId:chapterId" bought chapters, "userId:book:bookId" bought books. */
    public Set<String> follows = new LinkedHashSet<>(), bought = new LinkedHashSet<>();
    public List<Map<String, String>> orders = new ArrayList<>(), vipItems = new ArrayList<>();
    /** The app's own ads: positionId (100 the splash, 901 the reader's page ad), Source (0 an image the app shows), Img (image name), Descr, Config (splash seconds; page turns between page ads). */
    public List<Map<String, String>> ads = new ArrayList<>();
    /** App releases, latest last: code, name, content, necessary (1 forced), percentage. */
    public List<Map<String, String>> releases = new ArrayList<>();
    /** Image names of the tab icons the app shows instead of its own, one a tab; empty: its own. */
    public List<String> tabIcons = new ArrayList<>();
    private int next = 1000;

    static Store seed() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            Store store = J.GSON.fromJson(in, Store.class);
            long now = System.currentTimeMillis();
            for (Book book : store.books) {
                book.time = now;
                for (Volume volume : book.volumes) {
                    volume.id = volume.id != null ? volume.id : store.id();
                    for (Chapter chapter : volume.chapters) {
                        chapter.id = chapter.id != null ? chapter.id : store.id();
                        chapter.time = chapter.publishTime = now;
                    }
                }
            }
            for (User user : store.users) {
                user.created = now;
            }
            for (Comment comment : store.comments) {
                comment.id = comment.id != null ? comment.id : store.id();
                comment.time = now;
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public synchronized String id() {
        return String.valueOf(++next);
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public String nick(String userId) {
        User u = user(userId);
        return u == null ? "" : u.nick;
    }

    public Book book(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public Named named(List<Named> list, String id) {
        for (Named n : list) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    public String className(Book b) {
        Named n = named(categories, b.cls);
        return n == null ? "" : n.name;
    }

    /** The book that holds a chapter, or null. */
    public Book bookOf(String chapterId) {
        for (Book b : books) {
            for (Volume v : b.volumes) {
                for (Chapter c : v.chapters) {
                    if (c.id.equals(chapterId)) {
                        return b;
                    }
                }
            }
        }
        return null;
    }

    public Chapter chapter(String chapterId) {
        Book b = bookOf(chapterId);
        if (b != null) {
            for (Volume v : b.volumes) {
                for (Chapter c : v.chapters) {
                    if (c.id.equals(chapterId)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    public Volume volumeOf(Book b, Chapter c) {
        for (Volume v : b.volumes) {
            if (v.chapters.contains(c)) {
                return v;
            }
        }
        return null;
    }

    /** The published chapters of a book in reading order (timed ones count once their time has come). */
    public List<Chapter> chapters(Book b) {
        List<Chapter> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Volume v : b.volumes) {
            for (Chapter c : v.chapters) {
                if (c.status == 2 && c.publishTime <= now) {
                    c.status = 1;
                }
                if (c.status == 1) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    public int words(Book b) {
        int n = 0;
        for (Chapter c : chapters(b)) {
            n += words(c);
        }
        return n;
    }

    /** The characters of a chapter's text; its paragraph marks and images (<p>, <img>id</img>) are no words. */
    public static int words(Chapter c) {
        return String.join("", c.text).replaceAll("<img>.*?</img>|<[^>]*>", "").length();
    }

    public boolean owns(User u, Book b, Chapter c) {
        return !c.vip || u != null && (bought.contains(u.id + ":" + c.id) || bought.contains(u.id + ":book:" + b.id) || b.authorId.equals(u.id));
    }

    /** What the book's chapters that the user doesn't own cost together: what buying the whole book takes. */
    public int unboughtPrice(User u, Book b) {
        int sum = 0;
        for (Chapter c : chapters(b)) {
            sum += owns(u, b, c) ? 0 : b.price;
        }
        return sum;
    }

    /** Takes coins from a user and writes the bill; false (nothing taken) when the user has too few. */
    public boolean spend(User u, int coins, String kind, String note, String bookId) {
        if (u.coins < coins) {
            return false;
        }
        u.coins -= coins;
        bill(u.id, kind, -coins, note, bookId);
        return true;
    }

    public void bill(String userId, String kind, int amount, String note, String bookId) {
        Bill b = new Bill();
        b.userId = userId;
        b.kind = kind;
        b.amount = amount;
        b.note = note;
        b.bookId = bookId;
        b.time = System.currentTimeMillis();
        bills.add(b);
    }

    public Mark mark(List<Mark> list, String userId, String bookId) {
        for (Mark m : list) {
            if (m.userId.equals(userId) && m.bookId.equals(bookId)) {
                return m;
            }
        }
        return null;
    }

    public Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Comment addComment(String kind, String userId, String targetId, String content) {
        Comment c = new Comment();
        c.id = id();
        c.kind = kind;
        c.userId = userId;
        c.targetId = targetId == null ? "" : targetId;
        c.content = content;
        c.time = System.currentTimeMillis();
        comments.add(c);
        return c;
    }

    /** Items of one page (1-based) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
