/*
 * Carries one course entry: a menu id, descriptive texts, image and video addresses, audience,
 * learner count, a menu number, and further texts for memo, schedule, feedback and watch time.
 * Apart from MenuNum, every field is a String held exactly as set, so counts such as LearningNum
 * and times such as WatchTime are not parsed or checked here. The getters and setters only read
 * and write fields, and nothing links one field to another.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class CourseData implements Serializable {
    private String MenuId;
    private String CourseName;
    private String CourseDescription;
    private String ImageUrl;
    private String TeacherIntroduction;
    private String Crowd;
    private String LearningNum;
    /**
     * MenuNum is the only int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int MenuNum;
    private String VideoUrl;
    private String Memo;
    private String Schedule;
    private String Feedback;
    private String WatchTime;

    public String getWatchTime() {
        return WatchTime;
    }

    public void setWatchTime(String watchTime) {
        WatchTime = watchTime;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseDescription() {
        return CourseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        CourseDescription = courseDescription;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTeacherIntroduction() {
        return TeacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        TeacherIntroduction = teacherIntroduction;
    }

    public String getCrowd() {
        return Crowd;
    }

    public void setCrowd(String crowd) {
        Crowd = crowd;
    }

    public String getLearningNum() {
        return LearningNum;
    }

    public void setLearningNum(String learningNum) {
        LearningNum = learningNum;
    }

    public int getMenuNum() {
        return MenuNum;
    }

    public void setMenuNum(int menuNum) {
        MenuNum = menuNum;
    }

    /**
     * Builds the text from eight fields only, MenuId through MenuNum, and quotes each String.
     * VideoUrl, Memo, Schedule, Feedback and WatchTime never appear, so two objects that differ
     * only in those fields print alike. A null field prints as the word null inside the quotes,
     * e.g. MenuId='null'.
     */
    @Override
    public String toString() {
        return "CourseData{" +
                "MenuId='" + MenuId + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", CourseDescription='" + CourseDescription + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", TeacherIntroduction='" + TeacherIntroduction + '\'' +
                ", Crowd='" + Crowd + '\'' +
                ", LearningNum='" + LearningNum + '\'' +
                ", MenuNum=" + MenuNum +
                '}';
    }
}
