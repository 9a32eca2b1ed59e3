/*
 * Checks role management end to end with alice's token: creating, listing, renaming and deleting
 * roles. It also covers granting resources with row expressions, managing per-role columns on a
 * resource, and resetting which roles a user has in an application. Expected values come both from
 * the JSON answers and from direct SQL. Some rows are inserted with SQL to reach states the
 * endpoints themselves refuse, such as a role of crm or a resource of __this_node.
 */
package com.talrovex.security.node;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class RoleTest extends NodeTestBase {

    /**
     * Adds a shop role with remark r and returns its id, looked up by name.
     */
    private Long addRole(String name) {
        call(HttpMethod.POST, "/security/role", "{'name':'" + name + "','remark':'r','appId':'shop'}");
        return id("select id from s_role where name=?", name);
    }

    @Test
    void rolesOfTheNodesApplicationsAreAddedUpdatedListedAndDeletedWhenFree() {
        Long clerk = addRole("clerk");
        addRole("manager");
        // Role names are unique per application, so clerk in shop is refused a second time.
        assertThat(call(HttpMethod.POST, "/security/role", "{'name':'clerk','appId':'shop'}")).contains("已存在的角色");
        // crm is not an application the bus lists, so no role can be made there.
        assertThat(call(HttpMethod.POST, "/security/role", "{'name':'clerk','appId':'crm'}")).contains("不存在的应用");
        // An empty name is refused.
        assertThat(call(HttpMethod.POST, "/security/role", "{'name':'','appId':'shop'}")).contains("角色名不合法");
        // The keyword cl matches clerk but not manager.
        assertThat(call(HttpMethod.GET, "/security/role/list?appId=shop&searchKeyword=cl", null)).contains("\"total\":1", "clerk").doesNotContain("manager");
        // With limit 1, total still reports both roles.
        assertThat(call(HttpMethod.GET, "/security/role/list?appId=shop&page=1&limit=1", null)).contains("\"total\":2");

        assertThat(call(HttpMethod.PUT, "/security/role", "{'id':" + clerk + ",'name':'cashier','remark':'till'}")).isEqualTo("true");
        assertThat(call(HttpMethod.PUT, "/security/role", "{'id':999,'name':'x'}")).contains("不存在的角色");
        // Name and remark changed, while the role stays in shop.
        assertThat(jdbc.queryForObject("select concat(name, ' ', app_id) from s_role where id=?", String.class, clerk)).isEqualTo("cashier shop");

        // A user holding the role blocks its deletion; the row is added with SQL and removed again
        // before the delete that succeeds.
        jdbc.update("insert into s_role_user(role_id, user_id, user_type) values(?, '2', 'staff')", clerk);
        assertThat(call(HttpMethod.DELETE, "/security/role", "{'roleIds':[" + clerk + "]}")).contains("角色已被占用禁止删除");
        jdbc.update("delete from s_role_user where role_id=?", clerk);
        assertThat(call(HttpMethod.DELETE, "/security/role", "{'roleIds':[" + clerk + "]}")).isEqualTo("true");
    }

    @Test
    void settingAResourceLinksItsParentsAndColumnsBelongToTheRoleAndResource() {
        call(HttpMethod.POST, "/security/resource", "{'name':'orders','type':0,'appId':'shop'}");
        Long orders = id("select id from s_resource where name='orders'");
        call(HttpMethod.POST, "/security/resource", "{'name':'order-list','type':1,'superId':" + orders + ",'appId':'shop'}");
        Long list = id("select id from s_resource where name='order-list'");
        Long clerk = addRole("clerk");

        // Granting only order-list succeeds.
        assertThat(call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + clerk + ",'resourceIds':[" + list + "],'expressions':['dept_id=1']}")).isEqualTo("true");
        // 999 names no resource, so the grant is refused.
        assertThat(call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + clerk + ",'resourceIds':[999],'expressions':['']}")).contains("不合适的资源");
        // A resource of the node's own application, inserted with SQL because the endpoint would
        // refuse it.
        jdbc.update("insert into s_resource(name, type, super_id, app_id) values('node-page', 0, 0, '__this_node')");
        Long nodePage = id("select id from s_resource where name='node-page'");
        // Including the __this_node resource makes a shop role's grant list unsuitable.
        assertThat(call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + clerk + ",'resourceIds':[" + list + "," + nodePage + "],'expressions':['','']}")).contains("不合适的资源");
        // Grants both resources with different expressions; the next query confirms that orders
        // got the second one.
        assertThat(call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + clerk + ",'resourceIds':[" + list + "," + orders + "],'expressions':['dept_id=1','dept_id=2']}")).isEqualTo("true");
        assertThat(jdbc.queryForObject("select expression from s_role_resource where resource_id=?", String.class, orders)).isEqualTo("dept_id=2");
        // Without superId the listing includes orders; with superId set to orders, it shows only
        // the children.
        assertThat(call(HttpMethod.GET, "/security/role/resources?roleId=" + clerk, null))
                .contains("\"name\":\"orders\"", "\"expression\":\"dept_id=1\"");
        assertThat(call(HttpMethod.GET, "/security/role/resources?roleId=" + clerk + "&superId=" + orders, null))
                .doesNotContain("\"name\":\"orders\"").contains("order-list");

        // The same body is reused so that the second post tests the duplicate check.
        String column = "{'resourceId':" + list + ",'roleId':" + clerk + ",'column':'order_no','description':'No.','order':1}";
        assertThat(call(HttpMethod.POST, "/security/role/resource/column", column)).isEqualTo("true");
        assertThat(call(HttpMethod.POST, "/security/role/resource/column", column)).contains("已存在的角色资源列");
        // Role 999 does not exist, so the column is refused.
        assertThat(call(HttpMethod.POST, "/security/role/resource/column", "{'resourceId':" + list + ",'roleId':999,'column':'x','description':'x'}")).contains("不存在的角色");
        // Only one column row exists at this point, so the single-row lookup returns its id.
        Long columnId = id("select id from s_role_resource_column");
        // An empty description is refused.
        assertThat(call(HttpMethod.PUT, "/security/role/resource/column", "{'id':" + columnId + ",'description':''}")).contains("请指定正确的");
        assertThat(call(HttpMethod.PUT, "/security/role/resource/column", "{'id':" + columnId + ",'description':'Order number'}")).isEqualTo("true");
        // The update kept the column name and replaced only the description.
        assertThat(call(HttpMethod.GET, "/security/role/resource/column/list?roleId=" + clerk + "&resourceId=" + list, null))
                .contains("\"total\":1", "\"column\":\"order_no\"", "\"description\":\"Order number\"");
        assertThat(call(HttpMethod.DELETE, "/security/role/resource/column", "{'resourceColumnIds':[" + columnId + "]}")).isEqualTo("true");
        // After the delete, the listing for this role and resource counts zero.
        assertThat(call(HttpMethod.GET, "/security/role/resource/column/list?roleId=" + clerk + "&resourceId=" + list, null)).contains("\"total\":0");
    }

    @Test
    void aUsersRolesAreResetPerApplicationAndRemovedOneByOne() {
        Long clerk = addRole("clerk");
        Long manager = addRole("manager");
        // outsider belongs to crm; it is inserted with SQL because the endpoint refuses crm.
        jdbc.update("insert into s_role(name, app_id) values('outsider', 'crm')");
        Long outsider = id("select id from s_role where name='outsider'");

        // Both shop roles are set for staff user 2.
        assertThat(call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'shop','userId':'2','userType':'staff','roleIds':[" + clerk + "," + manager + "]}")).isEqualTo("true");
        assertThat(call(HttpMethod.GET, "/security/role-user/list?userId=2&userType=staff", null)).contains("clerk", "manager");
        // A crm role cannot be set through a shop reset.
        assertThat(call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'shop','userId':'2','userType':'staff','roleIds':[" + outsider + "]}")).contains("请按应用重置用户角色");
        // A role id that does not exist is refused.
        assertThat(call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'shop','userId':'2','userType':'staff','roleIds':[999]}")).contains("尝试设置不存在的角色");
        // Resetting to clerk alone drops manager, because the call replaces the user's roles
        // rather than adding to them.
        assertThat(call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'shop','userId':'2','userType':'staff','roleIds':[" + clerk + "]}")).isEqualTo("true");
        assertThat(call(HttpMethod.GET, "/security/role-user/list?userId=2&userType=staff", null)).contains("clerk").doesNotContain("manager");

        // Removing the last role leaves the listing as an empty JSON array.
        assertThat(call(HttpMethod.DELETE, "/security/role-user/role", "{'roleId':" + clerk + ",'userId':'2','userType':'staff'}")).isEqualTo("true");
        assertThat(call(HttpMethod.GET, "/security/role-user/list?userId=2&userType=staff", null)).isEqualTo("[]");
    }
}
