// Stand-in server part: wallets, VIP, bills, bank card and withdrawals, recharge orders (which stay unpaid: billing is not rebuilt).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WalletApi {

    /** Coins a month ticket costs; the smallest withdrawal in yuan; coins per yuan. */
    static final int TICKET_PRICE = 100, MIN_WITHDRAW = 100, COINS_PER_YUAN = 100;

    private final Store st;

    WalletApi(ReaderServer s) {
        st = s.store;
        s.on("new", "user/wallet", r -> {
            Store.User u = r.user();
            return u == null ? J.login() : J.ok(wallet(u));
        });
        s.on("new", "vip/getRechargeItems", r -> {
            Store.User u = r.user();
            boolean bought = u != null && has(u, "vip");
            return J.ok(J.o("HasBuy", bought ? 1 : 0, "RechargeItems", J.list(st.vipItems, i -> J.o("id", Integer.parseInt(i.get("Id")), "title", i.get("Title"),
                    "desc", i.get("Desc"), "tag", i.get("Tag"), "First_price", i.get("FirstPrice"), "first_price", i.get("FirstPrice"), "Next_price", i.get("NextPrice"),
                    "next_price", i.get("NextPrice"), "Days", i.get("Days")))));
        });
        s.on("new", "vip/buy", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            Map<String, String> item = null;
            for (Map<String, String> i : st.vipItems) {
                item = i.get("Id").equals(r.str("VipItemId")) ? i : item;
            }
            if (item == null) {
                return J.fail(0, "VIP类型不存在");
            }
            int price = Integer.parseInt(item.get(has(u, "vip") ? "NextPrice" : "FirstPrice"));
            if (!st.spend(u, price, "vip", item.get("Title"), "")) {
                return J.fail(0, "余额不足，请先充值");
            }
            u.vipExpire = Math.max(u.vipExpire, System.currentTimeMillis()) + Long.parseLong(item.get("Days")) * 86400000L;
            return J.o("code", 1, "msg", "开通成功", "data", wallet(u));
        });
        s.on("new", "user/coinbyticket", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            // the wallet asks how many month tickets the user holds ("月票：N张"); it buys none
            return J.ok(J.o("Coin", String.valueOf(u.monthTickets), "MonthNum", u.monthTickets));
        });
        // bill tabs: 1 recharges, 2 purchases (chapters, VIP, tickets), 3 rewards, 4 all; 5 month ticket, 6 recommend ticket records
        s.on("new", "user/walletdetail", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            int type = r.num("Type", 4);
            List<Object> out = new ArrayList<>();
            for (Store.Bill b : bills(u.id, type == 1 ? "recharge" : type == 2 ? "buy vip" : type == 3 ? "reward" : type >= 5 ? "ticket" : "recharge buy vip reward ticket", 0, 0)) {
                if (type >= 5 && !b.note.startsWith(type == 5 ? "月票" : "推荐票")) {
                    continue;
                }
                // a ticket record's amount is the tickets the vote used, not its 0 coins
                out.add(J.o("Coin", String.valueOf(type >= 5 ? b.tickets() : b.amount), "Cash", String.valueOf(b.amount), "CreateTime", String.valueOf(b.time / 1000), "Info", b.note, "Status", 1));
            }
            return J.ok(Store.page(out, r.page(), 20));
        });

        // author income, bank card and withdrawals (income bills are in coins; cash is in yuan)
        s.on("new", "author/wallet", r -> {
            Store.User u = r.user();
            if (u == null || !u.author) {
                return u == null ? J.login() : J.fail(0, "请先成为作者");
            }
            long day = 86400000L, now = System.currentTimeMillis();
            return J.ok(J.o("Cash", yuan(income(u, 0)), "CashUse", yuan(income(u, 0) - withdrawn(u)), "CashLook", yuan(income(u, 0)), "CashTax", "0",
                    "UserCashDraw", yuan(withdrawn(u)), "LastDay", yuan(income(u, now - day)), "LastWeek", yuan(income(u, now - 7 * day)),
                    "LastMonth", yuan(income(u, now - 31 * day)), "BankHolder", u.bank.getOrDefault("BankHolder", ""), "BankName", u.bank.getOrDefault("BankName", ""),
                    "BankAccount", u.bank.getOrDefault("BankAccount", ""), "BankUrl", s.img("bank")));
        });
        s.on("new", "author/getbanklist", r -> J.ok(J.o("BankList", List.of("中国银行", "工商银行", "建设银行", "农业银行", "招商银行"))));
        s.on("new", "author/bindbank", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            if (r.str("BankAccount").length() < 12 || r.str("BankHolder").isEmpty()) {
                return J.fail(0, "银行卡信息不完整");
            }
            if (!u.password.equals(r.str("PassWord"))) {
                return J.fail(0, "密码错误");
            }
            Map<String, String> bank = new HashMap<>();
            for (String k : new String[]{"BankName", "BankAccount", "BankHolder", "BranchName", "Sfz"}) {
                bank.put(k, r.str(k));
            }
            u.bank = bank;
            return J.ok();
        });
        s.on("new", "author/unbindbank", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            u.bank = new HashMap<>();
            return J.ok();
        });
        s.on("new", "author/withdrawals", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            int yuan = r.num("Money", 0);
            if (u.bank.isEmpty()) {
                return J.fail(0, "请先绑定银行卡");
            }
            if (yuan < MIN_WITHDRAW || yuan * COINS_PER_YUAN > income(u, 0) - withdrawn(u)) {
                return J.fail(0, "可提现金额不足");
            }
            st.bill(u.id, "withdraw", yuan * COINS_PER_YUAN, "提现" + yuan + "元", "");
            return J.done("提现申请已提交");
        });
        s.on("new", "author/walletdetail", r -> {
            Store.User u = r.user();
            if (u == null) {
                return J.login();
            }
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(r.num("Year", Calendar.getInstance().get(Calendar.YEAR)), r.num("Month", Calendar.getInstance().get(Calendar.MONTH) + 1) - 1, 1);
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            List<Object> list = new ArrayList<>();
            int total = 0;
            for (Store.Bill b : bills(u.id, r.num("Type", 1) == 2 ? "withdraw" : "income", from, c.getTimeInMillis())) {
                total += b.amount;
                list.add(J.o("Coin", String.valueOf(b.amount), "Cash", yuan(b.amount), "CreateTime", String.valueOf(b.time / 1000), "Info", b.note, "Status", 1));
            }
            // tab 1 (income) reads {list, TotalCash}; tab 2 (withdrawals) reads the list itself
            return r.num("Type", 1) == 2 ? J.ok(Store.page(list, r.page(), 20)) : J.ok(J.o("list", Store.page(list, r.page(), 20), "TotalCash", yuan(total)));
        });

        // recharge orders: made and listed, never paid here
        s.on("api", "recharge/walletapay", r -> {
            Map<String, String> order = order(r);
            return order == null ? J.login() : J.ok(J.o("Id", order.get("Id"), "APayInfo", "out_trade_no=" + order.get("Id") + "&total_amount=" + order.get("Amount")));
        });
        s.on("api", "recharge/walletwechat", r -> {
            Map<String, String> order = order(r);
            return order == null ? J.login() : J.ok(J.o("id", order.get("Id"), "appid", "", "partnerid", "", "prepayid", order.get("Id"), "Package", "Sign=WXPay",
                    "noncestr", Store.token(), "timestamp", (int) (System.currentTimeMillis() / 1000), "sign", ""));
        });
        s.on("api", "recharge/getrechargestatus", r -> {
            for (Map<String, String> o : st.orders) {
                if (o.get("Id").equals(r.str("Id"))) {
                    return J.fail(0, "订单未支付");
                }
            }
            return J.fail(0, "订单不存在");
        });
    }

    private boolean has(Store.User u, String kind) {
        return !bills(u.id, kind, 0, 0).isEmpty();
    }

    /** A user's bills of some kinds (space-separated), newest first, within [from, to) when to > 0. */
    private List<Store.Bill> bills(String userId, String kinds, long from, long to) {
        List<Store.Bill> out = new ArrayList<>();
        for (Store.Bill b : st.bills) {
            if (b.userId.equals(userId) && (" " + kinds + " ").contains(" " + b.kind + " ") && (to == 0 || b.time >= from && b.time < to)) {
                out.add(0, b);
            }
        }
        return out;
    }

    private int income(Store.User u, long since) {
        int n = 0;
        for (Store.Bill b : bills(u.id, "income", since, Long.MAX_VALUE)) {
            n += b.amount;
        }
        return n;
    }

    private int withdrawn(Store.User u) {
        int n = 0;
        for (Store.Bill b : bills(u.id, "withdraw", 0, 0)) {
            n += b.amount;
        }
        return n;
    }

    private static String yuan(int coins) {
        return String.format("%.2f", coins / (double) COINS_PER_YUAN);
    }

    private JsonObject wallet(Store.User u) {
        return J.o("Coin", String.valueOf(u.coins), "UserCoin", String.valueOf(u.coins), "CoinGot", String.valueOf(-sum(u, "buy vip reward ticket")),
                "RecommendNum", String.valueOf(u.recommendTickets), "MonthNum", String.valueOf(u.monthTickets), "IsVip", u.vip() ? 1 : 0, "VipExpired", u.vipExpire / 1000,
                "BankHolder", u.bank.getOrDefault("BankHolder", ""), "BankName", u.bank.getOrDefault("BankName", ""), "BankAccount", u.bank.getOrDefault("BankAccount", ""));
    }

    private int sum(Store.User u, String kinds) {
        int n = 0;
        for (Store.Bill b : bills(u.id, kinds, 0, 0)) {
            n += b.amount;
        }
        return n;
    }

    private Map<String, String> order(Req r) {
        Store.User u = r.user();
        if (u == null) {
            return null;
        }
        Map<String, String> order = new HashMap<>();
        order.put("Id", st.id());
        order.put("UserId", u.id);
        order.put("Amount", r.str("amount"));
        order.put("Status", "unpaid");
        st.orders.add(order);
        return order;
    }
}
