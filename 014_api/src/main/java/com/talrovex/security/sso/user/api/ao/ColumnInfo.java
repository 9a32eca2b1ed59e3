/*
 * Describes one user column for clients: its key, label and value type, and whether it may be
 * null, edited, shown or imported.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ColumnInfo {

    private String description;

    private String column;

    private Class<?> type;

    private boolean nullable;

    private boolean editable;

    private boolean visible;

    private boolean importable;

}
