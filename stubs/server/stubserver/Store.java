/* Part of the stand-in backend (see StubServer): the in-memory data it keeps, as tables of JSON-like rows. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, Table> tables = new ConcurrentHashMap<>();

    public Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    /** Rows with a numeric "id" given on insert; all methods are synchronized on the table. */
    public static final class Table {
        private final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        private long nextId = 1;

        public synchronized Map<String, Object> insert(Map<String, Object> row) {
            long id = nextId++;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", id);
            r.putAll(row);
            r.put("id", id);
            rows.put(id, r);
            return r;
        }

        public synchronized Map<String, Object> get(long id) {
            return rows.get(id);
        }

        public synchronized boolean delete(long id) {
            return rows.remove(id) != null;
        }

        public synchronized List<Map<String, Object>> all() {
            return new ArrayList<>(rows.values());
        }

        public synchronized List<Map<String, Object>> where(Predicate<Map<String, Object>> p) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows.values()) {
                if (p.test(r)) {
                    out.add(r);
                }
            }
            return out;
        }

        public synchronized Map<String, Object> first(Predicate<Map<String, Object>> p) {
            for (Map<String, Object> r : rows.values()) {
                if (p.test(r)) {
                    return r;
                }
            }
            return null;
        }
    }
}
