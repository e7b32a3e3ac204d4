// Stands in for the NetEase NIM SDK: TeamService with the teams kept in this process. Codes as the SDK's:
// 802 no permission, 803 no such team, 804 not in the team, 808 application sent, 809 already in the team.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Team changes here raise no events for team or member observers and send no system notifications
 * to other accounts, unlike the SDK, which reports such changes to its observers.
 */
public class TeamServiceImpl implements TeamService {
    /** Not reset by NIMClient.init, so team ids stay unique within the process. */
    private static int lastId = 100000;
    private final Map<String, Entry> teams = new HashMap<>();

    private static final class Entry {
        Team team;
        final Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        final Map<String, TeamMember> members = new LinkedHashMap<>();
        final Map<String, TeamMessageNotifyTypeEnum> notify = new HashMap<>();

        TeamMember put(String account, TeamMemberType type) {
            TeamMember m = new TeamMember(team.getId(), account, type);
            members.put(account, m);
            return m;
        }

        TeamMemberType role(String account) {
            TeamMember m = members.get(account);
            return m == null ? null : m.getType();
        }
    }

    /** The accounts in the team (none if it doesn't exist). */
    public List<String> accounts(String teamId) {
        Entry e = teams.get(teamId);
        return e == null ? new ArrayList<String>() : new ArrayList<>(e.members.keySet());
    }

    /** 0 when the account is in the team, else the SDK's code. */
    public int checkMember(String teamId, String account) {
        Entry e = teams.get(teamId);
        return e == null ? 803 : e.role(account) == null ? 804 : 0;
    }

    /** 0 when the logged-in account is in the team with one of the given roles (none given: any role). */
    private int check(Entry e, TeamMemberType... roles) {
        if (NimStandIn.account == null) {
            return 1000;
        }
        if (e == null) {
            return 803;
        }
        TeamMemberType mine = e.role(NimStandIn.account);
        if (mine == null) {
            return 804;
        }
        for (TeamMemberType r : roles) {
            if (r == mine) {
                return 0;
            }
        }
        return roles.length == 0 ? 0 : 802;
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members) {
        String me = NimStandIn.account;
        if (me == null) {
            return NimStandIn.failed(1000);
        }
        Entry e = new Entry();
        e.team = new Team(String.valueOf(++lastId), me);
        if (fields != null) {
            e.fields.putAll(fields);
        }
        e.put(me, TeamMemberType.Owner);
        teams.put(e.team.getId(), e);
        invite(e, members);
        return NimStandIn.done(new CreateTeamResult(e.team));
    }

    /** Invited accounts join at once when the team lets them in without their consent; else the invitation waits. */
    private void invite(Entry e, List<String> accounts) {
        if (accounts != null && e.fields.get(TeamFieldEnum.BeInviteMode) == TeamBeInviteModeEnum.NoAuth) {
            for (String a : accounts) {
                if (e.role(a) == null) {
                    e.put(a, TeamMemberType.Normal);
                }
            }
        }
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        Entry e = teams.get(teamId);
        int code = check(e);
        if (code != 804) {
            return NimStandIn.failed(code == 0 ? 809 : code);
        }
        if (e.fields.get(TeamFieldEnum.VerifyType) != VerifyTypeEnum.Free) {
            return NimStandIn.failed(e.fields.get(TeamFieldEnum.VerifyType) == VerifyTypeEnum.Private ? 802 : 808);
        }
        e.put(NimStandIn.account, TeamMemberType.Normal);
        return NimStandIn.done(e.team);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        Entry e = teams.get(teamId);
        int code = e != null && e.fields.get(TeamFieldEnum.InviteMode) == TeamInviteModeEnum.All
                ? check(e) : check(e, TeamMemberType.Owner, TeamMemberType.Manager);
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        invite(e, accounts);
        // Always an empty list here, so no account is ever reported as failed, whereas the SDK
        // lists the accounts it could not add.
        return NimStandIn.done(new ArrayList<String>());
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        Entry e = teams.get(teamId);
        int code = check(e, TeamMemberType.Owner, TeamMemberType.Manager);
        if (code == 0 && e.role(account) == null) {
            code = 804;
        } else if (code == 0 && (account.equals(NimStandIn.account) || e.role(account) != TeamMemberType.Normal
                && e.role(NimStandIn.account) != TeamMemberType.Owner)) {
            code = 802;
        }
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        e.members.remove(account);
        return NimStandIn.done(null);
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return setRole(teamId, accounts, TeamMemberType.Manager);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return setRole(teamId, accounts, TeamMemberType.Normal);
    }

    private InvocationFuture<List<TeamMember>> setRole(String teamId, List<String> accounts, TeamMemberType type) {
        Entry e = teams.get(teamId);
        int code = check(e, TeamMemberType.Owner);
        for (int i = 0; code == 0 && i < accounts.size(); i++) {
            TeamMemberType r = e.role(accounts.get(i));
            code = r == null ? 804 : r == TeamMemberType.Owner ? 802 : 0;
        }
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        List<TeamMember> changed = new ArrayList<>();
        for (String a : accounts) {
            changed.add(e.put(a, type));
        }
        return NimStandIn.done(changed);
    }

    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        Entry e = teams.get(teamId);
        int code = check(e, TeamMemberType.Owner);
        if (code == 0 && (e.role(account) == null || account.equals(NimStandIn.account))) {
            code = 804;
        }
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        List<TeamMember> changed = new ArrayList<>();
        changed.add(e.put(account, TeamMemberType.Owner));
        if (quit) {
            e.members.remove(NimStandIn.account);
        } else {
            changed.add(e.put(NimStandIn.account, TeamMemberType.Normal));
        }
        e.team = new Team(teamId, account);
        return NimStandIn.done(changed);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        Entry e = teams.get(teamId);
        int code = check(e);
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        // The setting is only stored, and nothing in this class reads it; the SDK applies it to
        // the team's message notifications.
        e.notify.put(NimStandIn.account, notifyType);
        return NimStandIn.done(null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        Entry e = teams.get(teamId);
        int code = check(e, TeamMemberType.Manager, TeamMemberType.Normal);
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        e.members.remove(NimStandIn.account);
        return NimStandIn.done(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        int code = check(teams.get(teamId), TeamMemberType.Owner);
        if (code != 0) {
            return NimStandIn.failed(code);
        }
        teams.remove(teamId);
        return NimStandIn.done(null);
    }
}
