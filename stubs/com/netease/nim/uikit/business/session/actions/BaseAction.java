// Stand-in for the NetEase IM UI kit's BaseAction (not served): one entry of the input panel's "more" area.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.business.session.module.Container;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    public void setContainer(Container container) {
    }
}
