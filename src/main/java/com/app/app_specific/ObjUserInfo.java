/*
 * Holds one user's profile as strings: name, own mobile, email, policy number, seven emergency
 * contact numbers, four SOS numbers and a location interval in minutes. The static key constants
 * name the database entries under which UpdateDB stores each field. UpdateDB.updateDB reads every
 * getter to save, and UpdateDB.getDBValues fills a fresh instance through the setters. Every field
 * starts as "" or an ApplicationContext constant, so a new instance returns no null until a setter
 * stores one.
 */
package com.app.app_specific;

import com.app.generic.ApplicationContext;

/**
 * This will hold all the dynamic user information.
 *
 */
public class ObjUserInfo {
    
    /**
     * Not final and static, so it is shared by every caller. UpdateDB writes the value "Register"
     * under whatever key this holds at save time, so changing it through the setter makes later
     * saves use the new key.
     */
    public static  String RegistrationFlagKey = "AllreadyRegister";
                
    /**
     * These key strings must stay equal to the keys already stored. If one changes, values saved
     * earlier are no longer found and getDBValues falls back to "" or the constant default for
     * that field.
     */
    public static final String nameKey          = "name";
    public static final String own_mobileKey    = "ownMobile";
    public static final String emailKey         = "email";
    public static final String policy_nokey     = "policyno";

    public static final String father_mobKey      = "fatherMobile";
    public static final String mother_mobKey      = "motherMobile";
    public static final String spouse_mobKey      = "spouseMobile";
    public static final String brother_mobKey     = "brotherMobile";
    public static final String sister_mobKey      = "sisterMobile";
    public static final String friend_mobKey      = "friendMobile";
    public static final String other_mobKey       = "otherMobile";
    public static final String roadAssi_mobKey    = "roadAssiMobile";
    public static final String fire_mobKey        = "fireMobile";
    public static final String ambu_mobKey        = "ambulanceMobile";
    public static final String police_mobKey      = "policeMobile";
    public static final String timeinterval_mobKey      = "timeInterval";
    
    
    private String name         = "";
    private String ownMobile    = "";
    private String email        = "";
    private String policyNo     = "";
    // ------- Emergency Contact
    private String fatherMobile   = "";
    private String motherMobile   = "";
    private String spouseMobile   = "";
    private String brotherMobile  = "";
    private String sisterMobile   = "";
    private String friendMobile   = "";
    private String otherMobile    = "";
    // ------- SOS Buttons
    private String roadAssiMobile = ApplicationContext.ROADSIDE_ASSISTENCE;
    private String fireMobile     = ApplicationContext.FIRE_BRIGED;
    private String ambulanceMobile= ApplicationContext.AMBULANCE;
    private String policeMobile   = ApplicationContext.SOS_POLICE;
    
    /**
     * Kept as a minutes string and parsed only in getTimeInterval, so an invalid value is stored
     * without complaint here.
     */
    private String timeIntervalMinutes = ApplicationContext.MY_LOCATION_DELAY;
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getOwnMobile() {
        return ownMobile;
    }
    public void setOwnMobile(String ownMobile) {
        this.ownMobile = ownMobile;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getFatherMobile() {
        return fatherMobile;
    }
    public void setFatherMobile(String fatherMobile) {
        this.fatherMobile = fatherMobile;
    }
    
    
    public String getMotherMobile() {
        return motherMobile;
    }
    public void setMotherMobile(String motherMobile) {
        this.motherMobile = motherMobile;
    }
    public String getBrotherMobile() {
        return brotherMobile;
    }
    public void setBrotherMobile(String brotherMobile) {
        this.brotherMobile = brotherMobile;
    }
    public String getSisterMobile() {
        return sisterMobile;
    }
    public void setSisterMobile(String sisterMobile) {
        this.sisterMobile = sisterMobile;
    }
    public String getFriendMobile() {
        return friendMobile;
    }
    public void setFriendMobile(String friendMobile) {
        this.friendMobile = friendMobile;
    }
    public String getOtherMobile() {
        return otherMobile;
    }
    public void setOtherMobile(String otherMobile) {
        this.otherMobile = otherMobile;
    }
    public String getRoadAssiMobile() {
        return roadAssiMobile;
    }
    public void setRoadAssiMobile(String roadAssiMobile) {
        this.roadAssiMobile = roadAssiMobile;
    }
    public String getFireMobile() {
        return fireMobile;
    }
    public void setFireMobile(String fireMobile) {
        this.fireMobile = fireMobile;
    }
    public String getAmbulanceMobile() {
        return ambulanceMobile;
    }
    public void setAmbulanceMobile(String ambulanceMobile) {
        this.ambulanceMobile = ambulanceMobile;
    }
    public String getPoliceMobile() {
        return policeMobile;
    }
    public void setPoliceMobile(String policeMobile) {
        this.policeMobile = policeMobile;
    }
    
    public static String getRegistrationFlagKey() {
        return RegistrationFlagKey;
    }
    /**
     * Static, so the new key applies to every later save and read, not just this instance.
     */
    public static void setRegistrationFlagKey(String registrationFlagKey) {
        RegistrationFlagKey = registrationFlagKey;
    }
    
    /**
     * Converts minutes to milliseconds, for example "15" gives 15*1000*60 = 900000.
     * Integer.parseInt throws NumberFormatException for a non-integer string or null. Values above
     * 35791 minutes overflow int, since 2147483647 / 60000 is about 35791.4.
     */
    public int getTimeInterval(){
        return Integer.parseInt(timeIntervalMinutes)*1000*60;
    }
    
    public String getTimeIntervalMin(){
        return timeIntervalMinutes;
    }
    
    /**
     * No check is made here. A non-numeric value only fails later, when getTimeInterval parses it.
     */
    public void setTimeIntervalMin(String minutes){
        this.timeIntervalMinutes = minutes;
    }
    /**
     * Mobile number of spouse
     * @return
     */
    public String getSpouseMobile() {
        return spouseMobile;
    }
    public void setSpouseMobile(String spouseMobile) {
        this.spouseMobile = spouseMobile;
    }
    public String getPolicyNo() {
        return policyNo;
    }
    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
    
    
}
