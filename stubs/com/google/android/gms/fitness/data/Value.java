// Stand-in for Google Fit's Value (com.google.android.gms.fitness.data): the value of one field of
// a data point, read as an int or a float according to the field's format.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private final float number;

    Value(int format, float number) {
        this.format = format;
        this.number = number;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return (int) number;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return number;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? Integer.toString((int) number) : Float.toString(number);
    }
}
