package com.talrovex.security.example;

import com.talrovex.security.app.flow.SecurityBox;
import com.talrovex.security.app.rpc.SecurityContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class OrderController {

    private final OrderMapper orderMapper;
    private final RestTemplate restTemplate;
    /**
     * Base url of the security bus, from example.security-bus-url.
     */
    private final String securityBusUrl;

    public OrderController(OrderMapper orderMapper, RestTemplate restTemplate, @Value("${example.security-bus-url}") String securityBusUrl) {
        this.orderMapper = orderMapper;
        this.restTemplate = restTemplate;
        this.securityBusUrl = securityBusUrl;
    }

    /**
     * The orders the caller may see: only the allowed columns of the rows its expression allows,
     * all columns of the rows its expression allows, or everything when it carries neither.
     */
    @GetMapping("/orders")
    public List<Order> orders() {
        // E.g. security allowing orderNo and customer with expression dept_id=1 gives only those
        // two fields of department 1's rows; no security info gives every order.
        return new SecurityBox()
                .whenSecurity(OrderMapper.STORAGE, orderMapper::select)
                .whenExpression(orderMapper::findWhere)
                .whenOther(orderMapper::findAll)
                .run();
    }

    /**
     * The caller's ui components of this application, asked of the security bus with the caller's
     * own security headers.
     */
    @GetMapping("/ui-components")
    public String uiComponents() {
        // appId comes from the caller's X-Application-Info; the bus receives the same security
        // headers the caller sent, as ExampleTest checks.
        return restTemplate.getForObject(securityBusUrl + "/security/{appId}/user-ui-components", String.class,
                SecurityContext.getApplicationInfo().getAppId());
    }
}
