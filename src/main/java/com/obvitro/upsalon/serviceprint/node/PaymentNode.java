/*
 * Holds a tagged node that groups lists of child nodes under string keys. The constructor starts
 * an empty HashMap, addPaymenttypeMap adds one list under a key, and setPaymenttypeMap replaces
 * the whole map.
 */
package com.obvitro.upsalon.serviceprint.node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentNode implements IDataNode {

    private String tag;
    private Map<String, List<IDataNode>> paymenttypeMap;

    @Override
    public void setTag(String tag) { this.tag = tag; }

    @Override
    public String getTag() { return tag; }

    public Map<String, List<IDataNode>> getPaymenttypeMap() { return paymenttypeMap; }

    public void setPaymenttypeMap(Map<String, List<IDataNode>> paymenttypeMap) { this.paymenttypeMap = paymenttypeMap; }

    public PaymentNode() {
        paymenttypeMap = new HashMap<String, List<IDataNode>>();
    }

    public void addPaymenttypeMap(String key, List<IDataNode> aPaymenttypeList) {
        // put replaces any list already stored under the same key. HashMap accepts a null key or
        // list and stores it as given.
        paymenttypeMap.put(key, aPaymenttypeList);
    }

}
