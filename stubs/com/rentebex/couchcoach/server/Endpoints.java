/*
 * Keeps all state in plain maps and lists, seeded once from the league data. Each game's times are
 * set relative to when the server loaded (startMinutes after it), so a game's status moves from
 * Scheduled to Live to Recent as the clock runs, not by real fixtures. Ids come from one shared
 * counter with a letter prefix, and deleting a chat advances the same counter. Nothing leaves the
 * process: reset tokens are only logged, device tokens are stored but nothing is pushed, and
 * social tokens are matched as plain text and never checked with Facebook or Twitter.
 */
package com.rentebex.couchcoach.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentebex.couchcoach.server.CouchCoachServer.ApiException;
import com.rentebex.couchcoach.server.CouchCoachServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Pattern;

/**
 * The state of the replacement server and its endpoints, one method each, grouped by subject:
 * accounts, social accounts, games, leagues and teams, rants, chats, notifications. JSON names are
 * those of the app's models (data/model, @SerializedName); an answer holds the fields that the app
 * or a test reads. Every method runs under the server's lock.
 */
final class Endpoints {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final int RESPONSES_TO_CLOSE = 5;

    // ---- records ----

    static final class Team {
        String id, name, leagueName;
    }

    static final class Game {
        String id;
        Team first, second;
        long start, end;
    }

    static final class User {
        String id, username, email, password;
        final List<String> favoriteTeamIds = new ArrayList<>();
        byte[] picture;
        String facebookToken, facebookId, twitterToken, twitterId;
        int checkIns;
        boolean popupSeen;
        final Map<String, String> devices = new HashMap<>(); // deviceUuId -> device token
    }

    static final class Rant {
        String id, gameId, userId, text, favoriteResponseId;
        long created;
        final List<Response> responses = new ArrayList<>();
    }

    static final class Response {
        String id, rantId, userId, text;
        long created;
    }

    static final class Chat {
        String id, favoriteResponseId;
        long created;
        final List<String> participants = new ArrayList<>();
        final Map<String, Long> deletedAtSeq = new HashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    static final class Message {
        String id, senderId, text;
        long created, seq;
        final Set<String> readBy = new HashSet<>();
    }

    static final class Note {
        String id, userId, type, rantId, title, text;
        long date;
        boolean read;
    }

    // ---- state ----

    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, List<Team>> leagues = new LinkedHashMap<>(); // by league name
    private final List<Game> games = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // access token -> user id
    private final Map<String, String> resetTokens = new LinkedHashMap<>(); // token -> user id
    private final Map<String, Rant> rants = new LinkedHashMap<>();
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, Note> notes = new LinkedHashMap<>();
    private long seq;
    private CouchCoachServer server;

    Endpoints(JsonObject data) {
        long start = System.currentTimeMillis();
        for (JsonElement l : data.getAsJsonArray("leagues")) {
            JsonObject league = l.getAsJsonObject();
            List<Team> list = new ArrayList<>();
            for (JsonElement t : league.getAsJsonArray("teams")) {
                Team team = new Team();
                team.id = t.getAsJsonObject().get("id").getAsString();
                team.name = t.getAsJsonObject().get("name").getAsString();
                team.leagueName = league.get("name").getAsString();
                teams.put(team.id, team);
                list.add(team);
            }
            leagues.put(league.get("name").getAsString(), list);
        }
        for (JsonElement g : data.getAsJsonArray("games")) {
            JsonObject o = g.getAsJsonObject();
            Game game = new Game();
            game.id = o.get("id").getAsString();
            game.first = teams.get(o.get("first").getAsString());
            game.second = teams.get(o.get("second").getAsString());
            game.start = start + o.get("startMinutes").getAsLong() * 60000L;
            game.end = game.start + o.get("minutes").getAsLong() * 60000L;
            games.add(game);
        }
        games.sort(Comparator.comparingLong(g -> g.start));
    }

    void register(CouchCoachServer s) {
        server = s;
        s.route("GET", "/user", this::getClient);
        s.route("GET", "/user/{userId}", this::getUserProfile);
        s.route("GET", "/user/picture/{userId}", this::picture);
        s.route("POST", "/oauth/token", this::getToken);
        s.route("GET", "/games", this::getAllGames);
        s.route("GET", "/games/favorites", this::getFavoriteGames);
        s.route("POST", "/social/facebook/attach", this::facebookAttach);
        s.route("POST", "/social/facebook/signin", this::facebookSignIn);
        s.route("POST", "/social/facebook/signup", this::facebookSignUp);
        s.route("POST", "/social/twitter/attach", this::twitterAttach);
        s.route("POST", "/social/twitter/signin", this::twitterSignIn);
        s.route("POST", "/social/twitter/signup", this::twitterSignUp);
        s.route("GET", "/mixedinfo", this::getMixedInfo);
        s.route("POST", "/rant/add", this::addRant);
        s.route("POST", "/rant/{type}", this::getNextOrPreviousRants);
        s.route("GET", "/rant/{rantId}", this::getRantResponds);
        s.route("GET", "/rant/{rantId}/status", this::getRantRespondStatus);
        s.route("POST", "/rant/{rantId}/response/add", this::addRantRespond);
        s.route("POST", "/rant/{rantId}/response/{responseId}/favorite", this::makeRespondFavorite);
        s.route("POST", "/chat/add", this::addChat);
        s.route("POST", "/chat/message/add", this::sendChatMessage);
        s.route("POST", "/chat/messages/{type}", this::getNextOrPreviousChatMessages);
        s.route("POST", "/chat/{type}", this::getNextOrPreviousChats);
        s.route("POST", "/chat/{chatId}/delete", this::deleteChat);
        s.route("POST", "/notifications/{type}", this::getNextOrPreviousNotifications);
        s.route("POST", "/notifications/{notificationId}/mark/read", this::makeNotificationRead);
        s.route("GET", "/teams/leagues", this::getTeamsLeagues);
        s.route("GET", "/teams/{leagueName}", this::getTeams);
        s.route("GET", "/teams/{teamId}/favorite", this::markFavorite);
        s.route("POST", "/user/settings", this::getSettings);
        s.route("POST", "/user/notification/subscribe", this::subscribeNotification);
        s.route("POST", "/popup/seen", this::popupSeen);
        s.route("POST", "/user/checkin", this::userCheckIn);
        s.route("POST", "/user/signUp", this::registrationOrValidation);
        s.route("POST", "/user/reset/password", this::requestPasswordReset);
        s.route("POST", "/user/reset/password/{verificationToken}", this::resetPassword);
        s.route("POST", "/user/reset/email", this::resetSettingsEmail);
        s.route("POST", "/user/settings/reset/password", this::resetSettingsPassword);
        s.route("POST", "/user/picture/upload", this::uploadAvatar);
        s.route("POST", "/user/picture/remove", this::removeAvatar);
    }

    // ---- accounts ----

    /** GET /user/{userId}: another user's public profile (User). */
    private Object getUserProfile(Request r) {
        auth(r);
        User user = user(r.param("userId"));
        List<Object> favorites = new ArrayList<>();
        for (String teamId : user.favoriteTeamIds) {
            favorites.add(teamJson(teams.get(teamId)));
        }
        return obj("id", user.id, "username", user.username, "hasImage", user.picture != null,
                "favoriteTeams", favorites);
    }

    /** POST /oauth/token (form email, password). */
    private Object getToken(Request r) {
        User user = byEmail(r.form("email"));
        if (user == null || user.password == null || !user.password.equals(r.form("password"))) {
            throw new ApiException(400, "INVALID_CREDENTIALS", "wrong e-mail or password");
        }
        return obj("accessToken", newSession(user));
    }

    /** GET /user: the signed-in user (Client). */
    private Object getClient(Request r) {
        User user = auth(r);
        return obj("id", user.id, "username", user.username, "email", user.email,
                "favoriteTeamIds", new ArrayList<>(user.favoriteTeamIds), "hasImage", user.picture != null);
    }

    /** GET /mixedinfo: unread chat messages, unread notifications, the rating popup page. */
    private Object getMixedInfo(Request r) {
        User user = auth(r);
        int messages = 0;
        for (Chat chat : chats.values()) {
            if (chat.participants.contains(user.id)) {
                for (Message m : visibleMessages(chat, user)) {
                    if (!m.readBy.contains(user.id)) {
                        messages++;
                    }
                }
            }
        }
        int unread = 0;
        for (Note note : notes.values()) {
            if (note.userId.equals(user.id) && !note.read) {
                unread++;
            }
        }
        return obj("messageCount", messages, "notificationCount", unread, "popupPage", popupPage(user));
    }

    /** POST /user/settings: the settings screen's profile (UserProfile). */
    private Object getSettings(Request r) {
        User user = auth(r);
        List<String> types = new ArrayList<>();
        if (user.password != null) {
            types.add("COUCH_COACH");
        }
        if (user.facebookToken != null) {
            types.add("FACEBOOK");
        }
        if (user.twitterToken != null) {
            types.add("TWITTER");
        }
        return obj("userName", user.username, "email", user.email, "accountTypes", types);
    }

    /** POST /user/notification/subscribe (RegisterDeviceRequest): (un)registers a device for pushes. */
    private Object subscribeNotification(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        String device = str(body, "deviceUuId");
        for (User other : users.values()) {
            other.devices.remove(device);
        }
        if (body.get("subscribe").getAsBoolean()) {
            // The device token is only recorded for getDeviceTokens; nothing in this server sends
            // a push to it.
            user.devices.put(device, str(body, "userDeviceToken"));
        }
        return obj("subscriptionRequestUuId", UUID.randomUUID().toString());
    }

    /** POST /popup/seen: the rating popup is not offered again. */
    private Object popupSeen(Request r) {
        auth(r).popupSeen = true;
        return obj();
    }

    /** POST /user/checkin: counts the user's visits. */
    private Object userCheckIn(Request r) {
        auth(r).checkIns++;
        return obj();
    }

    /** POST /user/signUp?validateOnly= (form username, email, password): StatusResponse. */
    private Object registrationOrValidation(Request r) {
        boolean validateOnly = Boolean.parseBoolean(r.query.get("validateOnly"));
        String username = r.form("username");
        String email = r.form("email");
        String password = r.form("password");
        if (email != null || !validateOnly) {
            if (!validEmail(email)) {
                return obj("status", "INVALID_EMAIL");
            }
            if (byEmail(email) != null) {
                return obj("status", "EMAIL_EXISTS");
            }
        }
        if (username != null || !validateOnly) {
            if (!validUsername(username)) {
                return obj("status", "INVALID_USERNAME");
            }
            if (byUsername(username) != null) {
                return obj("status", "USERNAME_EXISTS");
            }
        }
        if (!validateOnly) {
            if (password == null || password.length() < 6) {
                return obj("status", "INVALID_PASSWORD");
            }
            User user = newUser(username);
            user.email = email;
            user.password = password;
        }
        return obj("status", "OK");
    }

    /** POST /user/reset/password (form email): makes a reset token (ResetPasswordResponse). */
    private Object requestPasswordReset(Request r) {
        User user = byEmail(r.form("email"));
        if (user == null) {
            return obj("status", "EMAIL_NOT_EXIST");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, user.id);
        // No reset mail is sent: the token shows only in this log line when verbose, and tests
        // read it back through CouchCoachServer.getResetToken.
        server.log("password reset token for " + user.email + ": " + token);
        return obj("status", "OK");
    }

    String resetTokenFor(String email) {
        String found = null;
        for (Map.Entry<String, String> e : resetTokens.entrySet()) {
            User user = users.get(e.getValue());
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                found = e.getKey();
            }
        }
        return found;
    }

    /** POST /user/reset/password/{verificationToken} (form password): sets the password, once. */
    private Object resetPassword(Request r) {
        String userId = resetTokens.get(r.param("verificationToken"));
        if (userId == null) {
            throw new ApiException(404, "INVALID_TOKEN", "unknown or used reset token");
        }
        String password = r.form("password");
        if (password == null || password.length() < 6) {
            throw new ApiException(400, "INVALID_PASSWORD", "the password needs 6 characters or more");
        }
        User user = users.get(userId);
        user.password = password;
        resetTokens.values().removeIf(userId::equals);
        return obj("email", user.email);
    }

    /** POST /user/reset/email (PasswordChangeRequest email, password): ResetStatusResponse. */
    private Object resetSettingsEmail(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        String email = str(body, "email");
        if (!validEmail(email)) {
            throw new ApiException(400, "INVALID_EMAIL", "malformed e-mail");
        }
        User owner = byEmail(email);
        if (owner != null && owner != user) {
            return obj("resetEmailStatus", "EMAIL_EXISTS");
        }
        if (user.password != null && !user.password.equals(str(body, "password"))) {
            return obj("resetEmailStatus", "PASSWORD_NOT_MATCH");
        }
        user.email = email;
        return obj("resetEmailStatus", "EMAIL_RESETS");
    }

    /** POST /user/settings/reset/password (PasswordChangeRequest oldPassword, newPassword). */
    private Object resetSettingsPassword(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        if (user.password == null || !user.password.equals(str(body, "oldPassword"))) {
            return obj("resetPasswordStatus", "PASSWORD_NOT_MATCH");
        }
        String password = str(body, "newPassword");
        if (password == null || password.length() < 6) {
            throw new ApiException(400, "INVALID_PASSWORD", "the password needs 6 characters or more");
        }
        user.password = password;
        return obj("resetPasswordStatus", "PASSWORD_RESETS");
    }

    /** POST /user/picture/upload (the file's bytes): UploadedFile. */
    private Object uploadAvatar(Request r) {
        User user = auth(r);
        if (r.body.length == 0) {
            throw new ApiException(400, "EMPTY_FILE", "no picture in the body");
        }
        user.picture = r.body;
        return obj("id", user.id);
    }

    /** POST /user/picture/remove. */
    private Object removeAvatar(Request r) {
        auth(r).picture = null;
        return obj();
    }

    /** GET /user/picture/{userId}: the picture as uploaded (the app's client_image_url). */
    private Object picture(Request r) {
        User user = user(r.param("userId"));
        if (user.picture == null) {
            throw new ApiException(404, "NO_PICTURE", "the user has no picture");
        }
        return user.picture;
    }

    // ---- social accounts ----

    /** POST /social/facebook/signin (form accessToken): SIGN_IN with a token, or SIGN_UP. */
    private Object facebookSignIn(Request r) {
        return socialSignIn(r, true);
    }

    /** POST /social/twitter/signin (form accessToken, accessTokenSecret). */
    private Object twitterSignIn(Request r) {
        return socialSignIn(r, false);
    }

    private Object socialSignIn(Request r, boolean facebook) {
        // The access token is looked up as plain text among tokens this server has stored. It is
        // not checked with Facebook or Twitter, so any non-blank string that no user holds answers
        // SIGN_UP.
        User user = socialOwner(facebook, required(r.form("accessToken"), "accessToken"), null);
        if (user == null) {
            return obj("status", "SIGN_UP", "username", suggestUsername());
        }
        return obj("status", "SIGN_IN", "oauthTokenModel", obj("accessToken", newSession(user)));
    }

    /** POST /social/facebook/signup (multipart userName, picture?, accessToken, accountId, email). */
    private Object facebookSignUp(Request r) {
        return socialSignUp(r, true);
    }

    /** POST /social/twitter/signup (multipart userName, picture?, accessToken, accessTokenSecret, accountId, email?). */
    private Object twitterSignUp(Request r) {
        return socialSignUp(r, false);
    }

    private Object socialSignUp(Request r, boolean facebook) {
        Map<String, byte[]> parts = r.parts();
        String username = text(parts, "userName");
        String token = required(text(parts, "accessToken"), "accessToken");
        String accountId = accountId(text(parts, "accountId"));
        String email = text(parts, "email");
        if (!validUsername(username)) {
            throw new ApiException(400, "INVALID_USERNAME", "the username is blank or holds a space or a comma");
        }
        if (socialOwner(facebook, token, accountId) != null) {
            return obj("status", facebook ? "FACEBOOK_ACCOUNT_EXISTS" : "TWITTER_ACCOUNT_EXISTS");
        }
        if (byUsername(username) != null) {
            return obj("status", "USERNAME_EXISTS");
        }
        if (email != null && !email.isEmpty() && byEmail(email) != null) {
            return obj("status", "ACCOUNT_EXISTS");
        }
        User user = newUser(username);
        user.email = email == null || email.isEmpty() ? null : email;
        link(user, facebook, token, accountId);
        byte[] picture = parts.get("picture");
        if (picture != null && picture.length > 0) {
            user.picture = picture;
        }
        return obj("status", "OK");
    }

    /** POST /social/facebook/attach (SocialAccount accessToken, accountId, email). */
    private Object facebookAttach(Request r) {
        return attach(r, true);
    }

    /** POST /social/twitter/attach (SocialLoginRequest accessToken, accessTokenSecret, accountId, email). */
    private Object twitterAttach(Request r) {
        return attach(r, false);
    }

    private Object attach(Request r, boolean facebook) {
        User user = auth(r);
        JsonObject body = r.json();
        String token = required(str(body, "accessToken"), "accessToken");
        String accountId = accountId(str(body, "accountId"));
        User owner = socialOwner(facebook, token, accountId);
        if (owner != null && owner != user) {
            return obj("status", facebook ? "FACEBOOK_ACCOUNT_EXISTS" : "TWITTER_ACCOUNT_EXISTS");
        }
        link(user, facebook, token, accountId);
        return obj("status", "OK");
    }

    private User socialOwner(boolean facebook, String token, String accountId) {
        for (User user : users.values()) {
            String knownToken = facebook ? user.facebookToken : user.twitterToken;
            String knownId = facebook ? user.facebookId : user.twitterId;
            if (token.equals(knownToken) || (accountId != null && accountId.equals(knownId))) {
                return user;
            }
        }
        return null;
    }

    private static void link(User user, boolean facebook, String token, String accountId) {
        if (facebook) {
            user.facebookToken = token;
            user.facebookId = accountId;
        } else {
            user.twitterToken = token;
            user.twitterId = accountId;
        }
    }

    // ---- games, leagues, teams ----

    /** GET /games: every game, by start time, with its status as of now. */
    private Object getAllGames(Request r) {
        List<Object> list = new ArrayList<>();
        for (Game game : games) {
            list.add(gameJson(game));
        }
        return list;
    }

    /** GET /games/favorites: the games of the user's favourite teams. */
    private Object getFavoriteGames(Request r) {
        User user = auth(r);
        List<Object> list = new ArrayList<>();
        for (Game game : games) {
            if (user.favoriteTeamIds.contains(game.first.id) || user.favoriteTeamIds.contains(game.second.id)) {
                list.add(gameJson(game));
            }
        }
        return list;
    }

    /** GET /teams/leagues. */
    private Object getTeamsLeagues(Request r) {
        List<Object> list = new ArrayList<>();
        for (String name : leagues.keySet()) {
            list.add(obj("name", name));
        }
        return list;
    }

    /** GET /teams/{leagueName}. */
    private Object getTeams(Request r) {
        List<Team> league = leagues.get(r.param("leagueName"));
        if (league == null) {
            throw new ApiException(404, "LEAGUE_NOT_FOUND", "no league " + r.param("leagueName"));
        }
        List<Object> list = new ArrayList<>();
        for (Team team : league) {
            list.add(teamJson(team));
        }
        return list;
    }

    /** GET /teams/{teamId}/favorite: toggles the team among the user's favourites. */
    private Object markFavorite(Request r) {
        User user = auth(r);
        Team team = teams.get(r.param("teamId"));
        if (team == null) {
            throw new ApiException(404, "TEAM_NOT_FOUND", "no team " + r.param("teamId"));
        }
        if (!user.favoriteTeamIds.remove(team.id)) {
            user.favoriteTeamIds.add(team.id);
        }
        return obj();
    }

    // ---- rants ----

    /** POST /rant/{type} (RantListRequest gameId, date, count, rantIds): newest first. */
    private Object getNextOrPreviousRants(Request r) {
        User viewer = optionalAuth(r);
        JsonObject body = r.json();
        String gameId = str(body, "gameId");
        List<Rant> list = new ArrayList<>();
        for (Rant rant : rants.values()) {
            if (gameId == null || gameId.equals(rant.gameId)) {
                list.add(rant);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Rant rant : page(list, x -> x.created, x -> x.id, r.param("type"), body, "rantIds", true)) {
            boolean responded = false;
            for (Response response : rant.responses) {
                responded |= viewer != null && response.userId.equals(viewer.id);
            }
            out.add(obj("id", rant.id, "userId", rant.userId, "text", rant.text, "created", rant.created,
                    "hasUserResponse", responded));
        }
        return out;
    }

    /** POST /rant/add (GameMessageRequest gameId, text). */
    private Object addRant(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        Game game = null;
        for (Game g : games) {
            if (g.id.equals(str(body, "gameId"))) {
                game = g;
            }
        }
        if (game == null) {
            throw new ApiException(404, "GAME_NOT_FOUND", "no game " + str(body, "gameId"));
        }
        Rant rant = new Rant();
        rant.id = nextId("r");
        rant.gameId = game.id;
        rant.userId = user.id;
        rant.text = required(str(body, "text"), "text");
        rant.created = System.currentTimeMillis();
        rants.put(rant.id, rant);
        return obj("id", rant.id);
    }

    /** GET /rant/{rantId}: the rant with its responses (RantWithResponses). */
    private Object getRantResponds(Request r) {
        optionalAuth(r);
        return rantJson(rant(r.param("rantId")));
    }

    /** GET /rant/{rantId}/status: Open, or FiveResponses once it has five responses. */
    private Object getRantRespondStatus(Request r) {
        optionalAuth(r);
        return obj("rantStatus", closed(rant(r.param("rantId"))) ? "FiveResponses" : "Open");
    }

    /** POST /rant/{rantId}/response/add (UserMessageRequest userId, text). */
    private Object addRantRespond(Request r) {
        User user = auth(r);
        Rant rant = rant(r.param("rantId"));
        String text = required(str(r.json(), "text"), "text");
        if (closed(rant)) {
            throw new ApiException(409, "RANT_CLOSED", "the rant has " + RESPONSES_TO_CLOSE + " responses");
        }
        if (rant.userId.equals(user.id)) {
            throw new ApiException(403, "OWN_RANT", "one does not respond to one's own rant");
        }
        for (Response response : rant.responses) {
            if (response.userId.equals(user.id)) {
                throw new ApiException(409, "ALREADY_RESPONDED", "the user has responded to this rant");
            }
        }
        Response response = new Response();
        response.id = nextId("s");
        response.rantId = rant.id;
        response.userId = user.id;
        response.text = text;
        response.created = System.currentTimeMillis();
        rant.responses.add(response);
        notify(rant.userId, "FewResponses", rant.id, "New response to your rant",
                user.username + " responded to \"" + rant.text + "\": " + text);
        if (closed(rant)) {
            notify(rant.userId, "FiveResponses", rant.id, "Your rant is closed",
                    "\"" + rant.text + "\" has " + RESPONSES_TO_CLOSE + " responses. Pick your favorite!");
        }
        return rantJson(rant);
    }

    /** POST /rant/{rantId}/response/{responseId}/favorite: the rant's author picks one response. */
    private Object makeRespondFavorite(Request r) {
        User user = auth(r);
        Rant rant = rant(r.param("rantId"));
        if (!rant.userId.equals(user.id)) {
            throw new ApiException(403, "NOT_RANT_AUTHOR", "only the rant's author picks a favorite");
        }
        Response response = null;
        for (Response candidate : rant.responses) {
            if (candidate.id.equals(r.param("responseId"))) {
                response = candidate;
            }
        }
        if (response == null) {
            throw new ApiException(404, "RESPONSE_NOT_FOUND", "no response " + r.param("responseId") + " to this rant");
        }
        if (rant.favoriteResponseId != null && !rant.favoriteResponseId.equals(response.id)) {
            throw new ApiException(409, "FAVORITE_EXISTS", "the rant has a favorite response");
        }
        if (rant.favoriteResponseId == null) {
            rant.favoriteResponseId = response.id;
            notify(response.userId, "FavoriteResponse", rant.id, "Your response is a favorite",
                    user.username + " picked your response \"" + response.text + "\"");
        }
        return rantJson(rant);
    }

    // ---- chats ----

    /** POST /chat/add (form favoriteResponseId): the chat between a rant's author and its favourite response's author. */
    private Object addChat(Request r) {
        User user = auth(r);
        String responseId = required(r.form("favoriteResponseId"), "favoriteResponseId");
        Response response = null;
        for (Rant rant : rants.values()) {
            for (Response candidate : rant.responses) {
                if (candidate.id.equals(responseId)) {
                    response = candidate;
                }
            }
        }
        if (response == null) {
            throw new ApiException(404, "RESPONSE_NOT_FOUND", "no response " + responseId);
        }
        Rant rant = rants.get(response.rantId);
        if (!response.id.equals(rant.favoriteResponseId)) {
            throw new ApiException(409, "NOT_FAVORITE", "the response is not its rant's favorite");
        }
        if (!user.id.equals(rant.userId) && !user.id.equals(response.userId)) {
            throw new ApiException(403, "NOT_PARTICIPANT", "the chat is between the rant's and the response's authors");
        }
        Chat chat = null;
        for (Chat candidate : chats.values()) {
            if (responseId.equals(candidate.favoriteResponseId)) {
                chat = candidate;
            }
        }
        if (chat == null) {
            chat = new Chat();
            chat.id = nextId("c");
            chat.favoriteResponseId = responseId;
            chat.created = System.currentTimeMillis();
            chat.participants.add(rant.userId);
            chat.participants.add(response.userId);
            chats.put(chat.id, chat);
        }
        return obj("id", chat.id);
    }

    /** POST /chat/{type} (ChatsRequest date, count, chatIds): one row per chat, newest activity first. */
    private Object getNextOrPreviousChats(Request r) {
        User user = auth(r);
        List<Chat> list = new ArrayList<>();
        for (Chat chat : chats.values()) {
            Long deleted = chat.deletedAtSeq.get(user.id);
            if (chat.participants.contains(user.id) && (deleted == null || !visibleMessages(chat, user).isEmpty())) {
                list.add(chat);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Chat chat : page(list, Endpoints::lastActivity, x -> x.id, r.param("type"), r.json(), "chatIds", true)) {
            User other = users.get(chat.participants.get(0).equals(user.id) ? chat.participants.get(1) : chat.participants.get(0));
            List<Message> visible = visibleMessages(chat, user);
            Message last = visible.isEmpty() ? null : visible.get(visible.size() - 1);
            boolean unread = false;
            for (Message m : visible) {
                unread |= !m.readBy.contains(user.id);
            }
            out.add(obj("created", lastActivity(chat), "userId", other.id,
                    "yourMessage", last != null && last.senderId.equals(user.id), "chatId", chat.id,
                    "text", last == null ? null : last.text,
                    "username", other.username, "status", unread ? null : "Read", "hasImage", other.picture != null));
        }
        return out;
    }

    /** POST /chat/messages/{type} (ChatMessagesRequest chatId, date, count, chatMessageIds): oldest first; marks them read. */
    private Object getNextOrPreviousChatMessages(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        Chat chat = chat(str(body, "chatId"), user);
        List<Object> out = new ArrayList<>();
        for (Message m : page(visibleMessages(chat, user), x -> x.created, x -> x.id, r.param("type"), body, "chatMessageIds", false)) {
            m.readBy.add(user.id);
            out.add(messageJson(m));
        }
        return out;
    }

    /** POST /chat/message/add (SendChatMessageRequest chatId, text): ChatMessageDetails. */
    private Object sendChatMessage(Request r) {
        User user = auth(r);
        JsonObject body = r.json();
        Chat chat = chat(str(body, "chatId"), user);
        Message m = new Message();
        m.text = required(str(body, "text"), "text");
        m.id = nextId("m");
        m.seq = seq;
        m.senderId = user.id;
        m.created = System.currentTimeMillis();
        m.readBy.add(user.id);
        chat.messages.add(m);
        return messageJson(m);
    }

    /** POST /chat/{chatId}/delete: hides the chat and its messages so far from this user. */
    private Object deleteChat(Request r) {
        User user = auth(r);
        Chat chat = chat(r.param("chatId"), user);
        chat.deletedAtSeq.put(user.id, ++seq);
        return obj();
    }

    private List<Message> visibleMessages(Chat chat, User user) {
        Long deleted = chat.deletedAtSeq.get(user.id);
        List<Message> list = new ArrayList<>();
        for (Message m : chat.messages) {
            if (deleted == null || m.seq > deleted) {
                list.add(m);
            }
        }
        return list;
    }

    private static long lastActivity(Chat chat) {
        return chat.messages.isEmpty() ? chat.created : chat.messages.get(chat.messages.size() - 1).created;
    }

    private Chat chat(String chatId, User user) {
        Chat chat = chatId == null ? null : chats.get(chatId);
        if (chat == null) {
            throw new ApiException(404, "CHAT_NOT_FOUND", "no chat " + chatId);
        }
        if (!chat.participants.contains(user.id)) {
            throw new ApiException(403, "NOT_PARTICIPANT", "the user is not in this chat");
        }
        return chat;
    }

    // ---- notifications ----

    /** POST /notifications/{type} (NotificationsRequest date, count, notificationIds): newest first. */
    private Object getNextOrPreviousNotifications(Request r) {
        User user = auth(r);
        List<Note> list = new ArrayList<>();
        for (Note note : notes.values()) {
            if (note.userId.equals(user.id)) {
                list.add(note);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Note note : page(list, x -> x.date, x -> x.id, r.param("type"), r.json(), "notificationIds", true)) {
            out.add(obj("id", note.id, "type", note.type, "rantId", note.rantId, "title", note.title,
                    "text", note.text, "readStatus", note.read ? "READ" : "UNREAD", "date", note.date));
        }
        return out;
    }

    /** POST /notifications/{notificationId}/mark/read. */
    private Object makeNotificationRead(Request r) {
        User user = auth(r);
        Note note = notes.get(r.param("notificationId"));
        if (note == null || !note.userId.equals(user.id)) {
            throw new ApiException(404, "NOTIFICATION_NOT_FOUND", "no notification " + r.param("notificationId"));
        }
        note.read = true;
        return obj();
    }

    private void notify(String userId, String type, String rantId, String title, String text) {
        Note note = new Note();
        note.id = nextId("n");
        note.userId = userId;
        note.type = type;
        note.rantId = rantId;
        note.title = title;
        note.text = text;
        note.date = System.currentTimeMillis();
        notes.put(note.id, note);
    }

    // ---- helpers ----

    /**
     * One page around a reference as the app's list requests carry it: "next" gives the items
     * after (date, ids held at that date), nearest first cut at count; "previous" the items before;
     * no date and no ids give the newest count items.
     */
    private static <T> List<T> page(List<T> items, ToLongFunction<T> time, Function<T, String> id, String type,
                                    JsonObject request, String idsKey, boolean newestFirst) {
        if (!"next".equals(type) && !"previous".equals(type)) {
            throw new ApiException(404, "NOT_FOUND", "the paging type is next or previous, not " + type);
        }
        long date = request.has("date") && !request.get("date").isJsonNull() ? request.get("date").getAsLong() : 0;
        int count = request.has("count") && !request.get("count").isJsonNull() ? request.get("count").getAsInt() : 20;
        if (count <= 0) {
            count = 20;
        }
        Set<String> held = new HashSet<>();
        if (request.has(idsKey) && request.get(idsKey).isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray(idsKey)) {
                held.add(e.getAsString());
            }
        }
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong(time)); // stable: creation order within one millisecond
        List<T> candidates = new ArrayList<>();
        boolean top = date == 0 && held.isEmpty();
        for (T item : sorted) {
            long t = time.applyAsLong(item);
            boolean same = t == date && !held.contains(id.apply(item));
            if (top || same || ("next".equals(type) ? t > date : t < date)) {
                candidates.add(item);
            }
        }
        List<T> out = "next".equals(type) && !top
                ? candidates.subList(0, Math.min(count, candidates.size()))
                : candidates.subList(Math.max(0, candidates.size() - count), candidates.size());
        out = new ArrayList<>(out);
        if (newestFirst) {
            Collections.reverse(out);
        }
        return out;
    }

    private User auth(Request r) {
        String token = r.header("Authorization");
        if (token == null || token.trim().isEmpty()) {
            throw new ApiException(401, "UNAUTHORIZED", "the Authorization header is missing");
        }
        User user = users.get(sessions.get(token));
        if (user == null) {
            throw new ApiException(401, "INVALID_TOKEN", "unknown access token");
        }
        return user;
    }

    /** Reading rants needs no account; a token, when sent, must be valid. */
    private User optionalAuth(Request r) {
        String token = r.header("Authorization");
        return token == null || token.trim().isEmpty() ? null : auth(r);
    }

    private String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    private User newUser(String username) {
        User user = new User();
        user.id = nextId("u");
        user.username = username;
        users.put(user.id, user);
        return user;
    }

    private User user(String id) {
        User user = id == null ? null : users.get(id);
        if (user == null) {
            throw new ApiException(404, "USER_NOT_FOUND", "no user " + id);
        }
        return user;
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private User byUsername(String username) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    Map<String, String> devicesOf(String username) {
        User user = byUsername(username);
        return user == null ? new HashMap<>() : new HashMap<>(user.devices);
    }

    int checkInsOf(String username) {
        User user = byUsername(username);
        return user == null ? 0 : user.checkIns;
    }

    private String suggestUsername() {
        int n = users.size() + 1;
        while (byUsername("fan" + n) != null) {
            n++;
        }
        return "fan" + n;
    }

    /** The rating popup the app may show: after a favourite, after a response, or after three visits. */
    private String popupPage(User user) {
        if (user.popupSeen) {
            return "NoPage";
        }
        boolean responded = false;
        for (Rant rant : rants.values()) {
            for (Response response : rant.responses) {
                if (response.userId.equals(user.id)) {
                    if (response.id.equals(rant.favoriteResponseId)) {
                        return "FavoriteResponse";
                    }
                    responded = true;
                }
            }
        }
        return responded ? "ResponseToRant" : user.checkIns >= 3 ? "RantFeed" : "NoPage";
    }

    private Rant rant(String id) {
        Rant rant = id == null ? null : rants.get(id);
        if (rant == null) {
            throw new ApiException(404, "RANT_NOT_FOUND", "no rant " + id);
        }
        return rant;
    }

    private static boolean closed(Rant rant) {
        return rant.responses.size() >= RESPONSES_TO_CLOSE;
    }

    private static boolean validEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private static boolean validUsername(String username) {
        return username != null && !username.trim().isEmpty() && !username.contains(" ") && !username.contains(",");
    }

    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(400, "MISSING_" + name.toUpperCase(), name + " is needed");
        }
        return value;
    }

    /** The social account id as sent; Twitter's unset long comes as 0. */
    private static String accountId(String id) {
        return id == null || id.isEmpty() || id.equals("0") ? null : id;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] part = parts.get(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> teamJson(Team team) {
        return obj("id", team.id, "name", team.name);
    }

    private static Map<String, Object> gameJson(Game game) {
        long now = System.currentTimeMillis();
        String status = now < game.start ? "Scheduled" : now < game.end ? "Live" : "Recent";
        return obj("id", game.id, "firstTeam", teamJson(game.first), "secondTeam", teamJson(game.second),
                "startDate", game.start, "leagueName", game.first.leagueName, "gameStatus", status);
    }

    private static Map<String, Object> rantJson(Rant rant) {
        List<Object> responses = new ArrayList<>();
        for (Response response : rant.responses) {
            responses.add(obj("id", response.id, "userId", response.userId, "text", response.text,
                    "created", response.created));
        }
        return obj("id", rant.id, "userId", rant.userId, "text", rant.text,
                "favoriteResponseId", rant.favoriteResponseId, "created", rant.created, "rantResponses", responses);
    }

    private static Map<String, Object> messageJson(Message m) {
        return obj("id", m.id, "senderId", m.senderId, "text", m.text, "created", m.created);
    }
}
