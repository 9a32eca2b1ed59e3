package com.talrovex.stubs.sso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the SSO bus stand-in: the seeded users (whose user types are the token types) and
 * the login urls.
 */
@Data
@Component
@ConfigurationProperties("stub.sso")
public class SsoStubProperties {

    private List<Map<String, Object>> users = new ArrayList<>();

    private List<String> loginUrls = new ArrayList<>();
}
