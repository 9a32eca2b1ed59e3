/*
 * Builds a list of ColumnInfo entries through chained calls; every describe method appends one
 * entry and returns this. The two-argument overloads pass nullable false to the three-argument
 * forms, which fix the remaining flags. The six-argument forms take every flag, and the named
 * presets call them with fixed combinations.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class UserMetadata {

    /**
     * Starts empty, so a UserMetadata built with no calls, such as the one the fallback bean
     * returns, describes no columns.
     */
    private List<ColumnInfo>  metadata = new ArrayList<>();


    // 不可编辑 不可见
    public UserMetadata describeNonVisibleInteger(String column, String description,boolean nullable){
        // Arguments follow ColumnInfo's field order: description before column, then type,
        // nullable, editable false, visible false and importable true.
        metadata.add(new ColumnInfo(description,column,int.class,nullable,false,false,true));
        return this;
    }

    public UserMetadata describeNonVisibleString(String column, String description,boolean nullable){
        metadata.add(new ColumnInfo(description,column,String.class,nullable,false,false,true));
        return this;
    }

    // 不可编辑
    public UserMetadata describeInteger(String column, String description, boolean nullable){
        // Records Number.class as the type, whereas the non-visible and editable integer variants
        // record int.class.
        metadata.add(new ColumnInfo(description,column,Number.class,nullable,false,true,true));
        return this;
    }

    // 不可编辑
    public UserMetadata describeString(String column, String description, boolean nullable){
        metadata.add(new ColumnInfo(description,column,String.class,nullable,false,true,true));
        return this;
    }

    public UserMetadata describeInteger(String column, String description, boolean nullable, boolean editable, boolean visible, boolean importable){
        metadata.add(new ColumnInfo(description,column,Number.class,nullable,editable,visible,importable));
        return this;
    }

    public UserMetadata describeString(String column, String description, boolean nullable, boolean editable, boolean visible, boolean importable){
        metadata.add(new ColumnInfo(description,column,String.class,nullable,editable,visible,importable));
        return this;
    }

    /**
     * Remark: nullable, editable, visible and importable are all true.
     */
    public UserMetadata describeRemark(String column, String description){
        return describeString(column,description,true,true,true,true);
    }

    /**
     * Manual id: required and not editable, but visible and importable.
     */
    public UserMetadata describeManualId(String column, String description){
        return describeString(column,description,false,false,true,true);
    }

    /**
     * Auto id: the same as a manual id except that importable is false.
     */
    public UserMetadata describeAutoId(String column, String description){
        return describeString(column,description,false,false,true,false);
    }

    /**
     * For example, describePassword("pwd", "Password") appends a String column with nullable,
     * editable and visible false and importable true, so it can be imported but is neither shown
     * nor edited.
     */
    public UserMetadata describePassword(String column, String description){
        return describeString(column,description,false,false,false,true);
    }

    // 可编辑
    public UserMetadata describeEditableInteger(String column, String description, boolean nullable){
        metadata.add(new ColumnInfo(description,column,int.class,nullable,true,true,true));
        return this;
    }

    // 可编辑
    public UserMetadata describeEditableString(String column, String description, boolean nullable){
        metadata.add(new ColumnInfo(description,column,String.class,nullable,true,true,true));
        return this;
    }


    /**
     * These two-argument shortcuts pass nullable false, so a column is required unless a longer
     * form is used.
     */
    public UserMetadata describeInteger(String column, String description){
        return this.describeInteger(column,description,false);
    }

    public UserMetadata describeEditableInteger(String column, String description){
        return describeEditableInteger(column,description,false);
    }

    public UserMetadata describeString(String column, String description){
        return this.describeString(column,description,false);
    }

    public UserMetadata describeEditableString(String column, String description){
        return describeEditableString(column,description,false);
    }

    public UserMetadata describeNonVisibleInteger(String column, String description){
        return describeNonVisibleInteger(column,description,false);
    }

    public UserMetadata describeNonVisibleString(String column, String description){
        return describeNonVisibleString(column,description,false);
    }

}
