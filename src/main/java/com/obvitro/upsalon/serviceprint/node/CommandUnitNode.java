/*
 * Holds one parsed printer command: its tag, name, command text, an attribute flag and a map from
 * unit name to command text. It is a plain data holder; fields stay null until set, and nothing
 * here checks or converts the text.
 */
package com.obvitro.upsalon.serviceprint.node;

import java.util.HashMap;
import java.util.Map;

/**
 * One CommandUnit element: the command bytes as "1B_40" text and, for an attribute command,
 * the argument byte of each Unit value.
 */
public class CommandUnitNode implements IDataNode {

    private String tag;
    private String name;
    private String command;
    private boolean isattribute;
    /**
     * Starts empty and holds one entry per unit name.
     */
    private Map<String, String> unitMap;

    public CommandUnitNode() {
        unitMap = new HashMap<String, String>();
    }

    @Override
    public void setTag(String tag) { this.tag = tag; }

    @Override
    public String getTag() { return tag; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCommand() { return command; }

    public void setCommand(String command) { this.command = command; }

    public boolean getIsattribute() { return isattribute; }

    public void setIsattribute(boolean isattribute) { this.isattribute = isattribute; }

    public Map<String, String> getUnitMap() { return unitMap; }

    /**
     * A repeated name replaces the earlier command.
     */
    public void addUnitMap(String name, String command) {
        unitMap.put(name, command);
    }

}
