/*
 * Declares a node that carries one string tag, set and read back.
 */
package com.obvitro.upsalon.serviceprint.node;

public interface IDataNode {

    void setTag(String tag);

    String getTag();

}
