/*
 * Holds one id and name pair as Strings that start as null; the setters store whatever they are
 * given and the getters return it unchanged.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class MealGetEntity implements Serializable {

    private String EntityId;
    private String EntityName;

    public String getEntityId() {
        return EntityId;
    }

    public void setEntityId(String EntityId) {
        this.EntityId = EntityId;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String EntityName) {
        this.EntityName = EntityName;
    }
}
