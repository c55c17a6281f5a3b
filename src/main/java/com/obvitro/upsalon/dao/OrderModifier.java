/*
 * Holds one modifier line of an order and can act as an active greenDAO entity. After
 * __setDaoSession attaches a session, delete, update and refresh go through OrderModifierDao.
 * getAddSectionInfo lazily loads the BasD row whose key is AddSection. createId builds the text
 * _id from the order date, number, POS code and three zero-padded sequence numbers, so those
 * fields must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderModifier {

	private String _id;
	private String Hdate;
	private String Hno;
	private String PosCode;
	private int Sno;
	private int SetitemSno;
	private int Tno;
	private String Name; 		//Modifier명 
	private String ModifierGrpCode;
	private String ModifierEntityCode;
	private String AddSection;
	/**
	 * A boxed Double, so the price can be null, unlike the int sequence fields.
	 */
	private Double AddPrice;
	
	/** Used to resolve relations */
	private transient DaoSession daoSession;
	
	/** Used for active entity operations. */
	private transient OrderModifierDao myDao;

	/**
	 * The BasD cached for AddSection, valid only while addSectionInfo__resolvedKey refers to that
	 * same key.
	 */
	private BasD addSectionInfo;
	/**
	 * The key that addSectionInfo was loaded for; null means nothing has been resolved yet.
	 */
	private String addSectionInfo__resolvedKey;
	
	public OrderModifier() {
		
	}
	public OrderModifier(String _id) {
		this._id = _id;
	}

	public OrderModifier(String _id, String hdate, String hno, String posCode,
			int sno, int setitemSno, int tno, String name,
			String modifierGrpCode, String modifierEntityCode,
			String addSection, Double addPrice) {
		super();
		this._id = _id;
		Hdate = hdate;
		Hno = hno;
		PosCode = posCode;
		Sno = sno;
		SetitemSno = setitemSno;
		Tno = tno;
		Name = name;
		ModifierGrpCode = modifierGrpCode;
		ModifierEntityCode = modifierEntityCode;
		AddSection = addSection;
		AddPrice = addPrice;
	}
	 
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity, after which delete, update and refresh throw.
		myDao = daoSession != null ? daoSession.getOrderModifierDao() : null;
	}

	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getHdate() {
		return Hdate;
	}
	public void setHdate(String hdate) {
		Hdate = hdate;
	}
	public String getHno() {
		return Hno;
	}
	public void setHno(String hno) {
		Hno = hno;
	}
	public String getPosCode() {
		return PosCode;
	}
	public void setPosCode(String posCode) {
		PosCode = posCode;
	}
	public int getSno() {
		return Sno;
	}
	public void setSno(int sno) {
		Sno = sno;
	}
	public int getSetitemSno() {
		return SetitemSno;
	}
	public void setSetitemSno(int setitemSno) {
		SetitemSno = setitemSno;
	}
	public int getTno() {
		return Tno;
	}
	public void setTno(int tno) {
		Tno = tno;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getModifierGrpCode() {
		return ModifierGrpCode;
	}
	public void setModifierGrpCode(String modifierGrpCode) {
		ModifierGrpCode = modifierGrpCode;
	}
	public String getModifierEntityCode() {
		return ModifierEntityCode;
	}
	public void setModifierEntityCode(String modifierEntityCode) {
		ModifierEntityCode = modifierEntityCode;
	}
	public String getAddSection() {
		return AddSection;
	}
	public void setAddSection(String addSection) {
		AddSection = addSection;
	}
	public Double getAddPrice() {
		return AddPrice;
	}
	public void setAddPrice(Double addPrice) {
		AddPrice = addPrice;
	}
	
	/** To-one relationship, resolved on first access. */
    public BasD getAddSectionInfo() {
        String __key = this.AddSection;
        // The comparison is by reference, so a new String with the same text as the resolved key
        // still triggers a fresh load.
        if (addSectionInfo__resolvedKey == null || addSectionInfo__resolvedKey != __key) {
            if (daoSession == null) {
                // Loading needs a session, so an entity created with new and never attached fails
                // here.
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD addSectionInfoNew = targetDao.load(__key);
            // Only the update of the cached pair is locked; the load itself runs outside the lock.
            synchronized (this) {
                addSectionInfo = addSectionInfoNew;
            	addSectionInfo__resolvedKey = __key;
            }
        }
        return addSectionInfo;
    }

    public void setAddSectionInfo(BasD addSectionInfo) {
        synchronized (this) {
            this.addSectionInfo = addSectionInfo;
            // Setting the object also rewrites the AddSection key to its _id, or to null, and
            // marks that key resolved, so the next get returns it without loading.
            AddSection = addSectionInfo == null ? null : addSectionInfo.get_id();
            addSectionInfo__resolvedKey = AddSection;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }
    
    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }
    
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	
	public void createId(){
		
		// Pads each number to at least five digits; a longer number keeps all its digits.
		final DecimalFormat dFormat = new DecimalFormat("00000"); 
		
		// For example, Hdate "A", Hno "7", PosCode "P1", Sno 3, SetitemSno 0 and Tno 12 give
		// "A_7_P1_00003_00000_00012".
		String _id =   getHdate()
				+"_"+getHno()
				+"_"+getPosCode()
				+"_"+dFormat.format(getSno())
				+"_"+dFormat.format(getSetitemSno())
				+"_"+dFormat.format(getTno());
		
		this.set_id(_id);
	}
	

	
	
}
