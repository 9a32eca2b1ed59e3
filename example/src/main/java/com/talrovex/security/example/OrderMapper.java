/*
 * Mapper for t_order. findAll reads every row, ordered by id. findWhere reads every column under a
 * row expression: it builds a SecurityResource naming all five columns, sets the storage and
 * condition, and hands it to the inherited select.
 */
package com.talrovex.security.example;

import com.talrovex.security.consensus.SecurityResource;
import com.talrovex.security.dao.mybatis.SecurityResourceMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrderMapper extends SecurityResourceMapper<Order> {

    String STORAGE = "t_order";

    @Select("select * from t_order order by id")
    List<Order> findAll();

    /**
     * Every column of t_order under a row expression.
     */
    default List<Order> findWhere(String expression) {
        SecurityResource everyColumn = new SecurityResource(true);
        for (String column : new String[]{"id", "orderNo", "customer", "amount", "deptId"}) {
            // Each column gets an empty value, the same shape the gateway sends for allowed
            // columns such as orderNo and customer.
            everyColumn.put(column, "");
        }
        everyColumn.applyStorage(STORAGE).setCondition(expression);
        return select(everyColumn);
    }
}
