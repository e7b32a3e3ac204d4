/*
 * Reads a field by name via reflection, walking from the object's own class up each superclass so
 * private and inherited fields are found; null means not found, not accessible, or a field holding
 * null.
 */
package com.veltazo.app.fm.common.util;

import java.lang.reflect.Field;

/**
 * 按字段名反射取值
 */
public class ClassReflactField {

    public static Object getClassField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // 到父类里找
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
