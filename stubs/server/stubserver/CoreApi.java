/*
 * Part of the stand-in backend (see StubServer): the app core's endpoints. Uploaded files
 * (attachment/upload, sent by the upload queue with the user key, or for=account with the
 * account's own key, as its head image is) are kept under the name they were sent with and served
 * back at files/<name>; the answer carries that address. The web
 * bundle's version check (user/check_buhuobao_version) answers with the newest bundle this server
 * holds, which a test's own call puts here (publishH5), served at h5/<version>.zip.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreApi implements StubServer.Area {
    private final StubServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String h5Version;

    public CoreApi(StubServer s) {
        server = s;
        s.on("attachment/upload", this::upload);
        s.on("user/check_buhuobao_version", r -> h5Version == null ? Replies.map("data", Replies.map())
                : Replies.map("data", Replies.map("max_version", Replies.map("version", h5Version,
                "url", server.baseUrl() + "h5/" + h5Version + ".zip", "force", false, "prompt", false))));
    }

    /** The bytes of an uploaded file, by the name it was sent with; null when none was. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** A test's own call: the server holds this web bundle (a zip) as its newest. */
    public void publishH5(String version, byte[] zip) {
        server.on("h5/" + version + ".zip", r -> new StubServer.Raw("application/zip", zip));
        h5Version = version;
    }

    private Object upload(Request r) {
        if ("account".equals(r.param("for"))) {
            server.area(AccountApi.class).accountOfKey(r.param("key"));
        } else {
            server.area(AccountApi.class).staffOf(r.param("key"));
        }
        Request.Upload file = r.files.get("file");
        if (file == null || file.filename == null || file.filename.isEmpty()) {
            throw new Failure(1, "no file");
        }
        String name = file.filename;
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        files.put(name, file.bytes);
        server.on("files/" + name, q -> new StubServer.Raw(type, files.get(name)));
        return Replies.map("url", server.baseUrl() + "files/" + name);
    }
}
