/*
 * Receive endpoint path, shared by the controller mapping and the broadcaster's target URLs.
 */
package com.talrovex.security.component.message.bus;

public class MessageBusConstants {

    public final static String RECEIVE_MESSAGE_API = "/message/bus/receive";

}
