// Stand-in for the NetEase IM SDK's Team (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.team.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private String name;
    public final Set<String> members = new LinkedHashSet<>();

    public String getName() {
        return name;
    }
}
