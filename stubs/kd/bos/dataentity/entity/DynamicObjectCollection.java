// Stands in for the host platform: the rows of an entry.
package kd.bos.dataentity.entity;

public class DynamicObjectCollection extends java.util.ArrayList<DynamicObject> {
}
