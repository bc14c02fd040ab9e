package com.ixtevia.entity;

import java.util.List;

/**
 * One question of a course's rating quiz: its id, number, stem text and the answers to pick from.
 */
public class QuestionData {

    private String id;
    private int sequence;
    private String stem;
    private List<AnswersDTO> answers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public List<AnswersDTO> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersDTO> answers) {
        this.answers = answers;
    }

    /**
     * One answer: id is the local radio button id, answerId the server's id, value the text shown.
     */
    public static class AnswersDTO {

        private String id;
        private String answerId;
        private String value;
        private String questionType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }
    }
}
