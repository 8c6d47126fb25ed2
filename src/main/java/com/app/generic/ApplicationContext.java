/*
 * Process-wide static holder for fixed app constants and mutable runtime values. The constants
 * supply the default SOS numbers and the default location interval. The non-final fields, such as
 * IMEI and DOWNLOAD_URL, are assigned at runtime by EventHandler and read by screens.
 */
package com.app.generic;

public class ApplicationContext {
    
    // DOWNLOAD_URL_POSTFIX is appended to DOWNLOAD_URL to build the full download location
    public static final String DOWNLOAD_URL_POSTFIX = "/Besafe/Android/Besafe.apk";
    /**
     * Null until EventHandler's version check stores a value. The update download joins it with
     * DOWNLOAD_URL_POSTFIX.
     */
    public static String DOWNLOAD_URL;
    public static String APPLICATION_VERSION;
    /**
     * When false, GeneralScreen.onResume finishes every screen as it resumes.
     */
    public static boolean APP_ALIVE = true;
    
    public static final String SPINNER_DOALOG = "Please Wait ..";
    public static final String APPLICATION_NAME = "BA BeSafe";
    
    public static final int SPACING= 8;
    public static final boolean PRODUCTION_ENABLED = true;
    
    public static final String ROADSIDE_ASSISTENCE = "18001035858";
    public static final String FIRE_BRIGED = "101";
    public static final String AMBULANCE = "102";
    public static final String SOS_POLICE = "100";
    public static final String EMERGENCY_SIRON = "emergencysound.mp3";
    /**
     * In minutes, as a string. ObjUserInfo.getTimeInterval turns "15" into 900000 ms.
     */
    public static final String MY_LOCATION_DELAY = "15";
    
    public static String  IMEI;
    
    public static String USER_EMAIL;
    public static String AGENT_CODE;
    public static String AGENT_TYPE;
    
    public static String USER_NAME;
    
    /**
     * Agent contact 
     */
    public static String USER_CONTACT;
    
    /**
     * Employee code
     */
    public static String USER_EMPLOYEE_CODE;
    
    /**
     * Agent office address
     */
    public static String USER_OFFICE_ADDRESS;
    
    public static String USER_COMPANY_NAME;
    public static String IMSI;
    
}
