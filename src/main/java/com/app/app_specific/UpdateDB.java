/*
 * Copies an ObjUserInfo into the DataBaseManager key-value store under ObjUserInfo's key
 * constants, and rebuilds one from it. updateDB writes every field and then the registration flag.
 * getDBValues starts from a new ObjUserInfo and replaces each field with the stored value, or with
 * a default when the key is missing. Both methods swallow any exception: a failed save reports
 * false, and a failed load returns whatever fields were filled so far.
 */
package com.app.app_specific;

import android.content.Context;

import com.app.generic.ApplicationContext;
import com.app.util_custom.database.DataBaseManager;

/**
 * This class will be used to update data bases
 *
 */
public class UpdateDB {
    
    /**
     * Returns true only when every addData call finished without throwing. If one throws, the
     * remaining keys and the registration flag are not written, and the writes already made are
     * not undone by this method.
     */
    public static  boolean updateDB(Context context,ObjUserInfo data){
        DataBaseManager dbManager = null;
        boolean updationSucess = false;
        try{
            dbManager = DataBaseManager.getInstance(context);
            dbManager.addData(ObjUserInfo.nameKey, data.getName());
            dbManager.addData(ObjUserInfo.own_mobileKey, data.getOwnMobile());
            dbManager.addData(ObjUserInfo.emailKey, data.getEmail());
            dbManager.addData(ObjUserInfo.policy_nokey, data.getPolicyNo());
            
            
            dbManager.addData(ObjUserInfo.father_mobKey, data.getFatherMobile());
            dbManager.addData(ObjUserInfo.mother_mobKey, data.getMotherMobile());
            dbManager.addData(ObjUserInfo.spouse_mobKey, data.getSpouseMobile());
            dbManager.addData(ObjUserInfo.sister_mobKey, data.getSisterMobile());
            dbManager.addData(ObjUserInfo.brother_mobKey, data.getBrotherMobile());
            dbManager.addData(ObjUserInfo.friend_mobKey, data.getFriendMobile());
            dbManager.addData(ObjUserInfo.other_mobKey, data.getOtherMobile());
    
            dbManager.addData(ObjUserInfo.roadAssi_mobKey, data.getRoadAssiMobile());
            dbManager.addData(ObjUserInfo.fire_mobKey, data.getFireMobile());
            dbManager.addData(ObjUserInfo.ambu_mobKey, data.getAmbulanceMobile());
            dbManager.addData(ObjUserInfo.police_mobKey, data.getPoliceMobile());
            // The concatenation turns a null interval into the text "null" rather than storing
            // null.
            dbManager.addData(ObjUserInfo.timeinterval_mobKey, ""+data.getTimeIntervalMin());
            
            // Written last, so the flag is only stored after all profile keys were written without
            // an exception.
            dbManager.addData(ObjUserInfo.RegistrationFlagKey, "Register");
            
            updationSucess = true;
            
        }catch (Exception e) {
        }
        
        return updationSucess;
    }
    
    /**
     * Never returns null. If getInstance or a getData call throws, the fields not yet set keep
     * their constructor defaults.
     */
    public static ObjUserInfo getDBValues(Context context){
        DataBaseManager dbManager = null;
        ObjUserInfo data = new ObjUserInfo();
        
        try{
            dbManager = DataBaseManager.getInstance(context);
            data.setName(getResponseVal(dbManager.getData(ObjUserInfo.nameKey)));
            data.setOwnMobile(getResponseVal(dbManager.getData(ObjUserInfo.own_mobileKey)));
            data.setEmail(getResponseVal(dbManager.getData(ObjUserInfo.emailKey)));
            data.setPolicyNo(getResponseVal(dbManager.getData(ObjUserInfo.policy_nokey)));
            
            
            data.setFatherMobile(getResponseVal(dbManager.getData(ObjUserInfo.father_mobKey)));
            data.setMotherMobile(getResponseVal(dbManager.getData(ObjUserInfo.mother_mobKey)));
            data.setSpouseMobile(getResponseVal(dbManager.getData(ObjUserInfo.spouse_mobKey)));
            data.setSisterMobile(getResponseVal(dbManager.getData(ObjUserInfo.sister_mobKey)));
            data.setBrotherMobile(getResponseVal(dbManager.getData(ObjUserInfo.brother_mobKey)));
            data.setFriendMobile(getResponseVal(dbManager.getData(ObjUserInfo.friend_mobKey)));
            data.setOtherMobile(getResponseVal(dbManager.getData(ObjUserInfo.other_mobKey)));
    
            // The SOS numbers and the interval fall back to the same ApplicationContext constants
            // the constructor uses. The other fields fall back to "".
            data.setRoadAssiMobile(getResponseVal(dbManager.getData(ObjUserInfo.roadAssi_mobKey), ApplicationContext.ROADSIDE_ASSISTENCE));
            data.setFireMobile(getResponseVal(dbManager.getData(ObjUserInfo.fire_mobKey), ApplicationContext.FIRE_BRIGED));
            data.setAmbulanceMobile(getResponseVal(dbManager.getData(ObjUserInfo.ambu_mobKey), ApplicationContext.AMBULANCE));
            data.setPoliceMobile(getResponseVal(dbManager.getData(ObjUserInfo.police_mobKey), ApplicationContext.SOS_POLICE));
            
            data.setTimeIntervalMin(getResponseVal(dbManager.getData(ObjUserInfo.timeinterval_mobKey), ApplicationContext.MY_LOCATION_DELAY));
                        
        }catch (Exception e) {
            
        }
        
        return data;
    }
    private static String getResponseVal(String value){
        return getResponseVal(value, "");
    }
    /**
     * Substitutes the default only for null. A stored empty string is returned as it is.
     */
    private static String getResponseVal(String value,String defRet){
        return (value == null ? defRet : value);
    }
    
}
