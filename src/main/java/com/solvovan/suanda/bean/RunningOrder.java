/*
 * Holds four OrderInfo slots: running, cancel, appoint and nonepay. Each is independent and null
 * until set. Nothing here stops several from being filled, so more than one may be non-null at the
 * same time.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class RunningOrder implements Serializable {

    private OrderInfo running;
    private OrderInfo cancel;
    private OrderInfo appoint;
    private OrderInfo nonepay;

    public OrderInfo getAppoint() {
        return appoint;
    }

    public void setAppoint(OrderInfo appoint) {
        this.appoint = appoint;
    }

    public OrderInfo getCancel() {
        return cancel;
    }

    public void setCancel(OrderInfo cancel) {
        this.cancel = cancel;
    }

    public OrderInfo getNonepay() {
        return nonepay;
    }

    public void setNonepay(OrderInfo nonepay) {
        this.nonepay = nonepay;
    }

    public OrderInfo getRunning() {
        return running;
    }

    public void setRunning(OrderInfo running) {
        this.running = running;
    }
}
