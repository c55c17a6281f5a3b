/*
 * Plain data holder for one modifier group row, with a text key, a group code, a name,
 * modification date and employee fields, and a nullable hide flag. ModifierGrpDao copies these
 * fields to and from the MODIFIER_GRP table, and createId derives the key from the group code.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MODIFIER_GRP".
 */
public class ModifierGrp {

    private String _id;
    private String ModifierGrpCode;
    private String Name;
    private java.util.Date ModDate;
    private String ModEmp;
    /**
     * A Boolean wrapper, so a row can carry no hide value at all, which is distinct from false.
     */
    private Boolean Hide;

    public ModifierGrp() {
    }

    public ModifierGrp(String _id) {
        this._id = _id;
    }

    public ModifierGrp(String _id, String ModifierGrpCode, String Name, java.util.Date ModDate, String ModEmp, Boolean Hide) {
        this._id = _id;
        this.ModifierGrpCode = ModifierGrpCode;
        this.Name = Name;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.Hide = Hide;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getModifierGrpCode() {
        return ModifierGrpCode;
    }

    public void setModifierGrpCode(String ModifierGrpCode) {
        this.ModifierGrpCode = ModifierGrpCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

	@Override
	public String toString() {
		// Lists every field on its own line by reflection, so newly added fields appear without
		// changing this method.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}
	 public void createId() 
	   {
	     

	      // The key is the group code itself, for example code G7 gives _id G7, so the code must
	      // be set before this is called and before the entity is saved.
	      String _id =  getModifierGrpCode();
	      set_id(_id);
	   }
}
