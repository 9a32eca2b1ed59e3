package com.talrovex.security.zuul.admin.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A manager's bean name and its order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ManagerTag {

    private String tag;

    /**
     * Boxed, so a manager may come without an order.
     */
    private Integer order;
}
