// Stand-in for the NetEase IM SDK's Team (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.team.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final String id, name;
    public final Set<String> members = new LinkedHashSet<>();

    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
