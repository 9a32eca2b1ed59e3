/*
 * REST endpoints under /admin for the system-admin console. It lists manager subsystems by looking
 * up every ZuulForwardUrlProvider bean in the application context, checks logins against
 * PrepareSysAdminAuth, and issues or revokes tokens through AsyncSysTokenStorage. Provider beans
 * are fetched on each call, so the lists reflect the context at request time.
 */
package com.talrovex.security.zuul.admin.controller;

import com.talrovex.security.zuul.admin.PrepareSysAdminAuth;
import com.talrovex.security.zuul.admin.SysAdminConstants;
import com.talrovex.security.zuul.admin.ao.AdminAuth;
import com.talrovex.security.zuul.admin.ao.ManagerInfo;
import com.talrovex.security.zuul.admin.ao.ManagerTag;
import com.talrovex.security.zuul.admin.ao.SysToken;
import com.talrovex.security.zuul.admin.storage.AsyncSysTokenStorage;
import com.talrovex.security.zuul.component.ZuulForwardUrlProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Data;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Data
@RestController
@RequestMapping("/admin")
public class AdminController {

    private final ApplicationContext applicationContext;

    private final AsyncSysTokenStorage sysTokenStorage;

    private final PrepareSysAdminAuth prepareSysAdminAuth;

    public AdminController(ApplicationContext applicationContext,
                           AsyncSysTokenStorage sysTokenStorage, PrepareSysAdminAuth prepareSysAdminAuth) {
        this.applicationContext = applicationContext;
        this.sysTokenStorage = sysTokenStorage;
        this.prepareSysAdminAuth = prepareSysAdminAuth;
    }

    /**
     * 获取各个子系统的访问路径
     *
     * @return map对象
     */
    @GetMapping("/managers")
    public Map<String, String> managers() {
        Map<String, ZuulForwardUrlProvider> providerMap = applicationContext.getBeansOfType(ZuulForwardUrlProvider.class);
        Map<String, String> managers = new HashMap<>(16);
        providerMap.forEach((k, v) -> {
            // Each provider's URL goes under the display name for its bean name; a bean name
            // missing from MANAGER_NAME_MAP gives a null key, so such providers share one entry
            // and the last one iterated wins.
            String s = managers.put(SysAdminConstants.MANAGER_NAME_MAP.get(k), v.url());
        });
        return managers;
    }

    @GetMapping("/manager-info")
    public ManagerInfo managerInfo() {
        Map<String, ZuulForwardUrlProvider> providerMap = applicationContext.getBeansOfType(ZuulForwardUrlProvider.class);
        List<ManagerTag> tags = new ArrayList<>(providerMap.size());
        providerMap.forEach((k, v) -> tags.add(new ManagerTag(k, v.order())));
        // Sorted by each provider's order value; List.sort is stable, so equal orders keep the
        // map's iteration order, e.g. orders 2, 1, 2 for beans a, b, c iterated in that order give
        // tags b, a, c.
        tags.sort(Comparator.comparing(ManagerTag::getOrder));

        List<String> strings = new ArrayList<>(tags.size());
        tags.forEach(managerTag -> strings.add(managerTag.getTag()));
        return new ManagerInfo(strings, prepareSysAdminAuth.getTitle());
    }

    @PostMapping("/login")
    public SysToken login(@RequestBody AdminAuth adminAuth) throws Exception {
        if (prepareSysAdminAuth.existsSysAdmin(adminAuth)) {
            // A random UUID with hyphens removed and upper-cased, giving 32 hex characters.
            String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            // The caller receives the SysToken as returned by the storage's saveToken.
            return sysTokenStorage.saveToken(new SysToken(token, adminAuth.getName(), new Date()));
        }
        // A failed credential check ends in a checked Exception rather than a false or empty
        // result.
        throw new Exception("用户名或密码错误");
    }

    /**
     * 登出系统
     *
     * @param token 登录token
     * @return boolean
     */
    @GetMapping("/logout")
    public boolean logout(@RequestParam("token") String token) {
        sysTokenStorage.removeToken(token);
        return true;
    }

}
