/*
 * Part of the stand-in backend (see StubServer): attachments (pictures and videos of goods,
 * customers and orders) and the video service of the video module (com.solriro.alivideo). The
 * attachments are kept per object; the video service gives a play auth for a video that is
 * attached somewhere, to a request that carries a mask token it issued (user/get_mask_token) and
 * that has not run out (a test's own call, expireMaskTokens, lets them run out). To such a request
 * it also makes a new video (get_upload_auth): its id, and the address and auth its file is PUT
 * with, as the VOD service keeps uploads (video/upload keeps the file of that id: clip).
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class VideoApi implements StubServer.Area {
    /** The video service's answer when a request's mask token ran out or was never issued. */
    static final int MASK_TOKEN_OVERDUE = 4011;
    static final String GOODS = "goods";

    private final Store.Table attachments;
    private final Set<String> maskTokens = new HashSet<>();
    private final Map<String, String> uploadAuths = new HashMap<>();
    private final Map<String, byte[]> clips = new HashMap<>();
    private final StubServer server;

    public VideoApi(StubServer s) {
        server = s;
        attachments = s.store.table("attachment");
        s.on("attachment/get_attachment", r -> list(r.required("object_type"), r.required("object_id")));
        s.on("attachment/bind_attachment", r -> bind(r, r.required("object_type"), r.required("object_id")));
        s.on("attachment/del_attachment", this::delete);
        s.on("goods/get_attachment", r -> list(GOODS, r.required("goods_id")));
        s.on("goods/add_attachment", r -> bind(r, GOODS, r.required("goods_id")));
        s.on("goods/del_attachment", this::delete);
        s.on("user/get_mask_token", r -> Replies.map("token", issueMaskToken()));
        s.on("video/get_play_auth", this::playAuth);
        s.on("video/get_upload_auth", this::uploadAuth);
        s.on("video/upload", this::upload);
    }

    /** A test's own call: every mask token issued so far runs out. */
    public synchronized void expireMaskTokens() {
        maskTokens.clear();
    }

    public synchronized String issueMaskToken() {
        String token = UUID.randomUUID().toString();
        maskTokens.add(token);
        return token;
    }

    public List<Map<String, Object>> attachmentsOf(String objectType, String objectId) {
        return attachments.where(a -> objectType.equals(a.get("object_type")) && objectId.equals(a.get("object_id")));
    }

    private Object list(String objectType, String objectId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : attachmentsOf(objectType, objectId)) {
            Map<String, Object> bean = Replies.map("id", String.valueOf(a.get("id")), "type", a.get("type"),
                    "access_type", a.get("access_type"), "image_name", a.get("image_name"), "vid", a.get("vid"),
                    "cover_url", a.get("cover_url"), "sort", String.valueOf(a.get("id")), "ctime", a.get("ctime"),
                    "utime", a.get("ctime"), "dtime", "");
            list.add(bean);
        }
        return Replies.map("list", list);
    }

    /** One video (vid), one picture (image_name) or several pictures (image_names, a JSON array). */
    private Object bind(Request r, String objectType, String objectId) {
        String type = r.required("type");
        String access = r.param("access_type", "1");
        if (!"1".equals(access) && !"2".equals(access)) {
            throw new Failure(1, "wrong access_type");
        }
        List<String> names = new ArrayList<>();
        if ("video".equals(type)) {
            names.add(r.required("vid"));
        } else if ("image".equals(type)) {
            String many = r.param("image_names");
            if (many != null) {
                for (Object n : new Gson().fromJson(many, List.class)) {
                    names.add(String.valueOf(n));
                }
            } else {
                names.add(r.required("image_name"));
            }
        } else {
            throw new Failure(1, "wrong type");
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (String name : names) {
            boolean video = "video".equals(type);
            attachments.insert(Replies.map("object_type", objectType, "object_id", objectId, "type", type,
                    "access_type", access, "image_name", video ? "" : name, "vid", video ? name : "",
                    "cover_url", video ? "cover/" + name + ".jpg" : "", "ctime", now));
        }
        return null;
    }

    private Object delete(Request r) {
        if (!attachments.delete(r.longParam("id", -1))) {
            throw new Failure(1, "no such attachment");
        }
        return null;
    }

    /** The video service's envelope: code, result, message. */
    private synchronized Object playAuth(Request r) {
        if (!maskTokens.contains(r.headers.getOrDefault("mask_token", ""))) {
            return Replies.map("code", MASK_TOKEN_OVERDUE, "message", "mask token overdue");
        }
        String vid = r.param("vid", "");
        if (attachments.first(a -> vid.equals(a.get("vid"))) == null) {
            return Replies.map("code", 1, "message", "no such video");
        }
        return Replies.map("code", 0, "message", "", "result", Replies.map("playAuth", "auth-" + vid + "-" + UUID.randomUUID()));
    }

    /** A new video: its id, where its file goes and the auth of that upload (the video service's envelope). */
    private synchronized Object uploadAuth(Request r) {
        if (!maskTokens.contains(r.headers.getOrDefault("mask_token", ""))) {
            return Replies.map("code", MASK_TOKEN_OVERDUE, "message", "mask token overdue");
        }
        String vid = UUID.randomUUID().toString().replace("-", "");
        uploadAuths.put(vid, UUID.randomUUID().toString());
        return Replies.map("code", 0, "message", "", "result", Replies.map("videoId", vid,
                "uploadAddress", server.baseUrl() + "video/upload?vid=" + vid, "uploadAuth", uploadAuths.get(vid)));
    }

    /** The VOD service's storage: the file of a new video, PUT with the auth its upload was given. */
    private synchronized Object upload(Request r) {
        String auth = uploadAuths.get(r.param("vid", ""));
        if (!"PUT".equals(r.method) || auth == null || !auth.equals(r.headers.get("authorization"))) {
            throw new Failure(1, "upload refused");
        }
        clips.put(r.param("vid"), r.body);
        return null;
    }

    /** The file uploaded for a video, or null. */
    public synchronized byte[] clip(String vid) {
        return clips.get(vid);
    }
}
