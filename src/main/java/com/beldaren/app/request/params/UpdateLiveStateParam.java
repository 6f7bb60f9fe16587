/*
 * Request body that sets the state of a live item, identified by Id and PlatformId. StateId holds
 * one of the STATE_ constants: 0 before start, 1 started, 2 finished.
 */
package com.beldaren.app.request.params;

public class UpdateLiveStateParam {

    public static final int STATE_PRE = 0;

    public static final int STATE_START = 1;

    public static final int STATE_FINISH = 2;

    private int Id;

    private int PlatformId;

    /**
     * Defaults to 0, which equals STATE_PRE when setStateId is never called.
     */
    private int StateId;

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(int platformId) {
        PlatformId = platformId;
    }
}
