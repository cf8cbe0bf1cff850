/*
 * Static shortcuts that return a VisibilityFlags builder, either new with one setting applied or
 * filled from an existing flags object; callers go on to chain further settings and build.
 */
package com.soltefen.mobile;

public class VisibilityFlagsFactory {

    public static VisibilityFlags.VisibilityFlagsBuilder defaults() {
        return VisibilityFlags.builder().defaults();
    }

    /**
     * The five value properties are copied as they are. omitAnalytics, unmasked and
     * sensitiveByDefault take no argument, so each is called only when it is set on the source and
     * otherwise keeps the builder's default.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder copyOf(VisibilityFlags flags) {
        VisibilityFlags.VisibilityFlagsBuilder builder = VisibilityFlags.builder()
                .touchMode(flags.getTouchState())
                .withScreenName(flags.getScreenName())
                .sensitive(flags.isSensitive())
                .group(flags.getGroup())
                .options(flags.getOptions());

        if (flags.isOmitAnalytics()) {
            builder.omitAnalytics();
        }

        if (flags.isUnmasked()) {
            builder.unmasked();
        }

        if (flags.isSensitiveByDefault()) {
            builder.sensitiveByDefault();
        }

        return builder;
    }

    public static VisibilityFlags.VisibilityFlagsBuilder withGroup(String group) {
        return VisibilityFlags.builder().group(group);
    }

    /**
     * The argument is passed straight through, so false is set explicitly rather than being
     * skipped.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder sensitive(boolean isSuppressed) {
        return VisibilityFlags.builder().sensitive(isSuppressed);
    }

    public static VisibilityFlags.VisibilityFlagsBuilder sensitiveByDefault() {
        return VisibilityFlags.builder().sensitiveByDefault();
    }

    public static VisibilityFlags.VisibilityFlagsBuilder screenName(String name) {
        return VisibilityFlags.builder().withScreenName(name);
    }

    public static VisibilityFlags.VisibilityFlagsBuilder unmasked() {
        return VisibilityFlags.builder().unmasked();
    }
}
