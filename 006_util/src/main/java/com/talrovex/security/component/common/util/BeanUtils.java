/*
 * Builds a new instance of the requested class and fills it from a source object through Spring's
 * property copy.
 */
package com.talrovex.security.component.common.util;

import java.lang.reflect.InvocationTargetException;

import org.springframework.lang.NonNull;

public abstract class BeanUtils {

    @NonNull
    public static <T> T copyPropertiesAndNew(Object source, Class<T> clazz) {
        T t = null;
        try {
            // Needs a public no-argument constructor, or NoSuchMethodException is raised and
            // rethrown below.
            t = clazz.getConstructor().newInstance();
            // Spring copies each property that is readable on the source and writable on the
            // target, when the types are assignable.
            org.springframework.beans.BeanUtils.copyProperties(source, t);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
        return t;
    }

}
