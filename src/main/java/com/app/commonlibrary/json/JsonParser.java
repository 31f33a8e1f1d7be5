/*
 * Fills a new instance field by field from a parsed JSONObject, climbing the class chain up to
 * Object so that inherited fields are filled too.
 */
package com.app.commonlibrary.json;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 JSON 对象映射到类的字段。String 字段收到字符串的值，或对象、数组、数字的原始 JSON 文本；
 * 其它类型的字段由 Gson 按字段类型转换。
 */
public class JsonParser {

    public static <T> T parse(String json, Class<T> clazz) throws JSONException {
        JSONObject object = new JSONObject(json);
        try {
            // Needs an accessible no-argument constructor; instantiation and access failures
            // surface as JSONException.
            T target = clazz.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    JsonField key = field.getAnnotation(JsonField.class);
                    Object value = object.opt(key != null ? key.name() : field.getName());
                    // Absent keys and JSON null leave the field at whatever value construction
                    // gave it.
                    if (value == null || value == JSONObject.NULL) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.getType() == String.class) {
                        field.set(target, value.toString());
                    } else {
                        // A plain string is re-quoted so Gson sees a JSON string literal, for
                        // example abc becomes "abc"; objects, arrays and numbers already print as
                        // valid JSON.
                        String text = value instanceof String ? JSONObject.quote((String) value) : value.toString();
                        field.set(target, new Gson().fromJson(text, field.getGenericType()));
                    }
                }
            }
            return target;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }
}
