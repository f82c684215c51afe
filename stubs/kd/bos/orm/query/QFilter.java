// Stands in for the host platform: one condition of a query, "=" or "!=".
package kd.bos.orm.query;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    // A reference compares by its id, an empty one as 0; values compare as text, as bound parameters.
    public boolean test(DynamicObject record) {
        Object stored = record.get(property);
        if (stored instanceof DynamicObject) {
            stored = ((DynamicObject) stored).get("id");
        }
        boolean equal = String.valueOf(stored == null ? 0 : stored).equals(String.valueOf(value));
        return "!=".equals(cp) ? !equal : equal;
    }
}
