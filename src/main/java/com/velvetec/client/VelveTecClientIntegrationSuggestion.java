/*
 * A mutable holder that pairs an integer code, a REQUIRED or OPTIONAL level and a message. The
 * constructor sets all three fields and each setter replaces one of them, without validation, so
 * null values are accepted.
 */
package com.velvetec.client;

public class VelveTecClientIntegrationSuggestion {

    public enum Level {
        REQUIRED,
        OPTIONAL
    }

    private int code;
    private Level level;
    private String suggestionMessage;


    public VelveTecClientIntegrationSuggestion(int code, Level level, String suggestionMessage){
        this.code = code;
        this.level = level;
        this.suggestionMessage = suggestionMessage;
    }

    public int getCode(){
        return code;
    }

    public Level getLevel(){
        return level;
    }

    public String getSuggestionMessage(){
        return suggestionMessage;
    }

    public void setCode(int code){
        this.code = code;
    }

    public void setLevel(Level level){
        this.level = level;
    }

    public void setSuggestionMessage(String suggestion){
        suggestionMessage = suggestion;
    }

}
