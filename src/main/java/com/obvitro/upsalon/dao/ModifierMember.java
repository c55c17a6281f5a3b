/*
 * Links one modifier entity to one modifier group by holding both codes plus a text key.
 * ModifierMemberDao stores it in MODIFIER_MEMBER, and createId builds the key from the two codes.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MODIFIER_MEMBER".
 */
public class ModifierMember {

    private String _id;
    private String ModifierEntityCode;
    private String ModifierGrpCode;

    public ModifierMember() {
    }

    public ModifierMember(String _id) {
        this._id = _id;
    }

    public ModifierMember(String _id, String ModifierEntityCode, String ModifierGrpCode) {
        this._id = _id;
        this.ModifierEntityCode = ModifierEntityCode;
        this.ModifierGrpCode = ModifierGrpCode;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getModifierEntityCode() {
        return ModifierEntityCode;
    }

    public void setModifierEntityCode(String ModifierEntityCode) {
        this.ModifierEntityCode = ModifierEntityCode;
    }

    public String getModifierGrpCode() {
        return ModifierGrpCode;
    }

    public void setModifierGrpCode(String ModifierGrpCode) {
        this.ModifierGrpCode = ModifierGrpCode;
    }

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}
	 public void createId() 
	   {
	      

	      // The key is the group code, an underscore, then the entity code, so group G1 with
	      // entity E5 gives G1_E5 and the same pair always maps to the same row; both codes must
	      // be set first.
	      String _id =  getModifierGrpCode()+"_" + getModifierEntityCode();
	      set_id(_id);
	   }
}
