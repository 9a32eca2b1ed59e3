package com.talrovex.security.client.api;

/**
 * 权限常量
 */
public class PermissionConstant {

    /**
     * 加载用户(前端组件、路由)权限API定义
     */
    public final static String LOAD_PERMISSION_URI = "/security/load-permission";

    /**
     * 加载用户权限的前端组件结果
     */
    public final static String LOAD_USER_UI_COMPONENT = "/security/load-user-ui-component";

    /**
     * 加载角色的API定义
     */
    public final static String ACQUIRE_ROLES = "/security/roles-acquirer";

    /**
     * 拉取角色列表的API定义
     */
    public final static String FETCH_ROLES = "/security/roles";

    /**
     * 权限中心的地址
     */
    public final static String PERMISSION_MANAGER_ADDRESS = "/admin/index.html";
}
