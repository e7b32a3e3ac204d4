// Stand-in for the app's backend database: thread-safe in-memory tables of JSON rows.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    /** Uploaded files by key (served at /files/<key> and at /<key>). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The named table, created empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
    }

    /** Forgets all tables and files (each test starts from an empty backend). */
    public void clear() {
        tables.clear();
        files.clear();
    }

    public long nextId() {
        return ids.incrementAndGet();
    }
}
