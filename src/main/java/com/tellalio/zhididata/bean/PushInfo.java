/*
 * Holds the fields of one push notification: a message, a city given both as a name and as an int
 * id, a document type given both as a name and as an int id, and an int NotificationType. Each
 * field has a plain getter and setter, and nothing here checks that the name matches its id.
 */
package com.tellalio.zhididata.bean;

public class PushInfo {

    private String UpdateDocumentType;
    private String message;
    private int UpdateCityId;
    private String UpdateCity;
    private int NotificationType;
    private int UpdateDocumentTypeID;

    public int getUpdateCityId() {
        return UpdateCityId;
    }

    public void setUpdateCityId(int UpdateCityId) {
        this.UpdateCityId = UpdateCityId;
    }

    public String getUpdateDocumentType() {
        return UpdateDocumentType;
    }

    public void setUpdateDocumentType(String UpdateDocumentType) {
        this.UpdateDocumentType = UpdateDocumentType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getUpdateCity() {
        return UpdateCity;
    }

    public void setUpdateCity(String UpdateCity) {
        this.UpdateCity = UpdateCity;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(int NotificationType) {
        this.NotificationType = NotificationType;
    }

    public int getUpdateDocumentTypeID() {
        return UpdateDocumentTypeID;
    }

    public void setUpdateDocumentTypeID(int UpdateDocumentTypeID) {
        this.UpdateDocumentTypeID = UpdateDocumentTypeID;
    }
}
