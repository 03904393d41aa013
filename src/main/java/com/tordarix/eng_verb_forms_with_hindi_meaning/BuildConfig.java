package com.tordarix.eng_verb_forms_with_hindi_meaning;

/**
 * Stands where Gradle would generate BuildConfig; holds the one member the code reads.
 */
public final class BuildConfig {
    /**
     * Punctuation that AppConstants.getSP joins in array order.
     */
    public static final String[] metaCharacters = {"@", "#", "$", "%", "&", "*", "(", ")", "-", "+",
            "=", "!", "?", "~", "^", ":", ";", "<", ">", "/"};
}
