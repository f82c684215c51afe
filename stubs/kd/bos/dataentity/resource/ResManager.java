// Stands in for the host platform: holds no other language, so the text is given back.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
