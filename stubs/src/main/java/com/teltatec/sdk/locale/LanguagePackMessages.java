// Stand-in for the identity server's SDK, which cannot be had here: the least that compiles; only a private method that nothing calls names it.
package com.teltatec.sdk.locale;

import java.util.Locale;

public class LanguagePackMessages {

    public LanguagePackMessages(String name, Locale locale) {
    }
}
