package com.talrovex.security.node.util;

/**
 * Paging defaults: page 1 and 10 rows when a request gives none or less than 1.
 */
public abstract class Utils {

    public static int ensurePage(Integer page) {
        return page == null || page < 1 ? 1 : page;
    }

    /**
     * A null, zero or negative limit gives 10, and any positive limit passes through unchanged.
     */
    public static int ensureLimit(Integer limit) {
        return limit == null || limit < 1 ? 10 : limit;
    }
}
