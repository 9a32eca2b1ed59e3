package com.talrovex.stubs.sso;

import com.talrovex.security.consensus.UniversalUser;
import com.talrovex.security.consensus.message.SsoUserInfo;
import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlReq;
import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.GetLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.LoginReq;
import com.talrovex.security.sso.bus.client.ao.LoginRes;
import com.talrovex.security.sso.bus.client.ao.LogoutReq;
import com.talrovex.security.sso.bus.client.ao.LogoutRes;
import com.talrovex.security.sso.bus.client.ao.SsoUser;
import com.talrovex.security.sso.bus.client.ao.VerifyReq;
import com.talrovex.security.sso.bus.client.ao.VerifyRes;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;
import com.talrovex.security.sso.bus.client.ao.user.LoadUserMetadataRes;
import com.talrovex.security.sso.bus.client.ao.user.SsoUserAttrs;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordReq;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordRes;
import com.talrovex.security.sso.user.api.ao.UserMetadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the SSO bus: serves every path of SsoBusClient and SsoUserApi from an in-memory
 * store of users (by user type, then user id) and of the tokens it issued.
 */
@RestController
public class SsoStubController {

    private static final String PASSWORD = "password";

    private final Map<String, Map<String, UniversalUser>> users = new LinkedHashMap<>();

    private final Map<String, SsoUserInfo> tokens = new ConcurrentHashMap<>();

    private final List<String> loginUrls;

    public SsoStubController(SsoStubProperties properties) {
        for (Map<String, Object> seed : properties.getUsers()) {
            UniversalUser user = new UniversalUser();
            seed.forEach((k, v) -> user.put(k, String.valueOf(v)));
            String userType = (String) user.remove("userType");
            typed(userType, true).put(user.userId(), user);
        }
        this.loginUrls = properties.getLoginUrls();
    }

    private synchronized Map<String, UniversalUser> typed(String userType, boolean create) {
        return create ? users.computeIfAbsent(userType, k -> new LinkedHashMap<>()) : users.get(userType);
    }

    private UniversalUser find(String userType, String userId) {
        Map<String, UniversalUser> typed = typed(userType, false);
        return typed == null ? null : typed.get(userId);
    }

    private static SsoUserAttrs attrs(UniversalUser user) {
        SsoUserAttrs attrs = new SsoUserAttrs();
        attrs.putAll(user);
        attrs.remove(PASSWORD);
        return attrs;
    }

    private static ResponseEntity<Map<String, Object>> error(HttpStatus status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status.value());
        body.put("message", message);
        return ResponseEntity.status(status).body(body);
    }

    @PostMapping("/token/login")
    public ResponseEntity<?> login(@RequestBody LoginReq request) {
        Map<String, UniversalUser> typed = typed(request.getUserType(), false);
        UniversalUser user = typed == null ? null : typed.values().stream()
                .filter(u -> Objects.equals(u.get("username"), request.getUsername())
                        && Objects.equals(u.get(PASSWORD), request.getPassword()))
                .findFirst().orElse(null);
        if (user == null) {
            return error(HttpStatus.BAD_REQUEST, "不存在的用户或密码错误!");
        }
        String token = UUID.randomUUID().toString();
        SsoUserInfo ssoUserInfo = new SsoUserInfo(user.userId(), request.getUserType(), null, null);
        tokens.put(token, ssoUserInfo);
        return ResponseEntity.ok(new LoginRes(token, ssoUserInfo, "ok"));
    }

    @PostMapping("/token/verify")
    public VerifyRes verify(@RequestBody VerifyReq request) {
        SsoUserInfo ssoUserInfo = request.getToken() == null ? null : tokens.get(request.getToken());
        if (ssoUserInfo == null) {
            return VerifyRes.fail(RpcConstants.GLOBAL_EXCEPTION_SSO_TOKEN_VERIFY, "无效的token");
        }
        return new VerifyRes(true, ssoUserInfo, null, null, "ok");
    }

    @PostMapping("/token/logout")
    public LogoutRes logout(@RequestBody LogoutReq request) {
        if (request.getToken() == null || tokens.remove(request.getToken()) == null) {
            return new LogoutRes(404, "无效的token");
        }
        return new LogoutRes(200, "ok");
    }

    @DeleteMapping("/session/user-sessions")
    public void removeUserSessions(@RequestParam("userId") String userId, @RequestParam("userType") String userType,
                                   @RequestParam("reason") String reason) {
        tokens.values().removeIf(info -> info.getUserId().equals(userId) && info.userIsType(userType));
    }

    @PostMapping("/token/check-login-url")
    public CheckLoginUrlRes checkLoginUrl(@RequestBody CheckLoginUrlReq request) {
        return new CheckLoginUrlRes(loginUrls.contains(request.getUrl()));
    }

    @PostMapping("/token/login-urls")
    public GetLoginUrlRes getLoginUrls() {
        return new GetLoginUrlRes(new ArrayList<>(loginUrls));
    }

    @GetMapping("/token/types")
    public synchronized List<String> tokenTypes() {
        return new ArrayList<>(users.keySet());
    }

    @PostMapping("/user/add")
    public synchronized AddSsoUserRes addSsoUser(@RequestBody AddSsoUserReq request) {
        Map<String, UniversalUser> typed = typed(request.getUserType(), false);
        if (typed == null || request.getUser() == null) {
            return AddSsoUserRes.fail("不存在的用户类型: " + request.getUserType());
        }
        UniversalUser user = request.getUser();
        if (user.get("userId") == null) {
            user.setUserId(String.valueOf(typed.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1));
        }
        if (typed.containsKey(user.userId()) || typed.values().stream().anyMatch(u -> Objects.equals(u.get("username"), user.get("username")))) {
            return AddSsoUserRes.fail("已存在的用户");
        }
        typed.put(user.userId(), user);
        return AddSsoUserRes.success();
    }

    @PostMapping("/user/edit")
    public synchronized EditSsoUserRes editSsoUser(@RequestBody EditSsoUserReq request) {
        UniversalUser user = request.getUser() == null ? null : find(request.getUserType(), (String) request.getUser().get("userId"));
        if (user == null) {
            return EditSsoUserRes.fail("不存在的用户");
        }
        request.getUser().forEach((k, v) -> {
            if (!PASSWORD.equals(k)) {
                user.put(k, v);
            }
        });
        return EditSsoUserRes.success();
    }

    @PostMapping("/user/update-password")
    public synchronized UpdateSsoUserPasswordRes updateSsoUserPassword(@RequestBody UpdateSsoUserPasswordReq request) {
        UniversalUser user = find(request.getUserType(), request.getUserId());
        if (user == null || request.getPassword() == null || request.getPassword().isEmpty()) {
            return new UpdateSsoUserPasswordRes(false, user == null ? "不存在的用户" : "密码不能为空");
        }
        user.put(PASSWORD, request.getPassword());
        return new UpdateSsoUserPasswordRes(true, "ok");
    }

    @PostMapping("/user/delete")
    public synchronized DeleteSsoUserRes deleteSsoUser(@RequestBody DeleteSsoUserReq request) {
        Map<String, UniversalUser> typed = typed(request.getUserType(), false);
        if (typed == null) {
            return DeleteSsoUserRes.fail("不存在的用户类型: " + request.getUserType());
        }
        for (String userId : request.getUserIds()) {
            typed.remove(userId);
            removeUserSessions(userId, request.getUserType(), "deleted");
        }
        return DeleteSsoUserRes.success();
    }

    @PostMapping("/user/list")
    public synchronized ListSsoUsersRes listSsoUsers(@RequestBody ListSsoUsersReq request) {
        Map<String, UniversalUser> typed = typed(request.getUserType(), false);
        if (typed == null) {
            return ListSsoUsersRes.fail("不存在的用户类型: " + request.getUserType());
        }
        int page = request.getPage() == null || request.getPage() < 1 ? 1 : request.getPage();
        int limit = request.getLimit() == null || request.getLimit() < 1 ? 10 : request.getLimit();
        List<UniversalUser> pageOfUsers = typed.values().stream().skip((long) (page - 1) * limit).limit(limit)
                .map(u -> UniversalUser.create(attrs(u))).collect(Collectors.toList());
        return new ListSsoUsersRes(typed.size(), pageOfUsers, "ok");
    }

    @PostMapping("/user/load-metadata")
    public LoadUserMetadataRes loadUserMetadata(@RequestParam("userType") String userType) {
        if (typed(userType, false) == null) {
            return new LoadUserMetadataRes(null, "不存在的用户类型: " + userType);
        }
        return new LoadUserMetadataRes(new UserMetadata().describeAutoId("userId", "用户ID")
                .describeEditableString("username", "用户名").describePassword(PASSWORD, "密码"), "ok");
    }

    @GetMapping("/user/{userType}/{userId}")
    public synchronized SsoUserAttrs getSsoUserAttrs(@PathVariable("userType") String userType, @PathVariable("userId") String userId) {
        UniversalUser user = find(userType, userId);
        return user == null ? null : attrs(user);
    }

    @PostMapping("/user/exists")
    public synchronized boolean existsUser(@RequestBody SsoUser user) {
        return find(user.getUserType(), user.getUserId()) != null;
    }
}
