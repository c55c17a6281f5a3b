/*
 * Holds an integer command code together with a source and a target table; the code is fixed when
 * newInstance creates the object, while both tables start out null and are set afterwards through
 * the setters.
 */
package com.obvitro.upsalon.table;

import com.obvitro.upsalon.dao.Tab;

public class ActionCommand {

    Tab sourceTable;
    Tab targetTable;

    int command;

    public static ActionCommand newInstance(int command) {
        return new ActionCommand(command);
    }

    private ActionCommand(int command) {
        this.command = command;
    }

    public Tab getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(Tab sourceTable) {
        this.sourceTable = sourceTable;
    }

    public Tab getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(Tab targetTable) {
        this.targetTable = targetTable;
    }
}
