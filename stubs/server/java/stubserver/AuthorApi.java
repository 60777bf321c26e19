// Stand-in server part: the author workspace (becoming an author, books, volumes, chapters, drafts, releases, outlines, tags, review, contract, editor chat).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthorApi {

    /** The in-house editor every book is given; chat lines are comments of kind "editor". */
    static final String EDITOR = "编辑小青";

    private final ReaderServer s;
    private final Store st;

    AuthorApi(ReaderServer server) {
        s = server;
        st = server.store;
        s.on("new", "Author/authorNotes", r -> J.ok("作者须知：原创首发，遵守法律法规，尊重读者。"));
        s.on("new", "Author/sendMobileCode", r -> AccountApi.sms(s, r.str("PhoneNum"), true));
        s.on("new", "Author/registerAuthor", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (!s.checkSms(r.str("PhoneNum"), r.str("Code"))) {
                return J.fail(0, "验证码错误");
            }
            if (r.str("PenName").trim().isEmpty()) {
                return J.fail(0, "笔名不能为空");
            }
            for (Store.User other : st.users) {
                if (other != u && other.penName.equals(r.str("PenName"))) {
                    return J.fail(0, "笔名已被使用");
                }
            }
            u.author = true;
            u.penName = r.str("PenName");
            if (u.phone.isEmpty()) {
                u.phone = r.str("PhoneNum");
            }
            return J.done("成为作者成功");
        });
        s.on("new", "Author/books", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> out = new ArrayList<>();
            for (Store.Book b : st.books) {
                if (b.authorId.equals(u.id)) {
                    out.add(J.o("BookId", b.id, "BookName", b.name, "BookCover", s.img("cover-" + b.id), "Status", String.valueOf(b.approve), "StatusName", status(b),
                            "SeriesStatus", b.status, "CreateTime", String.valueOf(b.time / 1000), "ZEditorId", "1", "ZEditorAvatar", s.img("editor"), "ZEditorName", EDITOR,
                            "ZEditorUnRead", String.valueOf(unread(u, b)), "LeaveNum", 0));
                }
            }
            return J.ok(out);
        });
        s.on("new", "Author/cBook", r -> {
            Store.User u = r.user();
            if (u == null || !u.author) {
                return u == null ? J.login() : J.fail(0, "请先成为作者");
            }
            if (r.str("BookName").trim().isEmpty()) {
                return J.fail(0, "书名不能为空");
            }
            for (Store.Book b : st.books) {
                if (b.name.equals(r.str("BookName"))) {
                    return J.fail(0, "书名已存在");
                }
            }
            Store.Book b = new Store.Book();
            b.id = st.id();
            b.name = r.str("BookName");
            b.authorId = u.id;
            b.note = r.str("Note");
            b.cls = r.str("BookClass").isEmpty() ? "1" : r.str("BookClass");
            Store.Named cls = st.named(st.categories, b.cls);
            b.sex = cls == null ? "1" : cls.sex;
            b.tags = new ArrayList<>(Arrays.asList(r.str("BookTags").split(",")));
            b.tags.removeIf(String::isEmpty);
            b.approve = 0;
            b.time = System.currentTimeMillis();
            Store.Volume v = new Store.Volume();
            v.id = st.id();
            v.title = "正文";
            b.volumes.add(v);
            st.books.add(b);
            return J.ok(b.id);
        });
        s.on("new", "Author/uploadcover", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            byte[] cover = r.image("BookCover");
            if (cover.length == 0) {
                return J.fail(0, "封面上传失败");
            }
            s.upload("cover-" + b.id, cover);
            return J.ok(s.img("cover-" + b.id));
        });
        s.on("new", "Author/bookInfoView", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            Store.User u = st.user(b.authorId);
            JsonObject card = BookApi.card(s, b);
            // AuthStatus: "0" not applied, "2" qualified (apply passes at once for a reviewed book); PartnerShip is shown as it is;
            // BookAuth: the contract's contact data, once saved (step 2)

            return J.ok(List.of(J.o("BookName", b.name, "BookCover", s.img("cover-" + b.id), "CoverStatus", "1", "ClassName", st.className(b), "SeriesStatus", b.status,
                    "PartnerShip", b.copyright >= 3 ? "授权审核中" : "未授权", "TotalWords", String.valueOf(st.words(b)), "Describe", b.note, "IsChoice", "0", "ZEditorName", EDITOR,
                    "StatusName", String.valueOf(b.approve), "AuthStatus", b.copyright > 0 ? "2" : "0", "AuthMsg", b.copyright > 0 ? "已授权" : "", "ZEditorUnRead", String.valueOf(unread(u, b)),
                    "IsBreak", b.closeApplied ? "1" : "0", "MyTags", card.get("MyTags"),
                    "BookAuth", b.copyright < 2 ? null : J.o("Address", u == null ? "" : u.address, "Mobile", u == null ? "" : u.phone, "Email", u == null ? "" : u.email, "QQ", u == null ? "" : u.qq,
                            "SpareName", "", "SpareMobile", ""))));
        });
        s.on("new", "Author/updateBook", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            b.note = r.str("Note");
            return J.ok();
        });
        s.on("new", "Author/delBook", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            st.books.remove(b);
            st.shelf.removeIf(m -> m.bookId.equals(b.id));
            st.reads.removeIf(m -> m.bookId.equals(b.id));
            return J.done("已删除");
        });
        s.on("new", "Author/applyClose", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            b.status = "4";
            return J.done("已完结");
        });
        s.on("new", "book/getBreakInfo", r -> {
            Store.Book b = st.book(r.str("BookId"));
            if (b == null) {
                return J.fail(0, "书籍不存在");
            }
            List<Object> days = new ArrayList<>();
            long day = 86400000L, now = System.currentTimeMillis();
            for (int i = 6; i >= 0; i--) {
                String date = Store.day(now - i * day);
                boolean updated = false;
                for (Store.Chapter c : st.chapters(b)) {
                    updated |= Store.day(c.publishTime).equals(date);
                }
                days.add(J.o("Date", date, "IsBreak", updated ? "0" : "1"));
            }
            return J.ok(J.o("days", days));
        });
        s.on("new", "Author/approve", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            List<String> missing = problems(b);
            if (!missing.isEmpty()) {
                return J.fail(0, String.join("；", missing));
            }
            if (b.approve == 1 || b.approve == 2) {
                return J.fail(0, b.approve == 1 ? "已在审核中" : "已审核通过");
            }
            b.approve = 1;
            return J.done("已提交审核，贤者审核后上架");
        });
        s.on("new", "Author/checkApprove", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            List<String> missing = problems(b);
            List<Object> list = new ArrayList<>();
            for (String rule : new String[]{"书名", "简介", "已发布章节"}) {
                boolean bad = false;
                for (String m : missing) {
                    bad |= m.startsWith(rule);
                }
                list.add(J.o("Info", rule, "Status", bad ? 0 : 1));
            }
            return J.ok(J.o("InfoList", missing, "ApproveList", list));
        });
        s.on("new", "author/getTagList", r -> J.ok(J.o("Tags", J.list(st.tags, this::tag))));
        s.on("new", "author/addOneTag", r -> {
            if (r.user() == null) {
                return J.login();
            }
            for (Store.Named t : st.tags) {
                if (t.name.equals(r.str("TagName"))) {
                    return J.ok(tag(t));
                }
            }
            Store.Named t = new Store.Named();
            t.id = st.id();
            t.name = r.str("TagName");
            st.tags.add(t);
            return J.ok(tag(t));
        });
        s.on("new", "author/updateBookTag", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            b.tags.remove(r.str("TagId"));
            if (!"del".equalsIgnoreCase(r.str("Action")) && !"0".equals(r.str("Action")) && !"delete".equalsIgnoreCase(r.str("Action"))) {
                b.tags.add(r.str("TagId"));
            }
            return J.ok();
        });

        // volumes and chapters
        s.on("new", "Author/addvolume", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            Store.Volume v = new Store.Volume();
            v.id = st.id();
            v.title = r.str("VolumeName");
            b.volumes.add(v);
            return J.ok(J.o("VolumeId", v.id, "Title", v.title, "TotalChapters", "0"));
        });
        s.on("new", "Author/delvolume", r -> {
            Store.Book b = mine(r);
            Store.Volume v = b == null ? null : volume(b, r.str("VolumeId"));
            if (v == null) {
                return denied(r);
            }
            if (!v.chapters.isEmpty()) {
                return J.fail(0, "请先删除卷内章节");
            }
            b.volumes.remove(v);
            return J.ok();
        });
        s.on("new", "Author/threechapter", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            List<Object> last = new ArrayList<>();
            List<Store.Chapter> all = new ArrayList<>();
            for (Store.Volume v : b.volumes) {
                all.addAll(v.chapters);
            }
            for (Store.Chapter c : all.subList(Math.max(0, all.size() - 3), all.size())) {
                last.add(chapter(b, c));
            }
            List<Object> volumes = new ArrayList<>();
            for (Store.Volume v : b.volumes) {
                volumes.add(J.o("VolumeId", v.id, "Title", v.title, "TotalChapters", String.valueOf(v.chapters.size())));
            }
            int cash = 0, yesterday = 0;
            for (Store.Bill bill : st.bills) {
                if ("income".equals(bill.kind) && b.id.equals(bill.bookId)) {
                    cash += bill.amount;
                    yesterday += Store.day(bill.time).equals(Store.day(System.currentTimeMillis() - 86400000L)) ? bill.amount : 0;
                }
            }
            return J.ok(J.o("TotalChapter", String.valueOf(all.size()), "TotalCash", String.valueOf(cash), "YesterdayCash", String.valueOf(yesterday),
                    "ChapterList", last, "VolumeList", volumes));
        });
        s.on("new", "Author/chapterlist", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            List<Object> out = new ArrayList<>();
            for (Store.Volume v : b.volumes) {
                List<Object> chapters = new ArrayList<>();
                for (Store.Chapter c : v.chapters) {
                    JsonObject o = chapter(b, c);
                    o.addProperty("ChapterName", c.title);
                    o.addProperty("ChapterNo", String.valueOf(st.chapters(b).indexOf(c) + 1));
                    chapters.add(o);
                }
                out.add(J.o("VolumeId", v.id, "VolumeName", v.title, "TotalChapters", String.valueOf(v.chapters.size()), "ChapterList", chapters));
            }
            return J.ok(out);
        });
        s.on("new", "author/saveorder", r -> {
            Store.Book b = st.book(r.str("BookId"));
            Store.User u = r.user();
            if (b == null || u != null && !b.authorId.equals(u.id)) {
                return J.fail(0, "不能修改这本书");
            }
            Map<String, Store.Chapter> byId = new HashMap<>();
            for (Store.Volume v : b.volumes) {
                for (Store.Chapter c : v.chapters) {
                    byId.put(c.id, c);
                }
            }
            JsonArray order = J.GSON.fromJson(r.str("Datas"), JsonArray.class);
            for (JsonElement e : order) {
                Store.Volume v = volume(b, e.getAsJsonObject().get("VolumeId").getAsString());
                if (v == null) {
                    return J.fail(0, "卷不存在");
                }
                v.chapters = new ArrayList<>();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("ChapterList")) {
                    Store.Chapter c = byId.remove(id.getAsString());
                    if (c != null) {
                        v.chapters.add(c);
                    }
                }
            }
            if (!byId.isEmpty()) {
                b.volumes.get(b.volumes.size() - 1).chapters.addAll(byId.values());
            }
            return J.ok();
        });
        s.on("new", "Author/mbookchapter", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            Store.Book b = c == null ? null : st.bookOf(c.id);
            Store.User u = r.user();
            if (b == null || u == null || !b.authorId.equals(u.id)) {
                return J.fail(0, "章节不存在");
            }
            List<String> ids = new ArrayList<>();
            for (int i = 1; i <= c.text.size(); i++) {
                ids.add(String.valueOf(i));
            }
            return J.ok(J.o("ChapterId", c.id, "Title", c.title, "Content", String.join("\n", c.text), "Type", "0", "Note", c.note, "imgs", images(b, c), "sectionIds", ids));
        });
        s.on("new", "Author/savebookdraft", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            if (c == null || st.bookOf(c.id) != b) {
                Store.Volume v = volume(b, r.str("VolumeId"));
                v = v != null ? v : b.volumes.get(b.volumes.size() - 1);
                c = new Store.Chapter();
                c.id = st.id();
                c.status = 0;
                v.chapters.add(c);
            }
            write(c, r);
            return J.ok(J.o("ChapterId", c.id, "Title", c.title, "Content", String.join("\n", c.text), "Note", c.note, "Type", "0"));
        });
        s.on("new", "Author/savebookchapter", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            Store.Book b = c == null ? null : st.bookOf(c.id);
            Store.User u = r.user();
            if (b == null || u == null || !b.authorId.equals(u.id)) {
                return J.fail(0, "章节不存在");
            }
            write(c, r);
            publish(b, c, System.currentTimeMillis());
            return J.done("发布成功");
        });
        s.on("new", "Author/relbookdraft", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            Store.Book b = c == null ? null : st.bookOf(c.id);
            Store.User u = r.user();
            if (b == null || u == null || !b.authorId.equals(u.id)) {
                return J.fail(0, "章节不存在");
            }
            long at = time(r.str("PublishTime"));
            if (at < 0) {
                return J.fail(0, "发布时间格式不正确");
            }
            publish(b, c, at);
            return J.o("code", 1, "msg", c.status == 2 ? "已设置定时发布" : "发布成功");
        });
        s.on("new", "Author/upublishtime", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            long at = time(r.str("PublishTime"));
            if (c == null || c.status != 2 || at < 0) {
                return J.fail(0, "只能修改定时发布的章节");
            }
            c.publishTime = at;
            return J.ok();
        });
        s.on("new", "Author/canclewillpublish", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            if (c == null || c.status != 2) {
                return J.fail(0, "该章节没有待发布");
            }
            c.status = 0;
            return J.ok();
        });
        s.on("new", "Author/delbookchapter", r -> {
            Store.Chapter c = st.chapter(r.str("ChapterId"));
            Store.Book b = c == null ? null : st.bookOf(c.id);
            Store.User u = r.user();
            if (b == null || u == null || !b.authorId.equals(u.id)) {
                return J.fail(0, "章节不存在");
            }
            st.volumeOf(b, c).chapters.remove(c);
            return J.done("删除成功");
        });
        s.on("new", "works/getSensWords", r -> J.ok(J.o("Words", "赌博,毒品,暴力")));
        s.on("new", "resource/add", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            if (r.str("ImgBase64Data").isEmpty()) {
                return J.fail(0, "图片上传失败");
            }
            Map<String, String> img = new HashMap<>();
            img.put("ResourceId", st.id());
            img.put("Src", s.img("resource-" + img.get("ResourceId")));
            img.put("Title", r.str("Note"));
            b.images.add(img);
            return J.ok(J.o("ResourceId", img.get("ResourceId")));
        });
        s.on("new", "resource/edit", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            for (Map<String, String> img : b.images) {
                if (img.get("ResourceId").equals(r.str("ResourceId"))) {
                    img.put("Title", r.str("Note"));
                    return J.ok(J.o("ResourceId", img.get("ResourceId")));
                }
            }
            return J.fail(0, "图片不存在");
        });
        s.on("new", "author/leaveletter", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("bookId"));
            if (u == null || b == null || !b.authorId.equals(u.id) || r.str("content").trim().isEmpty()) {
                return J.fail(0, "请假条提交失败");
            }
            Store.Comment c = st.addComment("leaveletter", u.id, b.id, r.str("content"));
            c.section = r.str("volumeId");
            return J.done("请假条已提交");
        });

        // outlines
        s.on("new", "syllabus/getAll", r -> {
            Store.Book b = mine(r);
            return b == null ? denied(r) : J.ok(J.o("Syllabus", b.outlines, "SyllabusIsLocked", "0"));
        });
        s.on("new", "syllabus/add", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            Map<String, String> o = new HashMap<>();
            o.put("SyllabusId", st.id());
            o.put("BookId", b.id);
            o.put("CreateTime", Store.date(System.currentTimeMillis()));
            o.put("Status", "1");
            o.put("Title", r.str("Title"));
            o.put("Content", r.str("Content"));
            b.outlines.add(o);
            return J.ok(J.o("SyllabusId", o.get("SyllabusId")));
        });
        s.on("new", "syllabus/edit", r -> {
            Store.Book b = mine(r);
            Map<String, String> o = b == null ? null : outline(b, r.str("SyllabusId"));
            if (o == null) {
                return denied(r);
            }
            o.put("Title", r.str("Title"));
            o.put("Content", r.str("Content"));
            return J.ok(J.o("SyllabusId", o.get("SyllabusId")));
        });
        s.on("new", "syllabus/del", r -> {
            Store.Book b = mine(r);
            Map<String, String> o = b == null ? null : outline(b, r.str("SyllabusId"));
            if (o == null) {
                return denied(r);
            }
            b.outlines.remove(o);
            return J.ok(J.o("SyllabusId", o.get("SyllabusId")));
        });

        // authorization (contract)
        s.on("new", "authorize/apply", r -> {
            Store.Book b = mine(r);
            if (b == null) {
                return denied(r);
            }
            if (b.approve != 2) {
                return J.fail(0, "书籍审核通过后才能申请授权");
            }
            b.copyright = Math.max(b.copyright, 1);
            return J.ok();
        });
        s.on("new", "authorize/saveBaseInfo", r -> {
            Store.Book b = mine(r);
            Store.User u = r.user();
            if (b == null) {
                return denied(r);
            }
            u.address = r.str("Address");
            u.qq = r.str("QQ");
            u.email = r.str("Email").isEmpty() ? u.email : r.str("Email");
            b.copyright = 2;
            return J.ok(J.o("PdfUrl", s.base("m") + "authorize/contract/" + b.id + ".pdf"));
        });
        s.on("new", "authorize/postMail", r -> contract(r, 3, "已确认寄出"));
        s.on("new", "authorize/reSendEmail", r -> contract(r, 2, "合同已重新发送到 " + (r.user() == null ? "" : r.user().email)));

        // chat with the book's editor: kind "editor", userId = sender ("0" for the editor), targetId = the author, bookId = the book
        s.on("new", "Author/getZEditorMsgList", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Object> lines = new ArrayList<>();
            for (Store.Comment c : st.comments) {
                if ("editor".equals(c.kind) && c.bookId.equals(r.str("BookId")) && (c.userId.equals(u.id) || c.targetId.equals(u.id))) {
                    lines.add(J.o("UserId", c.userId, "SubMsg", c.content, "SubMsgTime", String.valueOf(c.time / 1000)));
                    c.read |= c.targetId.equals(u.id);
                }
            }
            return J.ok(J.o("ZEditorId", "0", "UserName", EDITOR, "Sex", "2", "Avatar", s.img("editor"), "SubChatList", Store.page(lines, r.page(), 50)));
        });
        s.on("new", "Author/sendMsgToZEditor", r -> {
            Store.User u = r.user();
            Store.Book b = st.book(r.str("BookId"));
            if (u == null || b == null || !b.authorId.equals(u.id) || r.str("SendMsg").trim().isEmpty()) {
                return J.fail(0, "发送失败");
            }
            Store.Comment c = st.addComment("editor", u.id, "0", r.str("SendMsg"));
            c.bookId = b.id;
            return J.done("发送成功");
        });
    }

    private static String status(Store.Book b) {
        return new String[]{"未审核", "审核中", "审核通过", "审核未通过"}[b.approve];
    }

    private int unread(Store.User u, Store.Book b) {
        int n = 0;
        for (Store.Comment c : st.comments) {
            n += u != null && "editor".equals(c.kind) && c.bookId.equals(b.id) && c.targetId.equals(u.id) && !c.read ? 1 : 0;
        }
        return n;
    }

    /** The book of the request (BookId) when the caller wrote it, else null. */
    private Store.Book mine(Req r) {
        Store.User u = r.user();
        Store.Book b = st.book(r.str("BookId"));
        return u != null && b != null && b.authorId.equals(u.id) ? b : null;
    }

    /** The book's images that the chapter's text shows, in the order they stand. */
    private static List<Map<String, String>> images(Store.Book b, Store.Chapter c) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String line : c.text) {
            for (Map<String, String> img : b.images) {
                if (line.contains("<img>" + img.get("ResourceId") + "</img>")) {
                    out.add(img);
                }
            }
        }
        return out;
    }

    private static JsonObject denied(Req r) {
        return r.user() == null ? J.login() : J.fail(0, "不能修改这本书");
    }

    private List<String> problems(Store.Book b) {
        List<String> out = new ArrayList<>();
        if (b.name.trim().length() < 2) {
            out.add("书名至少2个字");
        }
        if (b.note.trim().length() < 5) {
            out.add("简介至少5个字");
        }
        if (st.chapters(b).isEmpty()) {
            out.add("已发布章节至少1章");
        }
        return out;
    }

    private JsonObject tag(Store.Named t) {
        return J.o("TagId", t.id, "TagName", t.name, "BgColor", "#FFEFEF", "FontColor", "#CC3333", "Order", t.id);
    }

    private static Store.Volume volume(Store.Book b, String id) {
        for (Store.Volume v : b.volumes) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static Map<String, String> outline(Store.Book b, String id) {
        for (Map<String, String> o : b.outlines) {
            if (id.equals(o.get("SyllabusId"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * A chapter row of the workspace: Status "0" draft, "4" waiting for its time (WillPublishTime in epoch seconds), "2" published;
     * IsEdit stays 0, as an edit of a published chapter is published at once here and never waits for review.
     */
    private JsonObject chapter(Store.Book b, Store.Chapter c) {
        return J.o("ChapterId", c.id, "Title", c.title, "Status", c.status == 1 ? "2" : c.status == 2 ? "4" : "0", "IsDraft", c.status == 0 ? 1 : 0,
                "TotalWords", String.valueOf(Store.words(c)), "VolumeId", st.volumeOf(b, c).id,
                "WillPublishTime", c.status == 2 ? String.valueOf(c.publishTime / 1000) : "", "IsEdit", 0, "IsEditPass", 1, "Type", "0");
    }

    private static void write(Store.Chapter c, Req r) {
        c.title = r.str("Title");
        c.note = r.str("Note");
        c.text = new ArrayList<>();
        for (String line : r.str("Content").split("\n")) {
            if (!line.trim().isEmpty()) {
                c.text.add(line.trim());
            }
        }
        c.time = System.currentTimeMillis();
    }

    private void publish(Store.Book b, Store.Chapter c, long at) {
        c.publishTime = at;
        c.status = at > System.currentTimeMillis() ? 2 : 1;
        c.time = System.currentTimeMillis();
        b.time = c.time;
    }

    /** "" is now; else seconds, milliseconds or "yyyy-MM-dd HH:mm[:ss]"; -1 when unreadable. */
    private static long time(String text) {
        if (text.isEmpty()) {
            return System.currentTimeMillis();
        }
        if (text.matches("\\d+")) {
            long n = Long.parseLong(text);
            return n < 100000000000L ? n * 1000 : n;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime();
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        return -1;
    }

    private JsonObject contract(Req r, int state, String msg) {
        Store.Book b = mine(r);
        if (b == null) {
            return denied(r);
        }
        if (b.copyright < 2) {
            return J.fail(0, "请先填写授权信息");
        }
        b.copyright = Math.max(b.copyright, state);
        return J.o("code", 1, "msg", msg);
    }
}
