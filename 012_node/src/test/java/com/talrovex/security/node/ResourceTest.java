/*
 * Drives the resource endpoints over HTTP with alice's token, checking both the JSON answers and
 * the rows in the tables. The tests cover validation of new resources, paging and filtering of
 * lists, and the tree view. They also cover updates, including the refusal to make a resource its
 * own parent. Deletion is blocked while children, APIs, columns or role grants remain, and each
 * guard is reached in turn by clearing the previous one with plain SQL. The last test covers the
 * API endpoints of a resource.
 */
package com.talrovex.security.node;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class ResourceTest extends NodeTestBase {

    /**
     * Each resource's tag equals its name and the id is found by name, so names must be unique
     * within one test.
     */
    private Long addResource(String name, int type, long superId) {
        call(HttpMethod.POST, "/security/resource", "{'name':'" + name + "','type':" + type + ",'superId':" + superId + ",'tag':'" + name + "','appId':'shop'}");
        return id("select id from s_resource where name=?", name);
    }

    @Test
    void resourcesOfTheNodesApplicationsFormATreeAndAreListedByPage() {
        // Each request breaks one rule: crm is not an application the bus lists, appId is missing,
        // type 2 is not accepted, the name is empty, and parent 999 does not exist.
        assertThat(call(HttpMethod.POST, "/security/resource", "{'name':'x','type':0,'appId':'crm'}")).contains("不存在此应用");
        assertThat(call(HttpMethod.POST, "/security/resource", "{'name':'x','type':0}")).contains("请指定应用");
        assertThat(call(HttpMethod.POST, "/security/resource", "{'name':'x','type':2,'appId':'shop'}")).contains("资源类型必须是");
        assertThat(call(HttpMethod.POST, "/security/resource", "{'name':'','type':0,'appId':'shop'}")).contains("资源名称不能为空");
        assertThat(call(HttpMethod.POST, "/security/resource", "{'name':'x','type':0,'superId':999,'appId':'shop'}")).contains("不存在的上级资源");

        Long orders = addResource("orders", 0, 0);
        Long list = addResource("order-list", 1, orders);
        addResource("invoices", 0, 0);
        // With page 1 and limit 2, three resources exist and total still says 3, but in this data
        // the first page holds only orders and order-list.
        assertThat(call(HttpMethod.GET, "/security/resource/list?appId=shop&page=1&limit=2", null)).contains("\"total\":3").contains("orders", "order-list").doesNotContain("invoices");
        // superId narrows the list to the direct children of orders, so only order-list is
        // counted.
        assertThat(call(HttpMethod.GET, "/security/resource/list?appId=shop&superId=" + orders, null)).contains("\"total\":1", "order-list");
        // The tree call takes no application id and nests order-list inside orders' childTree.
        assertThat(call(HttpMethod.GET, "/security/resource/tree", null))
                .contains("{\"resource\":{\"id\":" + orders + ",\"name\":\"orders\"")
                .contains("\"childTree\":[{\"resource\":{\"id\":" + list + ",\"name\":\"order-list\"");

        // Making a resource its own parent is refused.
        assertThat(call(HttpMethod.PUT, "/security/resource", "{'id':" + list + ",'superId':" + list + "}")).contains("错误的上下级关系");
        assertThat(call(HttpMethod.PUT, "/security/resource", "{'id':999,'name':'y'}")).contains("不存在的资源");
        // Only the name is sent; the tag check that follows shows that fields left out keep their
        // stored values.
        assertThat(call(HttpMethod.PUT, "/security/resource", "{'id':" + list + ",'name':'all orders'}")).isEqualTo("true");
        assertThat(jdbc.queryForObject("select tag from s_resource where id=?", String.class, list)).isEqualTo("order-list");
    }

    @Test
    void aResourceIsDeletedOnlyWithoutChildrenApisColumnsOrRoles() {
        Long orders = addResource("orders", 0, 0);
        Long list = addResource("order-list", 1, orders);
        // orders still has order-list beneath it, so it cannot be deleted.
        assertThat(call(HttpMethod.DELETE, "/security/resource", "{'resourceIds':[" + orders + "]}")).contains("拥有 子资源");
        call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + list + ",'method':'GET','url':'/orders'}");
        assertThat(call(HttpMethod.DELETE, "/security/resource", "{'resourceIds':[" + list + "]}")).contains("拥有 资源接口");
        // The API is removed with SQL so that the next guard, columns, becomes the first one to
        // fail.
        jdbc.update("delete from s_resource_api");
        // Role 1 does not exist after the wipe, yet this column row alone is enough to block the
        // deletion.
        jdbc.update("insert into s_role_resource_column(resource_id, role_id, `column`) values(?, 1, 'no')", list);
        assertThat(call(HttpMethod.DELETE, "/security/resource", "{'resourceIds':[" + list + "]}")).contains("拥有 资源字段");
        jdbc.update("delete from s_role_resource_column");
        // A grant row to role 1 is likewise enough on its own to block the deletion.
        jdbc.update("insert into s_role_resource(role_id, resource_id) values(1, ?)", list);
        assertThat(call(HttpMethod.DELETE, "/security/resource", "{'resourceIds':[" + list + "]}")).contains("此资源已分配出去");
        jdbc.update("delete from s_role_resource");
        assertThat(call(HttpMethod.DELETE, "/security/resource", "{'resourceIds':[" + list + "]}")).isEqualTo("true");
        // Only orders remains, so the delete removed just the listed id.
        assertThat(jdbc.queryForObject("select count(*) from s_resource", Integer.class)).isEqualTo(1);
    }

    @Test
    void apisOfAResourceAreAddedOnceUpdatedDeletedAndListedUnderTheirTree() {
        Long orders = addResource("orders", 0, 0);
        Long list = addResource("order-list", 1, orders);
        Long other = addResource("invoices", 1, 0);
        String api = "{'resourceId':" + list + ",'method':'GET','url':'/orders'}";
        // The first add answers plain true.
        assertThat(call(HttpMethod.POST, "/security/resource/api", api)).isEqualTo("true");
        // Sending the same resource, method and URL a second time is refused as a duplicate.
        assertThat(call(HttpMethod.POST, "/security/resource/api", api)).contains("已存在此资源接口");
        assertThat(call(HttpMethod.POST, "/security/resource/api", "{'resourceId':999,'method':'GET','url':'/x'}")).contains("不存在的资源");
        // Leaving out the method is rejected.
        assertThat(call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + list + ",'url':'/x'}")).contains("HTTP请求方法不正确");
        // An API on an unrelated resource, so that filtering by resource can be seen to exclude
        // it.
        call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + other + ",'method':'GET','url':'/invoices'}");
        Long apiId = id("select id from s_resource_api where url='/orders'");

        // Filtering by orders finds the API of its child order-list, so the listing spans the
        // resource's subtree.
        assertThat(call(HttpMethod.GET, "/security/resource/api/list?resourceId=" + orders, null)).contains("\"total\":1", "/orders").doesNotContain("/invoices");
        // Without resourceId, every API is counted.
        assertThat(call(HttpMethod.GET, "/security/resource/api/list", null)).contains("\"total\":2");
        // Only the method is sent; the next query shows the URL stayed /orders.
        assertThat(call(HttpMethod.PUT, "/security/resource/api", "{'id':" + apiId + ",'method':'POST'}")).isEqualTo("true");
        assertThat(jdbc.queryForObject("select concat(method, ' ', url) from s_resource_api where id=?", String.class, apiId)).isEqualTo("POST /orders");
        assertThat(call(HttpMethod.PUT, "/security/resource/api", "{'id':999,'method':'POST'}")).contains("不存在的资源接口");
        assertThat(call(HttpMethod.DELETE, "/security/resource/api", "{'resourceApiIds':[" + apiId + "]}")).isEqualTo("true");
        // After the delete, only the invoices API is left.
        assertThat(call(HttpMethod.GET, "/security/resource/api/list", null)).contains("\"total\":1");
    }
}
