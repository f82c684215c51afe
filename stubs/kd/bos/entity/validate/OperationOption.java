// Stands in for the host platform: the named variables that an operation carries.
package kd.bos.entity.validate;

import java.util.HashMap;

public class OperationOption extends HashMap<String, String> {
    public boolean containsVariable(String name) {
        return containsKey(name);
    }

    public String getVariableValue(String name) {
        return get(name);
    }
}
