/*
 * Mutable pair of strings, a display name and an actual file name, set only through setters; with
 * no constructor declared, both start as null until set.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.model;

public class PaperQuestionDTO {
    private String FileDisplayName;
    private String ActualFileName;

    public String getActualFileName() {
        return ActualFileName;
    }

    public String getFileDisplayName() {
        return FileDisplayName;
    }

    public void setActualFileName(String actualFileName) {
        ActualFileName = actualFileName;
    }

    public void setFileDisplayName(String fileDisplayName) {
        FileDisplayName = fileDisplayName;
    }
}
