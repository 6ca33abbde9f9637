/*
 * Carries one comment as four strings (creator, content, city and creation time), with a plain
 * getter and setter for each. CreationTime stays text, so any ordering or formatting by time
 * happens elsewhere.
 */
package com.tellalio.zhididata.bean;

public class DocumentCommentDto {
    private String Creator;
    private String Content;
    private String City;
    private String CreationTime;

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }
}
