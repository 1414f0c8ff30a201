/*
 * Parses the text into a string-to-string table once, in the constructor; the getters read it back
 * and use the given default when a key is absent.
 */
package unnamed;

import java.util.Hashtable;

/**
 * KEY=VALUE pairs read from text in which white space separates the pairs.
 */
public class ObjectData {
    private Hashtable values = new Hashtable();

    public ObjectData(String text) {
        int index = 0;
        int length = text.length();
        while (index < length) {
            while (index < length && text.charAt(index) <= ' ') index++;
            int start = index;
            while (index < length && text.charAt(index) > ' ') index++;
            String pair = text.substring(start, index);
            int equals = pair.indexOf('=');
            // A token with no '=' or starting with '=' is dropped; a repeated key keeps its last
            // value, e.g. "A=1 A=2" gives A=2.
            if (equals > 0) {
                values.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
    }

    public int getInt(String key, int defaultValue) {
        String value = (String) values.get(key);
        if (value == null) return defaultValue;
        // A value that is not a whole number makes parseInt throw NumberFormatException.
        return Integer.parseInt(value);
    }

    public String getString(String key, String defaultValue) {
        String value = (String) values.get(key);
        if (value == null) return defaultValue;
        return value;
    }
}
