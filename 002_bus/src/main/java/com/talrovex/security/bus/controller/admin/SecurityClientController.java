/*
 * Admin REST API under /admin for security clients, their SSO client sets and related lookups.
 * Each handler makes one call to SecurityClientService. Write operations return true once that
 * call returns, so errors reach the caller only as exceptions. Create, update, delete and query of
 * a security client share /admin/security-client and are told apart by HTTP method.
 */
package com.talrovex.security.bus.controller.admin;

import com.talrovex.application.client.ao.ApplicationProperties;
import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddSecurityClientReq;
import com.talrovex.security.bus.ao.admin.AddSsoClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSecurityClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSsoClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientRes;
import com.talrovex.security.bus.ao.admin.SecurityClientDetail;
import com.talrovex.security.bus.ao.admin.UpdateSecurityClientReq;
import com.talrovex.security.bus.service.SecurityClientService;
import com.talrovex.security.consensus.net.ServerFeignException;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/admin")
public class SecurityClientController {

    @Autowired
    private SecurityClientService securityClientService;

    @PostMapping("/security-client")
    @ApiOperation(value = "添加安全校验应用")
    public Boolean addSecurityClient(@RequestBody AddSecurityClientReq addSecurityClientReq) throws SecurityBusException {
        securityClientService.addSecurityClient(addSecurityClientReq);
        return true;
    }

    @PutMapping("/security-client")
    @ApiOperation(value = "更新安全校验应用")
    public Boolean updateSecurityClient(@RequestBody UpdateSecurityClientReq updateSecurityClientReq) throws SecurityBusException {
        securityClientService.updateSecurityClient(updateSecurityClientReq);
        return true;
    }

    @GetMapping("/security-client/sso-clients")
    @ApiOperation(value = "查询SSOClient列表")
    public List<String> securityClientSsoClients(@ApiParam("Security Client 列表的ID字段") @RequestParam("securityClientId") Long securityClientId) {
        return securityClientService.securityClientSsoClients(securityClientId);
    }

    @GetMapping("/security-client/detail/{securityClientId}")
    @ApiOperation("SecurityClient详情")
    public SecurityClientDetail securityClientDetail(@PathVariable("securityClientId") Long securityClientId) {
        return securityClientService.securityClientDetail(securityClientId);
    }

    @ApiOperation("添加用户集")
    @PostMapping("/security-client/sso-client")
    public boolean addSsoClient(@RequestBody AddSsoClientReq addSsoClientReq) throws SecurityBusException {
        securityClientService.addSsoClient(addSsoClientReq);
        return true;
    }

    @ApiOperation("删除用户集")
    @DeleteMapping("/security-client/sso-client")
    public boolean deleteSsoClient(@RequestBody DeleteSsoClientReq deleteSsoClientReq) throws SecurityBusException {
        securityClientService.deleteSsoClient(deleteSsoClientReq);
        return true;
    }
    @DeleteMapping("/security-client")
    @ApiOperation(value = "删除安全校验应用")
    public Boolean deleteSecurityClient(@RequestBody DeleteSecurityClientReq deleteSecurityClientReq) throws SecurityBusException {
        securityClientService.deleteSecurityClient(deleteSecurityClientReq);
        return true;
    }

    @GetMapping("/security-client")
    @ApiOperation(value = "获取安全校验应用")
    public GetSecurityClientRes getSecurityClient(GetSecurityClientReq getSecurityClientReq) {
        return securityClientService.getSecurityClient(getSecurityClientReq);
    }

    @GetMapping("/security-client-manager")
    @ApiOperation(value = "获取负载均衡管理地址")
    public String enterSecurityClientManager(@RequestParam("id") Long id) throws SecurityBusException {
        return securityClientService.loadBalancedLocation(id);
    }

    @GetMapping("/applications")
    @ApiOperation("统一应用中心应用列表")
    public List<ApplicationProperties> applications() throws ServerFeignException {
        return securityClientService.applications();
    }

    @ApiOperation("单点数据源种类")
    @GetMapping("/sso-types")
    public List<String> ssoTypes(){
        return securityClientService.ssoTypes();
    }
}
