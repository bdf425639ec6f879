/*
 * Stand-in for Google Play games services (not served): the turn-based service, keeping the signed-in
 * player's matches and invitations in memory. The players picked on the opponents screen (its answer
 * names their ids under "players") join at once; a match with none waits for an automatch player.
 * Tests play the other players with receiveInvitation() and receiveTurn(); the registered listeners
 * hear of them on the main looper, as the service pushes them.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stores matches by id in creation order and invitations in arrival order, never removing either.
 * newMatch numbers participants p_1, p_2, … with the signed-in player first, gives p_1 the turn
 * and sets ACTIVE for two or more players, else AUTO_MATCHING. Turn, leave and cancel calls act
 * only through playing() and myTurn(); status() then answers 0, 6502 if the match exists but was
 * not in a fitting state, or 6506 for an unknown id. One counter, lastId, numbers both kinds, so a
 * first match then an invitation are match-1 and invitation-2. Posted callbacks read the listener
 * when they run.
 */
public class TurnBasedMultiplayer {
    static final int STATUS_MATCH_ERROR_INVALID_MATCH_STATE = 6502;
    static final int STATUS_MATCH_NOT_FOUND = 6506;

    public static class InitiateMatchResult extends Result {
        private final TurnBasedMatch match;

        InitiateMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode);
            this.match = match;
        }

        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public static class UpdateMatchResult extends InitiateMatchResult {
        UpdateMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode, match);
        }
    }

    public static class LeaveMatchResult extends InitiateMatchResult {
        LeaveMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode, match);
        }
    }

    public static class CancelMatchResult extends Result {
        private final String matchId;

        CancelMatchResult(int statusCode, String matchId) {
            super(statusCode);
            this.matchId = matchId;
        }

        public String getMatchId() {
            return matchId;
        }
    }

    public static class LoadMatchesResult extends Result {
        private final LoadMatchesResponse matches;

        LoadMatchesResult(int statusCode, LoadMatchesResponse matches) {
            super(statusCode);
            this.matches = matches;
        }

        public LoadMatchesResponse getMatches() {
            return matches;
        }
    }

    private final LinkedHashMap<String, TurnBasedMatch> matches = new LinkedHashMap<String, TurnBasedMatch>();
    private final ArrayList<Invitation> invitations = new ArrayList<Invitation>();
    private OnInvitationReceivedListener invitationListener;
    private OnTurnBasedMatchUpdateReceivedListener matchListener;
    private int lastId;

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        client.check(false);
        invitationListener = listener;
    }

    public void unregisterInvitationListener(GoogleApiClient client) {
        client.check(false);
        invitationListener = null;
    }

    public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
        client.check(false);
        matchListener = listener;
    }

    public void unregisterMatchUpdateListener(GoogleApiClient client) {
        client.check(false);
        matchListener = null;
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS_TURN_BASED").putExtra("min", minPlayers)
                .putExtra("max", maxPlayers).putExtra("automatch", allowAutomatch);
    }

    /** The matches screen; its answer names the match the player picked under "match". */
    public Intent getInboxIntent(GoogleApiClient client) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX");
    }

    /** The signed-in player opens the match and has the first turn. */
    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, ArrayList<String> invitedPlayerIds) {
        client.check(false);
        ArrayList<Player> players = new ArrayList<Player>();
        players.add(Games.Players.current);
        for (String playerId : invitedPlayerIds) {
            players.add(new Player(playerId, playerId, Uri.parse("content://games.standin/players/" + playerId + "/icon")));
        }
        return new PendingResult<InitiateMatchResult>(new InitiateMatchResult(0, newMatch(players)));
    }

    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] data,
            String pendingParticipantId) {
        TurnBasedMatch match = myTurn(client, matchId);
        if (match != null) {
            match.data = data;
            match.pendingParticipantId = pendingParticipantId;
        }
        return new PendingResult<UpdateMatchResult>(new UpdateMatchResult(status(matchId, match), match));
    }

    public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] data) {
        TurnBasedMatch match = myTurn(client, matchId);
        if (match != null) {
            match.data = data;
            match.pendingParticipantId = null;
            match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
        }
        return new PendingResult<UpdateMatchResult>(new UpdateMatchResult(status(matchId, match), match));
    }

    /** The signed-in player leaves a match still being played; the turn passes on to no one. */
    public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
        TurnBasedMatch match = playing(client, matchId);
        if (match != null) {
            ArrayList<Participant> participants = match.getParticipants();
            String me = match.getParticipantId(Games.Players.current.getPlayerId());
            for (int i = 0; i < participants.size(); i++) {
                if (participants.get(i).getParticipantId().equals(me)) {
                    participants.set(i, new Participant(me, Participant.STATUS_LEFT, Games.Players.current));
                }
            }
            if (me.equals(match.pendingParticipantId)) {
                match.pendingParticipantId = null;
            }
        }
        return new PendingResult<LeaveMatchResult>(new LeaveMatchResult(status(matchId, match), match));
    }

    public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
        TurnBasedMatch match = playing(client, matchId);
        if (match != null) {
            match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
            match.pendingParticipantId = null;
        }
        return new PendingResult<CancelMatchResult>(new CancelMatchResult(status(matchId, match), matchId));
    }

    /** A new match between the players of a completed one, once; the signed-in player begins. */
    public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
        client.check(false);
        TurnBasedMatch match = matches.get(matchId);
        TurnBasedMatch rematch = null;
        if (match != null && match.status == TurnBasedMatch.MATCH_STATUS_COMPLETE && match.rematchId == null) {
            ArrayList<Player> players = new ArrayList<Player>();
            players.add(Games.Players.current);
            for (Participant participant : match.getParticipants()) {
                Player player = participant.getPlayer();
                if (player != null && !player.getPlayerId().equals(Games.Players.current.getPlayerId())) {
                    players.add(player);
                }
            }
            rematch = newMatch(players);
            rematch.previousMatchId = matchId;
            match.rematchId = rematch.getMatchId();
        }
        return new PendingResult<InitiateMatchResult>(new InitiateMatchResult(status(matchId, rematch), rematch));
    }

    /** The invitations (MATCH_TURN_STATUS_INVITED) and the matches waiting on the player (MY_TURN) asked for. */
    public PendingResult<LoadMatchesResult> loadMatchesByStatus(GoogleApiClient client, int[] matchTurnStatuses) {
        client.check(false);
        ArrayList<Invitation> invited = new ArrayList<Invitation>();
        ArrayList<TurnBasedMatch> myTurn = new ArrayList<TurnBasedMatch>();
        for (int turnStatus : matchTurnStatuses) {
            if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_INVITED) {
                invited.addAll(invitations);
            } else if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
                for (TurnBasedMatch match : matches.values()) {
                    if (isMyTurn(match)) {
                        myTurn.add(match);
                    }
                }
            }
        }
        return new PendingResult<LoadMatchesResult>(new LoadMatchesResult(0,
                new LoadMatchesResponse(new InvitationBuffer(invited), new TurnBasedMatchBuffer(myTurn))));
    }

    /** Test hook: another player invites the signed-in player to a match. */
    public Invitation receiveInvitation(Player inviter) {
        final Invitation invitation = new Invitation("invitation-" + ++lastId,
                new Participant("p_1", Participant.STATUS_JOINED, inviter));
        invitations.add(invitation);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (invitationListener != null) {
                invitationListener.onInvitationReceived(invitation);
            }
        });
        return invitation;
    }

    /** Test hook: the player whose turn it is (another one) takes it and hands it to the signed-in player. */
    public TurnBasedMatch receiveTurn(String matchId, byte[] data) {
        final TurnBasedMatch match = matches.get(matchId);
        match.data = data;
        match.pendingParticipantId = match.getParticipantId(Games.Players.current.getPlayerId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (matchListener != null) {
                matchListener.onTurnBasedMatchReceived(match);
            }
        });
        return match;
    }

    private TurnBasedMatch newMatch(ArrayList<Player> players) {
        ArrayList<Participant> participants = new ArrayList<Participant>();
        for (Player player : players) {
            participants.add(new Participant("p_" + (participants.size() + 1), Participant.STATUS_JOINED, player));
        }
        TurnBasedMatch match = new TurnBasedMatch("match-" + ++lastId, participants);
        match.status = players.size() > 1 ? TurnBasedMatch.MATCH_STATUS_ACTIVE : TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
        match.pendingParticipantId = "p_1";
        matches.put(match.getMatchId(), match);
        return match;
    }

    /** The match if it is still being played, else null. */
    private TurnBasedMatch playing(GoogleApiClient client, String matchId) {
        client.check(false);
        TurnBasedMatch match = matches.get(matchId);
        return match != null && isPlaying(match) ? match : null;
    }

    /** The match if the signed-in player may take a turn in it, else null. */
    private TurnBasedMatch myTurn(GoogleApiClient client, String matchId) {
        TurnBasedMatch match = playing(client, matchId);
        return match != null && isMyTurn(match) ? match : null;
    }

    private static boolean isPlaying(TurnBasedMatch match) {
        return match.status == TurnBasedMatch.MATCH_STATUS_ACTIVE || match.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
    }

    private static boolean isMyTurn(TurnBasedMatch match) {
        String me = match.getParticipantId(Games.Players.current.getPlayerId());
        return isPlaying(match) && me != null && me.equals(match.pendingParticipantId);
    }

    /** OK when the operation was done on the match; else why not. */
    private int status(String matchId, TurnBasedMatch done) {
        return done != null ? 0 : matches.containsKey(matchId) ? STATUS_MATCH_ERROR_INVALID_MATCH_STATE : STATUS_MATCH_NOT_FOUND;
    }
}
