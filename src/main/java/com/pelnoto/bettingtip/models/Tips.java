/*
 * Holds one betting tip as nine String fields, each with a plain getter and setter; nothing is
 * checked or converted, and any field not set stays null.
 */
package com.pelnoto.bettingtip.models;

/**
 * Empty constructor and setters let Firebase build the object from a snapshot.
 */
public class Tips {

    /**
     * Scores, the final tick and odds are kept as text, not numbers, so they are shown exactly as
     * stored.
     */
    private String country;
    private String time;
    private String teamOne;
    private String teamOneScore;
    /**
     * Sits between teamOneScore and teamTwo in the row text that Launch.rows reads, which takes it
     * from the view with id tick.
     */
    private String finalTick;
    private String teamTwo;
    private String teamTwoScore;
    private String tips;
    private String odds;

    public Tips(){

    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeamOne() {
        return teamOne;
    }

    public void setTeamOne(String teamOne) {
        this.teamOne = teamOne;
    }

    public String getTeamOneScore() {
        return teamOneScore;
    }

    public void setTeamOneScore(String teamOneScore) {
        this.teamOneScore = teamOneScore;
    }

    public String getFinalTick() {
        return finalTick;
    }

    public void setFinalTick(String finalTick) {
        this.finalTick = finalTick;
    }

    public String getTeamTwo() {
        return teamTwo;
    }

    public void setTeamTwo(String teamTwo) {
        this.teamTwo = teamTwo;
    }

    public String getTeamTwoScore() {
        return teamTwoScore;
    }

    public void setTeamTwoScore(String teamTwoScore) {
        this.teamTwoScore = teamTwoScore;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
