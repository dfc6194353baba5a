package app.resources2;

// Android resource id.
public final class ExtraResourceIds {
    /**
     * Compile-time constant, so callers keep this value until they are recompiled.
     */
    public static final int resExtraA = 2131689473;
}
