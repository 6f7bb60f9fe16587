// Stand-in for the NetEase IM SDK's TeamService (not served in the form the app calls): teams known in process; an application goes to the
// team owner's system messages (808, request sent). No call of the app creates teams, so unknown ids answer 803.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamService {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String reason) {
        String me = NIMClient.account();
        if (me == null) return Result.fail(ResponseCode.RES_EXCEPTION);
        Team t = teams.get(teamId);
        if (t == null) return Result.fail(803);
        if (t.members.contains(me)) return Result.fail(809);
        String owner = t.members.iterator().next();
        NIMClient.getService(SystemMessageService.class).add(owner, new SystemMessage(SystemMessage.APPLY_JOIN_TEAM, me, reason));
        return Result.fail(808);
    }

    public synchronized List<Team> queryTeamListBlock() {
        List<Team> out = new ArrayList<>();
        for (Team t : teams.values()) if (t.members.contains(NIMClient.account())) out.add(t);
        return out;
    }
}
