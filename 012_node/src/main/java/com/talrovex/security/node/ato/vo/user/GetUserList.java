/*
 * Lombok data class with no fields, so it carries no values.
 */
package com.talrovex.security.node.ato.vo.user;

import lombok.Data;

@Data
public class GetUserList {
}
