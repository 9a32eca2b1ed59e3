/*
 * Admin REST endpoints manage URLs that are exempt from permission control, and each one passes
 * its request straight to SecurityManagerService. Add, delete and state change share the
 * /security/perm-url path and differ only by HTTP method, while the listing is under /list.
 */
package com.talrovex.security.bus.controller.admin;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddNoPermControlUrlReq;
import com.talrovex.security.bus.ao.admin.ChangeNoPermControlUrlState;
import com.talrovex.security.bus.ao.admin.DeleteNoPermControlUrlReq;
import com.talrovex.security.bus.db.domain.NoPermControlUrl;
import com.talrovex.security.bus.service.SecurityManagerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api
@RestController
@RequestMapping("/security/perm-url")
public class PermUrlController {

	/**
	 * Injected into the field, so the class has no constructor that takes the service.
	 */
	@Autowired
	private SecurityManagerService securityManagerService;

	@PostMapping
	@ApiOperation(value = "添加权限控制忽略url")
	public Boolean addNoPermControlUrl(@RequestBody AddNoPermControlUrlReq addNoPermControlUrlReq) throws SecurityBusException {
		securityManagerService.addNoPermControlUrl(addNoPermControlUrlReq);
		// Returns true whenever the service returns; any failure shows up as a thrown exception,
		// never as false.
		return true;
	}

	@DeleteMapping
	@ApiOperation(value = "删除权限控制忽略url")
	public Boolean deleteNoPermControlUrl(@RequestBody DeleteNoPermControlUrlReq deleteNoPermControlUrlReq) throws SecurityBusException {
		securityManagerService.deleteNoPermControlUrl(deleteNoPermControlUrlReq);
		return true;
	}

	@PutMapping
	@ApiOperation(value = "修改权限控制忽略url状态")
	public Boolean changeNoPermControlUrlState(@RequestBody ChangeNoPermControlUrlState changeNoPermControlUrlState) {
		securityManagerService.changeNoPermControlUrlState(changeNoPermControlUrlState);
		return true;
	}


	@GetMapping("/list")
	@ApiOperation(value = "获取权限控制忽略url列表")
	public List<NoPermControlUrl> getNoPermControlUrlList(@RequestParam("securityClientId") Long securityClientId) {
		return securityManagerService.getNoPermControlUrlList(securityClientId);
	}
}
