/*
 * Part of the stand-in backend (see StubServer): the aggregate pay service of the pay module
 * (com.solriro.zennelia.pay). Each pay request is kept with its amount and answered as a pay
 * service does while nobody has paid: "not paid". Nothing here pays on its own: only a test's own
 * call marks a payment paid (markPaid) or lets a customer's pay code pay (acceptCode). A refund
 * of a paid payment asks for the SMS code it "sends" (smsCode) and then refunds it.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class PayApi implements StubServer.Area {
    public static final int NOT_PAID = 6301;
    static final int NEED_VERIFY_CODE = 6200;
    static final int ALREADY_REFUNDED = 6202;
    static final int NO_SUCH_PAYMENT = 6203;
    static final int WRONG_VERIFY_CODE = 6089;
    /** The payment ways, as the app numbers them. */
    static final long ALIPAY = -11, WECHAT = -12;

    private final StubServer server;
    private final Store.Table payments;
    private final Set<String> acceptedCodes = new HashSet<>();
    private final Random random = new Random();

    public PayApi(StubServer s) {
        server = s;
        payments = s.store.table("aggregate_pay");
        s.on("aggregate_pay/micropay", this::micropay);
        s.on("aggregate_pay/qrcode", this::qrcode);
        s.on("aggregate_pay/query", this::query);
        s.on("aggregate_pay/refund", this::refund);
    }

    /** A test's own call: the customer paid the payment of this id. */
    public synchronized void markPaid(long id) {
        Map<String, Object> p = payments.get(id);
        if (p == null) {
            throw new IllegalArgumentException("no payment " + id);
        }
        p.put("status", "paid");
    }

    /** A test's own call: the customer's wallet will pay when this pay code is scanned. */
    public synchronized void acceptCode(String payCode) {
        acceptedCodes.add(payCode);
    }

    /** The SMS code last sent for refunding this payment, or null. */
    public synchronized String smsCode(long id) {
        Map<String, Object> p = payments.get(id);
        return p == null ? null : (String) p.get("sms_code");
    }

    public synchronized Map<String, Object> payment(long id) {
        return payments.get(id);
    }

    /** Pays by the customer's pay code: paid at once if the wallet accepts it, else not paid. */
    private synchronized Object micropay(Request req) {
        String code = req.required("pay_code");
        // Wallet pay codes starting 25 to 30 are Alipay's, the others WeChat's.
        int head = code.length() >= 2 && Character.isDigit(code.charAt(0)) && Character.isDigit(code.charAt(1))
                ? Integer.parseInt(code.substring(0, 2)) : 0;
        long way = head >= 25 && head <= 30 ? ALIPAY : WECHAT;
        Map<String, Object> p = payments.insert(Replies.map("kind", "scan", "pay_code", code,
                "fee", amount(req), "client_id", req.param("client_id"), "mode", req.param("mode"),
                "payment_id", way, "status", acceptedCodes.remove(code) ? "paid" : "pending"));
        return answer(p);
    }

    /** A payment waiting for its QR code to be scanned, and the content of that code. */
    private synchronized Object qrcode(Request req) {
        String type = req.required("type");
        long way = "ZFB".equals(type) ? ALIPAY : WECHAT;
        Map<String, Object> p = payments.insert(Replies.map("kind", "qrcode", "type", type,
                "fee", amount(req), "client_id", req.param("client_id"), "mode", req.param("mode"),
                "payment_id", way, "status", "pending"));
        String url = "http://127.0.0.1:" + server.port() + StubServer.PREFIX + "aggregate_pay/pay?id=" + p.get("id");
        return Replies.map("result", Replies.map("id", p.get("id"), "code_url", url));
    }

    private synchronized Object query(Request req) {
        return answer(find(req));
    }

    private synchronized Object refund(Request req) {
        Map<String, Object> p = find(req);
        if ("refunded".equals(p.get("status"))) {
            throw new Failure(ALREADY_REFUNDED, "already refunded");
        }
        if (!"paid".equals(p.get("status"))) {
            throw new Failure(NO_SUCH_PAYMENT, "not paid");
        }
        String vcode = req.param("vcode", "");
        if (vcode.isEmpty()) {
            p.put("sms_code", String.valueOf(100000 + random.nextInt(900000)));
            throw new Failure(NEED_VERIFY_CODE, "verify code sent");
        }
        if (!vcode.equals(p.get("sms_code"))) {
            throw new Failure(WRONG_VERIFY_CODE, "wrong verify code");
        }
        p.put("status", "refunded");
        p.remove("sms_code");
        return Replies.map("result", Replies.map("id", p.get("id")));
    }

    private Map<String, Object> find(Request req) {
        Map<String, Object> p = payments.get(req.longParam("pay_id", -1));
        if (p == null) {
            throw new Failure(NO_SUCH_PAYMENT, "no such payment");
        }
        return p;
    }

    private static String amount(Request req) {
        try {
            BigDecimal fee = new BigDecimal(req.required("fee").trim());
            if (fee.signum() > 0) {
                return fee.toPlainString();
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure(1, "wrong fee");
    }

    private static Object answer(Map<String, Object> p) {
        if (!"paid".equals(p.get("status"))) {
            throw new Failure(NOT_PAID, "not paid");
        }
        return Replies.map("result", Replies.map("id", p.get("id"), "payment_id", p.get("payment_id")));
    }
}
