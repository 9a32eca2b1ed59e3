package com.talrovex.security.node.util;

import com.talrovex.security.component.common.util.BeanUtils;

import java.util.List;
import java.util.stream.Collectors;

public abstract class BeanLists {

    /**
     * Copies each element into a new instance of the given type.
     */
    public static <T> List<T> copyPropertiesAndNew(List<?> sources, Class<T> type) {
        // The result keeps the length and order of sources; a null list throws
        // NullPointerException.
        return sources.stream().map(source -> BeanUtils.copyPropertiesAndNew(source, type)).collect(Collectors.toList());
    }
}
