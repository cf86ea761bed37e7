package app.json;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class JsonBuilder {
    /**
     * Builds {"key" : ["v1", "v2"]} by string concatenation. A null or empty list gives {"key" :
     * []}.
     */
    private static String buildJson(String key, ArrayList<String> values) {
        // When StringUtils.isEmpty(key) is true the result is null and no JSON is built.
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        String json = "{\"" + escape(key) + "\" : [";
        if (values != null) {
            for (int i = 0; i < values.size(); ++i) {
                String value = values.get(i);
                // The separator goes before every item but the first, so there is never a trailing
                // comma.
                if (i > 0) {
                    json += ", ";
                }
                json += "\"" + escape(value) + "\"";
            }
        }
        json += "]}";

        return json;
    }

    // Escapes backslashes and quotes so a value can't break out of its JSON string.
    private static String escape(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped. In the other order a"b would
        // become a\\\"b instead of a\"b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Converts a list of values into json conforming to this spec:
     * {"key" : ["item1", "item2", "item3", "item4"]}
     *
     * @param key - The name of the array.
     * @param values - The values of the array, can be empty or null.
     * @return String of json, or null if the key is empty.
     */
    public static String toJson(String key, ArrayList<String> values) {
        return buildJson(key, values);
    }

    /**
     * Convert a list of team id keys to formalized JSON for the favorite teams.
     *
     * @param teams - a list of favorite teams keys to build JSON out of.
     * @return String holding JSON.
     */
    public static String favoriteTeamsJson(ArrayList<String> teams) {
        return buildJson("favorite_teams", teams);
    }

    /**
     * Convert a list of team id keys to formalized JSON under the given key.
     *
     * @param designator - a JSON key to designate this array of values.
     * @param teams - a list of team keys to build JSON out of.
     * @return String holding JSON.
     */
    public static String toJsonWithKey(String designator, ArrayList<String> teams) {
        return buildJson(designator, teams);
    }


    /**
     * Convert a list of followed teams to formalized JSON.
     *
     * @param followedTeams - A list of followed teams.
     * @return String holding JSON.
     */
    public static String followedTeamsJson(ArrayList<String> followedTeams)
    {
        return buildJson("followed_teams", followedTeams);
    }

    /**
     * Convert a list of push notifications to formalized JSON.
     *
     * @param pushNotifications - A list of push notification keys.
     * @return String holding JSON.
     */
    public static String pushNotificationsJson(ArrayList<String> pushNotifications)
    {
        return buildJson("push_notifications", pushNotifications);
    }
}
