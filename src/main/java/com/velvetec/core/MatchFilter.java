/*
 * Holds three string sets loaded from JSON arrays and reports a match when the given tag, name or
 * id is in its own set.
 */
package com.velvetec.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public final class MatchFilter {
    private HashSet<String> tagSet;
    private HashSet<String> nameSet;
    private HashSet<String> idSet;

    public final void setTags(JSONArray jsonArray) throws JSONException {
        tagSet = toStringSet(jsonArray);
    }

    public final void setNames(JSONArray jsonArray) throws JSONException {
        nameSet = toStringSet(jsonArray);
    }

    public final void setIds(JSONArray jsonArray) throws JSONException {
        idSet = toStringSet(jsonArray);
    }

    /**
     * Duplicate entries collapse into one, and an empty array gives an empty set that matches
     * nothing.
     */
    private static HashSet<String> toStringSet(JSONArray jsonArray) throws JSONException {
        final HashSet<String> stringSet = new HashSet<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            final String aString = jsonArray.getString(i);
            stringSet.add(aString);
        }
        return stringSet;
    }

    /**
     * A set never loaded stays null and is skipped, so a fresh filter matches nothing; a hit in
     * any one set is enough.
     */
    public final boolean matches(final String tag, final String name, final String id) {
        return (this.tagSet != null && this.tagSet.contains(tag)) ||
                (this.nameSet != null && this.nameSet.contains(name)) ||
                (this.idSet != null && this.idSet.contains(id));
    }
}
