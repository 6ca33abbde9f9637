/*
 * Shows one image cell per photo ID, or a single default cell when no IDs are set. setData
 * switches the adapter into fetching mode. getView inflates or reuses a cell and hands its holder
 * to getImage, which starts one background thread per position; each thread asks the application's
 * web interface for that photo at 320 by 320. The callback first checks that the holder still
 * shows that position, then decodes the Base64 response, scales it to the screen width and sets it
 * on the ImageView. threadList, indexed by position, records which positions have already started
 * a request.
 */
package com.tellalio.zhididata.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WebImageAdapterV2 extends BaseAdapter {
	/**
	 * Photo IDs in display order, where the index of an ID is the adapter position that fetches
	 * it; setData stores the caller's list by reference.
	 */
	public ArrayList<Integer> photoIDs;
	private LayoutInflater mInflater;

	// photo size parameter
	private int nPhotoWidth = 320;
	private int nPhotoHeight = 320;

	private String kTag = "WebImageAdapter";
	private Context mContext;
	/**
	 * Holds one fetch thread per position, indexed by position and padded with nulls; a non-null
	 * slot means that position has already started a request.
	 */
	private ArrayList<Thread> threadList;
	
	/**
	 * 2 means a non-empty list is set and cells fetch photos; 0 means one default cell and no
	 * fetching.
	 */
	private int downloadMode;

	public WebImageAdapterV2(Context c)	{
		threadList = new ArrayList<Thread>();
		photoIDs = new ArrayList<Integer>();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		downloadMode = 0;

		mContext = c;
	}
	
	/**
	 * Returns the adapter to the single default cell; because photoIDs refers to the list given to
	 * setData, that caller's list is emptied too.
	 */
	public void clearData()	{
		photoIDs.clear();
		photoIDs = null;
		downloadMode = 0;
	}

	public void setData(ArrayList<Integer> photoList)	{
		photoIDs = photoList;
		// The positions of a new list have fetched nothing yet.
		threadList.clear();
		if(photoList == null || photoList.size() == 0)
			downloadMode = 0;
		else
			downloadMode = 2;		
	}

	/**
	 * Interrupted threads stay in threadList, so getImage starts no second request for those
	 * positions while their views still show them.
	 */
	public void cancelTasks(){
		for(int i=0; i< threadList.size(); i++)	{
			if(threadList.get(i)!= null)
				threadList.get(i).interrupt();
		}
	}

	@Override
	public int getCount() {
		int count = 0;

		if(downloadMode == 2)
			count = photoIDs.size();

		return (count == 0 ? 1:count); // if nothing to show, still add the default image.
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Cached child views of one cell; position is the adapter position that last started a fetch
	 * into it, -1 before any, and lets a late callback see that the cell was rebound.
	 */
	class ViewHolder	{
		public ImageView iv;
		public ProgressBar progressBar;
		public int position = -1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view keeps its holder in the tag, so findViewById runs only once per inflated
		// cell.
		if(convertView == null)	{
			convertView = mInflater.inflate(R.layout.simple_image_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.imgView);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);

			convertView.setTag(holder);
		}	
		else	{
			holder = (ViewHolder)convertView.getTag();
		}
		getImage(holder, position);	

		return convertView;
	}

	private void getImage(final ViewHolder viewHolder, final int position)	{
		// With no IDs the single default cell fetches nothing.
		if(downloadMode != 2)	{
			viewHolder.progressBar.setVisibility(View.GONE);
			return;
		}
		// A request starts once per position, and again for a recycled view newly bound to it.
		if(threadList != null && (position >= threadList.size() || threadList.get(position) == null || viewHolder.position != position))	{
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.position = position;
			// Pads with nulls so that set(position, ...) is valid; for position 5 on an empty
			// list, six nulls are added.
			while(threadList.size() <= position)
				threadList.add(null);
			threadList.set(position, new Thread(new Runnable() {			
				@Override
				public void run() {
					List pairs = new ArrayList<BasicNameValuePair>();		
					pairs.add(new BasicNameValuePair("photoID", String.valueOf(photoIDs.get(position))));
					pairs.add(new BasicNameValuePair("width", String.valueOf(nPhotoWidth)));
					pairs.add(new BasicNameValuePair("height", String.valueOf(nPhotoHeight)));	

					// Request code 8 with the photo ID and size and a 20000 timeout; onReturn
					// receives an error code, 0 on success, and the response body.
					MyApplication.getInstance().webInterface.AsyncCall(
							8, 
							pairs, 
							20000, 
							new WebInterface.CallbackFunction() {
								@Override
								public void onReturn(int errorcode, String content) {
									// The view shows another position meanwhile.
									if(viewHolder.position != position) return;
									viewHolder.progressBar.setVisibility(View.GONE);

									if(errorcode == 0)	{
										WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
										Bitmap bitmap = webData.parseBase64PictureResponse(content, mContext);
										// A missing or zero-sized bitmap is dropped here, since a zero
										// target width below would make createScaledBitmap throw.
										if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;

										float screenWidth = MyApplication.getInstance().screenWidth;
										// Fits the requested width to the screen: with a screen
										// width of 720, scale is 2.25, so a 300-pixel-wide bitmap
										// becomes 675 wide and the height becomes 320 times 2.25,
										// which is 720.
										float scale = screenWidth / nPhotoWidth;
										int maxPhotoWidth = (int)(bitmap.getWidth() * scale);
										int maxPhotoHeight = (int)(nPhotoHeight * scale);
										viewHolder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
										viewHolder.iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap, maxPhotoWidth, maxPhotoHeight, false));
									}
									else	{
										WebDataStructure webData = MyApplication.getInstance().webInterface.webData;
										// The error code indexes a string resource in errMsg,
										// which is formatted with the interface's message text and
										// only logged; the cell keeps its previous image.
										String message = mContext.getString(webData.errMsg[errorcode],
												mContext.getString(R.string.interfacemessage_getdetailinfopricetrend));

										MyApplication.MyLog(kTag, "onGetDetailInfoPriceTrendFail: "+errorcode+", "+message, MyApplication.logFailure);
									}
								}
							});
				}
			}));
			threadList.get(position).start();
		}
	}
}
