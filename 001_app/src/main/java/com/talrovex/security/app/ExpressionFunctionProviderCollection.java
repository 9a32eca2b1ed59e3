/*
 * At startup, collects the ExpressionFunctionProvider beans, generates a subclass of
 * ExpressionFunctionSet with one property per provider name, fills each property with its provider
 * and stores the instance in ExpressionFunctionHolder. As a CommandLineRunner it runs only after
 * the context has started, so the holder's func stays null until then.
 */
package com.talrovex.security.app;

import com.talrovex.security.app.expression.ExpressionFunctionProvider;
import com.talrovex.security.app.expression.ExpressionFunctionSet;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ExpressionFunctionProviderCollection implements CommandLineRunner {

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private ExpressionFunctionHolder expressionFunctionHolder;

    @Override
    public void run(String... args) {
        Map<String, ExpressionFunctionProvider> providerMap = applicationContext.getBeansOfType(ExpressionFunctionProvider.class);
        BeanGenerator beanGenerator = new BeanGenerator();
        beanGenerator.setSuperclass(ExpressionFunctionSet.class);
        // Generated classes are defined beside the class they extend or map, which needs no
        // reflective access to ClassLoader on Java 9 and later.
        beanGenerator.setContextClass(ExpressionFunctionSet.class);
        providerMap.forEach((k, v) -> {
            // Each name() becomes a property typed ExpressionFunctionProvider, so providers named
            // a and b are reachable in SpEL as func.a and func.b.
            beanGenerator.addProperty(v.name(), ExpressionFunctionProvider.class);
        });
        BeanMap.Generator beanMapGenerator = new BeanMap.Generator();
        beanMapGenerator.setBean(beanGenerator.create());
        beanMapGenerator.setContextClass(ExpressionFunctionSet.class);
        // The generated class has no compile-time setters to call, so a BeanMap over the new
        // instance sets its properties by name.
        BeanMap beanMap = beanMapGenerator.create();
        providerMap.forEach((k, v) -> {
            beanMap.put(v.name(),v);
        });
        expressionFunctionHolder.setFunc((ExpressionFunctionSet)beanMap.getBean());
    }


}
