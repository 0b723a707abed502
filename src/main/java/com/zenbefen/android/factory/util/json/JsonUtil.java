/*
 * Converts between JSON text and Java objects with org.json and reflection. Reading runs
 * getJsonBean, getJsonBeans or getJsonList into toBean or toList, which both go through toValue.
 * toValue calls back into toBean for nested objects and into toList for arrays, so bean trees of
 * any depth are filled. Writing runs getJsonFromObject into toJson, which recurses through
 * collections, arrays, maps and bean fields. Both directions walk the declared fields up the
 * superclass chain, skip static fields, and match JSON keys to field names exactly.
 */
package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers over org.json. Beans are filled field by field from the keys of the same name
 * (Strings, numbers, booleans, nested beans and lists of them) and written back the same way.
 */
public class JsonUtil {

    /**
     * The value at key as text (objects and arrays as JSON text); "" when it is missing or null.
     */
    public static String parseJsonBykey(JSONObject object, String key) {
        // Without the isNull check, {"a":null} would give the text "null" instead of "".
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        // A number comes back as its JSON text, for example 12 gives "12".
        return object.opt(key).toString();
    }

    public static <T> T getJsonBean(String json, Class<T> cls) throws Exception {
        // Throws when the text is not a JSON object. An object with no matching keys gives a bean
        // that holds only its initial values.
        return toBean(new JSONObject(json), cls);
    }

    /**
     * A JSON array as a list of beans (or Strings); an empty list when the text is not an array.
     */
    public static <T> List<T> getJsonList(String json, Class<T> cls) {
        try {
            // The catch also takes in failures to build a bean, so bad text, an empty array and an
            // unbuildable cls all give an empty list.
            return toList(new JSONArray(json), cls);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * The user agreement reply: a list of agreements (one object is a list of one).
     */
    public static List<PrivacyBean> getPrivacyList(String json) throws Exception {
        return getJsonBeans(json, PrivacyBean.class);
    }

    /**
     * A Weibo user (users/show reply): its screen name and large avatar.
     */
    public static UserBean getSettingBean(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        UserBean bean = new UserBean();
        String name = parseJsonBykey(object, "screen_name");
        // screen_name wins, then name is tried; with neither present the name is "".
        bean.setSina_name(name.isEmpty() ? parseJsonBykey(object, "name") : name);
        String avatar = parseJsonBykey(object, "avatar_large");
        bean.setSina_avatar_url(avatar.isEmpty() ? parseJsonBykey(object, "profile_image_url") : avatar);
        return bean;
    }

    /**
     * A JSON array as a list of beans, or a JSON object as a list of one.
     */
    public static <T> List<T> getJsonBeans(String json, Class<T> cls) throws Exception {
        // Text such as "5" parses to a Number, so the cast at the return throws ClassCastException
        // to the caller.
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONObject) {
            List<T> list = new ArrayList<>();
            list.add(toBean((JSONObject) value, cls));
            return list;
        }
        return toList((JSONArray) value, cls);
    }

    public static String getJsonFromObject(Object object) {
        Object json = toJson(object);
        // A null result, from null input or a failure inside toJson, becomes "" rather than
        // "null".
        return json == null ? "" : json.toString();
    }

    public static String getJsonString(Object object) {
        return getJsonFromObject(object);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> toList(JSONArray array, Class<T> cls) throws Exception {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // JSON nulls and values that don't fit cls become null entries, so the list always has
            // as many items as the array.
            list.add((T) toValue(array.opt(i), cls, null));
        }
        return list;
    }

    private static <T> T toBean(JSONObject object, Class<T> cls) throws Exception {
        // cls needs a no-argument constructor that newInstance can call, otherwise the exception
        // goes to the caller.
        T bean = cls.getDeclaredConstructor().newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Missing keys and JSON nulls leave the field at its initial value.
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())
                        || object.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = toValue(object.get(field.getName()), field.getType(), field.getGenericType());
                // Skipping null keeps the field's default and avoids setting null on a primitive
                // field.
                if (value != null) {
                    field.set(bean, value);
                }
            }
        }
        return bean;
    }

    /**
     * A JSON value as the given type; null when it does not fit.
     */
    private static Object toValue(Object value, Class<?> type, Type genericType) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // A number sent as text and as a number read the same here: "12" and 12 both give "12".
        String text = value.toString();
        if (type == String.class || type == Object.class) {
            return text;
        }
        try {
            if (type == int.class || type == Integer.class) {
                // Going through double lets "3.9" become 3 and "1e3" become 1000.
                return (int) Double.parseDouble(text);
            } else if (type == long.class || type == Long.class) {
                return (long) Double.parseDouble(text);
            } else if (type == float.class || type == Float.class) {
                return Float.parseFloat(text);
            } else if (type == double.class || type == Double.class) {
                return Double.parseDouble(text);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only "1" or "true" in any case counts as true. Anything else, such as "yes" or
                // "0", gives false and never null.
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            }
        } catch (NumberFormatException e) {
            // Unparseable numbers give null, so the field keeps its default.
            return null;
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            // Items are read as String when the list is raw or its type argument is not a plain
            // class, for example List<List<String>>.
            Class<?> itemType = String.class;
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                }
            }
            return toList((JSONArray) value, itemType);
        }
        // Maps and other interfaces fall through to null, because no instance of them can be made.
        if (value instanceof JSONObject && !type.isInterface() && !type.isPrimitive()) {
            return toBean((JSONObject) value, type);
        }
        return null;
    }

    private static Object toJson(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof String || object instanceof Number || object instanceof Boolean
                || object instanceof JSONObject || object instanceof JSONArray) {
            // JSONObject and JSONArray values are embedded as they are.
            return object;
        }
        if (object instanceof Character || object instanceof Enum) {
            return object.toString();
        }
        try {
            if (object instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) object) {
                    // Null items become JSON null, so each item keeps its index.
                    array.put(item == null ? JSONObject.NULL : toJson(item));
                }
                return array;
            }
            if (object.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < Array.getLength(object); i++) {
                    Object item = Array.get(object, i);
                    array.put(item == null ? JSONObject.NULL : toJson(item));
                }
                return array;
            }
            JSONObject json = new JSONObject();
            if (object instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                    // putOpt drops null values, so a null map value leaves its key out entirely.
                    json.putOpt(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return json;
            }
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || json.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // A null field is left out rather than written as null.
                    json.putOpt(field.getName(), toJson(field.get(object)));
                }
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            // One failure, such as putOpt refusing a NaN double, turns this whole object into
            // null. A nested null is then dropped by the enclosing putOpt.
            return null;
        }
    }
}
