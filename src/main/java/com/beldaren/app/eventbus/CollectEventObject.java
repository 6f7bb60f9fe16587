package com.beldaren.app.eventbus;

import java.io.Serializable;

/**
 * Carries a collect type, whether the item is collected, and a position, like PraiseEventObject.
 */
public class CollectEventObject implements Serializable {
    private int collectType;
    private boolean isCollect;
    private int position;

    public CollectEventObject(int collectType, boolean isCollect, int position) {
        this.collectType = collectType;
        this.isCollect = isCollect;
        this.position = position;
    }

    public int getCollectType() {
        return collectType;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public int getPosition() {
        return position;
    }
}
