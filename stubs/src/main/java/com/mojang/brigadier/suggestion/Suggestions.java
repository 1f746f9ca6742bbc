// Replacement (stand-in) for Brigadier's Suggestions: small working version written from its callers.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** A list of completions, sorted by text (case-insensitive) without duplicates. */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public static Suggestions empty() {
        return EMPTY;
    }

    public static CompletableFuture<Suggestions> emptyFuture() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** Merges several results: sorted by text ignoring case, one entry per text. */
    public static Suggestions merge(Collection<Suggestions> all) {
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        // Keeps the first per text whatever its start; Brigadier's dedupe also compares range.
        for (Suggestions s : all) for (Suggestion one : s.list) byText.putIfAbsent(one.getText(), one);
        List<Suggestion> out = new ArrayList<>(byText.values());
        out.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
        return out.isEmpty() ? EMPTY : new Suggestions(out);
    }

    @Override
    public String toString() {
        return "Suggestions" + list;
    }
}
