/*
 * Exercises the endpoints the node serves to other services: load-permission,
 * load-user-ui-component and roles-acquirer. Unlike the admin endpoints used for setup, these are
 * called without an Authorization header. Before each test, alice's token builds this setup: a
 * parent resource orders; a child order-list with two APIs; a clerk role holding order-list under
 * the expression dept_id=3 with column order_no; and staff user 2 given clerk.
 */
package com.talrovex.security.node;

import static org.assertj.core.api.Assertions.assertThat;

import com.talrovex.security.node.db.domain.SResource;
import com.talrovex.security.node.db.mapper.SResourceMapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * The questions the security bus asks: bob (staff 2) is a clerk of shop, who may list orders
 * (GET /orders, seeing order_no only of his department's rows) and do anything under /orders/**.
 */
class PermissionTest extends NodeTestBase {

    @Autowired
    private SResourceMapper resourceMapper;

    private Long orders;
    private Long list;

    @BeforeEach
    void clerkOfShop() {
        // Type 0 with no superId makes a top-level resource; its id is read back from the table by
        // name, because the answer is not parsed.
        call(HttpMethod.POST, "/security/resource", "{'name':'orders','type':0,'tag':'orders','appId':'shop'}");
        orders = id("select id from s_resource where name='orders'");
        call(HttpMethod.POST, "/security/resource", "{'name':'order-list','type':1,'superId':" + orders + ",'tag':'order-list','appId':'shop'}");
        list = id("select id from s_resource where name='order-list'");
        call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + list + ",'method':'GET','url':'/orders'}");
        call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + list + ",'method':'ANY','url':'/orders/**'}");
        call(HttpMethod.POST, "/security/role", "{'name':'clerk','appId':'shop'}");
        Long clerk = id("select id from s_role where name='clerk'");
        // Only order-list is granted, with one expression matching its one id.
        call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + clerk + ",'resourceIds':[" + list + "],'expressions':['dept_id=3']}");
        call(HttpMethod.POST, "/security/role/resource/column", "{'resourceId':" + list + ",'roleId':" + clerk + ",'column':'order_no','description':'No.','order':1}");
        // User 2 gets clerk as their only shop role; users 3 and 9 are never given any role.
        call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'shop','userId':'2','userType':'staff','roleIds':[" + clerk + "]}");
    }

    private String load(String userId, String method, String url) {
        // Builds the question the bus asks, splicing the user id in as a string; no token is sent.
        return rest.postForObject("/security/load-permission", json("{'appId':'shop','ssoUser':{'userId':'" + userId
                + "','userType':'staff'},'method':'" + method + "','url':'" + url + "'}", null), String.class);
    }

    @Test
    void permissionCarriesTheRolesRowExpressionAndColumns() {
        // An exact match pins the whole answer: the column order_no appears camel-cased as orderNo
        // with an empty value, the expression dept_id=3 comes along, and clerk is the only role.
        assertThat(load("2", "GET", "/orders")).isEqualTo("{\"pass\":true,\"securityResource\":{\"valid\":true,\"orderNo\":\"\"},"
                + "\"expression\":\"dept_id=3\",\"roles\":[\"clerk\"],\"message\":null}");
        assertThat(load("2", "DELETE", "/orders/7")).contains("\"pass\":true", "\"valid\":false", "批量授权");
        // No shop API matches /invoices, so access is refused and the message echoes the method
        // and URL.
        assertThat(load("2", "GET", "/invoices")).contains("\"pass\":false", "您无权访问[GET] /invoices");
        // User 1 holds role -1 from the base setup and passes on any URL, reported as SUPER_ADMIN.
        assertThat(load("1", "GET", "/anything")).contains("\"pass\":true", "SUPER_ADMIN");
        // User 3 has no shop role at all, which gets a different refusal from an unmatched URL.
        assertThat(load("3", "GET", "/orders")).contains("\"pass\":false", "无权访问[shop]任何API");
    }

    @Test
    void uiComponentsFollowTheUsersRolesOrEverythingForTheRoot() {
        // A second column on the same role and resource; both columns must then appear in the UI
        // answer.
        call(HttpMethod.POST, "/security/role/resource/column", "{'resourceId':" + list + ",'roleId':" + id("select id from s_role where name='clerk'") + ",'column':'customer','description':'Customer','order':1}");
        // Each column is shown by its description, so No. and Customer appear rather than order_no
        // and customer.
        assertThat(rest.postForObject("/security/load-user-ui-component", json("{'appId':'shop','ssoUserInfo':{'userId':'2','userType':'staff'}}", null), String.class))
                .contains("\"superAdmin\":false", "\"uiComponentSize\":2", "\"tag\":\"order-list\"", "\"column\":\"No.\"", "\"column\":\"Customer\"");
        // Checked through the mapper: user 2's resources include the parent orders, although only
        // order-list was granted.
        assertThat(resourceMapper.findByUserId(2L)).extracting(SResource::getId).containsExactlyInAnyOrder(orders, list);
        // The root user is flagged superAdmin and also gets both shop resources.
        assertThat(rest.postForObject("/security/load-user-ui-component", json("{'appId':'shop','ssoUserInfo':{'userId':'1','userType':'staff'}}", null), String.class))
                .contains("\"superAdmin\":true", "\"uiComponentSize\":2");
        // User 9 holds nothing, so no components come back and the message contains 无任何权限.
        assertThat(rest.postForObject("/security/load-user-ui-component", json("{'appId':'shop','ssoUserInfo':{'userId':'9','userType':'staff'}}", null), String.class))
                .contains("\"uiComponentSize\":0", "无任何权限");
    }

    @Test
    void acquiredRolesReplaceTheUsersRolesOfThatApplication() {
        // Role names are looked up within shop; the unknown name nobody does not stop clerk from
        // being assigned.
        rest.postForObject("/security/roles-acquirer", json("{'userId':'5','userType':'member','rolesMap':{'shop':['clerk','nobody']}}", null), String.class);
        assertThat(call(HttpMethod.GET, "/security/role-user/list?userId=5&userType=member", null)).contains("\"name\":\"clerk\"");
        // An empty list for shop clears that member's shop roles, so the listing becomes an empty
        // JSON array.
        rest.postForObject("/security/roles-acquirer", json("{'userId':'5','userType':'member','rolesMap':{'shop':[]}}", null), String.class);
        assertThat(call(HttpMethod.GET, "/security/role-user/list?userId=5&userType=member", null)).isEqualTo("[]");
    }
}
