/*
 * Two-int EventBus payload, code and value, received by onEvent(BaseEvent) subscribers.
 */
package com.solvovan.suanda.base;

public class BaseEvent {

    public int code;
    public int value;

    public BaseEvent(int code, int value) {
        this.code = code;
        this.value = value;
    }

}
