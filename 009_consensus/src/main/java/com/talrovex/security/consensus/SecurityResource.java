/*
 * Carries column names as map keys alongside a reserved boolean "valid" entry, plus separately set
 * storage and condition strings. A caller adds the column keys, and apply then copies the
 * same-named fields of a domain object into them by reflection. forEachColumn and columns list the
 * keys while skipping the flag.
 */
package com.talrovex.security.consensus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.springframework.util.ReflectionUtils;

/**
 * 数据传递
 */
public class SecurityResource extends HashMap<String,Object> {

    /**
     * The flag shares the map with column names, so a column named valid would collide with it.
     */
    private static String VALID_KEY = "valid";

    private String storage;

    private String condition;

    public SecurityResource(){
        this(false);
    }

    public SecurityResource(boolean valid){
        put(VALID_KEY,valid);
    }


    public SecurityResource apply(Object domain){
        // Only a valid resource is filled. put only replaces the values of existing keys, so
        // writing while iterating keySet adds no key. Example: {valid=true, name=null} with a
        // domain whose name field is "a" ends as {name=a}.
        if ((Boolean)get(VALID_KEY)){
            keySet().forEach(k->{
                Field field = ReflectionUtils.findField(domain.getClass(),k);
                if (Objects.nonNull(field)){
                    field.setAccessible(true);
                    put(k,ReflectionUtils.getField(field,domain));
                }
            });
            // Once the flag is removed, isValid reports false, because it treats a missing flag as
            // false.
            remove(VALID_KEY);
        }else{
            setValid(false);
        }
        return this;
    }

    public void forEachColumn(Consumer<String> consumer){
        this.forEach((k,v)->{
            if (!k.equals(VALID_KEY)) {
                consumer.accept(k);
            }
        });
    }

    public List<String> columns(){
        List<String> columns = new ArrayList<>(this.size());
        this.forEachColumn(columns::add);
        return Collections.unmodifiableList(columns);
    }

    public boolean isValid() {
        return get(VALID_KEY) != null && (boolean) get(VALID_KEY);
    }

    public void setValid(boolean valid) {
        put(VALID_KEY, valid);
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public SecurityResource applyStorage(String storage){
        this.setStorage(storage);
        return this;
    }

}
