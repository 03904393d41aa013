/*
 * Plain data holder for a chapter: a chapter number kept as text, a boolean read through
 * isSingleAnswer, and a single file path, all given to the constructor and changeable later
 * through setters.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.model;

public class Chapter_DTO {
    private String Chapter_Number;

    private boolean IsSingleAnswer;
    private String SingleFilePath;

    public String getChapter_Number() {
        return Chapter_Number;
    }

    public String getSingleFilePath() {
        return SingleFilePath;
    }

    public boolean isSingleAnswer() {
        return IsSingleAnswer;
    }

    public void setChapter_Number(String chapter_Number) {
        Chapter_Number = chapter_Number;
    }

    public void setSingleAnswer(boolean singleAnswer) {
        IsSingleAnswer = singleAnswer;
    }

    public void setSingleFilePath(String singleFilePath) {
        SingleFilePath = singleFilePath;
    }

    /**
     * There is no no-argument constructor, so every instance must be built with all three values.
     */
    public Chapter_DTO(String chapter_Number, boolean isSingleAnswer, String singleFilePath) {
        Chapter_Number = chapter_Number;
        IsSingleAnswer = isSingleAnswer;
        SingleFilePath = singleFilePath;
    }
}
