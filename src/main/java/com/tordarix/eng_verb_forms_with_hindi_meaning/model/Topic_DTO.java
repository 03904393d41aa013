/*
 * Data holder for a topic with an English name, a Hindi name and a file count, filled by the
 * constructor and editable through setters.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.model;

public class Topic_DTO {
    private String Topic_Name_Eng;
    private String Topic_Name_Hindi;
    /**
     * Stored as a primitive int but read and written as Integer: the getter boxes it, and passing
     * null to the setter throws NullPointerException when it is unboxed.
     */
    int NumberOfFile;

    public Integer getNumberOfFile() {
        return NumberOfFile;
    }

    public String getTopic_Name_Eng() {
        return Topic_Name_Eng;
    }

    public String getTopic_Name_Hindi() {
        return Topic_Name_Hindi;
    }

    public void setNumberOfFile(Integer numberOfFile) {
        NumberOfFile = numberOfFile;
    }

    public void setTopic_Name_Eng(String topic_Name_Eng) {
        Topic_Name_Eng = topic_Name_Eng;
    }

    public void setTopic_Name_Hindi(String topic_Name_Hindi) {
        Topic_Name_Hindi = topic_Name_Hindi;
    }

    public Topic_DTO(String topic_Name_Eng, String topic_Name_Hindi, int numberOfFile) {
        Topic_Name_Eng = topic_Name_Eng;
        Topic_Name_Hindi = topic_Name_Hindi;
        NumberOfFile = numberOfFile;
    }
}
