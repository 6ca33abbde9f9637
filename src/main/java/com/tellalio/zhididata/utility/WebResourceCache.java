/*
 * Keeps a disk cache of city pictures and fetches or decodes images asynchronously. onCreate picks
 * the storage folder and loads a map from local file name to signature, stored with Java
 * serialization. getCacheRecord turns each city picture into a CacheRecord, and validateFile marks
 * whether its file must be downloaded. updateImageView runs a DownloadImageTask through AsyncCall
 * for each record of a type, which either downloads and decodes or only decodes the local file. On
 * success updateCacheAndRecord stores the new signature and saves the map once nothing is pending,
 * and AsyncCall bounds each task with a timeout.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tellalio.zhididata.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WebResourceCache {
	private String kTag = "WebResourceCache";   
	private MyApplication myapp;
	private WebDataStructure webData;

	/**
	 * Set by onCreate; every file name in this class is resolved against it.
	 */
	private File dataPath;
	private String cacheFileName = "MapFile.dat"; 
	public String pdfDownloadDir = "zhidi_pdf/";
	public String apkDownloadDir = "zhidi_app/";
	public String crashLogDir = "zhidi_crash/";

	// caching file map.
	private HashMap<String, String> mCacheFileMap = new HashMap<String, String>();
	/**
	 * Set when the map gains an entry not yet written, and cleared by a successful saveCacheMap.
	 */
	private boolean bCacheNeedSave = false;
	/**
	 * Picture types passed to getCityPictureFileName and compared with CacheRecord.fileType by
	 * equality.
	 */
	public static final int TypeNone = 0; 
	public static final int TypeCityLogo = 1; 
	public static final int TypeCityAdvertisement = 2;
	public static final int TypeCityCompanyLogo = 4;
	public static final int TypeCityAboutUs = 8;

	/**
	 * One city picture: its source, the signature compared with the map entry, the local file
	 * name, and whether validateFile found the local copy missing or stale.
	 */
	public class CacheRecord {
		public int fileType;
		public String sourceURL;
		public String sourceFileSignature;
		public String destFileName;
		public boolean bNeedDownload;

		@Override
		public String toString() {
			return "URL:" + sourceURL + ", FileSignature:" + sourceFileSignature + ", FileName:" + destFileName + 
					", Type:" + fileType + ", bNeedDownload:" + bNeedDownload;
		}
	};

	/**
	 * Filled by getCacheRecord; updateImageView scans it by type, and updateCacheAndRecord uses it
	 * to decide when the map is saved.
	 */
	public ArrayList<CacheRecord> mCityCacheRecords = new ArrayList<CacheRecord>();

	/**
	 * One download or decode job; setParams must run before execution, since it picks downloadMode
	 * or sets code 5. Codes seen by the callback: 0 success, 1 decode failed, 2 cancelled, 3
	 * network or IO failure, 5 neither URL nor file name given.
	 */
	public class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {	
		public static final int decodeNone = 0; 
		public static final int decodeLocalImage = 1; 
		public static final int decodeWebImage = 2;
		public static final int downloadWebImage = 3;

		String sourceURL; 
		String sourceFileSignature; 
		String destFileName;
		int timeoutThresh; 
		boolean bDecode;
		onDownloadFinish callback;
		int downloadMode;
		int errorcode; 

		/**
		 * Decodes a file relative to dataPath; BitmapFactory returns null when the file is absent
		 * or not an image, which callers turn into code 1.
		 */
		private Bitmap decodeFromLocalFile(String fileName)	{
			File file = new File(dataPath, fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			return BitmapFactory.decodeFile(
					file.getAbsolutePath(), 
					options);
		}

		public void setCallBackFunction(onDownloadFinish callback)	{
			this.callback = callback;
		}

		public void setParams(String sourceURL, String sourceFileSignature, String destFileName, int timeoutThresh, boolean bDecode){
			this.sourceURL = sourceURL;
			this.sourceFileSignature = sourceFileSignature;
			this.destFileName = destFileName;
			this.timeoutThresh = timeoutThresh;
			this.bDecode = bDecode;

			// An empty URL with a file name decodes the local file; a URL without a file name
			// decodes straight from the network and saves nothing; both together download into the
			// file.
			if ((sourceURL == null || sourceURL.equals("")) && (destFileName == null || destFileName.equals(""))) {
				errorcode = 5;
			} else if (sourceURL == null || sourceURL.equals("")) {
				downloadMode = decodeLocalImage;
			} else if (destFileName == null || destFileName.equals("")) {
				downloadMode = decodeWebImage;
			} else {
				downloadMode = downloadWebImage;
			}
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap decodeBitmap = null;
			// errorcode starts at 0, so only the case flagged by setParams stops here.
			if (errorcode == 5) {
				return decodeBitmap;
			}

			if (downloadMode == decodeLocalImage) {
				decodeBitmap = decodeFromLocalFile(destFileName);
				if (decodeBitmap != null) {
					errorcode = 0;
				} else {
					errorcode = 1;
				}
			} else if (downloadMode == decodeWebImage) {
				try {
					URL url = new URL(sourceURL);
					InputStream is = url.openStream();
					decodeBitmap = BitmapFactory.decodeStream(is);
					is.close();
					if (decodeBitmap != null) {
						errorcode = 0;
					} else {
						errorcode = 1;
					}
				} catch(Exception e) {
					errorcode = 3;
				}
			} else if (downloadMode == downloadWebImage) {
				File file = new File(dataPath, destFileName);
				MyApplication.MyLog(kTag, "httpDownload: url: " + sourceURL + ", File: " + file.getAbsolutePath(), MyApplication.logHttpDebug);				

				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				try {
					// Only spaces are escaped; the rest of the URL is used as given.
					URL url = new URL(sourceURL.replace(" ", "%20"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					bis = new BufferedInputStream(connection.getInputStream());
					bos = new BufferedOutputStream(new FileOutputStream(file));

					byte[] buffer = new byte[4096]; // will read maximum 4KB at a time. 
					int bytesReceived;
					// Copies in 4096-byte chunks until end of stream; a cancellation stops the
					// copy between chunks, and AsyncTask then delivers onCancelled instead of
					// onPostExecute.
					while(true) {
						bytesReceived = bis.read(buffer);
						if (bytesReceived == -1) break;
						if(isCancelled()) break;

						bos.write(buffer, 0, bytesReceived);         	   
						bos.flush();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed download is an error, and a partly written file is not kept as the cached one.
					errorcode = 3;
					if (bos != null) file.delete();
				} finally {
					try {
						if (bis != null) {
							bis.close();
						}
						if (bos != null) {
							bos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return decodeBitmap; 
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// post operation: decode local file after downloading.
			if (downloadMode == downloadWebImage) {
				// The download branch never returns a bitmap, so the file is decoded here on the
				// UI thread, and only when bDecode is set and the download succeeded.
				if (bDecode && errorcode == 0) {
					// decode from local file after web download.
					result = decodeFromLocalFile(destFileName);
					if (result != null) {
						errorcode = 0;
					} else {
						errorcode = 1;
					}
				}
			}
			callback.onReturn(errorcode, sourceURL, sourceFileSignature, destFileName, result); 
		}

		/**
		 * Reports code 2 with no image, which is also how the timeout in AsyncCall reaches the
		 * caller.
		 */
		@Override
		protected void onCancelled() {
			callback.onReturn(2, sourceURL, sourceFileSignature, destFileName, null); 
		}
	};

	/**
	 * url and signature are the values passed to AsyncCall, both null when a cached file was only
	 * decoded.
	 */
	public interface onDownloadFinish {
		void onReturn(int errorcode, String url, String signature, String destFileName, Bitmap image);
	}

	/**
	 * Configures the task, starts it from a separate waiting thread and returns it at once so the
	 * caller can cancel it; the result arrives later through onPostExecute or onCancelled.
	 */
	public DownloadImageTask AsyncCall(String sourceURL, String sourceFileSignature, String destFileName, int timeoutThresh, boolean bDecode, onDownloadFinish callback) {
		final DownloadImageTask downloadImageTask = new DownloadImageTask();
		downloadImageTask.setCallBackFunction(callback);
		downloadImageTask.setParams(sourceURL, sourceFileSignature, destFileName, timeoutThresh, bDecode);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This helper thread waits up to timeoutThresh ms. On timeout it cancels the
					// task, and the result then arrives through onCancelled. The pool runs tasks at
					// once, so no task spends its time waiting behind another.
					downloadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(timeoutThresh, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					MyApplication.MyLog(kTag, "Interrupted exception!", MyApplication.logFailure);
					downloadImageTask.errorcode = 3;
				} catch (ExecutionException e) {
					MyApplication.MyLog(kTag, "Execution exception!", MyApplication.logFailure);
					downloadImageTask.errorcode = 3;
				} catch (TimeoutException e) {
					MyApplication.MyLog(kTag, "Timeout exception!", MyApplication.logFailure);
					downloadImageTask.cancel(true);
				} catch (Exception e) {
					MyApplication.MyLog(kTag, "General exception!", MyApplication.logFailure);
					downloadImageTask.errorcode = 3;
				}
			}
		}).start();

		return downloadImageTask;
	}

	public WebResourceCache() {
	}

	/**
	 * Must run before the other methods, since it sets dataPath and loads the saved map; the
	 * external app folder is used when available, else internal storage.
	 */
	public void onCreate(Context context) {
		myapp = MyApplication.getInstance();
		webData = myapp.webInterface.webData;

		dataPath = context.getExternalFilesDir(null);
		if(dataPath == null)
			dataPath = context.getFilesDir();

		// create storage folders.
		File dir = new File(dataPath, pdfDownloadDir);
		if(!dir.exists())
			dir.mkdir();

		dir = new File(dataPath, apkDownloadDir);
		if(!dir.exists())
			dir.mkdir();		

		dir = new File(dataPath, crashLogDir);
		if(!dir.exists())
			dir.mkdir();	

		// load caching file list.
		loadCacheMap();		
	}

	public String getFullFilePath(String destFileName){
		return new File(dataPath, destFileName).getAbsolutePath();
	}

	/**
	 * Replaces the map with the one serialized in MapFile.dat; if the file is absent or
	 * unreadable, the map in memory stays as it was.
	 */
	public void loadCacheMap(){
		File cacheFile = new File(dataPath, cacheFileName);
		if (cacheFile.exists()) {
			try {
				FileInputStream fi = new FileInputStream(cacheFile);
				ObjectInputStream oi = new ObjectInputStream(fi);
				mCacheFileMap = (HashMap<String,String>) oi.readObject();			

				oi.close();
			} catch (Exception e) {
				MyApplication.MyLog(kTag, "Exception in loadCacheMap", MyApplication.logFailure);
			}    
		}	
		MyApplication.MyLog(kTag, "loadCacheMap finished.", MyApplication.logGeneralInitialization);	
	}

	/**
	 * Writes the whole map with Java serialization, overwriting the file; if writing fails the
	 * file is deleted, so a later load starts from an empty map rather than a partial one, and
	 * bCacheNeedSave stays set.
	 */
	public void saveCacheMap(){
		File cacheFile = new File(dataPath, cacheFileName);
		try {
			if(mCacheFileMap != null) {
				FileOutputStream fo = new FileOutputStream(cacheFile);
				ObjectOutputStream os = new ObjectOutputStream(fo);
				os.writeObject(mCacheFileMap);
				os.flush();
				os.close(); 
			}
			bCacheNeedSave = false;
		} catch (Exception e) {
			cacheFile.delete();
			MyApplication.MyLog(kTag, "Exception in saveCacheMap", MyApplication.logFailure);
		}
		MyApplication.MyLog(kTag, "saveCacheMap finished.", MyApplication.logGeneralInitialization);	

	}	

	/**
	 * Builds the local name from type and city, e.g. advertisement 3 of city 12 gives
	 * City_12_ad_3.png; cityID -1 or an unknown type yields an empty string.
	 */
	public String getCityPictureFileName(int nCityPictureType, int cityID, int nAdIndex) 
	{
		String cityPictureLocalFile = "";
		if (cityID != -1) {
			switch(nCityPictureType) {
			case TypeCityLogo:
				cityPictureLocalFile = "City_" + cityID + "_logo.png";
				break;
			case TypeCityAdvertisement:
				cityPictureLocalFile = "City_" + cityID + "_ad_" + nAdIndex + ".png";
				break;
			case TypeCityCompanyLogo:
				cityPictureLocalFile = "City_" + cityID + "_company_logo.png";
				break;
			case TypeCityAboutUs:
				cityPictureLocalFile = "City_" + cityID + "_about_us.png";
				break;			
			default:
				MyApplication.MyLog(kTag, "Unknown city picture type: " + nCityPictureType, MyApplication.logFailure);
			}		
		} else {
			MyApplication.MyLog(kTag, "Invalid cityID: " + cityID, MyApplication.logFailure);
		}
		return cityPictureLocalFile;
	}

	/**
	 * Adds a record only when a URL is given; the stored signature is the URL followed by the
	 * given signature, so a changed URL alone counts as a new version and forces a download.
	 */
	private void getCacheRecord(
			int cityID,
			int nCityPictureType, 
			String sourceURL,
			String sourceFileSignature, 
			int nAdIndex) 
	{
		if (sourceURL != null) {
			CacheRecord record = new CacheRecord();

			record.sourceURL = sourceURL;
			record.sourceFileSignature = sourceURL + sourceFileSignature;
			record.destFileName = getCityPictureFileName(nCityPictureType, cityID, nAdIndex);
			record.fileType = nCityPictureType;
			record.bNeedDownload = validateFile(record);
			
			mCityCacheRecords.add(record);
		}    	
	}

	/**
	 * Returns true when the map has no entry for the file name, when its entry differs from the
	 * record's signature, or when the file is gone from disk; a null record returns false.
	 */
	private boolean validateFile(CacheRecord record) {
		boolean bNeedDownload = false;

		if (record == null)
			return bNeedDownload;

		String fileSignature = mCacheFileMap.get(record.destFileName);
	
		if (fileSignature != null) {
			if (!record.sourceFileSignature.equals(fileSignature)) {
				bNeedDownload = true;
			} else {
				File file = new File(dataPath, record.destFileName);
				if (file == null || !file.exists()) {
					bNeedDownload = true;
				}
			}
		} else {
			bNeedDownload = true;
		}

		return bNeedDownload;
	}

	/**
	 * Called after a successful fetch. A null signature, which a plain local decode reports,
	 * changes nothing. Otherwise the map entry is replaced and the matching record is marked done,
	 * and the map is written only once no record still needs a download, so several pending
	 * pictures lead to one save.
	 */
	public void updateCacheAndRecord(String sourceURL, String sourceFileSignature, String destFileName) {
		if (sourceFileSignature != null) {
			mCacheFileMap.put(destFileName, sourceFileSignature);
			bCacheNeedSave = true;

			boolean bSave = true; 
			for (int i = 0; i < mCityCacheRecords.size(); i++) {
				CacheRecord record = mCityCacheRecords.get(i);

				if (record.destFileName.equals(destFileName) 
						&& record.sourceURL.equals(sourceURL)
						&& record.sourceFileSignature.equals(sourceFileSignature)
						) {
					record.bNeedDownload = false;

					mCityCacheRecords.set(i, record);
				}

				if(record.bNeedDownload)
					bSave = false;
			}

			// save cache file when all resources downloaded.
			if (bSave && bCacheNeedSave)
				saveCacheMap();
		}
	}

	/**
	 * Starts one task per record of the given type: a record needing a download passes its URL and
	 * signature, so the file is fetched, saved and decoded; otherwise both are null and setParams
	 * picks a local decode. On failure a positive resID is shown instead. Returns whether any
	 * record had that type, and with several matches each callback sets the same view.
	 */
	public boolean updateImageView(
			final ImageView imageView,
			int nPictureType, 
			final ImageView.ScaleType scaleType,
			final int resID
			) {
		boolean bFound = false;

		for (int i = 0; i < mCityCacheRecords.size(); i++) {
			CacheRecord record = mCityCacheRecords.get(i);		
			String sourceURL = null;
			String sourceFileSignature = null;

			if (record.bNeedDownload) {
				sourceURL = record.sourceURL;
				sourceFileSignature = record.sourceFileSignature;
			}
			
			if (record.fileType == nPictureType) {
				AsyncCall(sourceURL, sourceFileSignature, record.destFileName, 20000, true, new onDownloadFinish() {
					@Override
					public void onReturn(int errorcode, String url, String signature, String destFileName, Bitmap image) {
						if (errorcode == 0) {
							updateCacheAndRecord(url, signature, destFileName);
							imageView.setScaleType(scaleType);
							imageView.setImageBitmap(image);
							if (url != null) {
								MyApplication.MyLog(kTag, "webImage download finished: " + url, MyApplication.logGeneralDebug);
							}
						} else {
							if (resID > 0) {
								imageView.setScaleType(scaleType);
								imageView.setImageResource(resID);
								imageView.invalidate();
							}
							MyApplication.MyLog(kTag, "webImage download failed:" + url + ", errorcode: " + errorcode, MyApplication.logGeneralDebug);						
						}
					}
				});

				bFound = true;
			}
		}

		return bFound;
	}
}
