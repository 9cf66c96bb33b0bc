// Stand-in for Firebase Authentication (a sign-in service, not rebuilt): holds the user's ID token.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
