// Stand-in for Google Fit's DataType (com.google.android.gms.fitness.data): the data types the app
// asks for, each with its fields, the OAuth scope that covers it, and the type its aggregation
// yields (delta types sum into themselves; heart rate and basal metabolic rate into summaries of
// average, max and min).
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {

    private static final String SCOPE_PREFIX = "https://www.googleapis.com/auth/fitness.";

    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA =
            new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_MOVE_MINUTES =
            new DataType("com.google.active_minutes", "activity", Field.FIELD_DURATION);
    public static final DataType TYPE_HEART_POINTS =
            new DataType("com.google.heart_minutes", "activity", Field.FIELD_INTENSITY, Field.FIELD_DURATION);
    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", "activity", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);
    public static final DataType TYPE_BASAL_METABOLIC_RATE =
            new DataType("com.google.calories.bmr", "body", Field.FIELD_CALORIES);
    public static final DataType TYPE_HEART_RATE_BPM =
            new DataType("com.google.heart_rate.bpm", "heart_rate", Field.FIELD_BPM);
    public static final DataType TYPE_SLEEP_SEGMENT =
            new DataType("com.google.sleep.segment", "sleep", Field.FIELD_SLEEP_SEGMENT_TYPE);

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_MOVE_MINUTES = TYPE_MOVE_MINUTES;
    public static final DataType AGGREGATE_HEART_POINTS = TYPE_HEART_POINTS;
    public static final DataType AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY =
            new DataType("com.google.calories.bmr.summary", "body",
                    Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY =
            new DataType("com.google.heart_rate.summary", "heart_rate",
                    Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);

    private final String name;
    private final String scopeCategory;
    private final List<Field> fields;

    private DataType(String name, String scopeCategory, Field... fields) {
        this.name = name;
        this.scopeCategory = scopeCategory;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The OAuth scope URI that grants reading (or writing) this type. */
    public String getScope(boolean write) {
        return SCOPE_PREFIX + scopeCategory + (write ? ".write" : ".read");
    }

    /** The types an aggregation of {@code input} yields. */
    public static List<DataType> getAggregatesForInput(DataType input) {
        if (input.equals(TYPE_HEART_RATE_BPM)) {
            return Collections.singletonList(AGGREGATE_HEART_RATE_SUMMARY);
        }
        if (input.equals(TYPE_BASAL_METABOLIC_RATE)) {
            return Collections.singletonList(AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY);
        }
        // Any input other than heart rate and basal metabolic rate aggregates to itself in this
        // stub, so the list is never empty. Google Fit returns an empty list for a type it can't
        // aggregate, and it maps an activity segment to an activity summary type.
        return Collections.singletonList(input);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && ((DataType) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + name + fields + "}";
    }
}
