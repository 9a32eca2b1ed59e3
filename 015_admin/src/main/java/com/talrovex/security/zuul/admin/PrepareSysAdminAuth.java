package com.talrovex.security.zuul.admin;

import com.talrovex.security.zuul.admin.ao.AdminAuth;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The gateway's own system admin settings: its admins, how many admin logins are kept at once,
 * and the title of the admin pages.
 */
@Data
@Component
@ConfigurationProperties("talrovex.security.zuul.admin")
public class PrepareSysAdminAuth {

    /**
     * Admin logins kept at once; 10 unless configured.
     */
    private int maxLogin = 10;

    private String title = "系统管理";

    private List<AdminAuth> admins = new ArrayList<>();

    public boolean existsSysAdmin(AdminAuth adminAuth) {
        // Name and password must both match exactly; an admin with a null name or password never
        // matches, nor does a request with a null field.
        return admins.stream().anyMatch(admin -> admin.getName() != null && admin.getName().equals(adminAuth.getName())
                && admin.getPassword() != null && admin.getPassword().equals(adminAuth.getPassword()));
    }
}
