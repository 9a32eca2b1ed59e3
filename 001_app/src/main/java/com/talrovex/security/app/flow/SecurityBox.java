/*
 * Picks one of three callbacks from the current thread's SecurityContext: a valid resource runs
 * the security callback, otherwise a present expression runs the expression callback, otherwise
 * the fallback runs. Callbacks are registered through the chainable when* methods before run() is
 * called; only the callback of the branch taken must be set, and the security branch also needs
 * non-blank storage, or Assert throws IllegalArgumentException.
 */
package com.talrovex.security.app.flow;

import com.talrovex.security.app.rpc.SecurityContext;
import com.talrovex.security.consensus.SecurityResource;

import org.springframework.util.Assert;

public class SecurityBox {

    private ExpressionRunner expressionRunner;
    private String storage;
    private SecurityRunner securityRunner;
    private OtherRunner otherRunner;

    @SuppressWarnings("unchecked")
    public <T> T run(){
        // SecurityContext must already be initialized on this thread, or getSecurityInfo fails its
        // assertion.
        SecurityResource securityResource = SecurityContext.getSecurityInfo().getSecurityResource();
        if(securityResource.isValid()){
            Assert.notNull(securityRunner,"未指定SecurityRunner");
            Assert.hasText(storage,"请指定存储位置");
            securityResource.applyStorage(storage);
            // The resource gets a condition in every case; with no expression it receives the
            // always-true 1=1.
            if(SecurityContext.getSecurityInfo().getExpression()!=null) {
                securityResource.setCondition(SecurityContext.getSecurityInfo().getExpression());
            }else{
                securityResource.setCondition("1=1");
            }
            // The unchecked cast to T surfaces only when the caller assigns the result to an
            // incompatible type.
            return (T) securityRunner.run(securityResource);
        }else{
            if(SecurityContext.getSecurityInfo().getExpression()!=null) {
                Assert.notNull(expressionRunner,"未指定ExpressionRunner");
                return (T) expressionRunner.run(SecurityContext.getSecurityInfo().getExpression());
            }else{
                Assert.notNull(otherRunner,"未指定OtherRunner");
                return (T) otherRunner.run();
            }
        }
    }

    public SecurityBox whenSecurity(String storage, SecurityRunner securityRunner){
        this.storage = storage;
        this.securityRunner = securityRunner;
        return this;
    }

    public SecurityBox whenExpression(ExpressionRunner expressionRunner){
        this.expressionRunner = expressionRunner;
        return this;
    }

    public SecurityBox whenOther(OtherRunner otherRunner){
        this.otherRunner = otherRunner;
        return this;
    }


}
