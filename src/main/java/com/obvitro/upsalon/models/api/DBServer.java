/*
 * Description of a database server entry: server code and state, the database name, address, port
 * and an option string, the DatafilePath and BacfilePath values, and a registration code and date.
 * It holds values only; nothing here opens a connection or checks that the address, port or paths
 * are valid.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DBServer	 {

    private String BacfilePath;

    /**
     * DatabaseIp and DatabasePort are both Strings, so a port number is neither parsed nor
     * range-checked here.
     */
    private String DatabaseIp;

    private String DatabaseName;

    private String DatabaseOption;

    private String DatabasePort;

    private String DatafilePath;

    /**
     * RegCode and ServerState are boxed Integers that start null, while ServerCode is a primitive
     * int that starts at 0; unboxing a null Integer into an int throws NullPointerException.
     */
    private Integer RegCode;

    /**
     * getRegDate returns the stored Date instance itself, so changes to it alter this object.
     */
    private Date RegDate;

    private int ServerCode;

    private Integer ServerState;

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

    public String getDatabaseIp() {
        return DatabaseIp;
    }

    public void setDatabaseIp(String databaseIp) {
        DatabaseIp = databaseIp;
    }

    public String getDatabasePort() {
        return DatabasePort;
    }

    public void setDatabasePort(String databasePort) {
        DatabasePort = databasePort;
    }

    public String getDatabaseOption() {
        return DatabaseOption;
    }

    public void setDatabaseOption(String databaseOption) {
        DatabaseOption = databaseOption;
    }

    public Integer getServerState() {
        return ServerState;
    }

    public void setServerState(Integer serverState) {
        ServerState = serverState;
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

    public String getDatafilePath() {
        return DatafilePath;
    }

    public void setDatafilePath(String datafilePath) {
        DatafilePath = datafilePath;
    }

    public String getBacfilePath() {
        return BacfilePath;
    }

    public void setBacfilePath(String bacfilePath) {
        BacfilePath = bacfilePath;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
