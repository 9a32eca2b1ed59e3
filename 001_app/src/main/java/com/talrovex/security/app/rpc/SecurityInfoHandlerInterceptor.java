/*
 * Runs before each MVC handler to rebuild the caller's security state from three request headers
 * and clears it once the request completes. Only when a user header is present is the security
 * header read, with ${...} placeholders in its expression resolved against a RequestContext of
 * that user and the generated function set. Results go into SecurityContext for handler code, and
 * a re-encoded copy of the headers into SecurityHeaderLocal for the outgoing Feign and
 * RestTemplate interceptors.
 */
package com.talrovex.security.app.rpc;

import com.talrovex.security.app.ExpressionFunctionHolder;
import com.talrovex.security.app.expression.RequestContext;
import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.component.common.util.Strings;
import com.talrovex.security.consensus.SecurityResource;
import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SecurityInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.SpelEvaluationException;
import org.springframework.expression.spel.support.SimpleEvaluationContext;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.util.UriUtils;

public class SecurityInfoHandlerInterceptor implements HandlerInterceptor {

    private static final Logger LOG = LoggerFactory.getLogger(SecurityInfoHandlerInterceptor.class);

    @Autowired
    private ExpressionFunctionHolder expressionFunctionHolder;

    @Autowired
    private ExpressionParser expressionParser;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        SsoUserInfo ssoUserInfo = null;
        ApplicationInfo applicationInfo = null;
        SecurityInfo securityInfo;

        /**
         * 1. 初始化应用环境
         */
        String appInfo = request.getHeader("X-Application-Info");
        if (Objects.nonNull(appInfo)) {
            applicationInfo = Jsons.parse(appInfo, ApplicationInfo.class);
            LOG.debug("ApplicationInfo: {}", appInfo);
        }

        String ssoUserInfoStr = request.getHeader("X-SSO-User-Info");
        if (Objects.nonNull(ssoUserInfoStr)) {
            // The user header goes through Jsons.parseFromJsonBase64Code, and its raw string is
            // kept to be forwarded unchanged.
            ssoUserInfo = (SsoUserInfo) Jsons.parseFromJsonBase64Code(ssoUserInfoStr, SsoUserInfo.class);
            LOG.debug("SSOUserInfo: {}", ssoUserInfo);
        }

        /**
         * 2.初始化安全环境
         */
        if (Objects.nonNull(ssoUserInfo)) {
            // The root object gives placeholders user and func; func is whatever the holder has,
            // null before the startup runner has filled it.
            RequestContext requestContext = new RequestContext();
            requestContext.setUser(ssoUserInfo);
            requestContext.setFunc(expressionFunctionHolder.getFunc());
            String securityInfoJSON = request.getHeader("X-Security-Info");
            if (Objects.nonNull(securityInfoJSON)) {
                // The header is URL-decoded as UTF-8 before JSON parsing, matching the UriUtils
                // encoding used when it is forwarded below.
                securityInfo = Jsons.parse(Strings.urlDecodeUTF8(securityInfoJSON), SecurityInfo.class);
                LOG.debug("SecurityInfo：{}", securityInfo);
                assert Objects.nonNull(securityInfo);
                if(securityInfo.getSecurityResource() == null){
                    LOG.warn("Non perm control for this application.");
                    // Defaulting a missing resource means every SecurityInfo this method stores
                    // has one, which SecurityBox calls isValid on.
                    securityInfo.setSecurityResource(new SecurityResource(false));
                }
                if (Objects.nonNull(securityInfo.getExpression())) {
                    LOG.debug("SecurityResource expression：{}", securityInfo.getExpression());
                    // Read-only data binding lets placeholders read properties and call instance
                    // methods, but not assign properties or use type references or constructors.
                    EvaluationContext evaluationContext = SimpleEvaluationContext.forReadOnlyDataBinding()
                            .withInstanceMethods()
                            .withRootObject(requestContext)
                            .build();
                    securityInfo.setExpression(parseExpression(securityInfo.getExpression(), evaluationContext));
                }
            } else {
                LOG.debug("不存在安全信息");
                securityInfo = new SecurityInfo();
                securityInfo.setSecurityResource(new SecurityResource(false));
            }
        } else {
            // With no user header, X-Security-Info is ignored entirely and a default built with
            // SecurityResource(false) is stored.
            securityInfo = new SecurityInfo();
            securityInfo.setSecurityResource(new SecurityResource(false));
        }

        SecurityContext.init(ssoUserInfo, securityInfo, applicationInfo);

        SecurityHeaderLocal securityHeaderLocal = new SecurityHeaderLocal();
        securityHeaderLocal.setAppInfo(appInfo);
        // The forwarded security header is rebuilt from the parsed object, so downstream services
        // get the resolved expression and any defaulted resource, not the original text.
        securityHeaderLocal.setSecurity(UriUtils.encode(Jsons.toJsonString(securityInfo), StandardCharsets.UTF_8));
        securityHeaderLocal.setSsoInfo(ssoUserInfoStr);

        SecurityHeaderLocal.init(securityHeaderLocal);

        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Servlet threads are reused, so both thread-locals are cleared; otherwise the next
        // request on this thread would see this caller's data.
        SecurityContext.init(null, null, null);
        SecurityHeaderLocal.init(null);
    }


    /**
     * Replaces each ${...} placeholder in the expression with its SpEL value.
     */
    private String parseExpression(String expression,EvaluationContext evaluationContext) {
        // flag is 0 outside a placeholder and otherwise equals the length of tmp, which holds the
        // literal text from the $; varVal holds the inner text to evaluate.
        int flag = 0;
        StringBuilder tmp = new StringBuilder();
        StringBuilder varVal = new StringBuilder();
        StringBuilder result = new StringBuilder();
        // For a=${x}b the loop copies a=, buffers ${x, evaluates x at the closing brace and
        // appends its value, then copies b; $5 comes out as $5.
        for (int n = 0; n < expression.length(); n++) {
            char c = expression.charAt(n);
            if (c == '$' || (c == '{' && flag > 0)) {
                flag++;
                tmp.append(c);
            } else {
                // A '$' that no '{' follows is kept as it stands.
                if (flag >= 100 || flag == 1) {
                    // flag reaches 100 once ${ is followed by 98 inner characters, so inner text
                    // of 98 or more characters is copied literally and only up to 97 are
                    // evaluated.
                    result.append(tmp.toString());
                    flag = 0;
                    varVal.delete(0, varVal.length());
                    tmp.delete(0, tmp.length());
                }
                if (flag == 0) {
                    result.append(c);
                }

                if (c == '}' && flag > 0) {
                    LOG.info("SPE is {}", varVal);
                    try {
                        // StringBuilder appends a null result as the text null and other values
                        // through their toString.
                        result.append(
                                expressionParser.parseExpression(varVal.toString()).getValue(evaluationContext)
                        );
                    } catch (SpelEvaluationException e) {
                        LOG.warn("SPE Error in Expression.", e);
                        // On an evaluation error the inner text is kept without its ${ and }.
                        result.append(varVal.toString());
                    }
                    flag = 0;
                    varVal.delete(0, varVal.length());
                    tmp.delete(0, tmp.length());
                }
                if (flag > 0) {
                    flag++;
                    tmp.append(c);
                    varVal.append(c);
                }
            }
        }
        // A placeholder left open at the end is kept as it stands.
        result.append(tmp);
        return result.toString();
    }

}
