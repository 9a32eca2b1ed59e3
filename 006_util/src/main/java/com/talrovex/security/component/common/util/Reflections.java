/*
 * Walks the JavaBeans properties of an object and hands each property's name, getter value and
 * getter annotations to a callback the caller supplies.
 */
package com.talrovex.security.component.common.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;

public abstract class Reflections {

    @FunctionalInterface
    public interface FieldConsumer {
        void accept(String name,Object value,Annotation[] annotations);
    }


    public static void consumeBeanField(Object object, FieldConsumer fieldConsumer){
        try {
            // Without a stop class, introspection also reports the class property inherited from
            // Object, so the callback receives it too.
            BeanInfo beanInfo = Introspector.getBeanInfo(object.getClass());
            for (PropertyDescriptor ps : beanInfo.getPropertyDescriptors()) {
                fieldConsumer.accept(ps.getName(),ps.getReadMethod().invoke(object),ps.getReadMethod().getAnnotations());
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
            // Checked reflection failures, including exceptions thrown inside a getter, are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

}
