/*
 * Plain holder for one serverstatusmodel row, with four int fields exposed through getters and
 * setters and filled by ServerStatusDao_Impl. A new instance starts with every field at 0, and an
 * id of 0 makes the insert generate one.
 */
package com.obtelio.athonesayin.db.model;

public class ServerStatusModel {

    private int id;
    private int usageId;
    private int serverStatus;
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUsageId() {
        return usageId;
    }

    public void setUsageId(int usageId) {
        this.usageId = usageId;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
