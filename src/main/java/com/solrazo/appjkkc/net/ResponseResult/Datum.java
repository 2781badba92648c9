/*
 * A plain holder for one topic record with fifteen fields, each reachable through a matching
 * getter and setter. No setter validates or converts its argument, so whatever a caller passes is
 * stored as is. Nothing links the fields to one another, and the class does not extend BaseResult,
 * so it holds only data and no response status.
 */
package com.solrazo.appjkkc.net.ResponseResult;

public class Datum {

    /**
     * The int fields default to 0 until set, so a zero cannot be told apart from a value that was
     * never assigned.
     */
    private int topicId;
    private String topicSubject;
    private int topicBudget;
    private int topicSpace;
    private int topicStyle;
    private int topicHouseType;
    private int topicUid;
    /**
     * The creation time is a long, while the check, update and close times below are Strings.
     * Comparing any of them against the creation time needs a conversion first.
     */
    private long topicCreateTime;
    private String topicCityDomain;
    private int topicStatus;
    /**
     * These String fields default to null, and setters accept null, so readers must handle a
     * missing value.
     */
    private String topicCheckTime;
    private String topicUpdateTime;
    private String topicCloseTime;
    private String topicCommunity;
    /**
     * The name is used as it stands; getTopicForman and setTopicForman follow it.
     */
    private String topicForman;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicSubject() {
        return topicSubject;
    }

    public void setTopicSubject(String topicSubject) {
        this.topicSubject = topicSubject;
    }

    public int getTopicBudget() {
        return topicBudget;
    }

    public void setTopicBudget(int topicBudget) {
        this.topicBudget = topicBudget;
    }

    public int getTopicSpace() {
        return topicSpace;
    }

    public void setTopicSpace(int topicSpace) {
        this.topicSpace = topicSpace;
    }

    public int getTopicStyle() {
        return topicStyle;
    }

    public void setTopicStyle(int topicStyle) {
        this.topicStyle = topicStyle;
    }

    public int getTopicHouseType() {
        return topicHouseType;
    }

    public void setTopicHouseType(int topicHouseType) {
        this.topicHouseType = topicHouseType;
    }

    public int getTopicUid() {
        return topicUid;
    }

    public void setTopicUid(int topicUid) {
        this.topicUid = topicUid;
    }

    public long getTopicCreateTime() {
        return topicCreateTime;
    }

    public void setTopicCreateTime(long topicCreateTime) {
        this.topicCreateTime = topicCreateTime;
    }

    public String getTopicCityDomain() {
        return topicCityDomain;
    }

    public void setTopicCityDomain(String topicCityDomain) {
        this.topicCityDomain = topicCityDomain;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    public String getTopicCheckTime() {
        return topicCheckTime;
    }

    public void setTopicCheckTime(String topicCheckTime) {
        this.topicCheckTime = topicCheckTime;
    }

    public String getTopicUpdateTime() {
        return topicUpdateTime;
    }

    public void setTopicUpdateTime(String topicUpdateTime) {
        this.topicUpdateTime = topicUpdateTime;
    }

    public String getTopicCloseTime() {
        return topicCloseTime;
    }

    public void setTopicCloseTime(String topicCloseTime) {
        this.topicCloseTime = topicCloseTime;
    }

    public String getTopicCommunity() {
        return topicCommunity;
    }

    public void setTopicCommunity(String topicCommunity) {
        this.topicCommunity = topicCommunity;
    }

    public String getTopicForman() {
        return topicForman;
    }

    public void setTopicForman(String topicForman) {
        this.topicForman = topicForman;
    }
}
