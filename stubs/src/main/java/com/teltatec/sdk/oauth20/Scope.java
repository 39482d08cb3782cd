// Stand-in for the identity server's SDK, which cannot be had here: a set of OAuth scopes, written as one space-separated string.
package com.teltatec.sdk.oauth20;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class Scope {

    private final Set<String> scopes = new LinkedHashSet<>();

    public Scope(String scopeStr) {
        this(scopeStr == null ? new String[0] : scopeStr.trim().split("\\s+"));
    }

    public Scope(String[] scopes) {
        for (String scope : scopes) {
            if (!scope.isEmpty()) {
                this.scopes.add(scope);
            }
        }
    }

    /** True when every scope of this one is also in the other. */
    public boolean isEqualOrLesserThan(Scope other) {
        return other.scopes.containsAll(scopes);
    }

    public String getScopeStr() {
        return String.join(" ", scopes);
    }

    @Override
    public String toString() {
        return getScopeStr();
    }
}
