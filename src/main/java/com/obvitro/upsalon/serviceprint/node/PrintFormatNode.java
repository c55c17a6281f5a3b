/*
 * Plain holder for one print format: tag, id, name, an ordered list of rows and an optional map
 * from name to node list. Rows are appended with addDataList and read back through getDataList,
 * which returns the field itself.
 */
package com.obvitro.upsalon.serviceprint.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One PrintFormat element: its rows in document order and, when it has a payment element, the
 * payment type lists.
 */
public class PrintFormatNode implements IDataNode {

    private String tag;
    private String id;
    private String name;
    private List<IDataNode> dataList;
    /**
     * Unlike dataList, this is not created in the constructor. It stays null until
     * setPaymenttypeMap is called, so readers must allow for null.
     */
    private Map<String, List<IDataNode>> paymenttypeMap;

    public PrintFormatNode() {
        dataList = new ArrayList<IDataNode>();
    }

    @Override
    public void setTag(String tag) { this.tag = tag; }

    @Override
    public String getTag() { return tag; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<IDataNode> getDataList() { return dataList; }

    public void addDataList(IDataNode dataNode) {
        dataList.add(dataNode);
    }

    public Map<String, List<IDataNode>> getPaymenttypeMap() { return paymenttypeMap; }

    public void setPaymenttypeMap(Map<String, List<IDataNode>> paymenttypeMap) { this.paymenttypeMap = paymenttypeMap; }

}
