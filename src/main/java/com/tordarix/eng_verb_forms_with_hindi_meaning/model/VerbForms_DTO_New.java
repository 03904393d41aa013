/*
 * Carries the same verb fields and visibility flag as VerbForms_DTO, plus a label and an integer
 * view type, all set through setters after default construction.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.model;

public class VerbForms_DTO_New {
    /**
     * Stays null until setLabel is called.
     */
    private String Label;
    /**
     * Defaults to 0 when never set; the class places no limit on which values are stored.
     */
    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getLabel() {
        return Label;
    }

    private String Hindi_Meaning;
    private String Verb_1st_Form;
    private String Verb_2nd_Form;
    private String Verb_3rd_Form;
    /**
     * Defaults to true, so the answer counts as visible until it is hidden through the setter.
     */
    private boolean IsAnswerVisible = true;

    public String getHindi_Meaning() {
        return Hindi_Meaning;
    }

    public String getVerb_1st_Form() {
        return Verb_1st_Form;
    }

    public String getVerb_2nd_Form() {
        return Verb_2nd_Form;
    }

    public String getVerb_3rd_Form() {
        return Verb_3rd_Form;
    }

    public boolean isAnswerVisible() {
        return IsAnswerVisible;
    }

    public void setAnswerVisible(boolean answerVisible) {
        IsAnswerVisible = answerVisible;
    }

    public void setHindi_Meaning(String hindi_Meaning) {
        Hindi_Meaning = hindi_Meaning;
    }

    public void setVerb_1st_Form(String verb_1st_Form) {
        Verb_1st_Form = verb_1st_Form;
    }

    public void setVerb_2nd_Form(String verb_2nd_Form) {
        Verb_2nd_Form = verb_2nd_Form;
    }

    public void setVerb_3rd_Form(String verb_3rd_Form) {
        Verb_3rd_Form = verb_3rd_Form;
    }
}
