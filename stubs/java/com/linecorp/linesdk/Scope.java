// Stand-in for the LINE SDK (not served by any registry): a login permission scope.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    private final String code;

    protected Scope(String code) { this.code = code; }

    public String getCode() { return code; }
}
