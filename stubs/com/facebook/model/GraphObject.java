// Stand-in for the Facebook Android SDK 3.x com.facebook.model.GraphObject: a graph node read from its JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    Object getProperty(String propertyName);

    final class Factory {
        // Any node can be read as a user too (only id and name are asked of it).
        public static GraphUser create(final JSONObject json) {
            return new GraphUser() {
                public Object getProperty(String propertyName) {
                    return json.opt(propertyName);
                }

                public String getId() {
                    return json.optString("id");
                }

                public String getName() {
                    return json.optString("name");
                }

                @Override
                public String toString() {
                    return json.toString();
                }
            };
        }
    }
}
