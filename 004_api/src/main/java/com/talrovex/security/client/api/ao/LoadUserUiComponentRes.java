/*
 * Answer to loading a user's front-end components, with a superAdmin flag and a message for
 * failures.
 */
package com.talrovex.security.client.api.ao;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户前端组件加载结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoadUserUiComponentRes {

    private boolean success;

    private boolean superAdmin;

    /**
     * A count kept separately from the list; nothing in this class derives it from the list.
     */
    private int uiComponentSize;

    private List<UserUiComponent> userUiComponents;

    private String message;

}
