package com.talrovex.security.example;

import com.talrovex.security.app.expression.ExpressionFunctionProvider;

import org.springframework.stereotype.Component;

/**
 * Functions a row expression may call as ${func.dept...}, e.g. dept_id=${func.dept.of(user.userId)}.
 */
@Component
public class DeptFunctions implements ExpressionFunctionProvider {

    private final ExampleUserManagementLogic users;

    public DeptFunctions(ExampleUserManagementLogic users) {
        this.users = users;
    }

    @Override
    public String name() {
        // The name expressions use, as in ${func.dept.of(...)}; renaming it breaks every existing
        // expression that calls it.
        return "dept";
    }

    /**
     * The department of the user; -1, which no row has, for a user without one.
     */
    public Object of(String userId) {
        // An unknown user and a user without deptId both give null here.
        Object dept = users.deptOf(userId);
        return dept == null ? -1 : dept;
    }
}
