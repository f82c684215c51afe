// Stands in for the host platform: saved records are kept in memory under their entity name.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    private static final Map<String, Set<DynamicObject>> saved = new HashMap<>();
    private static long lastId;

    public static boolean exists(String entityName, QFilter[] filters) {
        return saved.getOrDefault(entityName, new LinkedHashSet<>()).stream()
                .anyMatch(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)));
    }

    // The host's save: a record without an id gets a new one; saving it again replaces it.
    public static void save(String entityName, DynamicObject record) {
        if (record.get("id") == null) {
            record.set("id", ++lastId);
        }
        saved.computeIfAbsent(entityName, key -> new LinkedHashSet<>()).add(record);
    }
}
