package com.zennelia.multilanguage.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Language packs kept in SharedPreferences, one JSON object per group (a language key), with a
 * MemoryStringRepository in front so each group is read from disk once. Lookups behave as in
 * MemoryStringRepository: a missing name falls back to the name itself.
 */
public class SharedPrefStringRepository implements StringRepository {

    private static final String NAME = "multi_language_strings";

    private final SharedPreferences preferences;
    private final MemoryStringRepository memory = new MemoryStringRepository();
    private final Gson gson = new Gson();

    public SharedPrefStringRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized Map<String, String> getStrings(@NonNull String language) {
        return load(language);
    }

    @Override
    public synchronized String getString(@NonNull String language, @NonNull String key) {
        load(language);
        return memory.getString(language, key);
    }

    @Override
    public synchronized void setString(@NonNull String language, @NonNull String key, @NonNull String value) {
        Map<String, String> strings = load(language);
        strings.put(key, value);
        save(language, strings);
    }

    @Override
    public synchronized void setStrings(@NonNull String language, @NonNull Map<String, String> strings) {
        save(language, new LinkedHashMap<>(strings));
    }

    /** A copy of the group, read from disk into memory the first time. */
    private Map<String, String> load(String language) {
        Map<String, String> strings = memory.getStrings(language);
        if (strings.isEmpty() && preferences.contains(language)) {
            Map<String, String> stored = gson.fromJson(preferences.getString(language, "{}"),
                    new TypeToken<LinkedHashMap<String, String>>() {
                    }.getType());
            if (stored != null) {
                memory.setStrings(language, stored);
                strings = new LinkedHashMap<>(stored);
            }
        }
        return strings;
    }

    private void save(String language, Map<String, String> strings) {
        memory.setStrings(language, strings);
        preferences.edit().putString(language, gson.toJson(strings)).apply();
    }
}
