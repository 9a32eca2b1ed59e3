/*
 * Every route prefix is CONTEXT plus a suffix, so changing CONTEXT moves all four, but not paths
 * written out literally in controllers.
 */
package com.talrovex.security.node.constant;

public abstract class PathPrefix {

    public final static String CONTEXT = "/security";

    public final static String ROLE = CONTEXT + "/role";

    public final static String USER = CONTEXT + "/user";

    public final static String ROLE_USER = CONTEXT + "/role-user";

    public final static String RESOURCE = CONTEXT + "/resource";
}
