package com.app.generic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.app.app_specific.ObjUserInfo;
import com.app.app_specific.UpdateDB;
import com.app.screens.Registration;
import com.app.screens.SosMainScreen;
import com.app.screens.SplashScreenSpinner;
import com.app.ui_custom.AlertView;
import com.app.util_custom.DownloadUtil;
import com.app.util_custom.Functionalities;
import com.app.util_custom.database.DataBaseManager;
import com.app.web_service.CommunicationWorkerSoapXML;
import com.app.web_service.SoapResponseInfo;
import com.app.webservicespecific.VersionCheck;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * This class will be in charge of all the sequencing needed to the start the
 * application. What is the first Screen to be shown and what is the last screen
 * to be shown is decided by this Event Handler.
 * 
 * 
 * 
 */
public class EventHandler {
    
    private static EventHandler instance = new EventHandler();
    public static final int STATE_FINE = 0;
    public static final int STATE_VERSION_MISMATCH = 1;
    public static final int STATE_AUTHENTICATION_FAIL = 2;
    public static final int STATE_DISCLAIMER_NOT_SHOWN = 3;
    public static final int STATE_NO_SERVER_RESPONSE = 4;
    public static final int STATE_REGISTRATION_NOT_SHOWN = 5;
    
    /**
     * Keeps the default constructor.
     */
    private EventHandler() {
    }
    
    /**
     * getInstance
     * 
     * @return
     */
    public static EventHandler getInstance() {
        return instance;
    }
    
    public int doStartupWork(final Context context) {
        // Check the application version against the server, then check whether
        // the registration screen was shown; if all is fine launch the SOS main screen.
        
        ApplicationContext.IMEI = Functionalities.getInstance().getIMEI(context);
        
        System.out.println(">>> IMEI in Eventhandler :-" + ApplicationContext.IMEI);
        
        ObjUserInfo regInfo = UpdateDB.getDBValues(context);
        
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Check application version
            if (!checkVersionFine(packageInfo.versionName)) {
                // alert user that version is mismatched with latest version and
                // handle accordingly.
                return STATE_VERSION_MISMATCH;
            }
        } catch (Exception e) {
        }

        // check whether user already registered or not.
        if (regInfo != null) {
            // Check DataBase for Regtration
            if(DataBaseManager.getInstance(context).getData(Registration.DB_KEY_REGISTRATION_SHOWN) == null){
                return STATE_REGISTRATION_NOT_SHOWN;
            }
        }
        
            Functionalities.getInstance().launchScreen(context, SosMainScreen.class); 
            
            return STATE_FINE;
    }
    
    private boolean checkVersionFine(String currentVersion) {
        boolean isVersionFine = true;
        try {
            SoapResponseInfo response;
            CommunicationWorkerSoapXML objService = new CommunicationWorkerSoapXML(
                    "http://webservices.example/BagicGenWap1/BagicGenWap1Port",
                    VersionCheck.getXML(),
                    VersionCheck.VERSION_SERVICES_SOAP_ACTION, "version",
                    CommunicationWorkerSoapXML.RESPONCE_TYPE_ENV);
            response = objService.communicate();
            System.out.println(">>>Version Responce :-" + response.getSoapObject().toString());
            
            // check version response
            ApplicationContext.DOWNLOAD_URL = VersionCheck.checkResponse(response, currentVersion);
            // if app download url is valid, non-null then dont forward to the registration screen
            if(ApplicationContext.DOWNLOAD_URL != null){
                isVersionFine = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //To continue version check if server does not response.
            isVersionFine = true;
        }
        return isVersionFine;
    }
    
    public int disclaimerScreenShown(Context context) {
       // check status of disclaimer if seen then return STATE_FINE
        if(SplashScreenSpinner.DB_DISCLAIMER_KEY.equals(DataBaseManager.getInstance(context).getData(SplashScreenSpinner.DB_DISCLAIMER_KEY))){
            return STATE_FINE;
        }else{
            return STATE_DISCLAIMER_NOT_SHOWN;
        }
    
    }
    
    /**
     *New version is available Now update the app (from server automatically).
     * 
     * @param context
     */
    public void startUpdateAppSequence(final Context context) {
        try{
            String downloadUrlFixedPath = ApplicationContext.DOWNLOAD_URL + ApplicationContext.DOWNLOAD_URL_POSTFIX;
            DownloadUtil downloadUtil = new DownloadUtil(ApplicationContext.APPLICATION_NAME+".apk",
                    downloadUrlFixedPath,
                    context,
                    new DownloadUtil.OnDownloadCompleteListener() {
                @Override
                public void downloadCompleted(int status,
                        String fileName,
                        String filePath) {
                    if (status == 3 && isArchiveOfThisApp(context, filePath)) {
                        // file downloaded successfully..
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                                "application/vnd.android.package-archive");
                        context.startActivity(intent);
                        // let app to show update screen.. for sometime
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ie) {
                        }
                        // terminate the application
                        ((Activity) context).finish();
                        return;
                    } else {
                        AlertView.getInstance().showMsg(
                                context,
                                "Download Fail.",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        //close the app...
                                        ((Activity)context).moveTaskToBack(true);
                                        ((Activity)context).finish();
                                        return;
                                    }
                                }, AlertView.ALERT_OK);
                    }
                }
                
            });
            downloadUtil.setCancellable(false);
            downloadUtil.setDeleteAfterDownload(false);
            downloadUtil.start();
        
        }catch (Exception e) {
            System.out.println("### EventHandler startUpdateAppSequence: App Update Exception: "+e.getMessage());
        }
    }
    
    /**
     * Checks that the downloaded archive is this application, signed with the
     * same certificates as the installed version.
     */
    private static boolean isArchiveOfThisApp(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}
