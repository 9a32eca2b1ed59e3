/*
 * Response holding the list of login paths, with accessors and both constructors generated by
 * Lombok.
 */
package com.talrovex.security.sso.bus.client.ao;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录路径列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetLoginUrlRes {

    private List<String> loginUrls;
}
