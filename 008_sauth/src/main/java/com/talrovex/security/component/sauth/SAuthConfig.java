/*
 * Binds properties under the talrovex.security.sauth prefix: an enabled flag that defaults to
 * true, and a list of ignore URLs that starts empty.
 */
package com.talrovex.security.component.sauth;

import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties("talrovex.security.sauth")
public class SAuthConfig {

    private boolean enabled = true;

    private List<String> ignoreUrls = new LinkedList<>();

}
