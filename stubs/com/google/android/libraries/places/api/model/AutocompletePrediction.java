// Stand-in for Google Places' AutocompletePrediction (com.google.android.libraries.places.api.model):
// one suggestion, as primary text (e.g. the street address), secondary text (e.g. city and
// country) and full text, each with the stretches that matched the query. Given a CharacterStyle,
// the getters return the text with that style over the matched stretches.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AutocompletePrediction {

    private final String primaryText;
    private final List<int[]> primaryMatches;
    private final String secondaryText;
    private final List<int[]> secondaryMatches;
    private final String fullText;
    private final List<int[]> fullMatches;

    /** Each match is {offset, length} within its text. */
    public AutocompletePrediction(String primaryText, List<int[]> primaryMatches,
                                  String secondaryText, List<int[]> secondaryMatches,
                                  String fullText, List<int[]> fullMatches) {
        this.primaryText = primaryText == null ? "" : primaryText;
        this.primaryMatches = copy(primaryMatches);
        this.secondaryText = secondaryText == null ? "" : secondaryText;
        this.secondaryMatches = copy(secondaryMatches);
        this.fullText = fullText == null ? "" : fullText;
        this.fullMatches = copy(fullMatches);
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, primaryMatches, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, secondaryMatches, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(fullText, fullMatches, matchStyle);
    }

    private static SpannableString styled(String text, List<int[]> matches, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style != null) {
            for (int[] match : matches) {
                int start = Math.max(0, Math.min(match[0], text.length()));
                int end = Math.max(start, Math.min(match[0] + match[1], text.length()));
                if (end > start) {
                    spannable.setSpan(CharacterStyle.wrap(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    private static List<int[]> copy(List<int[]> matches) {
        return matches == null ? Collections.<int[]>emptyList() : Collections.unmodifiableList(new ArrayList<>(matches));
    }

    @Override
    public String toString() {
        return fullText;
    }
}
