/*
 * Serializable holder for one section of a paper: its id, name, title, the id of the paper it
 * belongs to, a question text, and the QuestionEntity objects under it; fields are read and
 * written only through plain accessors.
 */
package com.lorvono.ydmerge.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 大题实体.
 */

public class PracticeEntity implements Serializable {

    public String id;

    public String name;

    public String paperId;

    public String question;

    /**
     * Null until setQuestionList is called; unlike QuestionEntity.optionList there is no empty
     * default, so check for null before iterating.
     */
    public List<QuestionEntity> questionList;

    public String title;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestion() {
        return question;
    }

    public List<QuestionEntity> getQuestionList() {
        return questionList;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionList(List<QuestionEntity> questionList) {
        this.questionList = questionList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
