package com.talrovex.security.zuul.admin.ao;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 各子系统管理的标识, by their order, and the admin page's title.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ManagerInfo {

    /**
     * Managers' bean names, listed by each manager's order.
     */
    private List<String> tags;

    private String title;
}
