// Stand-in for Firebase Cloud Firestore (not served by any registry here): turns the app's beans
// into the in-memory store's values (maps, lists, strings, longs, doubles, booleans, dates) and back.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {

    private ValueMapper() {
    }

    /**
     * The stored form of a value; a bean becomes a map of its properties: public get/is getters
     * without parameters and public fields, unless marked @Exclude.
     */
    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Dates stay Date values in this stub, whereas Firestore stores them as Timestamp, so raw
        // reads of such a field give a Timestamp there but a Date here.
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(serialize(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof FieldValue) {
            // A FieldValue is rejected here even inside a set() payload, unlike Firestore, which
            // passes sentinels such as FieldValue.serverTimestamp() through to be resolved on
            // write.
            throw new IllegalArgumentException("FieldValue is only supported as a field's value in update()");
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing arrays is not supported, please use lists instead");
        }
        // Enums also reach this bean branch and become maps of their getters, unlike Firestore,
        // which stores an enum as its name; reading one back then fails in deserialize, which
        // expects a map.
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method method : value.getClass().getMethods()) {
                String name = getterProperty(method);
                if (name != null) {
                    map.put(name, serialize(method.invoke(value)));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !field.isAnnotationPresent(Exclude.class) && !map.containsKey(field.getName())) {
                    map.put(field.getName(), serialize(field.get(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + value.getClass().getName(), e);
        }
        return map;
    }

    private static String getterProperty(Method method) {
        String name = method.getName();
        int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
        if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                || method.getReturnType() == void.class || Modifier.isStatic(method.getModifiers())
                || method.isBridge() || method.getDeclaringClass() == Object.class
                || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    /** Fills a new bean through its no-argument constructor, setters and, failing those, its fields. */
    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return (T) deserialize(data, type);
    }

    private static Object deserialize(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
                List<Object> list = new ArrayList<>();
                for (Object element : (List<?>) expect(value, List.class, type)) {
                    list.add(deserialize(element, arguments[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) expect(value, Map.class, type)).entrySet()) {
                    map.put((String) entry.getKey(), deserialize(entry.getValue(), arguments[1]));
                }
                return map;
            }
            type = raw;
        }
        if (!(type instanceof Class)) {
            return copy(value);
        }
        Class<?> cls = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (cls == Object.class || cls == List.class || cls == Map.class) {
            return copy(value);
        }
        if (cls == String.class) {
            return expect(value, String.class, type);
        }
        if (cls == boolean.class || cls == Boolean.class) {
            return expect(value, Boolean.class, type);
        }
        if (cls == int.class || cls == Integer.class) {
            return expect(value, Number.class, type).intValue();
        }
        if (cls == long.class || cls == Long.class) {
            return expect(value, Number.class, type).longValue();
        }
        if (cls == double.class || cls == Double.class) {
            return expect(value, Number.class, type).doubleValue();
        }
        if (cls == Date.class) {
            return new Date(expect(value, Date.class, type).getTime());
        }
        return bean(expect(value, Map.class, type), cls);
    }

    private static Object bean(Map<?, ?> data, Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : data.entrySet()) {
                String name = (String) entry.getKey();
                Method setter = setter(cls, name);
                if (setter != null) {
                    Object converted = deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, converted);
                    }
                    continue;
                }
                // A property with neither a setter nor a usable field is skipped silently here,
                // while Firestore logs a warning for it unless the class carries
                // @IgnoreExtraProperties.
                Field field = field(cls, name);
                if (field != null) {
                    Object converted = deserialize(entry.getValue(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    }
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize " + cls.getName(), e);
        }
    }

    private static Method setter(Class<?> cls, String property) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isAnnotationPresent(Exclude.class)) {
                return method;
            }
        }
        return null;
    }

    /** A public field, or a declared one that backs a public getter of the same property. */
    private static Field field(Class<?> cls, String property) {
        boolean hasGetter = false;
        for (Method method : cls.getMethods()) {
            hasGetter |= property.equals(getterProperty(method));
        }
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                boolean usable = hasGetter || Modifier.isPublic(field.getModifiers());
                return usable && !Modifier.isStatic(field.getModifiers())
                        && !field.isAnnotationPresent(Exclude.class) ? field : null;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static <V> V expect(Object value, Class<V> cls, Type target) {
        if (!cls.isInstance(value)) {
            throw new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + target.getTypeName());
        }
        return cls.cast(value);
    }

    /** A deep copy of a stored value, so callers never share the store's mutable objects. */
    static Object copy(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }
}
