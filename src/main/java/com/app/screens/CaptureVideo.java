package com.app.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/***********************************************************************
 * <h2>Class Name: CaptureVideo</h2>
 *
 * <h3>Description:</h3>
 * Video Capture to capture the video. 
 **********************************************************************/
public class CaptureVideo extends Activity 
{
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private Uri fileUri;
	public static TextView output;
	public static CaptureVideo ActivityContext;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        
		// Holds the most recently created instance.
		ActivityContext = this;
        
        System.out.println(">>> INSIDE CAPTURE VIDEO CLASS <<<");
        
        // The request code is used in onActivityResult to identify the calling activity.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // When a file Uri is available the camera app writes the video there; otherwise the
        // capture intent is sent without EXTRA_OUTPUT.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        // create a file to save the video
        if (fileUri != null)
        {
        	// set the video file name
        	intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);        
        }

        
        // set the video image quality to high
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // start the Video Capture Intent
        startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        
    }
	
	/**
	 * Call only with MEDIA_TYPE_VIDEO; any other type makes getOutputMediaFile return null, and
	 * that null is passed straight to Uri.fromFile.
	 */
	private static Uri getOutputMediaFileUri(int type) 
	{
		return Uri.fromFile(getOutputMediaFile(type));
	}
	
	/** Create a File for saving a video */
	@SuppressLint("SimpleDateFormat")
	public static  File getOutputMediaFile(int type)
	{
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "EX BeSafe");
		
		/** Create the storage directory if it does not exist */
		if (! mediaStorageDir.exists())
		{
			// mkdir creates only the final directory and does not create missing parents.
			mediaStorageDir.mkdir();
		}
		
		/** Create a media file name */
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_VIDEO) 
		{
			// The name has one-second resolution, so two captures started within the same second
			// get the same path.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
		} 
		else 
		{
			return null;
		}
		
        return mediaFile;
    }
 
    /**
     * Receiving activity result method will be called after closing the camera
     * */
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	  {
		  // This activity exists only to host the camera, so every outcome finishes it; any result
		  // other than OK or cancelled is reported as a failure.
		  if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) 
		  {
			  if (resultCode == RESULT_OK) 
			  {
				  System.out.println(">>> Video File :" + "RESULT_OK ");
				  finish();
			  } 
			  else if (resultCode == RESULT_CANCELED)
			  {
				  System.out.println(">>> User cancelled the video capture.");
				  finish();
			  }
			  else
			  {
				  System.out.println(">>> Video capture failed.");
				  finish();
			  }
		  }
	  
	}
	  
		/**
		 * Back closes the screen without waiting for a capture result.
		 */
		@Override
		public void onBackPressed()
		{
			finish();
		}
}
