package com.talrovex.security.datapack.res.em;

/**
 * State of the gateway's envelope.
 */
public enum ServerStateEnum {

    /**
     * Serialized by name, so renaming it changes the value on the wire.
     */
    success
}
