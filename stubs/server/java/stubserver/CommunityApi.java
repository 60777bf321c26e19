// Stand-in server part: comments, reviews, posts, replies, likes, follows, messages, leave-messages, profiles.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class CommunityApi {

    private final ReaderServer s;
    private final Store st;

    CommunityApi(ReaderServer server) {
        s = server;
        st = server.store;
        // comment floors: Type 1 long book, 2 book review, 4 post, 9 audio, 10 comic...; DisId = the floor whose replies are listed
        s.on("new", "Comment/getsystemcommentlist", this::floors);
        s.on("api", "comment/getsystemcommentlist", this::floors);
        s.on("api", "comment/sendsystemcomment", this::send);
        s.on("new", "comment/sendsystemcomment", this::send);
        s.on("new", "Comment/getBookCommentInfo", r -> {
            Store.Comment c = st.comment(r.str("CommentId"));
            return c == null || !"review".equals(c.kind) ? J.fail(0, "书评不存在") : J.ok(List.of(reviewDetail(c, r.user())));
        });
        s.on("new", "User/likeorhateaction", r -> like(r.user(), r.str("id"), "2".equals(r.str("action"))));
        s.on("api", "androidsys/likeorhateaction", r -> like(r.user(), r.str("id"), "2".equals(r.str("action"))));
        s.on("new", "comment/changeTop", r -> top(r.user(), r.str("CommentId"), null));
        s.on("new", "comment/setTop", r -> top(r.user(), r.str("CommentId"), true));
        s.on("new", "comment/cancelTop", r -> top(r.user(), r.str("CommentId"), false));

        // posts (themes) of the forum sections
        s.on("new", "society/getSocietyThemeList", r -> {
            Store.User viewer = r.user();
            List<Store.Comment> list = list(c -> "post".equals(c.kind) && (r.str("type").isEmpty() || "0".equals(r.str("type")) || c.section.equals(r.str("type"))));
            sortPosts(list, r.num("sortType", 0));
            return J.ok(J.list(Store.page(list, r.page(), 20), c -> theme(c, viewer)));
        });
        s.on("new", "society/publishSocietyTheme", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (r.str("title").trim().isEmpty() || r.str("content").trim().isEmpty()) {
                return J.fail(0, "标题和内容不能为空");
            }
            Store.Comment c = st.addComment("post", u.id, "", r.str("content"));
            c.title = r.str("title");
            c.section = r.str("type");
            c.bookId = r.str("BookId");
            c.images = images(r.str("Images"));
            c.read = "1".equals(r.str("isAuthor"));
            return J.done("发表成功");
        });
        s.on("new", "Society/getBbsInfo", r -> {
            Store.Comment c = st.comment(r.str("BbsId"));
            if (c == null || !"post".equals(c.kind)) {
                return J.fail(0, "帖子不存在");
            }
            c.stars++;
            return J.ok(theme(c, r.user()));
        });
        s.on("m", "bbs/*", r -> {
            Store.Comment c = st.comment(r.rest.replace(".html", ""));
            return c == null ? AccountApi.page("未找到", "<p>帖子不存在</p>") : AccountApi.page(c.title, "<p>" + st.nick(c.userId) + "</p><p>" + c.content + "</p>");
        });
        s.on("new", "bbs/addfavorite", r -> favorite(r.user(), r.str("BbsId"), true));
        s.on("new", "bbs/cancelfavorite", r -> favorite(r.user(), r.str("BbsId"), false));
        s.on("new", "bbs/addreport", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            st.addComment("report", u.id, r.str("BbsId"), r.str("Type"));
            return J.done("举报已提交");
        });
        s.on("new", "society/getSocietyHotBookList", r -> {
            List<Store.Book> books = new ArrayList<>(st.books);
            books.sort(Comparator.comparing(b -> -count(st, "comment", b.id)));
            return J.ok(J.list(Store.page(books, r.page(), 20), b -> J.o("BookId", b.id, "BookName", b.name, "BookCover", s.img("cover-" + b.id), "AuthorId", b.authorId,
                    "BookThemeNums", String.valueOf(count(st, "comment", b.id)), "BookReplyNums", String.valueOf(circleReplies(1, b.id)))));
        });
        s.on("new", "community/getindex", r -> {
            // the feed's Type: 1 book review, 2 fan-work, 3 post
            List<String> kinds = List.of("review", "tongren", "post");
            List<Store.Comment> list = list(c -> kinds.contains(c.kind));
            list.sort(Comparator.comparing(c -> -c.time));
            List<Object> carousels = new ArrayList<>();
            for (Store.Comment c : list.subList(0, Math.min(3, list.size()))) {
                carousels.add(J.o("Id", c.id, "Type", kinds.indexOf(c.kind) + 1, "Image", s.img("carousel-" + c.id)));
            }
            return J.ok(J.o("Carousels", carousels, "Comments", J.list(Store.page(list, r.page(), 20), c -> J.o("Id", c.id, "Type", kinds.indexOf(c.kind) + 1,
                    "Image", c.images.isEmpty() ? s.img("post-" + c.id) : c.images.get(0), "Title", c.title, "NumViews", String.valueOf(c.stars),
                    "NickName", st.nick(c.userId), "AvatarUrl", s.img("avatar-" + c.userId)))));
        });
        s.on("new", "Comment/getUserThemeList", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String type = r.str("Type");
            List<Store.Comment> list;
            if ("1".equals(type)) {
                list = list(c -> "post".equals(c.kind) && c.userId.equals(u.id));
            } else if ("3".equals(type)) {
                list = list(c -> "post".equals(c.kind) && c.favorites.contains(u.id));
            } else if ("2".equals(type)) {
                list = list(c -> "comment".equals(c.kind) && c.userId.equals(u.id));
            } else {
                list = list(c -> "comment".equals(c.kind) && !c.userId.equals(u.id) && u.id.equals(owner(c)));
            }
            list.sort(Comparator.comparing(c -> -c.time));
            return J.ok(J.list(Store.page(list, r.page(), 20), c -> "comment".equals(c.kind) ? reply(c) : J.o("NickName", st.nick(c.userId), "Avatar", s.img("avatar-" + c.userId),
                    "Content", c.content, "CreateTime", Store.date(c.time), "NumUp", String.valueOf(c.likes.size()), "NumReply", String.valueOf(replies(c).size()),
                    "Title", c.title, "RefItem", "post", "RefId", c.id, "NumViews", String.valueOf(c.stars), "Pictures", c.images)));
        });
        s.on("new", "comment/setReplyRead", r -> {
            Store.Comment c = st.comment(r.str("TopicId"));
            if (c != null) {
                c.read = true;
            }
            return J.ok();
        });

        // follows
        s.on("new", "User/taconcernnum", r -> {
            String id = r.str("TAUserId");
            Store.User viewer = r.user();
            int unread = 0;
            for (Store.Comment c : st.comments) {
                unread += "chat".equals(c.kind) && c.targetId.equals(id) && !c.read ? 1 : 0;
            }
            return J.ok(J.o("AttentionNum", String.valueOf(follows(id, true).size()), "FansNum", String.valueOf(follows(id, false).size()),
                    "MessageCountNew", String.valueOf(viewer != null && viewer.id.equals(id) ? unread : 0), "InformationCount", "0"));
        });
        s.on("new", "User/taconcernlist", r -> {
            Store.User viewer = r.user();
            boolean following = !"2".equals(r.str("Type"));
            List<String> ids = Store.page(follows(r.str("TAUserId"), following), r.page(), 20);
            // the old screens read an empty list as a failure and show this message
            String msg = !ids.isEmpty() ? "ok" : r.page() > 1 ? "没有更多了~" : following ? "还没有关注的人" : "还没有粉丝";
            // Concerned: the viewer and the row's user follow each other (a fan I follow back, a follow who follows me back)
            return J.o("code", 1, "msg", msg, "data", J.list(ids, id -> J.o("UserId", id, "NickName", st.nick(id), "AvatarUrl", s.img("avatar-" + id),
                    "LevelName", "Lv" + (st.user(id) == null ? 1 : st.user(id).level), "Concerned", viewer != null && st.follows.contains(viewer.id + ">" + id) && st.follows.contains(id + ">" + viewer.id))));
        });
        s.on("new", "subscribe/concern", r -> follow(r.user(), r.str("TAUserId"), true));
        s.on("new", "subscribe/delconcern", r -> follow(r.user(), r.str("TAUserId"), false));
        s.on("api", "androiduser/addordeletefans", r -> {
            Store.User u = r.user();
            // isAdd "1" follows, "2" unfollows
            return follow(u, r.str("targetUserId"), "1".equals(r.str("isAdd")));
        });

        // private messages (kind "chat": userId sends to targetId)
        s.on("new", "user/getUserContactsList", r -> contacts(r));
        // the old client (JPushReceiver, Personal_chat_activity) reads data as the contact list itself
        s.on("api", "androiduser/getUserContactsList", r -> {
            JsonObject out = contacts(r);
            if (out.has("data")) {
                out.add("data", out.getAsJsonObject("data").get("list"));
            }
            return out;
        });
        s.on("api", "androiduser/sendMsgToUser", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String to = r.str("targetUserId");
            if (st.user(to) == null || r.str("sendMsg").trim().isEmpty()) {
                return J.fail(0, "发送失败");
            }
            st.addComment("chat", u.id, to, r.str("sendMsg"));
            return J.done("发送成功");
        });
        s.on("new", "User/delUserMsgList", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String other = r.str("ContactUserId");
            st.comments.removeIf(c -> "chat".equals(c.kind) && (c.userId.equals(u.id) && c.targetId.equals(other) || c.userId.equals(other) && c.targetId.equals(u.id)));
            return J.ok();
        });
        s.on("new", "message/readAll", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            for (Store.Comment c : st.comments) {
                if ("notice".equals(c.kind) && (c.targetId.isEmpty() || u.id.equals(c.targetId))) {
                    c.likes.add(u.id);
                } else if (u.id.equals(c.targetId) && "chat".equals(c.kind) || "comment".equals(c.kind) && u.id.equals(owner(c))) {
                    c.read = true;
                }
            }
            return J.ok();
        });
        s.on("new", "User/notice", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            List<Store.Comment> list = list(c -> "notice".equals(c.kind) && (c.targetId.isEmpty() || c.targetId.equals(u.id)));
            return J.ok(J.list(Store.page(list, r.page(), 20), c -> J.o("MessageId", c.id, "Type", String.valueOf(c.type), "Title", c.title, "Content", c.content,
                    "CreateTime", Store.date(c.time), "IsRead", c.likes.contains(u.id) ? "1" : "0")));
        });
        s.on("new", "User/setNoticeRead", r -> {
            Store.User u = r.user();
            Store.Comment c = st.comment(r.str("MessageId"));
            if (c != null && "notice".equals(c.kind)) {
                // the app sends only the message id: a notice sent to one user is read by that user
                c.likes.add(u != null ? u.id : c.targetId);
            }
            return J.ok();
        });

        // leave-message board (kind "leave" on a user's board: targetId = board owner, parentId = message replied to)
        s.on("new", "user/myMessage", r -> {
            String board = r.str("OtherId").isEmpty() ? r.str("UserId") : r.str("OtherId");
            List<Store.Comment> list = list(c -> "leave".equals(c.kind) && c.targetId.equals(board) && c.parentId.isEmpty());
            list.sort(Comparator.comparing(c -> -c.time));
            return J.ok(J.list(Store.page(list, r.page(), 20), this::leave));
        });
        s.on("new", "user/addMessage", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            String content = r.str("Content");
            if (content.trim().isEmpty() || content.getBytes(java.nio.charset.Charset.forName("GBK")).length > 400) {
                return J.fail(0, "留言内容为空或过长");
            }
            Store.Comment parent = st.comment(r.str("CommentId"));
            String board = parent != null ? parent.targetId : r.str("OtherId").isEmpty() ? u.id : r.str("OtherId");
            Store.Comment c = st.addComment("leave", u.id, board, content);
            c.parentId = parent == null ? "" : parent.id;
            c.section = r.str("ParentId");
            c.title = r.str("IsAuthor");
            return J.done("留言成功");
        });
        s.on("new", "user/delMessage", r -> {
            Store.User u = r.user();
            Store.Comment c = st.comment(r.str("CommentId"));
            if (u == null) {
                return J.login();
            }
            if (c == null || !c.userId.equals(u.id) && !c.targetId.equals(u.id)) {
                return J.fail(0, "不能删除这条留言");
            }
            st.comments.removeIf(x -> x == c || c.id.equals(x.parentId));
            return J.ok(new ArrayList<>());
        });
        s.on("new", "Works/sublist", r -> {
            List<Store.Comment> list = list(c -> "leave".equals(c.kind) && c.parentId.equals(r.str("CommentId")));
            List<Object> out = new ArrayList<>();
            int floor = 0;
            for (Store.Comment c : Store.page(list, r.page(), 20)) {
                Store.Comment quoted = st.comment(c.section);
                out.add(J.o("TrReplyId", c.id, "FloorNo", String.valueOf(++floor + (r.page() - 1) * 20), "TrUserId", c.userId, "TrIsAuthor", c.title,
                        "TrUserAvatar", s.img("avatar-" + c.userId), "TrUserNickName", st.nick(c.userId), "TrSex", "1", "TrUserLevel", "1", "TrPictures", "",
                        "TrContent", c.content, "TrCreateTime", Store.date(c.time), "TrQuote", quoted == null ? null : J.o("TrQuoteId", quoted.id,
                                "TrUserId", quoted.userId, "TrUserNickName", st.nick(quoted.userId), "TrSex", "1", "TrContent", quoted.content)));
            }
            return J.ok(J.o("TrReplyList", out, "TrCount", list.size(), "TrPageCount", (list.size() + 19) / 20, "TrRestNum", Math.max(0, list.size() - r.page() * 20)));
        });

        // profiles
        s.on("new", "User/index", r -> {
            Store.User u = st.user(r.str("UserId"));
            if (u == null) {
                return J.fail(0, "用户不存在");
            }
            Store.User viewer = st.user(r.str("MyUserId"));
            List<Object> books = new ArrayList<>();
            for (Store.Mark m : st.shelf) {
                Store.Book b = st.book(m.bookId);
                if (m.userId.equals(u.id) && b != null) {
                    books.add(J.o("BookId", b.id, "BookName", b.name, "BookCover", s.img("cover-" + b.id), "SeriesStatus", b.status, "BookViewNums", String.valueOf(b.pv)));
                }
            }
            return J.ok(J.o("UserInfo", J.o("NickName", u.nick, "Avatar", s.img("avatar-" + u.id), "Level", String.valueOf(u.level), "Sign", u.sign,
                            "IsSubscribe", viewer != null && st.follows.contains(viewer.id + ">" + u.id), "FansNum", String.valueOf(follows(u.id, false).size()),
                            "SubscribeNum", String.valueOf(follows(u.id, true).size())),
                    "Books", books, "CommentBook", J.list(list(c -> "review".equals(c.kind) && c.userId.equals(u.id)), this::reviewItem),
                    "YsWorks", J.list(list(c -> "tongren".equals(c.kind) && c.userId.equals(u.id)), this::workItem)));
        });
        s.on("new", "Author/index", r -> {
            Store.User u = st.user(r.str("UserId"));
            if (u == null || !u.author) {
                return J.fail(0, "作者不存在");
            }
            List<Store.Book> books = new ArrayList<>();
            int pv = 0, fav = 0;
            for (Store.Book b : st.books) {
                if (b.authorId.equals(u.id) && b.approve == 2) {
                    books.add(b);
                    pv += b.pv;
                    fav += b.favorites;
                }
            }
            Store.Book rep = st.book(u.representedBookId);
            rep = rep != null ? rep : books.isEmpty() ? null : books.get(0);
            return J.ok(J.o("AuthorInfo", J.o("AuthorName", u.penName, "Avatar", s.img("avatar-" + u.id), "Level", String.valueOf(u.level), "BookNum", String.valueOf(books.size()),
                            "TotalPv", String.valueOf(pv), "TotalFav", String.valueOf(fav), "TotalSub", String.valueOf(follows(u.id, false).size())),
                    "Represented", rep == null ? null : J.o("BookId", rep.id, "BookName", rep.name, "BookCover", s.img("cover-" + rep.id), "Status", rep.status,
                            "SeriesStatus", Integer.parseInt(rep.status), "BookViewNums", String.valueOf(rep.pv), "TotalWords", String.valueOf(st.words(rep)), "FavNum", String.valueOf(rep.favorites)),
                    "Books", J.list(books, b -> BookApi.card(s, b)), "CommentBook", J.list(list(c -> "review".equals(c.kind) && c.userId.equals(u.id)), this::reviewItem),
                    "YsWorks", J.list(list(c -> "tongren".equals(c.kind) && c.userId.equals(u.id)), this::workItem)));
        });
        s.on("new", "user/getmore", r -> {
            String id = r.str("UserId"), type = r.str("Type");
            if ("CommentBook".equals(type)) {
                return J.ok(J.list(Store.page(list(c -> "review".equals(c.kind) && c.userId.equals(id)), r.page(), 20), this::reviewItem));
            }
            if ("Ysworks".equals(type)) {
                return J.ok(J.list(Store.page(list(c -> "tongren".equals(c.kind) && c.userId.equals(id)), r.page(), 20), this::workItem));
            }
            List<Store.Book> books = new ArrayList<>();
            if ("Book".equals(type)) {
                for (Store.Book b : st.books) {
                    boolean mine = "1".equals(r.str("IsAuthor")) ? b.authorId.equals(id) && b.approve == 2 : st.mark(st.shelf, id, b.id) != null;
                    if (mine) {
                        books.add(b);
                    }
                }
            }
            return J.ok(J.list(Store.page(books, r.page(), 20), b -> {
                JsonObject c = BookApi.card(s, b);
                c.addProperty("BookViewNums", String.valueOf(b.pv));
                return c;
            }));
        });
        // a book's fan-works (the book detail's 更多 sends the book's id)
        s.on("new", "Works/getworks", r -> J.ok(J.list(Store.page(list(c -> "tongren".equals(c.kind) && c.targetId.equals(r.str("BookId"))), r.page(), 20), this::workItem)));
    }

    // ---- shapes shared with other areas

    static int count(Store st, String kind, String bookId) {
        int n = 0;
        for (Store.Comment c : st.comments) {
            n += kind.equals(c.kind) && bookId.equals(c.targetId) && c.parentId.isEmpty() ? 1 : 0;
        }
        return n;
    }

    /** The latest top-level comments on a book, as the detail pages list them. */
    static List<Object> bookComments(ReaderServer s, Store.Book b, int max) {
        List<Object> out = new ArrayList<>();
        CommunityApi api = new CommunityApi(s, true);
        for (Store.Comment c : api.list(c -> "comment".equals(c.kind) && b.id.equals(c.targetId) && c.parentId.isEmpty())) {
            if (out.size() < max) {
                JsonObject floor = api.floor(c, null);
                out.add(J.o("CommentId", c.id, "UserId", c.userId, "NickName", s.store.nick(c.userId), "Avatar", s.img("avatar-" + c.userId), "Content", c.content,
                        "CreateTime", Store.date(c.time), "NumUp", String.valueOf(c.likes.size()), "ReplyNum", String.valueOf(api.replies(c).size()), "Type", String.valueOf(c.type),
                        "Level", "1", "IsVip", "0", "BookId", b.id, "BookName", b.name, "desc", floor, "CommentInfo", J.o("NumUp", String.valueOf(c.likes.size()),
                                "NumReply", String.valueOf(api.replies(c).size()), "TargetId", b.id, "TargetName", b.name, "UserId", c.userId, "NickName", s.store.nick(c.userId),
                                "Avatar", s.img("avatar-" + c.userId), "Content", c.content, "CreateTime", Store.date(c.time), "DisId", c.id)));
            }
        }
        return out;
    }

    /** A book review as list items (BookReview_Base_Entity) read it. */
    static JsonObject review(ReaderServer s, Store.Comment c) {
        Store.Book b = s.store.book(c.targetId);
        int replies = new CommunityApi(s, true).replies(c).size();
        JsonObject desc = J.o("CommentId", c.id, "CommentTitle", c.title, "CommentContents", c.content, "CommentUserId", c.userId, "CommentUserName", s.store.nick(c.userId),
                "CommentUserAvatar", s.img("avatar-" + c.userId), "CommentCreateTime", Store.date(c.time), "CommentSumNum", String.valueOf(replies),
                "CommentStars", String.valueOf(c.stars), "CommentBookId", c.targetId, "CommentBookName", b == null ? "" : b.name, "CommentBookCover", s.img("cover-" + c.targetId),
                "TopStatus", c.top ? "1" : "0", "CommentIsAuthor", b != null && b.authorId.equals(c.userId) ? "1" : "0");
        return J.o("UserId", c.userId, "NickName", s.store.nick(c.userId), "Title", c.title, "Avatar", s.img("avatar-" + c.userId), "Level", "1", "ReplyNum", String.valueOf(replies),
                "StarNum", String.valueOf(c.stars), "CommentId", c.id, "CreateTime", Store.date(c.time), "NumUp", String.valueOf(c.likes.size()), "Content", c.content, "desc", desc);
    }

    /** A helper that registers nothing, for the shapes above. */
    CommunityApi(ReaderServer server, boolean helperOnly) {
        s = server;
        st = server.store;
    }

    // ----

    List<Store.Comment> list(Predicate<Store.Comment> test) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if (test.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    List<Store.Comment> replies(Store.Comment c) {
        return list(x -> "comment".equals(x.kind) && c.id.equals(x.parentId) || "comment".equals(x.kind) && x.parentId.isEmpty() && !"comment".equals(c.kind) && c.id.equals(x.targetId));
    }

    /** Uploaded images (sent as data) are kept as placeholder image URLs. */
    private List<String> images(String joined) {
        List<String> out = new ArrayList<>();
        for (String i : joined.split("[,|]")) {
            if (!i.trim().isEmpty()) {
                out.add(i.startsWith("http") ? i : s.img("upload-" + st.id()));
            }
        }
        return out;
    }

    /** The user whose content a comment answers (the replied-to floor's, else the target post's or review's author). */
    private String owner(Store.Comment c) {
        Store.Comment parent = st.comment(c.section.isEmpty() ? c.parentId : c.section);
        parent = parent != null ? parent : st.comment(c.targetId);
        return parent == null ? "" : parent.userId;
    }

    private JsonObject floors(Req r) {
        Store.User viewer = r.user();
        String target = r.str("TargetId"), dis = r.str("DisId");
        int type = r.num("Type", 1);
        List<Store.Comment> list = dis.isEmpty()
                ? list(c -> "comment".equals(c.kind) && c.type == type && c.targetId.equals(target) && c.parentId.isEmpty())
                : list(c -> "comment".equals(c.kind) && c.parentId.equals(dis));
        if (dis.isEmpty()) {
            list.sort(Comparator.comparing((Store.Comment c) -> !c.top).thenComparing(c -> -c.time));
        }
        List<Object> floors = new ArrayList<>();
        for (Store.Comment c : Store.page(list, r.page(), 20)) {
            floors.add(floor(c, viewer));
        }
        // a book's or book list's circle (types 1, 8, 9, 10: HotBookCommentBean, BookDetail_Community_Response) reads the same call as an object;
        // floors of reviews, fan-works, posts and replies read a list
        if (!dis.isEmpty() || type != 1 && type != 8 && type != 9 && type != 10) {
            return J.ok(floors);
        }
        return J.ok(J.o("BookDiscussionNums", String.valueOf(list.size()), "BookReplyNums", String.valueOf(circleReplies(type, target)), "Community", floors));
    }

    /** The replies in a circle (of a book: type 1), as its page counts them. */
    private int circleReplies(int type, String target) {
        return list(c -> "comment".equals(c.kind) && c.type == type && c.targetId.equals(target) && !c.parentId.isEmpty()).size();
    }

    private JsonObject send(Req r) {
        Store.User u = r.user();
        if (u == null) {
            return J.login();
        }
        if (r.str("Content").trim().isEmpty()) {
            return J.fail(0, "内容不能为空");
        }
        Store.Comment c = st.addComment("comment", u.id, r.str("TargetId"), r.str("Content"));
        c.type = r.num("Type", 1);
        c.parentId = r.str("DisId");
        c.section = r.str("ReplyDisId");
        c.title = r.str("IsAuthor");
        c.images = images(r.str("DisImages"));
        Store.Book b = st.book(c.targetId);
        c.bookId = b == null ? "" : b.id;
        return J.o("code", 1, "msg", "发表成功", "data", floor(c, u));
    }

    /** A floor's number: its place, in posting order, among the floors of its thread. */
    private String floorNo(Store.Comment c) {
        List<Store.Comment> thread = list(x -> "comment".equals(x.kind) && x.type == c.type && x.targetId.equals(c.targetId) && x.parentId.equals(c.parentId));
        return String.valueOf(thread.indexOf(c) + 1);
    }

    JsonObject floor(Store.Comment c, Store.User viewer) {
        Store.User u = st.user(c.userId);
        Store.Comment replyTo = st.comment(c.section);
        List<Object> inner = new ArrayList<>();
        for (Store.Comment x : list(x -> "comment".equals(x.kind) && c.id.equals(x.parentId))) {
            Store.Comment to = st.comment(x.section);
            inner.add(J.o("ReplyAuthorName", st.nick(x.userId), "ReplyOfReplyName", to == null ? "" : st.nick(to.userId), "ReplyContent", x.content));
        }
        return J.o("DisId", c.id, "id", Integer.parseInt(c.id), "DisAhthorId", c.userId, "DisAuthorNickName", st.nick(c.userId), "DisAuthorAvatar", s.img("avatar-" + c.userId),
                "DisAuthorSex", u == null ? "1" : u.gender, "DisAuthorLevel", String.valueOf(u == null ? 1 : u.level), "IsVip", u != null && u.vip() ? "1" : "0",
                "IsAnonymousPub", false, "IsAuthorPub", "1".equals(c.title), "IsThisTagPub", false, "IsTop", c.top, "DisContent", c.content, "DisCreateTime", Store.date(c.time),
                "DisFloor", floorNo(c), "DisLikeNums", String.valueOf(c.likes.size()), "DisHateNums", String.valueOf(c.hates.size()), "DisReplyNums", String.valueOf(inner.size()),
                "DisImages", String.join(",", c.images), "NewDisImages", c.images, "DisReplyAuthorId", replyTo == null ? "" : replyTo.userId,
                "DisReplyAuthorNickName", replyTo == null ? "" : st.nick(replyTo.userId), "DisReplyAuthorSex", "1", "MyFancy", fancy(c, viewer),
                "DisFloorInFloor", inner, "Badges", u == null ? new ArrayList<>() : u.shownBadges);
    }

    private static int fancy(Store.Comment c, Store.User viewer) {
        return viewer == null ? 0 : c.likes.contains(viewer.id) ? 1 : c.hates.contains(viewer.id) ? 2 : 0;
    }

    JsonObject theme(Store.Comment c, Store.User viewer) {
        Store.Book b = st.book(c.bookId);
        return J.o("ThemeId", c.id, "ThemeTitle", c.title, "ThemeContent", c.content, "ThemeContentUrl", s.base("m") + "bbs/" + c.id + ".html?from=app", "Imgs", c.images,
                "AuthorId", c.userId, "AuthorName", st.nick(c.userId), "AuthorSex", 1, "AuthorLevel", "1", "AuthorAvatar", s.img("avatar-" + c.userId),
                "CreateTime", Store.date(c.time), "LoveNums", c.likes.size(), "HateNums", c.hates.size(), "NumViews", c.stars, "MyFancy", fancy(c, viewer),
                "ReplyNums", replies(c).size(), "IsTop", c.top, "IsPerfect", false, "IsFavorite", viewer != null && c.favorites.contains(viewer.id) ? 1 : 0,
                "IsAuthor", c.read ? 1 : 0, "ThemeType", c.section.isEmpty() ? 0 : Integer.parseInt(c.section), "ThemeTypeName", c.section,
                "BookInfo", b == null ? null : J.o("BookId", b.id, "BookType", b.type, "BookName", b.name, "Cover", s.img("cover-" + b.id), "AuthorName", st.nick(b.authorId),
                        "FavoriteNum", String.valueOf(b.favorites), "TotalPV", String.valueOf(b.pv)));
    }

    /** The app's sorts: 1 默认 (top first, then newest), 2 最新发布, 3 最多评论. */
    private void sortPosts(List<Store.Comment> list, int sort) {
        if (sort == 2) {
            list.sort(Comparator.comparing(c -> -c.time));
        } else if (sort == 3) {
            list.sort(Comparator.comparing((Store.Comment c) -> -replies(c).size()).thenComparing(c -> -c.time));
        } else {
            list.sort(Comparator.comparing((Store.Comment c) -> !c.top).thenComparing(c -> -c.time));
        }
    }

    private JsonObject reviewDetail(Store.Comment c, Store.User viewer) {
        Store.Book b = st.book(c.targetId);
        return J.o("CommentId", c.id, "CommentTitle", c.title, "CommentContents", c.content, "CommentContentUrl", s.base("m") + "book/commentinfo/" + c.id + "?from=app",
                "CommentUserId", c.userId, "CommentUserName", st.nick(c.userId), "CommentUserAvatar", s.img("avatar-" + c.userId), "CommentUserSex", 1,
                "CommentCreateTime", Store.date(c.time), "CommentNumUp", String.valueOf(c.likes.size()), "CommentNumDown", String.valueOf(c.hates.size()),
                "CommentNumViews", String.valueOf(++c.type), "CommentSumNum", String.valueOf(replies(c).size()), "CommentStars", String.valueOf(c.stars),
                "CommentBookId", c.targetId, "CommentBookName", b == null ? "" : b.name, "CommentBookCover", s.img("cover-" + c.targetId), "CommentBookScore", String.valueOf(c.stars),
                "CommentIsAuthor", b != null && b.authorId.equals(c.userId) ? "1" : "0", "IsTop", c.top ? 1 : 0, "TopStatus", c.top ? "1" : "0", "MyFancy", fancy(c, viewer),
                "IsFollow", viewer != null && st.follows.contains(viewer.id + ">" + c.userId), "RoleName", st.user(c.userId) != null && st.user(c.userId).savant ? "实习贤者" : "旅人");
    }

    private JsonObject reviewItem(Store.Comment c) {
        Store.Book b = st.book(c.targetId);
        return J.o("UserId", c.userId, "CommentId", c.id, "BookId", c.targetId, "Avatar", s.img("avatar-" + c.userId), "UserName", st.nick(c.userId),
                "BookName", b == null ? "" : b.name, "BookCover", s.img("cover-" + c.targetId), "NumReplies", String.valueOf(replies(c).size()), "NumViews", String.valueOf(c.type),
                "NumUp", String.valueOf(c.likes.size()), "Title", c.title, "Content", c.content, "StarNum", String.valueOf(c.stars));
    }

    /** A fan-work as the profile sections and more-lists read it (the 同人 more-list reads its text as Desc). */
    JsonObject workItem(Store.Comment c) {
        Store.Book b = st.book(c.targetId);
        return J.o("WorksId", c.id, "Title", c.title, "BookId", c.targetId, "BookName", b == null ? "" : b.name, "Cover", s.img("tongren-" + c.id),
                "Contnet", c.content, "Desc", c.content, "NumViews", String.valueOf(c.stars),
                "NumReplies", String.valueOf(list(x -> "comment".equals(x.kind) && c.id.equals(x.targetId)).size()));
    }

    private JsonObject reply(Store.Comment c) {
        Store.Comment post = st.comment(c.targetId);
        Store.Book b = st.book(c.targetId);
        String title = post != null ? post.title : b != null ? b.name : "";
        return J.o("BbsId", c.targetId, "TopicId", c.id, "RefId", c.targetId, "RefItem", String.valueOf(c.type), "Title", title, "Content", c.content,
                "NumViews", "0", "NumReplies", String.valueOf(replies(c).size()), "NumReply", String.valueOf(replies(c).size()), "NumUp", String.valueOf(c.likes.size()),
                "CreateTime", Store.date(c.time), "Time", Store.date(c.time), "UserId", c.userId, "NickName", st.nick(c.userId), "UserLevel", "1",
                "Avatar", s.img("avatar-" + c.userId), "IsAuthorPub", "1".equals(c.title), "IsRead", c.read,
                "CommentInfo", J.o("NumUp", String.valueOf(c.likes.size()), "NumReply", String.valueOf(replies(c).size()), "TargetId", c.targetId, "TargetName", title,
                        "UserId", c.userId, "NickName", st.nick(c.userId), "Avatar", s.img("avatar-" + c.userId), "UserLevel", "1", "IsAuthorPub", "1".equals(c.title),
                        "FloorNo", "1", "Content", c.content, "CreateTime", Store.date(c.time), "Picture", String.join(",", c.images), "DisId", c.parentId.isEmpty() ? c.id : c.parentId));
    }

    private JsonObject leave(Store.Comment c) {
        return J.o("CommentId", c.id, "UserId", c.userId, "NickName", st.nick(c.userId), "Avatar", s.img("avatar-" + c.userId), "IsAuthor", c.title,
                "Content", c.content, "CreateTime", String.valueOf(c.time / 1000), "NumReplies", String.valueOf(list(x -> "leave".equals(x.kind) && c.id.equals(x.parentId)).size()));
    }

    private JsonObject like(Store.User u, String id, boolean hate) {
        Store.Comment c = st.comment(id);
        if (u == null) {
            return J.login();
        }
        if (c == null) {
            return J.fail(0, "内容不存在");
        }
        java.util.Set<String> set = hate ? c.hates : c.likes;
        if (!set.remove(u.id)) {
            set.add(u.id);
            (hate ? c.likes : c.hates).remove(u.id);
        }
        return J.o("code", 1, "msg", "ok", "data", J.o("LikeNums", c.likes.size(), "HateNums", c.hates.size(), "MyFancy", fancy(c, u)));
    }

    private JsonObject top(Store.User u, String id, Boolean on) {
        Store.Comment c = st.comment(id);
        if (u == null) {
            return J.login();
        }
        if (c == null) {
            return J.fail(0, "评论不存在");
        }
        Store.Book b = st.book(c.targetId);
        Store.Comment post = st.comment(c.targetId);
        boolean mayPin = b != null && b.authorId.equals(u.id) || post != null && post.userId.equals(u.id);
        if (!mayPin) {
            return J.fail(0, "只有作者可以置顶");
        }
        c.top = on == null ? !c.top : on;
        return J.done(c.top ? "已置顶" : "已取消置顶");
    }

    private JsonObject favorite(Store.User u, String id, boolean on) {
        Store.Comment c = st.comment(id);
        if (u == null) {
            return J.login();
        }
        if (c == null) {
            return J.fail(0, "帖子不存在");
        }
        if (on) {
            c.favorites.add(u.id);
        } else {
            c.favorites.remove(u.id);
        }
        return J.done(on ? "收藏成功" : "已取消收藏");
    }

    private List<String> follows(String id, boolean following) {
        List<String> out = new ArrayList<>();
        for (String f : st.follows) {
            String[] p = f.split(">");
            if (following ? p[0].equals(id) : p[1].equals(id)) {
                out.add(following ? p[1] : p[0]);
            }
        }
        return out;
    }

    private JsonObject follow(Store.User u, String other, boolean on) {
        if (u == null) {
            return J.login();
        }
        if (st.user(other) == null || other.equals(u.id)) {
            return J.fail(0, "不能关注该用户");
        }
        if (on) {
            st.follows.add(u.id + ">" + other);
        } else {
            st.follows.remove(u.id + ">" + other);
        }
        return J.done(on ? "关注成功" : "已取消关注");
    }

    private JsonObject contacts(Req r) {
        Store.User u = r.user();
        if (u == null) {
            return J.login();
        }
        String with = r.str("targetUserId", "TargetUserId");
        List<String> others = new ArrayList<>();
        for (Store.Comment c : st.comments) {
            if ("chat".equals(c.kind) && (c.userId.equals(u.id) || c.targetId.equals(u.id))) {
                String other = c.userId.equals(u.id) ? c.targetId : c.userId;
                if (!others.contains(other) && (with.isEmpty() || with.equals(other))) {
                    others.add(other);
                }
            }
        }
        if (!with.isEmpty() && others.isEmpty()) {
            others.add(with);
        }
        List<Object> list = new ArrayList<>();
        for (String other : others) {
            List<Object> chat = new ArrayList<>();
            int unread = 0;
            String last = "";
            long lastTime = 0;
            for (Store.Comment c : st.comments) {
                if ("chat".equals(c.kind) && (c.userId.equals(u.id) && c.targetId.equals(other) || c.userId.equals(other) && c.targetId.equals(u.id))) {
                    chat.add(J.o("UserId", c.userId, "SubMsg", c.content, "SubMsgTime", String.valueOf(c.time / 1000)));
                    unread += c.targetId.equals(u.id) && !c.read ? 1 : 0;
                    if (!with.isEmpty()) {
                        c.read |= c.targetId.equals(u.id);
                    }
                    last = c.content;
                    lastTime = c.time;
                }
            }
            list.add(J.o("UserId", other, "UserName", st.nick(other), "UserAvatar", s.img("avatar-" + other), "Avatar", s.img("avatar-" + other),
                    "UnReadMsgNum", unread, "LastMsgContent", last, "LastSendMsgTime", lastTime / 1000, "SubChatList", chat));
        }
        int notices = list(c -> "notice".equals(c.kind) && (c.targetId.isEmpty() || c.targetId.equals(u.id)) && !c.likes.contains(u.id)).size();
        int replies = list(c -> "comment".equals(c.kind) && !c.read && !c.userId.equals(u.id) && u.id.equals(owner(c))).size();
        int editor = list(c -> "editor".equals(c.kind) && c.targetId.equals(u.id) && !c.read).size();
        return J.ok(J.o("SystemUnRead", String.valueOf(notices), "ZEditorUnRead", String.valueOf(editor), "ReplyUnRead", String.valueOf(replies), "list", with.isEmpty() ? Store.page(list, r.page(), 20) : list));
    }
}
