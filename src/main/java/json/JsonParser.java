/*
 * Uses reflection over public fields in both directions, with org.json arrays as the text form.
 * Strings stay JSON strings; other objects become JSON objects keyed by field name. fromJson needs
 * an array class to know the element type.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Turns lists of strings or of plain objects (public fields) into a JSON array and back.
 */
public final class JsonParser {

    /**
     * Reads a JSON array into an array of type (e.g. StoryItem[].class). Null or unreadable text
     * gives null.
     */
    public Object fromJson(Class<?> type, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            // type must be an array class; for a plain class getComponentType is null, and the
            // failure is caught below as null.
            Class<?> itemType = type.getComponentType();
            Object result = Array.newInstance(itemType, array.length());
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONObject) {
                    // Element types need an accessible no-argument constructor.
                    Object item = itemType.getDeclaredConstructor().newInstance();
                    for (Field field : itemType.getFields()) {
                        if (((JSONObject) value).has(field.getName())) {
                            // Only public fields present in the JSON are set; absent ones keep
                            // their defaults. A value whose type does not fit the field makes set
                            // throw, so the whole result becomes null.
                            field.set(item, ((JSONObject) value).get(field.getName()));
                        }
                    }
                    value = item;
                }
                // Elements that are not objects, such as strings, are stored as they come.
                Array.set(result, i, value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson(Collection<?> items) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : items) {
                if (item instanceof String) {
                    array.put(item);
                    continue;
                }
                JSONObject object = new JSONObject();
                for (Field field : item.getClass().getFields()) {
                    // org.json's put with a null value removes the key, so null fields are left
                    // out of the object.
                    object.put(field.getName(), field.get(item));
                }
                array.put(object);
            }
        } catch (Exception e) {
            // On an error, the array built up to that element is still returned.
            e.printStackTrace();
        }
        return array.toString();
    }
}
