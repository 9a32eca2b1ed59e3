/*
 * Table column header holding the field's English key, its Chinese label and a sort position;
 * ordering follows the position while equality follows the label only.
 */
package com.talrovex.security.client.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Objects;

/**
 * 表头信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceColumn implements Comparable{

    private String column;//字段英文信息
    private String tColumn;//字段中文信息

    private Integer order;


    /**
     * Sorts ascending by order, so order 1 comes before order 3; a non-ResourceColumn argument
     * makes this column sort after it.
     */
    @Override
    public int compareTo(Object o) {
        if(!(o instanceof ResourceColumn)){
            return 1;
        }
        ResourceColumn column = (ResourceColumn)o;
        if(this.order > column.order){
            return 1;
        }
        return -1;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceColumn column = (ResourceColumn) o;
        return Objects.equals(tColumn, column.tColumn);
    }

    @Override
    public int hashCode() {

        return Objects.hash(tColumn);
    }
}
