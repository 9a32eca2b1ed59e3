package com.talrovex.security.example;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import lombok.Data;

/**
 * A row of t_order; columns the caller may not see stay null and are left out.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Order {

    /**
     * Boxed types, so a column that is not read stays null and is left out of the JSON.
     */
    private Long id;

    private String orderNo;

    private String customer;

    private BigDecimal amount;

    /**
     * Holds dept_id, which row expressions such as dept_id=1 filter on.
     */
    private Long deptId;
}
