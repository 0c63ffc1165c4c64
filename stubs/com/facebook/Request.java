// Stand-in for the Facebook Android SDK 3.x com.facebook.Request: graph requests, answered from a graph held in
// memory (the local user, his friends, their scores and app requests) that only the requests change. A test or a
// run seeds it with seedFriend and seedRequest; setOnline(false) makes calls fail as without a network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    /** The id of the one local user that logs in. */
    public static final String ME = "100001";
    private static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, Integer> scores = new HashMap<String, Integer>();
    private static final Map<String, JSONObject> requests = new HashMap<String, JSONObject>();
    private static int lastId;
    static boolean online;

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    static {
        resetGraph();
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.method = httpMethod;
        this.callback = callback;
    }

    /** Empties the graph down to the local user and goes online. */
    public static void resetGraph() {
        users.clear();
        scores.clear();
        requests.clear();
        lastId = 0;
        online = true;
        seedFriend(ME, "Local Player", null);
    }

    /** Adds a friend of the local user (or the user himself), with a score unless null. */
    public static void seedFriend(String id, String name, Integer score) {
        try {
            users.put(id, new JSONObject().put("id", id).put("name", name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (score != null) {
            scores.put(id, score);
        }
    }

    /** Stores an app request from a seeded friend to the local user and returns its id. */
    public static String seedRequest(String fromId, String message, String data) {
        try {
            return storeRequest(users.get(fromId), new JSONArray().put(users.get(ME)), message, data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        });
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                List<GraphUser> friends = null;
                if (response.getError() == null) {
                    final JSONArray data = (JSONArray) response.getGraphObject().getProperty("data");
                    friends = new ArrayList<GraphUser>();
                    for (int i = 0; i < data.length(); i++) {
                        friends.add(GraphObject.Factory.create(data.optJSONObject(i)));
                    }
                }
                callback.onCompleted(friends, response);
            }
        });
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, null, HttpMethod.GET, callback);
    }

    // The graph answers at once; the callbacks come later on the main thread, as from the SDK's task.
    public static void executeBatchAsync(Request... batch) {
        // This stub returns nothing, whereas the SDK's executeBatchAsync returns the
        // RequestAsyncTask it starts. Here each request in the batch is also answered separately,
        // rather than through one batched HTTP call.
        for (final Request request : batch) {
            final Response response = request.executeAndWait();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (request.callback != null) {
                        request.callback.onCompleted(response);
                    }
                }
            });
        }
    }

    public final Response executeAndWait() {
        String error;
        // The SDK has no such switch: its requests fail when the HTTP call itself fails. In this
        // stub, a static flag set by setOnline decides.
        if (!online) {
            error = "Network is unreachable";
        } else if (session == null || !session.isOpened()) {
            error = "An active access token must be used to query information about the current user.";
        } else {
            try {
                final JSONObject answer = answer();
                if (answer != null) {
                    return new Response(GraphObject.Factory.create(answer), null);
                }
                error = "Unsupported " + method + " request: " + graphPath;
            } catch (FacebookException e) {
                error = e.getMessage();
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }
        return new Response(null, new FacebookRequestError(error));
    }

    private JSONObject answer() throws JSONException {
        // Only a few paths are answered here: DELETE of a stored request, POST to a node's scores
        // or apprequests, and GET of a node, me/friends or a node's scores. Anything else becomes
        // an "Unsupported" error, whereas the real Graph API serves many more paths.
        final String[] path = graphPath.split("/");
        final String id = "me".equals(path[0]) ? ME : path[0];
        final String edge = path.length > 1 ? path[1] : "";
        final JSONObject success = new JSONObject().put("success", true);
        if (method == HttpMethod.DELETE) {
            return requests.remove(id) == null ? null : success;
        }
        if (method == HttpMethod.POST && "scores".equals(edge)) {
            if (!session.getPermissions().contains("publish_actions")) {
                throw new FacebookException("(#200) Requires extended permission: publish_actions");
            }
            scores.put(id, Integer.valueOf(parameters.getString("score")));
            return success;
        }
        if (method == HttpMethod.POST && "apprequests".equals(edge)) {
            // Sent to the friends named in "to", or to all of them
            final JSONArray to = new JSONArray();
            final String named = parameters.getString("to");
            for (String user : users.keySet()) {
                if (!ME.equals(user) && (named == null || ("," + named + ",").contains("," + user + ","))) {
                    to.put(users.get(user));
                }
            }
            final String request = storeRequest(users.get(id), to, parameters.getString("message"),
                    parameters.getString("data"));
            return new JSONObject().put("request", request).put("to", to);
        }
        if (method != HttpMethod.GET) {
            return null;
        }
        final JSONArray data = new JSONArray();
        if ("".equals(edge)) {
            return users.containsKey(id) ? users.get(id) : requests.get(id);
        } else if ("friends".equals(edge) && ME.equals(id)) {
            for (String user : users.keySet()) {
                if (!ME.equals(user)) {
                    data.put(users.get(user));
                }
            }
        } else if ("scores".equals(edge)) {
            // "me/scores" answers the user's own score, "<userId>/scores" his and his friends'
            for (String user : users.keySet()) {
                if (scores.containsKey(user) && (user.equals(id) || !"me".equals(path[0]))) {
                    data.put(new JSONObject().put("score", scores.get(user)).put("user", users.get(user)));
                }
            }
        } else {
            return null;
        }
        return new JSONObject().put("data", data);
    }

    private static String storeRequest(JSONObject from, JSONArray to, String message, String data)
            throws JSONException {
        final String id = String.valueOf(++lastId);
        requests.put(id, new JSONObject().put("id", id).put("from", from).put("to", to)
                .put("message", message).put("data", data));
        return id;
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }
}
