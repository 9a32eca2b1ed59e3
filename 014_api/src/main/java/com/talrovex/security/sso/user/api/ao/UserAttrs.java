/*
 * Free-form user attributes keyed by name, held as a plain HashMap.
 */
package com.talrovex.security.sso.user.api.ao;

import java.util.HashMap;

public class UserAttrs extends HashMap<String, Object> {

}
