/*
 * Response holder for a user's UI components: a super-admin flag, the list, a separate count and a
 * message. Lombok generates accessors, equality and constructors.
 */
package com.talrovex.security.bus.ao;

import com.talrovex.security.client.api.ao.UserUiComponent;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode()
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UserUiComponents {
    private Boolean superAdmin;
    /**
     * Set on its own and not derived from the list in this class.
     */
    private Integer uiComponentSize;
    private List<UserUiComponent> uiComponents;
    private String message;
}
