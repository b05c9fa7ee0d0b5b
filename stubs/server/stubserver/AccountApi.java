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
        s.on("account/update_login_password", this::setPassword);
        s.on("account/account_manager", this::accountInfo);
        s.on("account/logout", this::logout);
        s.on("user/login_by_account", this::userLogin);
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
        Map<String, Object> shop = shops.insert(Replies.map("name", shopName, "owner", account.get("id")));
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
        String key = r.param("account_key", "");
        Map<String, Object> account = key.isEmpty() ? null : accounts.first(a -> key.equals(a.get("account_key")));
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
        if (!"captcha".equals(r.param("mode"))) {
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

    private Object accountInfo(Request r) {
        Map<String, Object> account = accountByKey(r);
        List<Map<String, Object>> places = new ArrayList<>();
        for (Map<String, Object> place : staff.where(p -> account.get("id").equals(p.get("account")))) {
            Map<String, Object> shop = shops.get((Long) place.get("shop"));
            places.add(Replies.map("id", place.get("id"), "user_id", shop.get("id"), "user_name", shop.get("name"),
                    "staff_id", place.get("id"), "staff_name", place.get("name"), "staff_account", account.get("phone"),
                    "group_id", place.get("group_id"), "used", 1, "is_archive", "0"));
        }
        return Replies.map("account", Replies.map("phone", account.get("phone"), "nickname", account.get("nickname"),
                "email", account.get("email"), "head_image_url", "", "head_image_name", "head_" + account.get("id") + ".png",
                "apply", Replies.map("exist", 0), "admin_accounts", places, "admin_account_group", new ArrayList<>()));
    }

    private Object userLogin(Request r) {
        Map<String, Object> account = accountByKey(r);
        long staffId = r.longParam("staff_id", -1);
        Map<String, Object> place = staff.get(staffId);
        if (place == null || !account.get("id").equals(place.get("account"))
                || ((Long) place.get("shop")) != r.longParam("user_id", -1)) {
            throw new Failure(ERR_LOGIN, "This account has no place in that shop");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        place.put("user_key", key);
        return Replies.map("key", key, "mask_token", "");
    }
}
