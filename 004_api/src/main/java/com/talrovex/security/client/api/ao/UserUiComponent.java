/*
 * Front-end page component a user holds, linked to its parent by superId and carrying its table
 * columns sorted by order; equality follows the tag only.
 */
package com.talrovex.security.client.api.ao;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Objects;
import java.util.TreeSet;

/**
 * 用户拥有的前端页面组件信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserUiComponent {

    private Long id;//tag唯一 id
    private Long superId;//上级组件 id
    private String tag;//组件标签

    /**
     * Jackson leaves this field out of the JSON when it is null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private TreeSet<ResourceColumn> resourceColumns;//字段信息 包含权限校验的内容


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserUiComponent component = (UserUiComponent) o;
        return Objects.equals(tag, component.tag);
    }

    @Override
    public int hashCode() {

        return Objects.hash(tag);
    }
}
