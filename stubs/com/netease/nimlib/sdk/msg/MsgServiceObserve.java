// Stand-in for the NetEase IM SDK's MsgServiceObserve (not served in the form the app calls): observers of session messages, told by MsgService.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    final Observers<AttachmentProgress> progress = new Observers<>();
    final Observers<List<IMMessage>> receive = new Observers<>();
    final Observers<List<RecentContact>> recent = new Observers<>();

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progress.register(observer, register);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recent.register(observer, register);
    }
}
