/*
 * Holds a user name and password as plain strings; the two-argument constructor takes the password
 * first and then the user name, while the empty constructor leaves both null for the setters to
 * fill.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.model;

public class UserDTO {

    private String Password;
    private String UserName;

    public UserDTO(String password, String userName) {
        Password = password;
        UserName = userName;
    }

    public UserDTO() {
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
