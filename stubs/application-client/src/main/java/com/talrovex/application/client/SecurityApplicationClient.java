package com.talrovex.application.client;

import com.talrovex.application.client.ao.ApplicationProperties;
import com.talrovex.application.client.ao.ExistApp;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Replacement of the application center's client (a stand-in: the application center cannot be
 * had here). It answers from the applications listed under talrovex.application.applications in
 * the using program's settings.
 */
@Configuration
@ConfigurationProperties("talrovex.application")
@Data
public class SecurityApplicationClient {

    private List<ApplicationProperties> applications = new ArrayList<>();

    public boolean isExistApp(ExistApp existApp) {
        return applications.stream().anyMatch(app -> app.getAppId().equals(existApp.getAppId()));
    }

    public List<ApplicationProperties> queryAllAppList() {
        return new ArrayList<>(applications);
    }
}
