/*
 * Holds one store's database assignment: store and server codes, database name and login values,
 * two middleware strings, a created flag, registration data, and a nested DBServer object. It has
 * no logic of its own. Callers fill it through the setters. The reflective toString dumps every
 * field for logging or debugging.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreServer{
    private int StoreCode;
    private int ServerCode;
    private String DatabaseName;
    private String DatabaseId;
    private String DatabasePassword;
    private String Middleware1;
    private String Middleware2;

    /**
     * A primitive boolean, so an object that has never been set reports false rather than null.
     */
    private boolean DbCreatedYn;
    private Date RegDate;
    /**
     * Boxed, unlike the int codes above, so it can be null when no registration code was supplied.
     */
    private Integer RegCode;
    /**
     * Holds the related DBServer object as a reference. Its contents are not copied.
     */
    private DBServer DbServer;

    public int getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(int storeCode) {
        StoreCode = storeCode;
    }

    public int getServerCode() {
        return ServerCode;
    }

    public void setServerCode(int serverCode) {
        ServerCode = serverCode;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String databaseName) {
        DatabaseName = databaseName;
    }

    public String getDatabaseId() {
        return DatabaseId;
    }

    public void setDatabaseId(String databaseId) {
        DatabaseId = databaseId;
    }

    public String getDatabasePassword() {
        return DatabasePassword;
    }

    public void setDatabasePassword(String databasePassword) {
        DatabasePassword = databasePassword;
    }

    public String getMiddleware1() {
        return Middleware1;
    }

    public void setMiddleware1(String middleware1) {
        Middleware1 = middleware1;
    }

    public String getMiddleware2() {
        return Middleware2;
    }

    public void setMiddleware2(String middleware2) {
        Middleware2 = middleware2;
    }

    public boolean isDbCreatedYn() {
        return DbCreatedYn;
    }

    public void setDbCreatedYn(boolean dbCreatedYn) {
        DbCreatedYn = dbCreatedYn;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date regDate) {
        RegDate = regDate;
    }

    public Integer getRegCode() {
        return RegCode;
    }

    public void setRegCode(Integer regCode) {
        RegCode = regCode;
    }

    public DBServer getDbServer() {
        return DbServer;
    }

    public void setDbServer(DBServer dbServer) {
        DbServer = dbServer;
    }

    /**
     * ToStringBuilder reads the fields by reflection, so a field added later shows up in the
     * output without touching this method. MULTI_LINE_STYLE prints one field per line.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
