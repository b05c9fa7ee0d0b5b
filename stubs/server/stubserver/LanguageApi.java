/*
 * Part of the stand-in backend (see StubServer): the language packs of the language module
 * (com.zennelia.multilanguage). Each text is kept per project, language and key with the version
 * (utime) in which it last changed; a request with utime "0" gets the whole pack, a later utime
 * only what changed since, and the reply's utime is the pack's newest version.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LanguageApi implements StubServer.Area {
    private final Store.Table texts;
    private long version;

    public LanguageApi(StubServer s) {
        texts = s.store.table("language_text");
        s.on("api/get_language_file", this::languageFile);
    }

    /** A test's (or the translators') publishing of texts: each one gets a new version. */
    public synchronized void publish(String project, String lang, Map<String, String> strings) {
        version++;
        for (Map.Entry<String, String> e : strings.entrySet()) {
            Map<String, Object> row = texts.first(r -> r.get("project").equals(project)
                    && r.get("lang").equals(lang) && r.get("key").equals(e.getKey()));
            if (row == null) {
                texts.insert(Replies.map("project", project, "lang", lang, "key", e.getKey(),
                        "value", e.getValue(), "utime", version));
            } else {
                row.put("value", e.getValue());
                row.put("utime", version);
            }
        }
    }

    private synchronized Object languageFile(Request req) {
        // The app sends the project as a bracketed list: "[1]".
        String project = req.params.getOrDefault("project", "").replaceAll("[\\[\\]\\s]", "");
        String lang = req.params.getOrDefault("lang", "");
        if (lang.isEmpty()) {
            throw new Failure(1, "lang is required");
        }
        long since = parse(req.params.get("utime"));
        Map<String, String> info = new LinkedHashMap<>();
        long newest = 0;
        for (Map<String, Object> r : texts.where(r -> r.get("project").equals(project) && r.get("lang").equals(lang))) {
            long utime = (Long) r.get("utime");
            newest = Math.max(newest, utime);
            if (utime > since) {
                info.put((String) r.get("key"), (String) r.get("value"));
            }
        }
        return Replies.map("utime", String.valueOf(newest), "info", info);
    }

    private static long parse(String utime) {
        try {
            return utime == null ? 0 : Long.parseLong(utime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
