// Stand-in for the NetEase IM UI kit's AbsContactItem (not served): written from the app's calls.
package com.netease.nim.uikit.business.contact.core.item;

public abstract class AbsContactItem {
    public abstract int getItemType();

    public abstract String belongsGroup();
}
