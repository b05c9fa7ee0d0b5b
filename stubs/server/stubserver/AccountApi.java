/*
 * Part of the stand-in backend (see StubServer): accounts and their sign-in. An account is a phone
 * number with a password; it holds staff places in shops (admin accounts), and choosing one gives
 * the user key the rest of the API knows the shop by. SMS codes are not sent anywhere: the last
 * code per number is kept (and printed) so the person or test at this machine can read it.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountApi implements StubServer.Area {
    /** The err codes the app reads: a wrong password or code, and an unknown or expired key. */
    public static final int ERR_LOGIN = 2001;
    public static final int ERR_CAPTCHA = 2002;
    public static final int ERR_INVALID_USER = 6011;

    private final Store.Table accounts;
    private final Store.Table shops;
    private final Store.Table staff;
    private final Store.Table captchas;
    // The account, shop and security screens' data (see screens()).
    private Store.Table stores;
    private Store.Table applies;
    private Store.Table coupons;
    private final SecureRandom random = new SecureRandom();

    public AccountApi(StubServer s) {
        accounts = s.store.table("accounts");
        shops = s.store.table("shops");
        staff = s.store.table("staff");
        captchas = s.store.table("captchas");
        s.on("account/get_captcha", this::captcha);
        s.on("account/login", this::loginWithCode);
        s.on("account/login_password", this::loginWithPassword);
        s.on("account/set_login_password", this::setPassword);
        s.on("account/update_login_password", this::changePassword);
        s.on("account/account_manager", this::accountInfo);
        s.on("account/logout", this::logout);
        s.on("user/login_by_account", this::userLogin);
        s.on("account/bind_account_staff", this::bindPlace);
        screens(s);
    }

    /** "+33-0612" and "33-0612" are the same number. */
    static String phone(String raw) {
        return raw == null ? "" : raw.replace("+", "").trim();
    }

    /**
     * Registers an account with a password and a shop of its own, of which it is the manager, as
     * signing up on the vendor's site does. Returns the account row.
     */
    public Map<String, Object> register(String phone, String password, String shopName) {
        Map<String, Object> account = accountOf(phone);
        if (account == null) {
            account = accounts.insert(Replies.map("phone", phone(phone), "password", password, "nickname", phone(phone),
                    "email", "", "account_key", ""));
        } else {
            account.put("password", password);
        }
        Map<String, Object> shop = shops.insert(Replies.map("name", shopName, "owner", account.get("id"),
                "account", phone(phone)));
        addStore((Long) shop.get("id"), shopName);
        staff.insert(Replies.map("account", account.get("id"), "shop", shop.get("id"), "name", phone(phone),
                "group_id", 1, "user_key", ""));
        return account;
    }

    /** The last SMS code sent to a number, or null. */
    public String lastCode(String phone) {
        Map<String, Object> row = captchas.first(r -> phone(phone).equals(r.get("phone")));
        return row == null ? null : (String) row.get("code");
    }

    /** The shop and staff place a user key was given for; refused as an invalid user otherwise. */
    public Map<String, Object> staffOf(String userKey) {
        Map<String, Object> place = userKey == null || userKey.isEmpty() ? null
                : staff.first(r -> userKey.equals(r.get("user_key")));
        if (place == null) {
            throw new Failure(ERR_INVALID_USER, "Invalid user, please log in again");
        }
        return place;
    }

    public Map<String, Object> shopOf(String userKey) {
        return shops.get((Long) staffOf(userKey).get("shop"));
    }

    private Map<String, Object> accountOf(String phone) {
        String p = phone(phone);
        return accounts.first(r -> p.equals(r.get("phone")));
    }

    private Map<String, Object> accountByKey(Request r) {
        return accountOfKey(r.param("account_key", ""));
    }

    /** The account an account key was given to; refused as an invalid account otherwise. */
    public Map<String, Object> accountOfKey(String accountKey) {
        Map<String, Object> account = accountKey == null || accountKey.isEmpty() ? null
                : accounts.first(a -> accountKey.equals(a.get("account_key")));
        if (account == null) {
            throw new Failure(ERR_INVALID_USER, "Invalid account, please log in again");
        }
        return account;
    }

    private Object captcha(Request r) {
        String p = phone(r.required("phone"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        Map<String, Object> row = captchas.first(c -> p.equals(c.get("phone")));
        if (row == null) {
            captchas.insert(Replies.map("phone", p, "code", code));
        } else {
            row.put("code", code);
        }
        System.out.println("stubs/server: SMS code for " + p + ": " + code);
        return Replies.map("registered", accountOf(p) == null ? "0" : "1");
    }

    private Object loginWithCode(Request r) {
        // Without a mode the code comes with the password to set (signing up on the password screen).
        String password = r.param("mode") == null ? r.required("password") : null;
        if (password == null && !"captcha".equals(r.param("mode"))) {
            throw new Failure(ERR_LOGIN, "This sign-in way is not available");
        }
        String p = phone(r.required("phone"));
        String code = lastCode(p);
        if (code == null || !code.equals(r.param("captcha"))) {
            throw new Failure(ERR_CAPTCHA, "Wrong verification code");
        }
        captchas.where(c -> p.equals(c.get("phone"))).forEach(c -> c.put("code", null));
        Map<String, Object> account = accountOf(p);
        if (account == null) {
            account = accounts.insert(Replies.map("phone", p, "password", null, "nickname", p, "email", "", "account_key", ""));
        }
        if (password != null) {
            account.put("password", password);
        }
        return signIn(account);
    }

    private Object loginWithPassword(Request r) {
        Map<String, Object> account = accountOf(r.required("phone"));
        String password = r.required("password");
        if (account == null || !password.equals(account.get("password"))) {
            throw new Failure(ERR_LOGIN, "Wrong phone number or password");
        }
        return signIn(account);
    }

    private Object signIn(Map<String, Object> account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        account.put("account_key", key);
        return Replies.map("key", key);
    }

    private Object setPassword(Request r) {
        Map<String, Object> account = accountByKey(r);
        account.put("password", r.required("password"));
        return null;
    }

    private Object logout(Request r) {
        accountByKey(r).put("account_key", "");
        return null;
    }

    /**
     * The account and the shops it can enter: each staff place bound to it, and, as a group to pick
     * a staff place from (the second login step), each shop it owns that has more than one place.
     */
    private Object accountInfo(Request r) {
        Map<String, Object> account = accountByKey(r);
        Object me = account.get("id");
        List<Map<String, Object>> places = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> shop : shops.where(sh -> me.equals(sh.get("owner")))) {
            List<Map<String, Object>> own = staff.where(p -> shop.get("id").equals(p.get("shop")));
            if (own.size() > 1) {
                List<Map<String, Object>> rows = new ArrayList<>();
                own.forEach(p -> rows.add(placeRow(p, shop, me)));
                groups.add(Replies.map("user_id", shop.get("id"), "user_name", shop.get("name"),
                        "user_account", shop.get("account"), "is_archive", "0", "admin_staff", rows));
            }
        }
        for (Map<String, Object> place : staff.where(p -> me.equals(p.get("account")))) {
            Map<String, Object> shop = shops.get((Long) place.get("shop"));
            if (groups.stream().noneMatch(g -> shop.get("id").equals(g.get("user_id")))) {
                places.add(placeRow(place, shop, me));
            }
        }
        Map<String, Object> apply = applies.first(a -> me.equals(a.get("account")));
        return Replies.map("account", Replies.map("phone", account.get("phone"), "nickname", account.get("nickname"),
                "email", account.get("email"), "img", account.get("img") == null ? "" : account.get("img"),
                "img_url", account.get("img") == null || "".equals(account.get("img")) ? "" : server.baseUrl() + "files/" + account.get("img"),
                "apply", apply == null ? Replies.map("exist", 0) : Replies.map("exist", 1, "info", apply),
                "industries", INDUSTRIES, "admin_accounts", places, "admin_account_group", groups));
    }

    /** A staff place as the account center reads it; used: bound to another account than the caller's. */
    private Map<String, Object> placeRow(Map<String, Object> place, Map<String, Object> shop, Object me) {
        Object bound = place.get("account");
        Map<String, Object> boundAccount = bound == null ? null : accounts.get((Long) bound);
        return Replies.map("id", place.get("id"), "user_id", shop.get("id"), "user_name", shop.get("name"),
                "user_account", shop.get("account"), "staff_id", place.get("id"), "staff_name", place.get("name"),
                "staff_account", boundAccount == null ? "" : boundAccount.get("phone"),
                "group_id", place.get("group_id"), "used", bound != null && !bound.equals(me) ? 1 : 0, "is_archive", "0");
    }

    private Object userLogin(Request r) {
        Map<String, Object> account = accountByKey(r);
        long staffId = r.longParam("staff_id", -1);
        Map<String, Object> place = staff.get(staffId);
        // A place bound to the account, or any free place of a shop the account owns.
        if (place == null || ((Long) place.get("shop")) != r.longParam("user_id", -1)
                || !(account.get("id").equals(place.get("account")) || place.get("account") == null
                && account.get("id").equals(shops.get((Long) place.get("shop")).get("owner")))) {
            throw new Failure(ERR_LOGIN, "This account has no place in that shop");
        }
        return enter(place);
    }

    /** The user key of a staff place, as signing in to it gives. */
    private Object enter(Map<String, Object> place) {
        String key = UUID.randomUUID().toString().replace("-", "");
        place.put("user_key", key);
        return Replies.map("key", key, "mask_token", "");
    }

    /** A test's own call: the key a staff place's bind code carries (what the shop shows to be scanned). */
    public String bindKey(long staffId) {
        Map<String, Object> place = staff.get(staffId);
        if (place.get("bind_key") == null) {
            place.put("bind_key", UUID.randomUUID().toString().replace("-", ""));
        }
        return (String) place.get("bind_key");
    }

    /** A scanned bind key ("password") binds its staff place to the caller's account and signs in to it. */
    private Object bindPlace(Request r) {
        Map<String, Object> account = accountByKey(r);
        String key = r.required("password");
        Map<String, Object> place = staff.first(p -> key.equals(p.get("bind_key")));
        if (place == null) {
            throw new Failure(ERR_NOT_FOUND, "This code binds no account");
        }
        place.put("account", account.get("id"));
        place.put("bind_key", null);
        return enter(place);
    }

    // ---------------------------------------------------------------- the account, shop and security screens
    // Stores: the shops (branches) of a shop account: user (the shop account's id), name,
    // print_shipping_only_sync (1: its printers that print on their own, those bound to it in
    // "printers", print only the shipping order). Applies: an account's request for a shop account
    // of its own, kept for review (it gives no shop by itself). Coupons: codes with the discount
    // they give, added by the operator (addCoupon).

    /** The err codes of these screens: an unknown coupon, an unknown inviter, a shop not found. */
    public static final int ERR_COUPON = 2101;
    public static final int ERR_INVITER = 2102;
    public static final int ERR_NOT_FOUND = 4004;

    /** The business types an application can name, by key. */
    static final Map<String, Object> INDUSTRIES = Replies.map("1", "Clothing", "2", "Shoes", "3", "Bags",
            "4", "Accessories");

    /** The plans on sale (their groups, each plan's price), as the plan list shows them. */
    static final List<Map<String, Object>> PLAN_GROUPS = List.of(
            Replies.map("id", "1", "name", "Yearly plans", "fold", "0"),
            Replies.map("id", "2", "name", "Extra shops", "fold", "1"));
    static final List<Map<String, Object>> PLANS = List.of(
            plan("101", "1", "Standard", "1 shop, 3 staff, one year", "1980", "2380"),
            plan("102", "1", "Professional", "3 shops, 10 staff, one year", "3980", "4780"),
            plan("201", "2", "One more shop", "Adds a shop to the plan for one year", "680", "680"));

    private static Map<String, Object> plan(String goodsId, String group, String name, String desc, String price,
            String prePrice) {
        return Replies.map("goods_id", goodsId, "group_id", group, "group", group, "name", name, "desc", desc,
                "detail", desc, "price", price, "pre_price", prePrice, "discount", "0", "contract_type", "1",
                "bd_color", Replies.map("R", 30, "G", 136, "B", 229));
    }

    private StubServer server;

    private void screens(StubServer s) {
        server = s;
        stores = s.store.table("stores");
        applies = s.store.table("applies");
        coupons = s.store.table("coupons");
        s.on("account/find_password", this::newSecurityPassword);
        s.on("account/update_account", this::updateAccount);
        s.on("account/delete_account_staff", this::leavePlace);
        s.on("account/unbind_admin_staff", this::unbindPlace);
        s.on("account/apply_confirm", this::apply);
        s.on("account/update_apply", this::updateApply);
        s.on("account/delete_apply", this::deleteApply);
        s.on("user/check_inviter", this::checkInviter);
        s.on("user/software_package_list", this::plans);
        s.on("user/check_coupon", this::checkCoupon);
        s.on("user/shop_list", this::storeList);
        s.on("user/set_shop", this::setStore);
    }

    /** Adds a staff place to a shop account, bound to the account of that phone (null: a free place), a sales member's (group 2; the owner's is 1, the manager's). */
    public Map<String, Object> addStaff(long shop, String name, String accountPhone) {
        Map<String, Object> account = accountPhone == null ? null : accountOf(accountPhone);
        return staff.insert(Replies.map("account", account == null ? null : account.get("id"), "shop", shop,
                "name", name, "group_id", 2, "user_key", ""));
    }

    /** Adds a shop (branch) to a shop account. */
    public Map<String, Object> addStore(long shop, String name) {
        return stores.insert(Replies.map("user", shop, "name", name, "print_shipping_only_sync", 0));
    }

    /** Issues a coupon code worth the given discount. */
    public void addCoupon(String code, double discount) {
        coupons.insert(Replies.map("code", code, "discount", discount));
    }

    /** Changing the login password needs the old one, when the account has one. */
    private Object changePassword(Request r) {
        Map<String, Object> account = accountByKey(r);
        Object old = account.get("password");
        if (old != null && !old.equals(r.param("origin_password"))) {
            throw new Failure(ERR_LOGIN, "Wrong original password");
        }
        account.put("password", r.required("password"));
        return null;
    }

    /** A forgotten security password: a new one is sent to the account's phone (printed here) and returned. */
    private Object newSecurityPassword(Request r) {
        Map<String, Object> account = accountByKey(r);
        String password = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("stubs/server: new security password for " + account.get("phone") + ": " + password);
        return Replies.map("password", password);
    }

    private Object updateAccount(Request r) {
        Map<String, Object> account = accountByKey(r);
        for (String field : List.of("nickname", "email", "img")) {
            if (r.param(field) != null) {
                account.put(field, r.param(field));
            }
        }
        return null;
    }

    /** The account leaves a staff place (it is removed from the account's list; the place stays). */
    private Object leavePlace(Request r) {
        Map<String, Object> account = accountByKey(r);
        Map<String, Object> place = staff.get(r.longParam("id", -1));
        if (place == null || !account.get("id").equals(place.get("account"))) {
            throw new Failure(ERR_NOT_FOUND, "No such account");
        }
        place.put("account", null);
        place.put("user_key", "");
        return null;
    }

    /** The owner of a shop account frees one of its places from the account bound to it. */
    private Object unbindPlace(Request r) {
        Map<String, Object> account = accountByKey(r);
        String staffAccount = phone(r.required("staff_account"));
        Map<String, Object> shop = shops.first(sh -> account.get("id").equals(sh.get("owner"))
                && phone(r.required("user_account")).equals(sh.get("account")));
        Map<String, Object> bound = accountOf(staffAccount);
        Map<String, Object> place = shop == null || bound == null ? null : staff.first(p ->
                shop.get("id").equals(p.get("shop")) && bound.get("id").equals(p.get("account")));
        if (place == null) {
            throw new Failure(ERR_NOT_FOUND, "No such account");
        }
        place.put("account", null);
        place.put("user_key", "");
        return null;
    }

    /** The application's fields as sent, less the request's own. */
    private Map<String, Object> applyFields(Request r) {
        Map<String, Object> row = new java.util.LinkedHashMap<String, Object>(r.params);
        for (String k : List.of("key", "account_key", "api_time", "api_version", "app_version", "lang", "app_pid", "id")) {
            row.remove(k);
        }
        return row;
    }

    private Object apply(Request r) {
        Map<String, Object> account = accountByKey(r);
        Map<String, Object> row = applyFields(r);
        row.put("account", account.get("id"));
        row.put("ctime", System.currentTimeMillis() / 1000);
        Map<String, Object> old = applies.first(a -> account.get("id").equals(a.get("account")));
        if (old != null) {
            applies.delete((Long) old.get("id"));
        }
        applies.insert(row);
        return null;
    }

    private Map<String, Object> applyOf(Request r) {
        Map<String, Object> account = accountByKey(r);
        Map<String, Object> row = applies.get(r.longParam("id", -1));
        if (row == null || !account.get("id").equals(row.get("account"))) {
            throw new Failure(ERR_NOT_FOUND, "No such application");
        }
        return row;
    }

    private Object updateApply(Request r) {
        applyOf(r).putAll(applyFields(r));
        return null;
    }

    private Object deleteApply(Request r) {
        applies.delete((Long) applyOf(r).get("id"));
        return null;
    }

    /** No inviter passes; an inviter with an account is to be confirmed by an SMS code; others are unknown. */
    private Object checkInviter(Request r) {
        String inviter = r.param("inviter", "");
        if (inviter.isEmpty()) {
            return Replies.map("check_code", 0, "inviter", "");
        }
        if (accountOf(inviter) == null) {
            throw new Failure(ERR_INVITER, "The inviter has no account");
        }
        return Replies.map("check_code", 1, "inviter", inviter,
                "msg", "Confirm the inviter " + inviter + " with the code sent to that number");
    }

    /** The plans on sale; an inviter's code, when given, must be the one sent to the inviter. */
    private Object plans(Request r) {
        String code = r.param("code", "");
        if (!code.isEmpty() && !code.equals(lastCode(r.param("inviter", "")))) {
            throw new Failure(ERR_CAPTCHA, "Wrong verification code");
        }
        return Replies.map("info", Replies.map("list", PLANS, "group", PLAN_GROUPS,
                "remark", "Prices are per year; a plan starts when it is paid."));
    }

    private Object checkCoupon(Request r) {
        String code = r.param("coupon_code", "");
        Map<String, Object> coupon = coupons.first(c -> code.equals(c.get("code")));
        if (coupon == null) {
            throw new Failure(ERR_COUPON, "This coupon does not exist");
        }
        return Replies.map("coupon", Replies.map("coupon_code", code, "discount", coupon.get("discount")));
    }

    private Map<String, Object> storeRow(Map<String, Object> store) {
        int printers = server.store.table("printers").where(p -> store.get("id").equals(p.get("store"))).size();
        return Replies.map("id", store.get("id"), "user_id", store.get("user"), "name", store.get("name"),
                "sync_printer_num", printers,
                "print_shipping_only_sync", store.get("print_shipping_only_sync"));
    }

    private Object storeList(Request r) {
        Object shop = shopOf(r.param("key")).get("id");
        List<Map<String, Object>> list = new ArrayList<>();
        stores.where(st -> shop.equals(st.get("user"))).forEach(st -> list.add(storeRow(st)));
        return Replies.map("list", list);
    }

    /** Renames a shop of the shop account and, when sent, sets its shipping-only sync printing. */
    private Object setStore(Request r) {
        Object shop = shopOf(r.param("key")).get("id");
        Map<String, Object> store = stores.get(r.longParam("id", -1));
        if (store == null || !shop.equals(store.get("user"))) {
            throw new Failure(ERR_NOT_FOUND, "Shop not found");
        }
        store.put("name", r.required("name"));
        if (r.param("print_shipping_only_sync") != null) {
            store.put("print_shipping_only_sync", (int) r.longParam("print_shipping_only_sync", 0));
        }
        return null;
    }
}
