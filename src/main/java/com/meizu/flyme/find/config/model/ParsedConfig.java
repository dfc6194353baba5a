/*
 * Carries both tokens, but only the refresh token can be read back.
 */
package com.meizu.flyme.find.config.model;

/**
 * The OAuth token reply, read by Gson: each field is named as its JSON key.
 */
public class ParsedConfig {
    private String access_token;
    private String refresh_token;

    /**
     * Leaves both tokens null for Gson to fill.
     */
    public ParsedConfig() {
    }

    public ParsedConfig(String accessToken, String refreshToken) {
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}
