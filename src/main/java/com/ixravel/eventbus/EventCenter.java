/*
 * Holds an integer event code and an optional payload of type T, exposed only through getters; the
 * one-argument constructor leaves the payload null.
 */
package com.ixravel.eventbus;

public class EventCenter<T> {
    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return data;
    }
}
