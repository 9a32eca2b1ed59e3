/*
 * A Spring MVC interceptor that settles each request before its handler runs. It checks in a fixed
 * order: the enabled switch, then ignored path patterns from configuration and from the logic,
 * then the logic's own exemption, then the token header. Every refusal writes a 401 JSON
 * ErrorResponse and stops the chain.
 */
package com.talrovex.security.component.sauth.token;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.component.sauth.SAuthConfig;
import com.talrovex.security.component.sauth.SAuthHandleException;
import com.talrovex.security.component.sauth.SAuthLogic;
import com.talrovex.security.component.sauth.ao.ErrorResponse;
import com.talrovex.security.consensus.SecurityConstants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * The s-auth guard: a request passes on an ignored path, when the logic lets it through, or with a
 * token in the Authorization header that the logic verifies; otherwise it is answered with an
 * ErrorResponse.
 */
@Component
public class TokenInterceptor implements HandlerInterceptor {

    private final PathMatcher pathMatcher = new AntPathMatcher();

    private final SAuthConfig sAuthConfig;

    private final SAuthLogic sAuthLogic;

    public TokenInterceptor(SAuthConfig sAuthConfig, SAuthLogic sAuthLogic) {
        this.sAuthConfig = sAuthConfig;
        this.sAuthLogic = sAuthLogic;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        // With the guard disabled every request passes and nothing else is checked.
        if (!sAuthConfig.isEnabled()) {
            return true;
        }
        // Strips the context path so patterns are relative to the application: context /app and
        // URI /app/open/page give /open/page.
        String path = request.getRequestURI().substring(request.getContextPath().length());
        // Configured patterns and the logic's patterns count alike, and the first match lets the
        // request through.
        if (Stream.concat(sAuthConfig.getIgnoreUrls().stream(), sAuthLogic.ignoreUrls().stream())
                .anyMatch(pattern -> pathMatcher.match(pattern, path))) {
            return true;
        }
        try {
            if (sAuthLogic.isIgnored(request)) {
                return true;
            }
        } catch (SAuthHandleException e) {
            // An exception from the exemption check refuses the request, with the exception's
            // message as the body text.
            return refuse(response, e.getMessage());
        }
        String token = request.getHeader(SecurityConstants.TOKEN_HEADER);
        // A request without the header is refused without asking the logic to verify anything.
        if (token != null && sAuthLogic.verify(token)) {
            return true;
        }
        return refuse(response, "SAuth: unauthorized");
    }

    private boolean refuse(HttpServletResponse response, String message) throws IOException {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        // Content type and encoding are set before getWriter, because a writer that was obtained
        // first keeps its old encoding.
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.getWriter().write(Jsons.toJsonString(new ErrorResponse(HttpStatus.UNAUTHORIZED.value(), message)));
        // False tells Spring MVC not to call the handler, since the response is already written.
        return false;
    }
}
