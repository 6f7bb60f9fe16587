/*
 * Mutable, serializable record of a praise type, a praised flag and an int position; the flag's
 * accessors are isPraise and setPraise, following bean naming for a boolean.
 */
package com.beldaren.app.eventbus;

import java.io.Serializable;

public class PraiseEventObject implements Serializable {
    private int praiseType;
    private boolean isPraise;
    private int position;

    /**
     * Leaves praiseType and position at 0 and isPraise false.
     */
    public PraiseEventObject() {

    }

    public PraiseEventObject(int praiseType, boolean isPraise, int position) {
        this.praiseType = praiseType;
        this.isPraise = isPraise;
        this.position = position;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
