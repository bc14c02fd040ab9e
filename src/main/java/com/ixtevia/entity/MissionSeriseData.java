/*
 * Holds one course entry as a mutable bean of seven String fields and one int, with plain getters
 * and setters and a toString for printing. MenuNum is a primitive int that starts at 0, while
 * LearningNum is a String that starts as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class MissionSeriseData implements Serializable {

    private String MenuId;
    private String CourseName;
    private String CourseDescription;
    private String ImageUrl;
    private String TeacherIntroduction;
    private String Crowd;
    /**
     * LearningNum is a String, so unlike the int MenuNum it gets no numeric check or arithmetic
     * here.
     */
    private String LearningNum;
    private int MenuNum;

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getCourseDescription() {
        return CourseDescription;
    }

    public void setCourseDescription(String CourseDescription) {
        this.CourseDescription = CourseDescription;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getTeacherIntroduction() {
        return TeacherIntroduction;
    }

    public void setTeacherIntroduction(String TeacherIntroduction) {
        this.TeacherIntroduction = TeacherIntroduction;
    }

    public String getCrowd() {
        return Crowd;
    }

    public void setCrowd(String Crowd) {
        this.Crowd = Crowd;
    }

    public String getLearningNum() {
        return LearningNum;
    }

    public void setLearningNum(String LearningNum) {
        this.LearningNum = LearningNum;
    }

    public int getMenuNum() {
        return MenuNum;
    }

    public void setMenuNum(int MenuNum) {
        this.MenuNum = MenuNum;
    }

    /**
     * Joins every field into one line, putting the String fields in single quotes and leaving
     * MenuNum unquoted. A null String prints as 'null' inside the quotes; for example, MenuId null
     * and MenuNum 3 give MissionSeriseData{MenuId='null', ..., MenuNum=3}.
     */
    @Override
    public String toString() {
        return "MissionSeriseData{" +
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
